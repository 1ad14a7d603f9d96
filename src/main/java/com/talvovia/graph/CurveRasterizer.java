/*
 * Rasterizes an axis-aligned ellipse, given by its bounding box, into a shared float buffer and
 * draws it with one drawPoints call. plotConic stores the canvas, paint and rounded center in
 * static fields and resets the point count. It then picks a tracer by whether the center lies
 * inside the window: the full ellipse, the half facing the window traced from its vertex, or one
 * arc starting on a window edge. Each tracer uses two-region midpoint stepping and appends through
 * addPoint or addMirroredPoints, which grow the buffer on demand. Because this state is static,
 * one plot must finish before the next begins.
 */
package com.talvovia.graph;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvovia.common.Position;

class CurveRasterizer {
    
    // the rasterizer draws ellipses and circles, when the center is off screen only the part of the curve
    // inside the graph window is drawn
    private static float[] pointBuffer = new float[0];
    /**
     * Counts floats, not points; it is reset only in plotConic, so the tracers must be reached
     * through it.
     */
    private static int pointCount;
    /**
     * Rounded center in pixels, set by plotConic and read by every tracer as the origin of its
     * offsets.
     */
    private static int centerX;
    private static int centerY;
    /**
     * Set by plotConic and used by each tracer's final drawPoints call.
     */
    private static Paint paint;
    private static Canvas canvas;

    // plot the conic inside the specified bounds, returns the start point of a partly drawn curve or null
    static Position plotConic(Canvas conicCanvas, Paint conicPaint, float minX, float maxX, float maxY, float minY,
            int width, int height) {
        float xRadius, yRadius;
        boolean xCenterVis, yCenterVis, topPositive, rightPositive, leftPositive;
        canvas = conicCanvas;
        paint = conicPaint;
        pointCount = 0;
        // Radii and center come from the box: minX 10, maxX 50, maxY 80, minY 20 give radii 20 and
        // 30 and center (30, 50).
        xRadius = (maxX - minX) / 2;
        yRadius = (maxY - minY) / 2;
        centerX = Math.round(minX + xRadius);
        centerY = Math.round(maxY - yRadius);
        // The unrounded center counts as visible on [0, width) and [0, height).
        xCenterVis = minX + xRadius >= 0 && minX + xRadius < width;
        yCenterVis = maxY - yRadius >= 0 && maxY - yRadius < height;
        // Only a center inside on both axes gives the full ellipse, and then null is returned.
        if (xCenterVis && yCenterVis) {
            plotEllipse(xRadius, yRadius);
            return null;
        } else if (xCenterVis) {
            // True when the center lies at or past height rather than below zero, so the tracer
            // walks toward smaller y, into the window.
            topPositive = maxY - yRadius > 0;
            return plotHyperbola(xRadius, yRadius, width, height, false, topPositive);
        } else if (yCenterVis) {
            // Same choice on the horizontal axis: a center past the right edge makes the trace run
            // toward smaller x.
            rightPositive = minX + xRadius > 0;
            return plotHyperbola(xRadius, yRadius, width, height, true, rightPositive);
        } else {
            // start_x is the center's distance to the nearer vertical edge and start_y its
            // distance to the farther horizontal edge; center (900, -100) in a 600 by 400 window
            // gives 300 and 500.
            topPositive = maxY - yRadius > 0;
            leftPositive = minX + xRadius > 0;
            return plotClippedEllipse(xRadius, yRadius, leftPositive ? centerX - width : -centerX, topPositive ? centerY
                    : -centerY + height, width, height, topPositive, leftPositive);
        }
    }

