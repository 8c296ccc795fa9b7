/*
 * Turns a sequence of SVG-style path commands into calls on an android.graphics.Path. Each
 * PathSegment holds one command letter and a flat array of numbers, which may repeat that
 * command's argument group several times. toPath walks the segments in order and carries state
 * between them: the current point, the last control point, the current subpath start, and the
 * previous command letter, which smooth curves need in order to reflect control points. Elliptical
 * arcs go through arcToCubics, which finds the ellipse center and appends cubic Bezier pieces.
 */
package app.compat;

import android.graphics.Path;
import android.util.Log;

import java.util.Arrays;

public final class PathSegment {
    private static final String LOGTAG = "PathParser";

    /**
     * Command letter; toPath treats upper case as absolute coordinates and lower case as offsets
     * from the current point.
     */
    public char type;
    /**
     * Arguments for one or more repetitions of the command. toPath reads up to k + group size − 1
     * for each start k, so a trailing partial group raises ArrayIndexOutOfBoundsException.
     */
    public final float[] params;

    /**
     * Keeps the given array itself, so later writes to that array show up in this segment.
     */
    public PathSegment(char type, float[] params) {
        this.type = type;
        this.params = params;
    }

    /**
     * Duplicates the params array, so editing the copy's numbers leaves the source segment
     * unchanged.
     */
    public PathSegment(PathSegment pathSegment) {
        this.type = pathSegment.type;
        this.params = Arrays.copyOf(pathSegment.params, pathSegment.params.length);
    }

