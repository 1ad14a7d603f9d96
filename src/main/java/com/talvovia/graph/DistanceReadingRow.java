/*
 * Shows the straight-line distance between two graph markers in a horizontal row: a symbol, two
 * marker images and one value label. Tapping the row selects it in the enclosing ItemPanel.
 * Tapping a marker image asks GraphActivity to pick a marker for that slot, and the result arrives
 * through onMarkerSelected. setMarker moves the listener registration and recomputes, and later
 * marker changes call onRefresh, which updates the label only when both markers are set.
 */
package com.talvovia.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvovia.calculator.CalcDrawables;
import com.talvovia.calculator.DimenResources;
import com.talvovia.calculator.ResourceIds;

@SuppressLint("ViewConstructor")
class DistanceReadingRow extends LinearLayout implements OnClickListener, MarkerSelectionListener, MarkerChangeListener, MarkerView {

    // the two markers
    private GraphMarkerView firstMarker = null;
    /**
     * Either slot may be null, and the label keeps its last text until both are set.
     */
    private GraphMarkerView secondMarker = null;

    // the marker view touched
    private View touchedView = null;

    // the line paint
    private Paint linePaint = new Paint();

    // the buffer used for formatting values
    private StringBuffer textBuffer = new StringBuffer();

    // the two labels
    private TextView symbolLabel;
    private TextView distanceLabel;

    // the two image views for the markers
    private ImageView marker1Image;
    private ImageView marker2Image;

    /**
     * constructs the reading view with the specified context
     * 
     * @param context the context
     */
    public DistanceReadingRow(Context context, int mode) {
        super(context);
        LinearLayout.LayoutParams params;
        int size, margin;
        Resources r;
        float text_size;
        setOrientation(LinearLayout.HORIZONTAL);
        r = this.getResources();
        size = r.getDimensionPixelSize(DimenResources.reading_image_size);
        text_size = r.getDimension(DimenResources.standard_text_size);
        // Margins scale with the image size: size 30 gives margin 8 and left_margin 15, and
        // left_margin pads both outer ends.
        margin = (int) (((float) size) / 4 + 0.5f);
        int left_margin = (int) (((float) size) / 2 + 0.5f); 
        symbolLabel = new TextView(context);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(left_margin, margin, margin, margin);
        symbolLabel.setLayoutParams(params);
        symbolLabel.setText(context.getString(ResourceIds.distance_reading_symbol));
        symbolLabel.setTextColor(Color.BLACK);
        symbolLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        addView(symbolLabel);

        this.marker1Image = new ImageView(context);
        params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        params.setMargins(margin, margin, margin, margin);
        marker1Image.setLayoutParams(params);
        // Each marker image takes its own clicks, so onClick can tell it apart from the row body.
        marker1Image.setOnClickListener(this);
        marker1Image.setBackgroundResource(CalcDrawables.mkr_black);
        addView(marker1Image);

        this.marker2Image = new ImageView(context);
        params = new LinearLayout.LayoutParams(size, size);
        params.gravity = Gravity.CENTER;
        params.setMargins(margin, margin, left_margin, margin);
        marker2Image.setLayoutParams(params);
        marker2Image.setOnClickListener(this);
        marker2Image.setBackgroundResource(CalcDrawables.mkr_black);
        addView(marker2Image);

        distanceLabel = new TextView(context);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The weight lets the distance label take all the width left over.
        params.weight = 1.0f;
        distanceLabel.setLayoutParams(params);
        distanceLabel.setText("0.0");
        distanceLabel.setTextColor(Color.BLACK);
        distanceLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        addView(distanceLabel);
        // Clicks on the row body arrive in onClick with v == this.
        setOnClickListener(this);
        // Stroke width 0 draws a hairline used as the bottom separator.
        linePaint.setStrokeWidth(0);
        linePaint.setColor(Color.BLACK);
    }

