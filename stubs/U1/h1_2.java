// Stand-in for the measurement service client: its binder (`d`), prefs, log, identity store and util.
package U1;

public class h1_2 {
    public final t0_2 d;
    private final MeasurementPrefs prefs = new MeasurementPrefs();
    private final IdentityStore identity = new IdentityStore();

    public h1_2(t0_2 binder) {
        d = binder;
    }

    public MeasurementPrefs m() {
        return prefs;
    }

    public Q_2 zzj() {
        return d != null ? d.a.zzj() : new Q_2();
    }

    public IdentityStore p() {
        return identity;
    }

    public void G() {
    }

    public Q1_2 n() {
        return d != null ? d.a.i : new Q1_2();
    }
}