    // plots an ellipse by constructing a buffer and filling it in one pass
    private static void plotEllipse(float a, float b) {
        // a is the horizontal radius and b the vertical one; only the quadrant with x and y
        // non-negative is stepped, and addMirroredPoints places the other three.
        float a_squared = a * a;
        float b_squared = b * b;
        int x = 0;
        int y = (int) (b + 0.5f);
        // Closed form of the ellipse function at the midpoint (1, y - 0.5); for a = 3, b = 2 it is
        // 4 - 18 + 2.25 = -11.75.
        float d = b_squared - a_squared * b + 0.25f * a_squared;
        addMirroredPoints(x, y);
        // Region 1: x steps every iteration, and y drops only when d is not negative; with a = 3,
        // b = 2 this yields (0,2), (1,2), (2,1).
        while ((y - 0.5f) * a_squared > (x + 1) * b_squared) {
            if (d < 0) {
                d += (2 * x + 3) * b_squared;
            } else {
                d += (2 * x + 3) * b_squared + (-2 * y + 2) * a_squared;
                y--;
            }
            x++;
            addMirroredPoints(x, y);
        }
        // Region 2 restarts d at the midpoint (x + 0.5, y - 1) and steps y down until it reaches
        // 0; the example goes from (2,1) with d = -11 to (3,0).
        d = b_squared * (x + 0.5f) * (x + 0.5f) + a_squared * (y - 1) * (y - 1) - a_squared * b_squared;
        while (y > 0) {
            if (d < 0) {
                d += (2 * x + 2) * b_squared + (-2 * y + 3) * a_squared;
                x++;
            } else {
                d += (-2 * y + 3) * a_squared;
            }
            y--;
            addMirroredPoints(x, y);
        }
        // pointCount bounds what is read, so stale floats past it are ignored.
        canvas.drawPoints(pointBuffer, 0, pointCount, paint);
    }

    // adds the point and mirrors themselves around the center at fours points around the center
    private static void addMirroredPoints(int x, int y) {
        // Stores one point per quadrant as eight floats; on an axis, two of the four coincide and
        // are stored twice.
        int x1 = centerX + x;
        int x2 = centerX - x;
        int y1 = centerY + y;
        int y2 = centerY - y;
        // If the buffer is full and growBuffer refuses, all four points are dropped without
        // notice.
        if (pointCount + 8 <= pointBuffer.length || growBuffer()) {
            pointBuffer[pointCount++] = x1;
            pointBuffer[pointCount++] = y1;
            pointBuffer[pointCount++] = x2;
            pointBuffer[pointCount++] = y1;
            pointBuffer[pointCount++] = x1;
            pointBuffer[pointCount++] = y2;
            pointBuffer[pointCount++] = x2;
            pointBuffer[pointCount++] = y2;
        }
    }

