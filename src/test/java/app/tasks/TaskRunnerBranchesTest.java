package app.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Process;
import android.os.StrictMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import components.LazySet;
import components.OptionalProvider;
import executors.ThreadConfig;
import inject.ValueProvider;
import work.SerialRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnerBranchesTest {
    @Test
    public void anOptionalProviderIsSetOnceAndTellsItsHandler() {
        OptionalProvider optional = new OptionalProvider();
        List<ValueProvider> told = new ArrayList<>();
        optional.handler = told::add;
        ValueProvider provider = () -> "v";
        // Task 14 on an OptionalProvider sets its delegate and hands the provider to the handler.
        new TaskRunner(optional, provider, 14).run();
        assertSame(provider, optional.delegate);
        assertEquals(List.of(provider), told);
        // A second set throws IllegalStateException and leaves the first delegate in place.
        try {
            new TaskRunner(optional, (ValueProvider) () -> "w", 14).run();
            fail();
        } catch (IllegalStateException expected) {
            assertSame(provider, optional.delegate);
        }
    }

    @Test
    public void aLazySetKeepsProvidersUntilItsValuesExistThenResolvesThem() {
        LazySet set = new LazySet();
        // Throws if resolved, which proves the set only keeps providers while values is null.
        ValueProvider early = () -> {
            throw new AssertionError("resolved too early");
        };
        new TaskRunner(set, early, 15).run();
        assertEquals(Set.of(early), set.providers);

        // Once values exists, running the task resolves the provider into it, and providers still
        // holds a single entry.
        set.values = new HashSet<>();
        new TaskRunner(set, (ValueProvider) () -> "late", 15).run();
        assertEquals(Set.of("late"), set.values);
        assertEquals(1, set.providers.size());
    }

    @Test
    public void aThreadTakesItsPriorityAndPolicyBeforeTheTaskRuns() throws InterruptedException {
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().detectDiskReads().penaltyLog().build();
        String[] seen = new String[1];
        // Priority and policy are read inside the task, so they must already be applied on the
        // worker thread when the task body starts.
        Thread thread = new Thread(new TaskRunner(new ThreadConfig(Process.THREAD_PRIORITY_BACKGROUND, policy),
                (Runnable) () -> seen[0] = Process.getThreadPriority(Process.myTid()) + " " + StrictMode.getThreadPolicy(), 16));
        thread.start();
        thread.join();
        assertEquals(Process.THREAD_PRIORITY_BACKGROUND + " " + policy, seen[0]);
    }

    @Test
    public void aSerialRunnerAdvancesWhenATaskThrows() {
        List<String> ran = new ArrayList<>();
        // Runnable::run executes queued work inline, so the next task runs during the failing
        // call.
        SerialRunner runner = new SerialRunner(Runnable::run);
        runner.queue.add(() -> ran.add("next"));
        try {
            // The task's exception still reaches the caller, but the runner has already moved on
            // to the queued task.
            new TaskRunner(runner, (Runnable) () -> {
                throw new IllegalStateException("task");
            }, 25).run();
            fail();
        } catch (IllegalStateException expected) {
            assertEquals("task", expected.getMessage());
        }
        assertEquals(List.of("next"), ran);
        assertTrue(runner.queue.isEmpty());
    }
}
