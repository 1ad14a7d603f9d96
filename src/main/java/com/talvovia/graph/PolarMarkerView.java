/*
 * Keeps a marker on a trace by index into a flat array of value pairs, not by screen position.
 * updateTrace takes each new trace buffer and first places the marker. On first use or after reset
 * it picks the point nearest the view center, and once after loadPreferences or invalidateState it
 * restores the saved position. It then reads the values at the index, refreshes both coordinate
 * strings and notifies listeners. movePrevious and moveNext step the index by one pair, skipping
 * non-finite pairs, and only request a redraw, so new values appear on the next updateTrace.
 */
package com.talvovia.graph;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import com.talvovia.calculator.CalcEngIface;

class PolarMarkerView extends GraphMarkerView {
    /**
     * xVal and yVal are the values at ndx, r and t the pair shown in mode 3, and savedX and savedY
     * a position restored when dirty is set.
     */
    private double xVal, yVal, r, t, savedX, savedY;
    /**
     * Set by invalidateState and loadPreferences; the next updateTrace moves to the point nearest
     * savedX and savedY and clears it.
     */
    private boolean dirty = false;
    /**
     * Last buffer given to updateTrace, which the move methods step through; while it is null,
     * moves do nothing.
     */
    private double[] trace;
    private String coordinates;
    /**
     * Upper bound for moveNext. It starts from the screen width, so 1080 pixels give 2157, and
     * each updateTrace replaces it with len - 2.
     */
    private int maxNdx = (getResources().getDisplayMetrics().widthPixels - 1) * 2 - 1;
    /**
     * Index of the marker's x value in the trace, with y at ndx + 1; -1 means no position yet.
     */
    private int ndx = -1;
    /**
     * While set, the next updateTrace copies the current values into savedX and savedY.
     */
    private boolean needsUpdate;

    @Override
    final void reset() {
        ndx = -1;
        needsUpdate = true;
    }
    public final void invalidateState() {
        dirty = true;
    }
    PolarMarkerView(Context ctx, int mode) {
        super(ctx, mode);
        needsUpdate = true;
        coordinates = "";
    }

    /**
     * buf holds len values as pairs, and with one value or none nothing changes. The steps run in
     * order: place or restore, clamp the index to the last pair, then read the values and format
     * the text.
     */
    final void updateTrace(
        final double xmin, final double xmax,
        final double buf[], final int len, final int eq)
    {
        if (len <= 1) {
            return;
        }

        if (ndx < 0) {
            // initialize marker position to the center of the view
            GraphView graphView = getGraphView();
            // Center of the visible range in graph units; xmin -10 with span 20 gives x0 = 0.
            final double x0 = graphView.getXMin() + graphView.getXSpan() / 2.0;
            final double y0 = graphView.getYMax() - graphView.getYSpan() / 2.0;
            setPointAt(x0, y0);
            // ndx stays -1 when there is no equation for the trace color or no nearest point, so
            // there is nothing to show yet.
            if (ndx < 0) {
                return;
            }
        }

        // Clamping keeps ndx + 1 inside a shorter new buffer; len 100 gives maxNdx 98.
        maxNdx = len - 2;
        if (ndx > maxNdx) {
            ndx = maxNdx;
        }

        if (dirty) {
            setPointAt(savedX, savedY);
            dirty = false;
            if (ndx < 0) {
                return;
            }
        }

        final int mode = getMode();
        xVal = buf[ndx];
        yVal = buf[ndx + 1];

        setCoordsText(formatCoords(mode, eq, false));
        coordinates = formatCoords(mode, eq, true);

        // Every placement and move sets needsUpdate, so savedX and savedY track the last shown
        // position for a later restore.
        if (needsUpdate) {
            savedX = xVal;
            savedY = yVal;
            needsUpdate = false;
        }

        notifyListeners();
        // Stored after the listeners run; the move methods use this buffer from now on.
        trace = buf;
    }