    // plot the hyperbola, returns the end point
    private static Position plotHyperbola(float a, float b, int width, int height, boolean xHyp, boolean posHyp) {
        float t;
        int x1, y1, x2, y2, x1d, y1d;
        // rotate the picture to make a horizontal, ok could use matrices..
        if (!xHyp) {
            // After the swap, a is the radius along the axis that points from the center to the
            // window, so one loop serves both orientations: the algorithm's y runs along that axis
            // and its x across it.
            t = a;
            a = b;
            b = t;
        }
        float a_squared = a * a;
        float b_squared = b * b;
        int x = 0;
        int y = (int) (0.5f + a);
        float d = a_squared - b_squared * a + 0.25f * b_squared;
        // The first pair is the vertex nearest the window; center (300, -50) with vertical radius
        // 120 and xHyp false puts it at (300, 70).
        y1d = posHyp ? -y : y;
        x1d = xHyp ? y1d : 0;
        y1d = xHyp ? 0 : y1d;
        // the second point is only mirrored along the axis of the curve
        x1 = centerX + x1d;
        // With xHyp, the second point mirrors across the horizontal line through the center;
        // otherwise it mirrors across the vertical line.
        x2 = xHyp ? x1 : centerX - x1d;
        y1 = centerY + y1d;
        y2 = xHyp ? centerY - y1d : y1;
        boolean on_screen;
        addPoint(x1, y1);
        addPoint(x2, y2);
        // The returned position is this first vertex, not the last drawn point.
        Position endPoint = new Position(x1, y1);
        // These bounds include width and height, unlike the center test in plotConic.
        on_screen = x1 >= 0 && x1 <= width && y1 >= 0 && y1 <= height || x2 >= 0 && x2 <= width && y2 >= 0
                && y2 <= height;
        boolean end = false;
        while ((y - 0.5f) * b_squared > (x + 1) * a_squared) {
            if (d < 0) {
                d += (2 * x + 3) * a_squared;
            } else {
                d += (2 * x + 3) * a_squared + (-2 * y + 2) * b_squared;
                y--;
            }
            x++;
            // Maps the algorithm's (x, y) to screen offsets, with y as the signed offset along the
            // window axis.
            y1d = posHyp ? -y : y;
            x1d = xHyp ? y1d : x;
            y1d = xHyp ? x : y1d;
            x1 = centerX + x1d;
            x2 = xHyp ? x1 : centerX - x1d;
            y1 = centerY + y1d;
            y2 = xHyp ? centerY - y1d : y1;
            // to stop drawing once the curve leaves the visible area of the graphics
            // window
            if (on_screen) {
                if ((x1 < 0 || x1 > width || y1 < 0 || y1 > height) && (x2 < 0 || x2 > width || y2 < 0 || y2 > height)) {
                    end = true;
                    break;
                }
            } else {
                if ((x1 >= 0 && x1 <= width && y1 >= 0 && y1 <= height)
                        || (x2 >= 0 && x2 <= width && y2 >= 0 && y2 <= height)) {
                    on_screen = true;
                }
            }
            addPoint(x1, y1);
            addPoint(x2, y2);
        }
        // end skips region 2 once region 1 has already left the window.
        if (!end) {
            d = a_squared * (x + 0.5f) * (x + 0.5f) + b_squared * (y - 1) * (y - 1) - b_squared * a_squared;
            while (y > 0) {
                if (d < 0) {
                    d += (2 * x + 2) * a_squared + (-2 * y + 3) * b_squared;
                    x++;
                } else {
                    d += (-2 * y + 3) * b_squared;
                }
                y--;
                y1d = posHyp ? -y : y;
                x1d = xHyp ? y1d : x;
                y1d = xHyp ? x : y1d;
                x1 = centerX + x1d;
                x2 = xHyp ? x1 : centerX - x1d;
                y1 = centerY + y1d;
                y2 = xHyp ? centerY - y1d : y1;
                // to stop drawing once the curve leaves the visible area of the graphics window
                if (on_screen) {
                    if ((x1 < 0 || x1 > width || y1 < 0 || y1 > height)
                            && (x2 < 0 || x2 > width || y2 < 0 || y2 > height)) {
                        break;
                    }
                } else {
                    if ((x1 >= 0 && x1 <= width && y1 >= 0 && y1 <= height)
                            || (x2 >= 0 && x2 <= width && y2 >= 0 && y2 <= height)) {
                        on_screen = true;
                    }
                }
                addPoint(x1, y1);
                addPoint(x2, y2);
            }
        }
        // The diagnostic goes to standard output, and the buffered points are still drawn.
        if (!on_screen) {
            System.out.println("found on screen never found " + "a = " + b + ", b = " + a + ", screen_width = " + width
                    + ", screen_height = " + height + "!");
        }
        canvas.drawPoints(pointBuffer, 0, pointCount, paint);
        return endPoint;
    }

    // adds the given point to the buffer if possible
    private static void addPoint(int x, int y) {
        // A point is dropped without notice when the buffer has reached its limit.
        if (pointCount + 2 <= pointBuffer.length || growBuffer()) {
            pointBuffer[pointCount++] = x;
            pointBuffer[pointCount++] = y;
        }
    }

