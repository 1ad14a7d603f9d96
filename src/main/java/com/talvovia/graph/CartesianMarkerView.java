/*
 * Keeps a marker on a Cartesian trace by holding its position in graph units and snapping it to
 * the nearest plotted screen point. placeOnTrace chooses where the search starts. It uses a saved
 * position after loadPreferences or commitPosition, the view center after reset, or the current
 * position. The current position is kept as is while it stays inside the view. snapToNearestPoint
 * and moveMarker get graph coordinates from CalcEngIface, and setCoordinates stores them, updates
 * both coordinate strings and notifies listeners. savePreferences and loadPreferences persist x
 * and y.
 */
package com.talvovia.graph;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvovia.calculator.CalcEngIface;

class CartesianMarkerView extends GraphMarkerView {
    /**
     * x and y are the marker position in graph units; savedX and savedY hold a position to restore
     * on the next placeOnTrace.
     */
    private double x, y, savedX, savedY;
    /**
     * While true, the next placeOnTrace starts its search from savedX and savedY and then clears
     * this flag.
     */
    private boolean hasSavedPos = false;
    /**
     * Buffer reused for every engine lookup; slots 0 and 1 are read back as graph x and y.
     */
    private double[] coords = new double[2];
    /**
     * Set at construction and by reset so the next placeOnTrace restarts from the view center;
     * loadPreferences clears it.
     */
    private boolean needUpdate;

    /**
     * Truncated coordinate text returned by getCoordsText; the full-precision form goes to the
     * on-screen label instead.
     */
    private String coordinates;

    @Override
    final void reset() {
        needUpdate = true;
    }
    public final void invalidateState() {}

    CartesianMarkerView(Context ctx, int mode) {
        super(ctx, mode);
        needUpdate = true;
        coordinates = "";
    }

    /**
     * buf holds len floats as screen-space (x, y) pairs of trace eq; with fewer than two values
     * there is no pair and the marker is left alone.
     */
    final void placeOnTrace(int eq, float buf[], int len) {
        float x, y;
        boolean snapMarker = true;
        if (len < 2) {
            return;
        }

        GraphView graphView;
        if (hasSavedPos) {
            graphView = getGraphView();
            x = graphView.toScreenX(savedX);
            y = graphView.toScreenY(savedY);
            // Cleared so the saved position is used once; later calls follow the marker's own x
            // and y.
            hasSavedPos = false;
        } else if (needUpdate) {
            needUpdate = false;
            graphView = getGraphView();
            // After a reset the search starts at the view center, e.g. (540, 960) for a 1080 by
            // 1920 view.
            x = graphView.getWidth() / 2.0f;
            y = graphView.getHeight() / 2.0f;
        } else {
            graphView = getGraphView();
            // The stored graph position is mapped back to pixels, so a pan or zoom can push it
            // outside the view.
            x = graphView.toScreenX(this.x);
            y = graphView.toScreenY(this.y);
            // keep the marker where it is while it is visible
            if (!(x < 0) && !(x >= graphView.getWidth()) &&
                !(y < 0) && !(y >= graphView.getHeight()))
            {
                snapMarker = false;
            }
        }

        // Snapping happens after a restore, after a reset, or when the marker has left the view.
        if (snapMarker) {
            snapToNearestPoint(eq, buf, len, x, y);
        }
    }
    /**
     * Linear scan of all len/2 pairs for the smallest Euclidean distance; the strict test keeps
     * the earlier point on ties. Example: points (0,0) and (10,0) with origin (7,0) give distances
     * 7 and 3, so (10,0) is chosen.
     */
    final void snapToNearestPoint(
        int eq, float[] buf, int len, float ox, float oy
    ) {
        // find the trace point closest to (ox, oy)
        float px = Float.NaN, py = Float.NaN;
        double mindist = Double.MAX_VALUE;
        for (int i = 0; i < len; i += 2) {
            float dx = buf[i] - ox; dx *= dx;
            float dy = buf[i + 1] - oy; dy *= dy;
            double dist = Math.sqrt(dx + dy);
            if (dist < mindist) {
                mindist = dist;
                px = buf[i];
                py = buf[i + 1];
            }
        }

        // px stays NaN when no point was found
        if (px == px) {
            // The pixel is rounded to the nearest int, e.g. 12.6 becomes 13, and passed with the
            // point index; coords is then read back as graph x and y.
            CalcEngIface.fillCartesianAllMarkerXY(
                eq,
                (int)(px + 0.5f),
                (int)(py + 0.5f),
                getPointIndex(),
                coords
            );
            setCoordinates(eq, coords[0], coords[1]);
        }
    }

