// Stand-in for androidx.fragment SpecialEffectsController.Operation (package-private there): its fragment (`c`) and final state (`a`).
package androidx.fragment.app;

import j0.a_2;

public class X_2 {
    public final Fragment c;
    public final a_2 a;

    public X_2(Fragment fragment, a_2 finalState) {
        c = fragment;
        a = finalState;
    }
}
