// Stand-in for play-services-cloud-messaging's direct executor (`b`): runs each task on the calling thread.
package A1;

import java.util.concurrent.Executor;

public class j_2 {
    public static final Executor b = Runnable::run;
}
