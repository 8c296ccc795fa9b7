// Stand-in for an R8-merged play-services holder: counts down its latch (`b`) when a task completes, or holds a job callback (`b`).
package f3;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.CountDownLatch;

public class c_2<T> implements OnCompleteListener<T> {
    public final Object b;

    public c_2(Object b, int kind) {
        this.b = b;
    }

    @Override
    public void onComplete(Task<T> task) {
        if (b instanceof CountDownLatch) {
            ((CountDownLatch) b).countDown();
        }
    }
}
