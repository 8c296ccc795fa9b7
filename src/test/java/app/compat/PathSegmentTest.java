package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PathSegmentTest {
    /** Writes down the Path calls that toPath makes. */
    static final class RecordingPath extends Path {
        final List<String> calls = new ArrayList<>();

        @Override public void moveTo(float x, float y) { calls.add("M" + x + "," + y); }
        @Override public void rMoveTo(float x, float y) { calls.add("m" + x + "," + y); }
        @Override public void lineTo(float x, float y) { calls.add("L" + x + "," + y); }
        @Override public void rLineTo(float x, float y) { calls.add("l" + x + "," + y); }
        @Override public void close() { calls.add("Z"); }
        @Override public void quadTo(float x1, float y1, float x2, float y2) {
            calls.add("Q" + x1 + "," + y1 + "," + x2 + "," + y2);
        }
        @Override public void rQuadTo(float x1, float y1, float x2, float y2) {
            calls.add("q" + x1 + "," + y1 + "," + x2 + "," + y2);
        }
        @Override public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
            calls.add("C" + x1 + "," + y1 + "," + x2 + "," + y2 + "," + x3 + "," + y3);
        }
        @Override public void rCubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
            calls.add("c" + x1 + "," + y1 + "," + x2 + "," + y2 + "," + x3 + "," + y3);
        }
    }

    private static List<String> replay(PathSegment... segments) {
        RecordingPath path = new RecordingPath();
        PathSegment.toPath(segments, path);
        return path.calls;
    }

    private static PathSegment seg(char type, float... params) {
        return new PathSegment(type, params);
    }

    @Test
    public void relativeCommandsContinueFromTheCurrentPointAndCloseReturnsToTheSubpathStart() {
        List<String> calls = replay(seg('M', 10, 10, 20, 10), seg('h', 5), seg('z'), seg('l', 1, 2));
        assertEquals(List.of("M10.0,10.0", "L20.0,10.0", "l5.0,0.0", "Z", "M10.0,10.0", "l1.0,2.0"), calls);
    }

    @Test
    public void smoothCurvesReflectOnlyAfterACurveOfTheirKind() {
        // S after C mirrors the last control point (8,6) about the current point (10,10)
        assertEquals("C12.0,14.0,20.0,20.0,30.0,30.0",
                replay(seg('C', 0, 0, 8, 6, 10, 10), seg('S', 20, 20, 30, 30)).get(1));
        // S after a line uses the current point itself
        assertEquals("C10.0,10.0,20.0,20.0,30.0,30.0",
                replay(seg('L', 10, 10), seg('S', 20, 20, 30, 30)).get(1));
        // a chain of T keeps reflecting the computed control point
        List<String> quads = replay(seg('Q', 5, 5, 10, 0), seg('T', 20, 0, 30, 0));
        assertEquals(List.of("Q5.0,5.0,10.0,0.0", "Q15.0,-5.0,20.0,0.0", "Q25.0,5.0,30.0,0.0"), quads);
        // relative t after a relative q reflects as an offset
        assertEquals("q5.0,-5.0,10.0,0.0", replay(seg('q', 5, 5, 10, 0), seg('t', 10, 0)).get(1));
    }

    @Test
    public void arcsBecomeCubicsEndingAtTheArcEndAndCoincidentPointsDrawNothing() {
        List<String> calls = replay(seg('M', 0, 0), seg('a', 10, 10, 0, 0, 1, 20, 0));
        assertTrue(calls.size() > 1);
        String last = calls.get(calls.size() - 1);
        String[] end = last.substring(1).split(",");
        assertEquals('C', last.charAt(0));
        assertEquals(20f, Float.parseFloat(end[4]), 1e-3f);
        assertEquals(0f, Float.parseFloat(end[5]), 1e-3f);
        assertEquals(List.of("M5.0,5.0"), replay(seg('M', 5, 5), seg('A', 3, 3, 0, 0, 1, 5, 5)));
    }
}
