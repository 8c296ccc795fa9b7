package app.install;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StateHolderTest {
    @Test
    public void signalPassesOnlyBeforeAStateOrWhenReadyOrFailed() {
        // A fresh holder lets signal() through, CANCELLED blocks it and ERROR lets it through
        // again; poll() returns null when nothing was offered.
        StateHolder holder = new StateHolder();
        holder.signal();
        assertSame(holder.lock, holder.signals.poll());

        holder.setState(Status.CANCELLED);
        holder.signal();
        assertNull(holder.signals.poll());

        holder.setState(Status.ERROR);
        holder.signal();
        assertSame(holder.lock, holder.signals.poll());
    }

    @Test
    public void onlyTimeoutAndDoneAreDone() {
        // isDone is true only for TIMEOUT and DONE; a fresh holder and READY both report not done.
        StateHolder holder = new StateHolder();
        assertFalse(holder.isDone());
        holder.setState(Status.READY);
        assertFalse(holder.isDone());
        holder.setState(Status.TIMEOUT);
        assertTrue(holder.isDone());
        holder.setState(Status.DONE);
        assertTrue(holder.isDone());
    }
}
