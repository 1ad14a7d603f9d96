package com.talvovia.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Scrolls its one child both ways (SKELETON: to be written).
 */
public class TwoDScrollView extends FrameLayout {
	public TwoDScrollView(Context context) { super(context); }
	public TwoDScrollView(Context context, AttributeSet attrs) { super(context, attrs); }
	public void scrollToPosition(int x, int y) { throw new UnsupportedOperationException(); }
	public void smoothScrollTo(int x, int y) { throw new UnsupportedOperationException(); }
	public void setOnScrollChangedListener(ScrollChangedListener listener) { throw new UnsupportedOperationException(); }
}
