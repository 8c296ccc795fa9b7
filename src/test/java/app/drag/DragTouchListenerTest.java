package app.drag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DragTouchListenerTest {
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final DragTouchListener listener = new DragTouchListener();

    @Before
    public void setUp() {
        view.layout(0, 100, 100, 200);
        listener.state = new DragState();
        listener.state.view = view;
        listener.state.width = 100;
        listener.state.snapEnabled = true;
        listener.containerWidth = 1000;
        listener.containerHeight = 2000;
        listener.minTop = 50;
    }

    private boolean touch(int action, float x, float y) {
        return listener.onTouch(view, MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void aDragStaysInBoundsAndSnapsToTheNearerSide() {
        touch(MotionEvent.ACTION_DOWN, 50, 150);
        touch(MotionEvent.ACTION_MOVE, 5000, -500);
        assertEquals(900, view.getLeft());
        assertEquals(52, view.getTop());
        touch(MotionEvent.ACTION_MOVE, 4400, -500);
        assertTrue(touch(MotionEvent.ACTION_UP, 4400, -500));
        assertEquals(300, ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, ((FrameLayout.LayoutParams) view.getLayoutParams()).leftMargin);
    }

    @Test
    public void aTapIsNotADrag() {
        touch(MotionEvent.ACTION_DOWN, 50, 150);
        assertFalse(touch(MotionEvent.ACTION_UP, 53, 152));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(0, view.getLeft());
    }
}
