/*
 * Image button that paints a highlight while pressed. With repeat enabled, it clicks once on
 * touch-down and posts an AutoRepeatClicker after the long-press timeout, cancelling it on up or
 * cancel. The flags come from two styled attributes or the setters; with cursor-stopping on, the
 * host activity's cursor animation is paused for the press.
 */
package com.talvovia.calculator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

public class IconButtonView extends ImageView
{
    private boolean repeatEnabled = false;
    private boolean stopCursorEnabled = false;
    private boolean pressed = false;
    private Paint highlightPaint;

    Handler handler;
    private Runnable longPressRunnable;

    public IconButtonView(Context context)
        { this(context, null); }

    public IconButtonView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs,
            StyleableResources.IconButtonView, 0, 0);

        try
        {
            // Attributes are read by index, so repeat must stay at index 0 and stop-cursor at 1;
            // both default to false.
            repeatEnabled = a.getBoolean(0, false);
            stopCursorEnabled = a.getBoolean(1, false);
        }
        finally { a.recycle (); }

        highlightPaint = new Paint();
        highlightPaint.setColor(context.getResources().getColor(
            ColorResources.selected_android_blue));

        // The no-argument Handler binds to the constructing thread's Looper and throws if that
        // thread has none.
        handler = new Handler();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        final int action = event.getAction();
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                invalidate();

                if(!repeatEnabled)
                    return super.onTouchEvent(event);

                // The null check keeps a second DOWN without an UP in between from posting another
                // clicker.
                if (longPressRunnable == null)
                {
                    if(stopCursorEnabled)
                        ((CalculatorBaseActivity)getContext()).stopCursorAnimation();

                    performClick(); // make sure we click once when the first touch happens
                    longPressRunnable = new AutoRepeatClicker(this);
                    handler.postDelayed(longPressRunnable,
                        ViewConfiguration.getLongPressTimeout());
                }

                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                invalidate();

                if(!repeatEnabled)
                    return super.onTouchEvent(event);

                // The cursor restarts only when a clicker was pending, pairing with the stop on
                // DOWN.
                if (longPressRunnable != null)
                {
                    if(stopCursorEnabled)
                        ((CalculatorBaseActivity)getContext()).startCursorAnimation();

                    handler.removeCallbacks(longPressRunnable);
                    longPressRunnable = null;
                }

                break;

            // With repeat on, moves and other actions are consumed here and never reach the base
            // class.
            default:
                if(!repeatEnabled)
                    return super.onTouchEvent(event);

                break;
        }

        // action was handled at this level
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // The highlight is drawn before super.onDraw, so the image paints over it.
        if(pressed)
            canvas.drawRect(0, 0, getRight(), getBottom(), highlightPaint);

        super.onDraw(canvas);
    }

    /**
     * Takes effect on the next touch event and overrides the styled attribute.
     */
    public final void setRepeat(boolean val)
        { repeatEnabled = val; }

    public final void setStopCursor(boolean val)
        { stopCursorEnabled = val; }
}