    // called to draw the reading
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The line sits on the last pixel row so it stays inside the view's bounds.
        float y = getHeight() - 1;
        canvas.drawLine(0, y, getWidth() - 1, y, linePaint);
    }

    // detach listener from markers
    @Override
    public void detachListeners() {
        if (firstMarker != null) {
            firstMarker.removeListener(this);
        }
        if (secondMarker != null) {
            secondMarker.removeListener(this);
        }
    }

    // process the click
    @Override
    public void onClick(View v) {
        GraphActivity graphActivity;
        if (v == this) {
            // Relies on the row sitting three parents below an ItemPanel; any other nesting fails
            // the cast.
            ItemPanel itemPanel = (ItemPanel) getParent().getParent().getParent();
            itemPanel.selectItem(this);
        } else {
            // The context must be a GraphActivity, and touchedView is set first so
            // onMarkerSelected knows which slot to fill.
            graphActivity = ((GraphActivity) getContext());
            touchedView = v;
            graphActivity.selectMarker(this);
        }
    }

    @Override
    public void onMarkerSelected(GraphMarkerView marker) {
        // Any touched view other than marker1Image fills the second slot.
        if (touchedView == marker1Image) {
            setMarker(0, marker);
        } else {
            setMarker(1, marker);
        }
    }

    // set the marker
    public void setMarker(int index, GraphMarkerView marker) {
        // Index 0 is the first slot and any other value the second; the old marker is unregistered
        // before the new one is registered.
        GraphMarkerView oldMarker;
        ImageView markerImage;
        if (index == 0) {
            oldMarker = firstMarker;
            markerImage = marker1Image;
        } else {
            oldMarker = secondMarker;
            markerImage = marker2Image;
        }
        if (oldMarker != null) {
            oldMarker.removeListener(this);
        }
        if (marker != null) {
            marker.addListener(this);
            markerImage.setImageResource(marker.getMarkerResource());
        } else {
            markerImage.setImageResource(CalcDrawables.mkr_black);
        }
        if (index == 0) {
            firstMarker = marker;
        } else {
            secondMarker = marker;
        }
        // With one slot empty, onRefresh changes nothing.
        onRefresh();
    }

    // refresh the reading when either marker changes
    @Override
    public void onRefresh() {
        double x, y, distance;
        if (firstMarker != null && secondMarker != null) {
            x = firstMarker.getMarkerX() - secondMarker.getMarkerX();
            y = firstMarker.getMarkerY() - secondMarker.getMarkerY();
            // Markers at (1, 2) and (4, 6) give differences -3 and -4 and a distance of 5;
            // swapping the markers gives the same result.
            distance = Math.sqrt(x * x + y * y);
            // The buffer is emptied so each result replaces the previous text.
            textBuffer.setLength(0);
            distanceLabel.setText(NumberFormatter.formatValue(distance, textBuffer));
        }
    }

    // the marker was detached, clear it
    @Override
    public void onDetached(GraphMarkerView marker) {
        // A marker that matches neither slot clears the second slot.
        if (marker == firstMarker) {
            setMarker(0, null);
        } else {
            setMarker(1, null);
        }
    }

    // the reading has no points
    @Override
    public double[] getPoints() {
        return null;
    }

    // returns the kind of the marker
    @Override
    public int getMarkerKind(int x) {
        return 0;
    }

    // save preferences
    @Override
    public void savePreferences(int index, Editor editor) {
        int row_type;
        // Keys start with the row index, so index 4 writes 4Type, 4Mkr1Color and 4Mkr2Color.
        String s = Integer.toString(index);
        String type_key = s + "Type";
        String marker1_key = s + "Mkr1Color";
        String marker2_key = s + "Mkr2Color";
        // write the settings for the distance row
        row_type = 3;
        // Type 3 marks this row kind; DeltaReadingRow writes 2.
        editor.putInt(type_key, row_type);
        // write the settings for the first marker
        if (firstMarker == null) {
            // An empty slot is saved as black.
            editor.putInt(marker1_key, Color.BLACK);
        } else {
            editor.putInt(marker1_key, firstMarker.getMarkerColor());
        }
        // write the settings for the second marker
        if (secondMarker == null) {
            editor.putInt(marker2_key, Color.BLACK);
        } else {
            editor.putInt(marker2_key, secondMarker.getMarkerColor());
        }
    }

    // load preferences
    @Override
    public void loadPreferences(int index, SharedPreferences prefs) {
    }

    // review color options
    @Override
    public void refreshColorOptions() {
        return;
    }
}
