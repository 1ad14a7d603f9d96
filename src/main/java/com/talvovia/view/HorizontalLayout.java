package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;

/**
 * A row of elements (SKELETON: to be written).
 */
public class HorizontalLayout extends ParentElement {
	public HorizontalLayout(Context context) { super(context); }
	public int getChildCount() { throw new UnsupportedOperationException(); }
	public MathElement getChildAt(int index) { throw new UnsupportedOperationException(); }
	public void addItem(MathElement item) { throw new UnsupportedOperationException(); }
	public MathElement getItem(int index) { throw new UnsupportedOperationException(); }
	public void clear() { throw new UnsupportedOperationException(); }
	public MathLayout getMathLayout() { throw new UnsupportedOperationException(); }
	public MathElement getOuterLayout() { throw new UnsupportedOperationException(); }
	public void getCursorPosition(Position pos) { throw new UnsupportedOperationException(); }
	public void releaseCursor() { throw new UnsupportedOperationException(); }
	public String toEquation() { throw new UnsupportedOperationException(); }
	public String toText() { throw new UnsupportedOperationException(); }
	public String getEngineExpression() { throw new UnsupportedOperationException(); }
	public String getSelectionMarkup(RenderMode mode) { throw new UnsupportedOperationException(); }
	public String getSelectionText(RenderMode mode) { throw new UnsupportedOperationException(); }
	public int getSelectionStart() { throw new UnsupportedOperationException(); }
	public void deleteSelected(boolean silent) { throw new UnsupportedOperationException(); }
	public void moveSelection(HorizontalLayout layout, int x, int y, boolean left) { throw new UnsupportedOperationException(); }
	public boolean isAtEnd(boolean left) { throw new UnsupportedOperationException(); }
	public int getRowHeight() { throw new UnsupportedOperationException(); }
	public void updateLayout() { throw new UnsupportedOperationException(); }
	SizeHint getSizeHint(int start, int count) { throw new UnsupportedOperationException(); }
	public ViewType getViewType() { return ViewType.HORIZONTAL_LAYOUT; }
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
