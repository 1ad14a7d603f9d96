package com.talvovia.calculator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * <p>Custom view that draws a divider in the accent color across the middle half of its
 * height.</p>
 */
public class ToolbarDividerView extends View
{
    /**
     * The paint to use for drawing the divider.
     */
    private Paint dividerPaint;

    /**
     * Constructor that calls the attribute version with no attributes.
     * @param context The context that is calling the constructor.
     */
    public ToolbarDividerView(Context context)
        { this(context, null); }

    /**
     * <p>Constructor that handles the setup for the divider class. This method simply sets up
     * the paint used to draw the divider.</p>
     * @param context The context that is calling the constructor.
     * @param attrs Attributes to apply to the view.
     */
    public ToolbarDividerView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(
            ColorResources.accent));
    }

    /**
     * <p>Draws the divider, leaving a quarter of the height free at the top and the bottom.</p>
     * @param canvas Canvas on which to draw the line.
     */
    @Override
    protected void onDraw(Canvas canvas)
    {
        // Example: with a 40 px height, the bar covers y from 10 to 30 across the whole width.
        int width = getWidth();
        int height = getHeight();
        float cutHeight = height / 4f;

        canvas.drawRect(0, cutHeight, width, height - cutHeight, dividerPaint);
    }
}