    /**
     * Asks the graph for the index of the trace point nearest (x, y) for the equation matching the
     * trace color. An unknown color does nothing, and a search that finds no point keeps ndx but
     * still redraws.
     */
    public final void setPointAt(double x, double y) {
        final int eq = GraphView.equationForColor(getTraceColor());
        if (eq >= 0) {
            GraphView graphView = getGraphView();
            final int i = graphView.findNearestIndex(eq, x, y);
            if (i >= 0) {
                ndx = i;
            }
            graphView.invalidate();
            needsUpdate = true;
        }
    }
    /**
     * Steps back one pair, skipping pairs with NaN or infinite values; index 0 is taken without
     * checking its values. Does nothing on a black trace color, at the first pair, or before a
     * trace exists.
     */
    public final void movePrevious() {
        if (ndx > 0 && trace != null) {
            int color = getTraceColor();
            if (color != Color.BLACK) {
                // skip points that are not finite
                int i = ndx - 2;
                while (
                    i > 0 &&
                    (Double.isNaN(trace[i]) || Double.isInfinite(trace[i]) ||
                    Double.isNaN(trace[i + 1]) || Double.isInfinite(trace[i + 1]))
                ) {
                    i -= 2;
                }
                if (i >= 0) {
                    ndx = i;
                    getGraphView().invalidate();
                    needsUpdate = true;
                }
            }
        }
    }
    /**
     * Steps forward one pair within maxNdx and the buffer length, skipping non-finite pairs. The
     * scan ends at maxNdx, which is taken without checking its values. A black trace color does
     * nothing.
     */
    public final void moveNext() {
        int i = ndx + 2;
        if (i <= maxNdx && trace != null) {
            if (i < trace.length) {
                int color = getTraceColor();
                if (color != Color.BLACK) {
                    // advance to next point
                    while (
                        i < maxNdx &&
                        (Double.isNaN(trace[i]) || Double.isInfinite(trace[i]) ||
                        Double.isNaN(trace[i + 1]) || Double.isInfinite(trace[i + 1]))
                    ) {
                        i += 2;
                    }
                    if (i <= maxNdx) {
                        ndx = i;
                        getGraphView().invalidate();
                        needsUpdate = true;
                    }
                }
            }
        }
    }
    public double[] getPoints() {
        return null;
    }


    /**
     * In mode 3 it fetches the values at ndx and ndx + 1 from CalcEngIface and keeps them in r and
     * t for getRadius and getTheta; other modes format xVal and yVal.
     */
    private String formatCoords(int mode, int eq, boolean truncate) {
        String coords;
        // polar trace shows radius and angle
        if (mode == 3) {
            r = CalcEngIface.getPolarRtVal(eq, ndx);
            t = CalcEngIface.getPolarRtVal(eq, ndx + 1);
            coords = formatCoordinates(mode, r, t, truncate);
        } else {
            coords = formatCoordinates(mode, xVal, yVal, truncate);
        }
        return coords;
    }

    public final double getMarkerX() {
        return xVal;
    }
    public final double getMarkerY() {
        return yVal;
    }
    public final double getRadius() {
        return r;
    }
    public final double getTheta() {
        return t;
    }
    public final String getCoordsText() {
        return coordinates;
    }

    /**
     * Same key scheme as the Cartesian marker with a different type code; the displayed values
     * xVal and yVal are stored as floats.
     */
    public void savePreferences(int index, SharedPreferences.Editor editor) {
        saveColorPrefs(index, editor);
        String ndx = Integer.toString(index);
        String fieldName = ndx + "Type";
        String xFieldName = ndx + "XValue";
        String yFieldName = ndx + "YValue";
        editor.putInt(fieldName, 1);
        editor.putFloat(xFieldName, (float)xVal);
        editor.putFloat(yFieldName, (float)yVal);
    }
    /**
     * Restores the colors and saved position but places nothing itself; setting dirty makes the
     * next updateTrace move to the point nearest savedX and savedY.
     */
    public void loadPreferences(int index, SharedPreferences settings) {
        loadColorPrefs(index, settings);
        String ndx = Integer.toString(index);
        String xFieldName = ndx + "XValue";
        String yFieldName = ndx + "YValue";
        savedX = settings.getFloat(xFieldName, 0);
        savedY = settings.getFloat(yFieldName, 0);
        dirty = true;
    }
}
