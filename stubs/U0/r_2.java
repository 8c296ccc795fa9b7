// Stand-in for the Facebook SDK's login behaviour (a sign-in service, not rebuilt here).
package U0;

public enum r_2 {
    /**
     * Only WEB_ONLY exists here; the Facebook SDK's LoginBehavior also has native-app values.
     */
    WEB_ONLY
}