    /**
     * Appends an elliptical arc from (x0, y0) to (x1, y1) with radii a and b, rotated theta
     * degrees; the two flags pick one of four candidate arcs. The first cubic starts at the path's
     * current point, so that point must already be (x0, y0).
     */
    public static void arcToCubics(Path path, float x0, float y0, float x1, float y1, float a, float b, float theta,
            boolean isMoreThanHalf, boolean isPositiveArc) {
        double thetaRadians = Math.toRadians(theta);
        double cosTheta = Math.cos(thetaRadians);
        double sinTheta = Math.sin(thetaRadians);
        double pointX = x0;
        double pointY = y0;
        double radiusX = a;
        // Map both end points into the unit-circle space of the ellipse
        double x0p = (pointY * sinTheta + pointX * cosTheta) / radiusX;
        double radiusY = b;
        double y0p = (pointY * cosTheta + -x0 * sinTheta) / radiusY;
        double endY = y1;
        // The end point gets the same rotation by −theta and division by the radii; after this the
        // ellipse is a unit circle whose center lies at distance 1 from both points.
        double x1p = (endY * sinTheta + x1 * cosTheta) / radiusX;
        double y1p = (endY * cosTheta + -x1 * sinTheta) / radiusY;
        // (dx, dy) is the chord in unit space, (xm, ym) is its midpoint, and dsq is its squared
        // length.
        double dx = x0p - x1p;
        double dy = y0p - y1p;
        double xm = (x0p + x1p) / 2.0;
        double ym = (y0p + y1p) / 2.0;
        double dsq = dy * dy + dx * dx;
        // Identical end points give no unique arc, so nothing is appended.
        if (dsq == 0.0) {
            Log.w(LOGTAG, " Points are coincident");
            return;
        }
        // The center lies sqrt(dsq)·s = sqrt(1 − dsq/4) from the midpoint. Example: unit-space
        // points (−1, 0) and (1, 0) give dsq 4 and disc 0, so the center is the midpoint and the
        // arc is a half circle.
        double disc = 1.0 / dsq - 0.25;
        if (disc < 0.0) {
            Log.w(LOGTAG, "Points are too far apart " + dsq);
            // A chord longer than 2 cannot fit the unit circle, so both radii grow and the call
            // repeats. Example: dsq 16 gives adjust 4 / 1.99999 ≈ 2.00001; the chord becomes
            // 1.99999, disc is barely positive, and the divisor just under 2 keeps rounding from
            // failing the retry.
            float adjust = (float) (Math.sqrt(dsq) / 1.99999);
            arcToCubics(path, x0, y0, x1, y1, a * adjust, b * adjust, theta, isMoreThanHalf, isPositiveArc);
            return;
        }
        double s = Math.sqrt(disc);
        // (−sdy, sdx) is the chord turned a quarter turn and scaled to the center's offset from
        // the midpoint.
        double sdx = dx * s;
        double sdy = s * dy;
        double cx;
        double cy;
        // Equal flags put the center on one side of the chord and unequal flags on the other; with
        // the sweep direction below, this selects one of the four arcs.
        if (isMoreThanHalf == isPositiveArc) {
            cx = xm - sdy;
            cy = ym + sdx;
        } else {
            cx = xm + sdy;
            cy = ym - sdx;
        }
        // eta is the start angle around the unit-space center; the raw sweep to the end angle lies
        // in (−2π, 2π).
        double eta = Math.atan2(y0p - cy, x0p - cx);
        double sweep = Math.atan2(y1p - cy, x1p - cx) - eta;
        // When the sweep's sign disagrees with isPositiveArc, the arc goes the other way around.
        // Example: sweep −π/2 with isPositiveArc true becomes 3π/2.
        if (isPositiveArc != (sweep >= 0.0)) {
            if (sweep > 0.0) {
                sweep -= 2 * Math.PI;
            } else {
                sweep += 2 * Math.PI;
            }
        }
        // Scale the center back from unit-circle space and rotate it
        double scaledCx = cx * radiusX;
        double scaledCy = cy * radiusY;
        double centerX = scaledCx * cosTheta - scaledCy * sinTheta;
        double centerY = scaledCy * cosTheta + scaledCx * sinTheta;
        // Each piece spans at most π/4. Example: a sweep of 3π/2 gives 6 pieces, and a sweep of 1
        // radian gives ceil(1.27) = 2.
        int segments = (int) Math.ceil(Math.abs(sweep * 4.0 / Math.PI));
        // Same values as cosTheta and sinTheta.
        double cosEllipse = Math.cos(thetaRadians);
        double sinEllipse = Math.sin(thetaRadians);
        double cosEta = Math.cos(eta);
        double sinEta = Math.sin(eta);
        double negRadiusX = -radiusX;
        double negRxCos = negRadiusX * cosEllipse;
        double rySin = radiusY * sinEllipse;
        // (derivX, derivY) is the ellipse's derivative with respect to the angle at eta, which is
        // the tangent at the start point; the loop carries it forward.
        double derivX = negRxCos * sinEta - rySin * cosEta;
        double negRxSin = negRadiusX * sinEllipse;
        double ryCos = radiusY * cosEllipse;
        double derivY = cosEta * ryCos + sinEta * negRxSin;
        // Equal angle per piece, negative when the sweep is negative.
        double step = sweep / segments;
        // Approximate the arc with one cubic Bezier curve per segment
        for (int i = 0; i < segments; i++) {
            double eta1 = eta + step;
            double sinEta1 = Math.sin(eta1);
            double cosEta1 = Math.cos(eta1);
            // Point on the rotated ellipse at eta1: the center plus a·cos(eta1)·(cosθ, sinθ) plus
            // b·sin(eta1)·(−sinθ, cosθ).
            double endPointX = radiusX * cosEllipse * cosEta1 + centerX - rySin * sinEta1;
            double endPointY = ryCos * sinEta1 + (radiusX * sinEllipse * cosEta1 + centerY);
            double endDerivX = negRxCos * sinEta1 - rySin * cosEta1;
            double endDerivY = cosEta1 * ryCos + sinEta1 * negRxSin;
            double delta = eta1 - eta;
            double tan = Math.tan(delta / 2.0);
            double sinDelta = Math.sin(delta);
            // alpha sets how far along each tangent the control points sit; for a delta of π/4 it
            // is about 0.265.
            double alpha = (Math.sqrt(tan * 3.0 * tan + 4.0) - 1.0) * sinDelta / 3.0;
            path.rLineTo(0.0f, 0.0f);
            // The first control point steps forward along the start tangent, and the second steps
            // back along the end tangent.
            path.cubicTo((float) (derivX * alpha + pointX), (float) (derivY * alpha + pointY),
                    (float) (endPointX - alpha * endDerivX), (float) (endPointY - alpha * endDerivY),
                    (float) endPointX, (float) endPointY);
            // This piece's end point and tangent become the next piece's start, so nothing is
            // recomputed.
            eta = eta1;
            derivY = endDerivY;
            derivX = endDerivX;
            pointX = endPointX;
            pointY = endPointY;
        }
    }

