package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;

/**
 * The cursor's element: a zero-width place holder in a HorizontalLayout that marks where the
 * cursor stands. It writes nothing to text or markup; the blinking cursor itself is the activity's
 * cursor view, which MathLayout places at the location given to setCursorLocation.
 */
public class SelectionView extends MathElement {
	private int height = 0;
	private int cursorX = 0;
	private int cursorY = 0;

	public SelectionView(Context context) {
		super(context);
	}

	/**
	 * Sets the cursor height; the layout that holds the cursor measures it again itself.
	 */
	public void setHeight(int height) {
		this.height = height;
		markDirty();
	}

	/**
	 * Keeps the cursor's location in its MathLayout, x then y.
	 */
	public void setCursorLocation(int[] location) {
		// location must hold at least two entries.
		cursorX = location[0];
		cursorY = location[1];
	}

	final int getCursorX() {
		return cursorX;
	}

	final int getCursorY() {
		return cursorY;
	}

	@Override
	public ViewType getViewType() {
		return ViewType.CURSOR;
	}

	@Override
	public String getText() {
		return "";
	}

	@Override
	public String getMarkup() {
		return "";
	}

	@Override
	public String getSource() {
		return "";
	}

	@Override
	public String markupFor(RenderMode renderMode) {
		// Empty when rendering is enabled and null otherwise, the same split VariableTerm makes.
		return renderMode.isEnabled() ? "" : null;
	}

	@Override
	public String sourceFor(RenderMode renderMode) {
		return renderMode.isEnabled() ? "" : null;
	}

	@Override
	public int countBefore(int count, String text) {
		// The cursor takes up no characters, so both counts pass through unchanged.
		return count;
	}

	@Override
	public int countAfter(int count) {
		return count;
	}

	@Override
	public void advancePosition(Position position) {
	}

	@Override
	public void setTextSize(int textSize) {
	}

	@Override
	public void setColor(int color) {
	}

	@Override
	public int getBaseline() {
		// Baseline at 80% of the height, rounded: a 30 px cursor has its baseline at 24.
		return (int)(0.8F * height + 0.5F);
	}

	@Override
	public boolean setSelected(CalculatorBaseActivity activity, boolean selected, boolean silent) {
		// The cursor never changes colour; it only reports the state it was asked for.
		return selected;
	}

	@Override
	void measure() {
		// Zero width, so the cursor moves no neighbour aside; the height is whatever setHeight
		// last gave.
		setSize(0, height);
	}

	@Override
	void draw(Canvas canvas) {
	}
}
