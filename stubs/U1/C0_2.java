// Stand-in for the measurement consent types.
package U1;

public enum C0_2 {
    /**
     * Only ANALYTICS_STORAGE exists here; the measurement consent types also include AD_STORAGE.
     */
    ANALYTICS_STORAGE
}