    // plots only part of the ellipse by the start point and increments
    private static Position plotClippedEllipse(float a, float b, int start_x, int start_y, int width, int height,
            boolean top_positive, boolean right_positive) {
        float a_squared = a * a;
        float b_squared = b * b;
        int x = start_x;
        // y is the ellipse height at x = start_x, rounded; if start_x exceeds a, the root is NaN,
        // the cast gives 0, and both loops are skipped, leaving only the start point.
        int y = (int) (Math.sqrt((a_squared * b_squared - x * b_squared * x) / a_squared) + 0.5);
        // If that height lies past the far horizontal edge, the start moves onto that edge and x
        // is solved from y, so the start stays on the window boundary.
        if (y > start_y) {
            y = start_y;
            x = (int) (Math.sqrt((a_squared * b_squared - y * a_squared * y) / b_squared) + 0.5);
        }
        // Because stepping begins at the start point rather than x = 0, d is evaluated directly at
        // the midpoint (x + 1, y - 0.5).
        float d = b_squared * (x + 1) * (x + 1) + a_squared * (y - 0.5f) * (y - 0.5f) - a_squared * b_squared;
        int y1d = top_positive ? -y : y;
        // A true right_positive negates x, so the walk heads toward smaller screen x.
        int x1d = right_positive ? -x : x;
        int x1 = centerX + x1d;
        int y1 = centerY + y1d;
        addPoint(x1, y1);
        // the end point is the one we started with
        Position endPoint = new Position(x1, y1);
        int x2, y2;
        boolean end = false;
        // Only one quadrant is traced, one point per step, and the first point outside the
        // inclusive bounds ends the whole trace.
        while ((y - 0.5f) * a_squared > (x + 1) * b_squared) {
            if (d < 0) {
                d += (2 * x + 3) * b_squared;
            } else {
                d += (2 * x + 3) * b_squared + (-2 * y + 2) * a_squared;
                y--;
            }
            x++;
            y1d = top_positive ? -y : y;
            x1d = right_positive ? -x : x;
            x2 = centerX + x1d;
            y2 = centerY + y1d;
            if (x2 < 0 || x2 > width || y2 < 0 || y2 > height) {
                end = true;
                break;
            }
            addPoint(x2, y2);
        }
        if (!end) {
            // Region 2 restart at the midpoint (x + 0.5, y - 1), as in plotEllipse.
            d = b_squared * (x + 0.5f) * (x + 0.5f) + a_squared * (y - 1) * (y - 1) - a_squared * b_squared;
            while (y > 0) {
                if (d < 0) {
                    d += (2 * x + 2) * b_squared + (-2 * y + 3) * a_squared;
                    x++;
                } else {
                    d += (-2 * y + 3) * a_squared;
                }
                y--;
                y1d = top_positive ? -y : y;
                x1d = right_positive ? -x : x;
                x2 = centerX + x1d;
                y2 = centerY + y1d;
                if (x2 < 0 || x2 > width || y2 < 0 || y2 > height) {
                    break;
                }
                addPoint(x2, y2);
            }
        }
        canvas.drawPoints(pointBuffer, 0, pointCount, paint);
        // Returns the start point on the window boundary.
        return endPoint;
    }

    // grow the point buffer for drawing a conic, double the size up to limit 
    private static boolean growBuffer() {
        int newLength, oldLength = pointBuffer.length;
        boolean growBuffer = false;
        float[] newBuffer, oldBuffer = pointBuffer;
        // Lengths go 0, 256, 512 and so on up to 32768 floats (16384 points); at that length false
        // is returned and callers drop further points. Old contents are copied so buffered points
        // survive.
        if (oldLength < 32 * 1024) {
            if (oldLength < 256) {
                pointBuffer = new float[256];
            } else {
                pointBuffer = new float[oldLength * 2];
            }
            for (int i = 0; i < oldLength; i++) {
                pointBuffer[i] = oldBuffer[i];
            }
            growBuffer = true;
        }
        return growBuffer;
    }

    /**
     * The next plot regrows the buffer from 256 floats.
     */
    static void clearBuffer() {
        pointBuffer = new float[0];
    }
}
