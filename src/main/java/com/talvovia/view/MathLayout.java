package com.talvovia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.talvovia.calculator.CalculatorBaseActivity;

/**
 * The Android view that shows one HorizontalLayout (SKELETON: to be written).
 */
public class MathLayout extends ViewGroup {
	public MathLayout(Context context, HorizontalLayout layout) { super(context); }
	public MathLayout(Context context, AttributeSet attrs) { super(context, attrs); }
	public HorizontalLayout getHorizontalLayout() { throw new UnsupportedOperationException(); }
	public void setHorizontalLayout(HorizontalLayout layout) { throw new UnsupportedOperationException(); }
	public void activate(CalculatorBaseActivity activity) { throw new UnsupportedOperationException(); }
	public void deactivate(CalculatorBaseActivity activity) { throw new UnsupportedOperationException(); }
	public void deactivate() { throw new UnsupportedOperationException(); }
	public boolean isActive() { throw new UnsupportedOperationException(); }
	public void clearCursor() { throw new UnsupportedOperationException(); }
	public void hideCursor() { throw new UnsupportedOperationException(); }
	public void refresh() { throw new UnsupportedOperationException(); }
	public void updateLayout() { throw new UnsupportedOperationException(); }
	public void setWrapWidth(int width) { throw new UnsupportedOperationException(); }
	public int getDigitGroupingSize() { throw new UnsupportedOperationException(); }
	public static int getGroupingSize(int groupingMode) { throw new UnsupportedOperationException(); }
	protected void onLayout(boolean changed, int l, int t, int r, int b) { }
}
