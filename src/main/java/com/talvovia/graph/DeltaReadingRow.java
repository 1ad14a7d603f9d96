/*
 * Shows the difference between two graph markers in a horizontal row: a symbol, two marker images,
 * and x and y labels. Tapping the row selects it in the enclosing ItemPanel. Tapping a marker
 * image records which slot was hit and asks GraphActivity to pick a marker, which arrives back
 * through onMarkerSelected. setMarker moves this row's listener from the old marker to the new one
 * and recomputes, and later marker changes call onRefresh again. savePreferences stores the row
 * type and both marker colors.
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
import com.talvovia.prefs.SettingsActivity;

@SuppressLint("ViewConstructor")
class DeltaReadingRow extends LinearLayout implements OnClickListener, MarkerSelectionListener, MarkerChangeListener, MarkerView {

    // the mode
    private int mode;

    // the two markers
    private GraphMarkerView firstMarker = null;
    /**
     * Either slot may be null, and the labels update only when both are set.
     */
    private GraphMarkerView secondMarker = null;

    // the marker view touched
    private View touchedView = null;

    // the line paint
    private Paint linePaint = new Paint();

    // the buffer used for formatting values
    private StringBuffer textBuffer = new StringBuffer();

    // the three labels
    private TextView symbolLabel;
    /**
     * When mode is 3, these labels show the radius and theta differences instead of x and y.
     */
    private TextView xValueLabel;
    private TextView yValueLabel;

    // the two image views for the markers
    private ImageView marker1Image;
    private ImageView marker2Image;

    /**
     * constructs the reading view with the specified context
     * 
     * @param context the context
     */
    public DeltaReadingRow(Context context, int mode) {
        super(context);
        LinearLayout.LayoutParams params;
        int size, margin;
        Resources r;
        float text_size;
        this.mode = mode;
        setOrientation(LinearLayout.HORIZONTAL);
        r = this.getResources();
        size = r.getDimensionPixelSize(DimenResources.reading_image_size);
        text_size = r.getDimension(DimenResources.standard_text_size);
        // Margins scale with the image size: size 30 gives margin 8 and left_margin 15, and
        // left_margin pads both outer ends of the row.
        margin = (int) (((float) size) / 4 + 0.5f);
        int left_margin = (int) (((float) size) / 2 + 0.5f); 
        symbolLabel = new TextView(context);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.setMargins(left_margin, margin, margin, margin);
        symbolLabel.setLayoutParams(params);
        symbolLabel.setText(context.getString(ResourceIds.delta_reading_symbol));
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
        xValueLabel = new TextView(context);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // Equal weights split the width left after the fixed-size children between the two value
        // labels.
        params.weight = 1.0f;
        xValueLabel.setLayoutParams(params);
        xValueLabel.setText("x: 0.0");
        xValueLabel.setTextColor(Color.BLACK);
        xValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        addView(xValueLabel);
        yValueLabel = new TextView(context);
        params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        params.weight = 1.0f;
        yValueLabel.setLayoutParams(params);
        yValueLabel.setText("y: 0.0");
        yValueLabel.setTextColor(Color.BLACK);
        yValueLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, text_size);
        addView(yValueLabel);
        // Clicks on the row body arrive in onClick with v == this.
        setOnClickListener(this);
        // Stroke width 0 draws a hairline, used as the bottom separator.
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
        // Unregisters from both markers but keeps the fields.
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
            // The context must be a GraphActivity, and touchedView is set before the request so
            // onMarkerSelected knows which slot to fill.
            graphActivity = ((GraphActivity) getContext());
            touchedView = v;
            graphActivity.selectMarker(this);
        }
    }

    @Override
    public void onMarkerSelected(GraphMarkerView marker) {
        // Any touched view other than marker1Image, including none, fills the second slot.
        if (touchedView == marker1Image) {
            setMarker(0, marker);
        } else {
            setMarker(1, marker);
        }
    }

    // set the marker
    public void setMarker(int index, GraphMarkerView marker) {
        // Index 0 is the first slot and any other value the second; the old marker loses this
        // listener before the new one gains it, so re-setting the same marker leaves it registered
        // once.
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
            // A null marker resets the image to the black marker.
            markerImage.setImageResource(CalcDrawables.mkr_black);
        }
        if (index == 0) {
            firstMarker = marker;
        } else {
            secondMarker = marker;
        }
        // With one slot empty, onRefresh leaves the labels showing their last text.
        onRefresh();
    }

    // refresh the reading when either marker changes
    @Override
    public void onRefresh() {
        double x, y, s, t;
        if (firstMarker != null && secondMarker != null) {
            // The shared buffer is emptied before each label is built.
            textBuffer.setLength(0);
            // polar mode
            if (mode == 3) {
                // Differences are first minus second, the same order used for x and y.
                s = firstMarker.getRadius() - secondMarker.getRadius();
                t = firstMarker.getTheta() - secondMarker.getTheta();
                textBuffer.append("r:");
                NumberFormatter.formatValue(s, textBuffer);
                xValueLabel.setText(textBuffer);
                textBuffer.setLength(0);
                textBuffer.append("\u03B8:");
                NumberFormatter.formatValue(t, textBuffer);
                // The degree sign is added only when getTrigUnit returns 1.
                if (SettingsActivity.getTrigUnit() == 1) {
                    textBuffer.append('\u00B0');
                }
                yValueLabel.setText(textBuffer);
            } else {
                // Markers at (5, 2) and (1, 3) give x 4 and y -1 before formatting.
                x = firstMarker.getMarkerX() - secondMarker.getMarkerX();
                y = firstMarker.getMarkerY() - secondMarker.getMarkerY();
                textBuffer.append("x:");
                NumberFormatter.formatValue(x, textBuffer);
                xValueLabel.setText(textBuffer);
                textBuffer.setLength(0);
                textBuffer.append("y:");
                NumberFormatter.formatValue(y, textBuffer);
                yValueLabel.setText(textBuffer);
            }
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

        // write the settings for the delta row
        row_type = 2;
        // Type 2 marks this row kind; DistanceReadingRow writes 3.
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
