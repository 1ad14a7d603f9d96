package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;

/**
 * The cursor's element (SKELETON: to be written).
 */
public class SelectionView extends MathElement {
	public SelectionView(Context context) { super(context); }
	public void setHeight(int height) { throw new UnsupportedOperationException(); }
	public void setCursorLocation(int[] location) { throw new UnsupportedOperationException(); }
	public ViewType getViewType() { return ViewType.CURSOR; }
	public String getText() { throw new UnsupportedOperationException(); }
	public String getMarkup() { throw new UnsupportedOperationException(); }
	public String getSource() { throw new UnsupportedOperationException(); }
	public String markupFor(RenderMode renderMode) { throw new UnsupportedOperationException(); }
	public String sourceFor(RenderMode renderMode) { throw new UnsupportedOperationException(); }
	public int countBefore(int count, String text) { throw new UnsupportedOperationException(); }
	public int countAfter(int count) { throw new UnsupportedOperationException(); }
	public void advancePosition(Position position) { throw new UnsupportedOperationException(); }
	public void setTextSize(int textSize) { throw new UnsupportedOperationException(); }
	public void setColor(int color) { throw new UnsupportedOperationException(); }
	public int getBaseline() { throw new UnsupportedOperationException(); }
	public boolean setSelected(CalculatorBaseActivity activity, boolean selected, boolean silent) { throw new UnsupportedOperationException(); }
	void measure() { throw new UnsupportedOperationException(); }
	void draw(Canvas canvas) { throw new UnsupportedOperationException(); }
}
