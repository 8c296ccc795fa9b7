// Stand-in for play-services-measurement's EES sandbox: it has no rules, so an event passes through unedited and creates none.
package com.google.android.gms.internal.measurement;

public class zzb {
    private final SandboxEvents events = new SandboxEvents();

    public boolean zza(zzad event) throws zzc {
        events.original = event;
        events.current = event;
        return true;
    }

    public SandboxEvents zza() {
        return events;
    }

    public boolean zzd() {
        return events.current != events.original;
    }

    public boolean zzc() {
        return !events.created.isEmpty();
    }
}