    /**
     * For each segment the loop works on local copies of the tracked state and writes them back
     * into current when the segment ends, so the next segment continues from there.
     */
    public static void toPath(PathSegment[] segments, Path path) {
        // In order: current x and y, last control point x and y, and subpath start x and y; all
        // start at 0.
        float[] current = new float[6];
        // Starting as 'm' means no curve came before, so a leading S, s, T or t reflects nothing.
        char previousCmd = 'm';
        for (PathSegment pathSegment : segments) {
            char cmd = pathSegment.type;
            float currentX = current[0];
            float currentY = current[1];
            float ctrlPointX = current[2];
            float ctrlPointY = current[3];
            float segmentStartX = current[4];
            float segmentStartY = current[5];
            int incr;
            // incr is how many floats one repetition of the command uses; for example, 'C' with 12
            // params draws two cubics.
            switch (cmd) {
                case 'A':
                case 'a':
                    incr = 7;
                    break;
                case 'C':
                case 'c':
                    incr = 6;
                    break;
                case 'H':
                case 'V':
                case 'h':
                case 'v':
                    incr = 1;
                    break;
                case 'L':
                case 'M':
                case 'T':
                case 'l':
                case 'm':
                case 't':
                    incr = 2;
                    break;
                case 'Q':
                case 'S':
                case 'q':
                case 's':
                    incr = 4;
                    break;
                case 'Z':
                case 'z':
                    // A close acts here, before the inner loop, and moves back to the subpath
                    // start so that following relative commands begin there; the inner switch then
                    // does nothing with its params.
                    path.close();
                    path.moveTo(segmentStartX, segmentStartY);
                    currentX = segmentStartX;
                    ctrlPointX = currentX;
                    currentY = segmentStartY;
                    ctrlPointY = currentY;
                    incr = 2;
                    break;
                default:
                    // Unknown letters step by 2 and draw nothing.
                    incr = 2;
                    break;
            }
            float[] p = pathSegment.params;
            for (int k = 0; k < p.length; k += incr) {
                switch (cmd) {
                    case 'A':
                        // Params are the two radii, the rotation in degrees, the large-arc and
                        // sweep flags (any nonzero value means true), and the end point; the
                        // control point then resets to the end point.
                        arcToCubics(path, currentX, currentY, p[k + 5], p[k + 6], p[k], p[k + 1], p[k + 2],
                                p[k + 3] != 0.0f, p[k + 4] != 0.0f);
                        currentX = p[k + 5];
                        currentY = p[k + 6];
                        ctrlPointY = currentY;
                        ctrlPointX = currentX;
                        break;
                    case 'C':
                        path.cubicTo(p[k], p[k + 1], p[k + 2], p[k + 3], p[k + 4], p[k + 5]);
                        currentX = p[k + 4];
                        currentY = p[k + 5];
                        ctrlPointX = p[k + 2];
                        ctrlPointY = p[k + 3];
                        break;
                    case 'H':
                        path.lineTo(p[k], currentY);
                        currentX = p[k];
                        break;
                    case 'L':
                        path.lineTo(p[k], p[k + 1]);
                        currentX = p[k];
                        currentY = p[k + 1];
                        break;
                    case 'M':
                        currentX = p[k];
                        currentY = p[k + 1];
                        // Only the first pair moves and records a new subpath start; later pairs
                        // in the same segment draw lines.
                        if (k > 0) {
                            path.lineTo(currentX, currentY);
                        } else {
                            path.moveTo(currentX, currentY);
                            segmentStartY = currentY;
                            segmentStartX = currentX;
                        }
                        break;
                    case 'Q':
                        path.quadTo(p[k], p[k + 1], p[k + 2], p[k + 3]);
                        ctrlPointX = p[k];
                        ctrlPointY = p[k + 1];
                        currentX = p[k + 2];
                        currentY = p[k + 3];
                        break;
                    case 'S': {
                        // The first control point mirrors the previous cubic control point
                        float reflectiveCtrlX = currentX;
                        float reflectiveCtrlY = currentY;
                        // Reflection happens only after a cubic. Example: current (10, 10) and
                        // last control (8, 6) give (12, 14). Otherwise the first control point is
                        // the current point.
                        if (previousCmd == 'c' || previousCmd == 's' || previousCmd == 'C' || previousCmd == 'S') {
                            reflectiveCtrlY = currentY * 2.0f - ctrlPointY;
                            reflectiveCtrlX = currentX * 2.0f - ctrlPointX;
                        }
                        path.cubicTo(reflectiveCtrlX, reflectiveCtrlY, p[k], p[k + 1], p[k + 2], p[k + 3]);
                        ctrlPointX = p[k];
                        ctrlPointY = p[k + 1];
                        currentX = p[k + 2];
                        currentY = p[k + 3];
                        break;
                    }
                    case 'T':
                        // After anything but a quadratic, the control point falls back to the
                        // current point and the curve is straight. Otherwise the reflected point
                        // is stored, so a chain of T commands keeps reflecting.
                        if (previousCmd != 'q' && previousCmd != 't' && previousCmd != 'Q' && previousCmd != 'T') {
                            ctrlPointX = currentX;
                            ctrlPointY = currentY;
                        } else {
                            ctrlPointX = currentX * 2.0f - ctrlPointX;
                            ctrlPointY = currentY * 2.0f - ctrlPointY;
                        }
                        path.quadTo(ctrlPointX, ctrlPointY, p[k], p[k + 1]);
                        currentX = p[k];
                        currentY = p[k + 1];
                        break;
                    case 'V':
                        path.lineTo(currentX, p[k]);
                        currentY = p[k];
                        break;
                    case 'a':
                        arcToCubics(path, currentX, currentY, p[k + 5] + currentX, p[k + 6] + currentY, p[k],
                                p[k + 1], p[k + 2], p[k + 3] != 0.0f, p[k + 4] != 0.0f);
                        currentX += p[k + 5];
                        currentY += p[k + 6];
                        ctrlPointY = currentY;
                        ctrlPointX = currentX;
                        break;
                    case 'c':
                        path.rCubicTo(p[k], p[k + 1], p[k + 2], p[k + 3], p[k + 4], p[k + 5]);
                        // rCubicTo takes offsets, but the control point is stored in absolute
                        // terms so that later reflections work for both letter cases.
                        ctrlPointX = currentX + p[k + 2];
                        ctrlPointY = currentY + p[k + 3];
                        currentX += p[k + 4];
                        currentY = p[k + 5] + currentY;
                        break;
                    case 'h':
                        path.rLineTo(p[k], 0.0f);
                        currentX += p[k];
                        break;
                    case 'l':
                        path.rLineTo(p[k], p[k + 1]);
                        currentX += p[k];
                        currentY += p[k + 1];
                        break;
                    case 'm': {
                        float dx = p[k];
                        currentX += dx;
                        float dy = p[k + 1];
                        currentY += dy;
                        if (k > 0) {
                            path.rLineTo(dx, dy);
                        } else {
                            path.rMoveTo(dx, dy);
                            segmentStartY = currentY;
                            segmentStartX = currentX;
                        }
                        break;
                    }
                    case 'q':
                        path.rQuadTo(p[k], p[k + 1], p[k + 2], p[k + 3]);
                        ctrlPointX = currentX + p[k];
                        ctrlPointY = p[k + 1] + currentY;
                        currentX += p[k + 2];
                        currentY += p[k + 3];
                        break;
                    case 's': {
                        float reflectiveCtrlX;
                        float reflectiveCtrlY;
                        // Relative form of the S reflection as the offset current − control.
                        // Example: current (10, 10) with control (8, 6) gives (2, 4).
                        if (previousCmd != 'c' && previousCmd != 's' && previousCmd != 'C' && previousCmd != 'S') {
                            reflectiveCtrlY = 0.0f;
                            reflectiveCtrlX = 0.0f;
                        } else {
                            reflectiveCtrlY = currentY - ctrlPointY;
                            reflectiveCtrlX = currentX - ctrlPointX;
                        }
                        path.rCubicTo(reflectiveCtrlX, reflectiveCtrlY, p[k], p[k + 1], p[k + 2], p[k + 3]);
                        ctrlPointX = currentX + p[k];
                        ctrlPointY = currentY + p[k + 1];
                        currentX += p[k + 2];
                        currentY = p[k + 3] + currentY;
                        break;
                    }
                    case 't': {
                        float reflectiveCtrlX;
                        float reflectiveCtrlY;
                        if (previousCmd != 'q' && previousCmd != 't' && previousCmd != 'Q' && previousCmd != 'T') {
                            reflectiveCtrlY = 0.0f;
                            reflectiveCtrlX = 0.0f;
                        } else {
                            reflectiveCtrlX = currentX - ctrlPointX;
                            reflectiveCtrlY = currentY - ctrlPointY;
                        }
                        path.rQuadTo(reflectiveCtrlX, reflectiveCtrlY, p[k], p[k + 1]);
                        // Stores the reflected control point in absolute terms, so the next t or T
                        // can reflect it again.
                        ctrlPointX = reflectiveCtrlX + currentX;
                        ctrlPointY = reflectiveCtrlY + currentY;
                        currentX += p[k];
                        currentY += p[k + 1];
                        break;
                    }
                    case 'v':
                        path.rLineTo(0.0f, p[k]);
                        currentY += p[k];
                        break;
                    default:
                        break;
                }
                // Updated for every repetition, so later groups in the same segment reflect off
                // earlier ones.
                previousCmd = cmd;
            }
            current[0] = currentX;
            current[1] = currentY;
            current[2] = ctrlPointX;
            current[3] = ctrlPointY;
            current[4] = segmentStartX;
            current[5] = segmentStartY;
            // Also set after the loop, so a segment with no params, such as a close, still counts
            // as the previous command.
            previousCmd = pathSegment.type;
        }
    }
}
