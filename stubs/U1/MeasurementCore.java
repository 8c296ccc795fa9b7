// Stand-in for the measurement service core: nothing is stored or uploaded here; each call is only logged.
package U1;

public class MeasurementCore {
    public final ConfigStore a = new ConfigStore();
    public final Q1_2 i = new Q1_2();
    private final Q_2 log = new Q_2();

    public Q_2 zzj() {
        return log;
    }

    public void W() {
    }

    public void i(d_2 property, L1_2 app) {
        log.u.c("Conditional user property not cleared, no measurement service", property.c.b);
    }

    public void D(d_2 property, L1_2 app) {
        log.u.c("Conditional user property not set, no measurement service", property.c.b);
    }

    public void k(w_2 event, String appId) {
        log.u.c("Event not logged, no measurement service", event);
    }

    public void r(String name, L1_2 app) {
        log.u.c("User property not deleted, no measurement service", name);
    }

    public void m(P1_2 property, L1_2 app) {
        log.u.c("User property not set, no measurement service", property.b);
    }
}
