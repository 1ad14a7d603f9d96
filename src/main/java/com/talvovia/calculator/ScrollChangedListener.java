package com.talvovia.calculator;

/**
 * Told when a TwoDScrollView scrolls.
 */
public interface ScrollChangedListener {
    /**
     * x and y are the new scroll offsets and oldX and oldY the previous ones, in pixels.
     */
    void onScrollChanged(TwoDScrollView scrollView, int x, int y, int oldX, int oldY);
}
