package com.talvovia.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;

/**
 * Scrolls its one child both ways: the child is measured without bounds, a drag scrolls it, and
 * scrolling stops at the child's edges.
 */
public class TwoDScrollView extends FrameLayout {
    /**
     * Runs the animation of smoothScrollTo. computeScroll moves the view along it.
     */
    private Scroller scroller;
    private ScrollChangedListener scrollChangedListener = null;
    /**
     * The platform's scaled touch slop in pixels: movement up to this much is still a tap.
     */
    private int touchSlop;
    private float lastX;
    private float lastY;
    /**
     * True from the point a move passes the slop, or from a touch during an animation, until up or
     * cancel.
     */
    private boolean dragging = false;

    public TwoDScrollView(Context context) {
        super(context);
        init(context);
    }

    public TwoDScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Scrolls at once to x, y.
     */
    public void scrollToPosition(int x, int y) {
        // Stops any animation, so it does not pull the view back from x, y.
        scroller.forceFinished(true);
        scrollTo(x, y);
    }

    /**
     * Scrolls to x, y in a short animation.
     */
    public void smoothScrollTo(int x, int y) {
        scroller.forceFinished(true);
        // startScroll takes distances, not targets: going from scroll 100 to 40 gives a distance
        // of -60.
        scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY());
        invalidate();
    }

    public void setOnScrollChangedListener(ScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            // Asks for another frame until the scroller reports it is done.
            postInvalidate();
        }
    }

    /**
     * Keeps the scroll within the child: at most its size less this view's.
     */
    @Override
    public void scrollTo(int x, int y) {
        int maxX = 0;
        int maxY = 0;
        if (getChildCount() > 0) {
            View child = getChildAt(0);
            // Example: a child 500 wide in a view 320 wide with 10 padding on each side gives maxX
            // = 500 - 300 = 200.
            maxX = Math.max(0, child.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
            maxY = Math.max(0, child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
        }
        // A child smaller than the view gives a max of 0, so it doesn't scroll.
        x = Math.max(0, Math.min(x, maxX));
        y = Math.max(0, Math.min(y, maxY));
        if ((x != getScrollX()) || (y != getScrollY())) {
            super.scrollTo(x, y);
        }
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    @Override
    protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
        // Unbounded, so the child takes its full size. Measured within this view, it would be cut
        // to fit and there would be nothing to scroll.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
            int parentHeightMeasureSpec, int heightUsed) {
        // Margins are ignored, the same as in measureChild.
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(unspecified, unspecified);
    }

    /**
     * Takes the touch from the child once a finger has moved further than the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastX = event.getX();
            lastY = event.getY();
            // A touch during an animation is taken at once, so onTouchEvent can stop the
            // animation.
            dragging = !scroller.isFinished();
            break;
        case MotionEvent.ACTION_MOVE:
            // lastX and lastY are not updated on moves here, so the slop counts from the down
            // point.
            if ((Math.abs(event.getX() - lastX) > touchSlop) || (Math.abs(event.getY() - lastY) > touchSlop)) {
                dragging = true;
            }
            break;
        default:
            dragging = false;
            break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            scroller.forceFinished(true);
            lastX = event.getX();
            lastY = event.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float x = event.getX();
            float y = event.getY();
            // Events can reach here without going through the intercept, for example when no child
            // took the down, so the slop is checked here too.
            if (!dragging && ((Math.abs(x - lastX) > touchSlop) || (Math.abs(y - lastY) > touchSlop))) {
                dragging = true;
            }
            if (dragging) {
                // The scroll goes against the finger: a move from x 200 to 230 gives scrollBy(-30,
                // 0).
                scrollBy((int)(lastX - x), (int)(lastY - y));
                lastX = x;
                lastY = y;
            }
            break;
        default:
            dragging = false;
            break;
        }
        // Every event is consumed, so the rest of the gesture keeps coming here.
        return true;
    }
}