    /**
     * Stores the position before formatting, since formatCoords reads this.x and this.y, and
     * notifies listeners last so they already see the new text and values.
     */
    private void setCoordinates(int eq, double x, double y) {
        this.x = x;
        this.y = y;

        int mode = getMode();
        setCoordsText(formatCoords(mode, eq, false));
        coordinates = formatCoords(mode, eq, true);

        notifyListeners();
    }

    public final void movePrevious() {
        moveMarker(true);
    }
    public final void moveNext() {
        moveMarker(false);
    }

    /**
     * Rounds the marker's current screen point and asks the engine for the neighboring point in
     * the given direction. A result with fewer than two values leaves the marker unchanged;
     * otherwise the result is stored and the graph redrawn.
     */
    private void moveMarker(boolean backward) {
        // move to the adjacent point
        final int eq = GraphView.equationForColor(getTraceColor());
        final GraphView graphView = getGraphView();
        // the move starts from the marker's screen point
        final int cx = (int)(graphView.toScreenX(x) + 0.5f);
        final int cy = (int)(graphView.toScreenY(y) + 0.5f);
        double[] result =
            CalcEngIface.cartesianAllMoveMarker(
                eq, cx, cy, getPointIndex(), backward
            );
        if (result.length >= 2) {
            setCoordinates(eq, result[0], result[1]);
            getGraphView().invalidate();
        }
    }

    public double[] getPoints() {
        return null;
    }
    private String formatCoords(int mode, int eq, boolean truncate) {
        return formatCoordinates(mode, x, y, truncate);
    }
    public final double getMarkerX() {
        return x;
    }
    public final double getMarkerY() {
        return y;
    }
    public final double getRadius() {
        return 0.0;
    }
    public final double getTheta() {
        return 0.0;
    }
    public final String getCoordsText() {
        return coordinates;
    }

    /**
     * Keys are prefixed with the marker index; index 2 writes 2Type, 2XValue and 2YValue besides
     * the color keys. The position is narrowed to float.
     */
    public void savePreferences(int index, SharedPreferences.Editor editor) {
        saveColorPrefs(index, editor);
        String ndx = Integer.toString(index);
        String fieldName = ndx + "Type";
        String xFieldName = ndx + "XValue";
        String yFieldName = ndx + "YValue";
        // Fixed type code for this marker class; PolarMarkerView writes a different one under the
        // same key.
        editor.putInt(fieldName, 12);
        editor.putFloat(xFieldName, (float)x);
        editor.putFloat(yFieldName, (float)y);
    }
    /**
     * Only records the position and asks for a redraw; the next placeOnTrace snaps from savedX and
     * savedY. Clearing needUpdate keeps later calls from jumping back to the center.
     */
    public void loadPreferences(int index, SharedPreferences settings) {
        loadColorPrefs(index, settings);
        String ndx = Integer.toString(index);
        String xFieldName = ndx + "XValue";
        String yFieldName = ndx + "YValue";
        // A missing key gives 0.
        savedX = settings.getFloat(xFieldName, 0);
        savedY = settings.getFloat(yFieldName, 0);
        hasSavedPos = true;
        needUpdate = false;
        getGraphView().invalidate();
    }

    /**
     * Remembers the current position for the next placeOnTrace, but never overwrites a saved
     * position that has not been used yet.
     */
    final void commitPosition() {
        if (!hasSavedPos) {
            savedX = x;
            savedY = y;
            hasSavedPos = true;
        }
    }
}
