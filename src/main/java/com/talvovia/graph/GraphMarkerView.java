/*
 * Base for the marker rows of a graph. Each row is a horizontal strip holding a symbol, the marker
 * image, a trace-color spinner and a coordinates label, with a line along its bottom edge.
 * Subclasses supply position, movement and persistence, and call setCoordsText and notifyListeners
 * when the position changes. The spinner lists one color for each equation GraphIO reports. A
 * selection goes through MarkerColorListener to applyTraceColor, which calls the subclass reset
 * when the color changes. Marker and trace colors are saved under index-prefixed keys, and
 * formatCoordinates builds the coordinate text every subclass shows.
 */
package com.talvovia.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvovia.calculator.CalcDrawables;
import com.talvovia.calculator.DimenResources;
import com.talvovia.calculator.IntegerResources;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.prefs.SettingsActivity;

import java.util.ArrayList;

/**
 * Lint is suppressed because the only constructor takes a mode argument besides Context.
 */
@SuppressLint("ViewConstructor")
abstract class GraphMarkerView extends LinearLayout
    implements View.OnClickListener, MarkerView
{
    /**
     * Called by applyTraceColor before the trace color changes, so the subclass can drop its
     * position on the old trace.
     */
    abstract void reset();
    public abstract double getMarkerX();
    public abstract double getMarkerY();
    public abstract double getRadius();
    public abstract double getTheta();
    public abstract String getCoordsText();
    abstract void invalidateState();

    /**
     * Returns kind 0 for every equation index unless a subclass overrides it.
     */
    public int getMarkerKind(int eqNdx) {
        return 0;
    }

    private GraphView graphView;
    /**
     * Drawable id of the marker image; 0 until setMarkerResource runs.
     */
    private int markerResource = 0;
    /**
     * Small rendered copy of the marker drawable, rebuilt by each setMarkerResource call.
     */
    private Bitmap markerBitmap;
    /**
     * Color of the trace the marker follows; subclasses turn it into an equation number with
     * GraphView.equationForColor.
     */
    private int traceColor = Color.BLACK;
    /**
     * ARGB color matching markerResource; it is saved to preferences and mapped back to a drawable
     * by setMarkerColor.
     */
    private int markerColor = Color.BLACK;
    /**
     * Plain stored values; the Cartesian subclass passes pointIndex to every engine lookup.
     */
    private int pointIndex, rangeIndex;
    /**
     * Raw list of MarkerChangeListener objects, notified in the order they were added.
     */
    private ArrayList listeners = new ArrayList();
    private Spinner traceColorSpinner;
    private ColorAdapter colorAdapter;
    private TextView coordinatesView;
    private ImageView markerView;
    private TextView symbolView;
    private Paint borderPaint = new Paint();
    /**
     * Fixed at construction and passed to GraphIO.hasEquation and formatCoordinates.
     */
    private int mode;

    protected final GraphView getGraphView() {
        return graphView;
    }
    public final int getMode() {
        return mode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final int w = getWidth(), h = getHeight();
        // Draws a line along the bottom pixel row to separate this row from the next.
        canvas.drawLine(0, h - 1, w - 1, h - 1, borderPaint);
    }

    /**
     * Rebuilds the color list from the equations present now and restores the old selection by
     * position. If the new list is too short for that position, the selection and trace color are
     * left as the spinner sets them.
     */
    public final void refreshColorOptions() {
        // save selected position
        final int i = traceColorSpinner.getSelectedItemPosition();

        // rebuild adapter
        colorAdapter = new ColorAdapter(getContext());
        // The loop steps by 2 up to twice the equation count, so x/2 is the equation number; with
        // 4 equations x runs 0, 2, 4, 6 and colors 0 to 3 are checked.
        final int neq = getResources().getInteger(IntegerResources.eq_count) * 2;
        boolean includeAll = SettingsActivity.isBasicText();
        for (int x = 0; x < neq; x += 2) {
            if (GraphIO.hasEquation(x, mode, includeAll)) {
                colorAdapter.addColor(GraphView.traceColors[x / 2]);
            }
        }
        traceColorSpinner.setAdapter(colorAdapter);

        // restore selection
        if (i >= 0) {
            if (i < colorAdapter.getCount()) {
                traceColorSpinner.setSelection(i);
                int c = colorAdapter.getColor(i);
                // Also applied here so the trace color follows whatever color now sits at that
                // position.
                applyTraceColor(c);
            }
        }
    }

    /**
     * Calls onDetached on the first listener until the list is empty, so each listener has to
     * remove itself from this marker inside that call.
     */
    public void detachListeners() {
        while (listeners.size() > 0) {
            ((MarkerChangeListener)listeners.get(0)).onDetached(this);
        }
    }

    GraphMarkerView(Context ctx, int mode) {
        super(ctx);
        this.mode = mode;

        setOrientation(LinearLayout.HORIZONTAL);

        Resources res = getResources();
        // Margins derive from the marker size: with mdp = 40, margin = 10 and edgeMargin = 20.
        final int mdp = res.getDimensionPixelSize(DimenResources.reading_image_size),
                  margin = (int)(mdp / 4.0f + 0.5f),
                  edgeMargin = (int)(mdp / 2.0f + 0.5f);
        final float textSize = res.getDimension(DimenResources.standard_text_size);

        symbolView = new TextView(ctx);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The outer ends of the row get the wider edgeMargin, and inner gaps get the smaller
        // margin.
        lp.setMargins(edgeMargin, margin, margin, margin);
        symbolView.setLayoutParams(lp);
        symbolView.setText(ResourceIds.marker_reading_symbol);
        symbolView.setTextColor(Color.BLACK);
        symbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(symbolView);

        markerView = new ImageView(ctx);
        lp = new LinearLayout.LayoutParams(mdp, mdp);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(margin, margin, margin, margin);
        markerView.setLayoutParams(lp);
        addView(markerView);

        traceColorSpinner = new Spinner(ctx);
        lp = new LinearLayout.LayoutParams(mdp, mdp);
        lp.gravity = Gravity.CENTER;
        lp.setMargins(margin, margin, edgeMargin, margin);
        traceColorSpinner.setLayoutParams(lp);
        refreshColorOptions();
        traceColorSpinner.setOnItemSelectedListener(new MarkerColorListener(this));
        addView(traceColorSpinner);

        coordinatesView = new TextView(ctx);
        lp = new LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // Weight 1 lets the label take the width left over by the fixed-size views.
        lp.weight = 1.0f;
        coordinatesView.setLayoutParams(lp);
        coordinatesView.setText("(0.0, 0.0)");
        coordinatesView.setTextColor(Color.BLACK);
        coordinatesView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        addView(coordinatesView);

        // A tap anywhere on the row selects this marker in its panel.
        setOnClickListener(this);

        // Stroke width 0 draws a hairline, one pixel wide at any density.
        borderPaint.setStrokeWidth(0.0f);
        borderPaint.setColor(Color.BLACK);
    }

    /**
     * Only a real color change resets the subclass and redraws the graph. Re-picking the same
     * color just repaints the spinner background, so the marker keeps its position.
     */
    final void applyTraceColor(int color) {
        if (traceColor != color) {
            reset();
            traceColor = color;
            traceColorSpinner.setBackgroundColor(color);
            graphView.invalidate();
        } else {
            // refresh the selection widget
            traceColorSpinner.setBackgroundColor(color);
        }
    }
    /**
     * Relies on the row sitting exactly three parents below an ItemPanel; any other layout makes
     * the cast throw.
     */
    public void onClick(View v) {
        final ItemPanel panel =
            (ItemPanel)(getParent().getParent().getParent());
        panel.selectItem(this);
    }

    public final int getTraceColor() {
        return traceColor;
    }
    public final void setGraphView(GraphView graphView) {
        this.graphView = graphView;
    }


    public final void setPointIndex(int i) {
        pointIndex = i;
    }
    public final void setRangeIndex(int i) {
        rangeIndex = i;
    }
    public final int getPointIndex() {
        return pointIndex;
    }
    public final int getRangeIndex() {
        return rangeIndex;
    }

    /**
     * Sets the image, renders the drawable into a square bitmap 10 dp on a side, and derives
     * markerColor from the id, using white for ids not listed. At density 2.0, dt = 10 and sz = 20
     * pixels.
     */
    public final void setMarkerResource(int resource) {
        markerResource = resource;
        markerView.setBackgroundResource(markerResource);

        final int halfSideDp = 5;
        final float scale = getResources().getDisplayMetrics().density;
        final int dt = (int)(halfSideDp * scale + 0.5f);
        final int sz = 2 * dt;

        Drawable d = getResources().getDrawable(markerResource);
        markerBitmap = Bitmap.createBitmap(sz, sz, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(markerBitmap);
        d.setBounds(0, 0, sz, sz);
        d.draw(c);

        if (markerResource == CalcDrawables.mkr_black) {
            markerColor = Color.BLACK;
        } else if (markerResource == CalcDrawables.mkr_blue) {
            markerColor = 0xFF4175DA;
        } else if (markerResource == CalcDrawables.mkr_green) {
            markerColor = 0xFF459842;
        } else if (markerResource == CalcDrawables.mkr_purple) {
            markerColor = 0xFF8600C8;
        } else if (markerResource == CalcDrawables.mkr_orange) {
            markerColor = 0xFFFF9B41;
        } else if (markerResource == CalcDrawables.mkr_red) {
            markerColor = 0xFFDD4040;
        } else if (markerResource == CalcDrawables.mkr_yellow) {
            markerColor = 0xFFFFDF3F;
        } else {
            markerColor = Color.WHITE;
        }
    }
    /**
     * Maps a saved ARGB color back to a marker drawable, the reverse of the table in
     * setMarkerResource, with one extra color also giving purple. Any color with no match, white
     * included, gives the black marker.
     */
    private void setMarkerColor(int c) {
        int r;
        switch (c) {
            case 0xFF4175DA: r = CalcDrawables.mkr_blue; break;
            case 0xFF459842: r = CalcDrawables.mkr_green; break;
            case 0xFF8600C8:
            case 0xFFE3E3E5: r = CalcDrawables.mkr_purple; break;
            case 0xFFDD4040: r = CalcDrawables.mkr_red; break;
            case 0xFFFF9B41: r = CalcDrawables.mkr_orange; break;
            case 0xFFFFDF3F: r = CalcDrawables.mkr_yellow; break;
            default:         r = CalcDrawables.mkr_black; break;
        }
        setMarkerResource(r);
    }

    public final int getMarkerResource() {
        return markerResource;
    }
    public final Bitmap getMarkerBitmap() {
        return markerBitmap;
    }
    public final int getMarkerColor() {
        return markerColor;
    }

    public final void addListener(MarkerChangeListener listener) {
        listeners.add(listener);
    }
    /**
     * Removes only the first entry that is the same object as listener, so a listener added twice
     * stays registered once.
     */
    public final void removeListener(MarkerChangeListener listener) {
        for (int i = 0; i < listeners.size(); ++i) {
            if (listeners.get(i) == listener) {
                listeners.remove(i);
                break;
            }
        }
    }
    /**
     * Calls onRefresh on each listener in the order they were added.
     */
    protected final void notifyListeners() {
        for (int i = 0; i < listeners.size(); ++i) {
            ((MarkerChangeListener)listeners.get(i)).onRefresh();
        }
    }
    abstract public void movePrevious();
    abstract public void moveNext();
    protected final void setCoordsText(CharSequence text) {
        coordinatesView.setText(text);
    }

    /**
     * Writes markerColor under the key index plus Color and traceColor under index plus
     * TraceColor; loadColorPrefs reads the same keys.
     */
    final void saveColorPrefs(int index, SharedPreferences.Editor editor) {
        String ndx = Integer.toString(index);
        String colorKey = ndx + "Color";
        String traceColorKey = ndx + "TraceColor";
        editor.putInt(colorKey, markerColor);
        editor.putInt(traceColorKey, traceColor);
    }
    /**
     * Restores the marker image through setMarkerColor and sets traceColor directly, skipping the
     * reset that applyTraceColor does. It then selects the first spinner entry with that color; if
     * none matches, the selection stays. Missing keys default to black.
     */
    final void loadColorPrefs(int index, SharedPreferences settings) {
        String ndx = Integer.toString(index);
        String colorKey = ndx + "Color";
        String traceColorKey = ndx + "TraceColor";
        int color = settings.getInt(colorKey, Color.BLACK);
        setMarkerColor(color);
        traceColor = settings.getInt(traceColorKey, Color.BLACK);
        for (int i = 0; i < colorAdapter.getCount(); ++i) {
            int c = colorAdapter.getColor(i);
            if (c == traceColor) {
                traceColorSpinner.setSelection(i);
                break;
            }
        }
    }

    /**
     * Builds an opening parenthesis, x, the list separator, y, an optional degree sign and a
     * closing parenthesis. With the default ", " separator and settings that leave the marks
     * unchanged, x = 1.5 and y = 2 give (1.50000000, 2.00000000) in full or (1.500, 2.000)
     * truncated.
     */
    public static String formatCoordinates(int mode,
        double x, double y, boolean truncate)
    {
        StringBuffer sb = new StringBuffer();
        sb.append('(');
        if (truncate) {
            NumberFormatter.formatValueShort(x, sb);
        } else {
            NumberFormatter.formatValue(x, sb);
        }
        sb.append(NumberFormatter.getListSeparator());
        if (truncate) {
            NumberFormatter.formatValueShort(y, sb);
        } else {
            NumberFormatter.formatValue(y, sb);
        }
        // polar trace shown in degrees
        if (mode == 3 && SettingsActivity.getTrigUnit() == 1) {
            sb.append('\u00b0');
        }
        sb.append(')');
        return sb.toString();
    }
}
