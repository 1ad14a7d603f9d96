package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.CalcTypeface;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;

/**
 * A variable with an index, such as the x1 and y1 labels of the regression points: the name is
 * drawn in the alternate typeface and the index as a smaller subscript.
 */
public class VariableTerm extends MathElement {
	private final String name;
	private final int index;
	private String indexText;
	private Paint namePaint;
	private Paint indexPaint;
	private int textSize;

	public VariableTerm(Context context, String name, int index) {
		super(context);
		this.name = name;
		this.index = index;
		// Both paints must exist before updateText, which sets their typefaces.
		namePaint = newPaint();
		indexPaint = newPaint();
		updateText();
	}

	private Paint newPaint() {
		Paint paint = new Paint();
		paint.setColor(BLACK_COLOR);
		paint.setAlpha(0xff);
		paint.setFakeBoldText(false);
		paint.setAntiAlias(true);
		paint.setTextScaleX(1.0F);
		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(Paint.Align.LEFT);
		return paint;
	}

	/**
	 * Rebuilds the drawn name and index with the current typefaces and asks for a new layout.
	 */
	public void updateText() {
		// The index is shown in decimal, so index 12 adds two characters to every count below.
		indexText = String.valueOf(index);
		namePaint.setTypeface(CalcTypeface.alternate);
		indexPaint.setTypeface(CalcTypeface.regular);
		requestLayout();
	}

	@Override
	public ViewType getViewType() {
		return ViewType.REGRESSION_VARIABLE_VIEW;
	}

	@Override
	public String getText() {
		// Text, markup and source are all the name followed by the index: "x" with 1 gives "x1".
		// The counts and advancePosition rely on that length.
		return name + indexText;
	}

	@Override
	public String getMarkup() {
		return name + indexText;
	}

	@Override
	public String getSource() {
		return name + indexText;
	}

	@Override
	public String markupFor(RenderMode renderMode) {
		return renderMode.isEnabled() ? getMarkup() : null;
	}

	@Override
	public String sourceFor(RenderMode renderMode) {
		return renderMode.isEnabled() ? getSource() : null;
	}

	@Override
	public int countBefore(int count, String text) {
		// Steps back over the whole name and index: "x1" takes 2 from count.
		return count - getText().length();
	}

	@Override
	public int countAfter(int count) {
		return count - getMarkup().length();
	}

	@Override
	public void advancePosition(Position position) {
		// position.value must hold an Integer; it moves past the name and index.
		position.value = (((Integer)position.value).intValue() + getMarkup().length());
	}

	@Override
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		namePaint.setTextSize(textSize);
		// The index is drawn at 60% of the name's size.
		indexPaint.setTextSize(0.6F * textSize);
		requestLayout();
	}

	@Override
	public void setColor(int color) {
		namePaint.setColor(color);
		indexPaint.setColor(color);
		invalidate();
	}

	@Override
	public int getBaseline() {
		// Baseline at 80% of the text size, rounded: size 40 gives 32. draw places the name on the
		// same 0.8 ratio.
		return (int)(0.8F * textSize + 0.5F);
	}

	@Override
	public boolean setSelected(CalculatorBaseActivity activity, boolean selected, boolean silent) {
		// A silent change keeps the colours; the requested state is returned either way.
		if (!silent) {
			setColor(selected ? WHITE_COLOR : BLACK_COLOR);
			setHighlight(selected ? HIGHLIGHT_COLOR : NO_COLOR);
		}
		return selected;
	}

	@Override
	void measure() {
		// Name and index are each measured at their own size; the sum is rounded to whole pixels.
		float width = namePaint.measureText(name) + indexPaint.measureText(indexText);
		// Height is the full text size, because draw puts the subscript's baseline on the
		// element's bottom.
		setSize((int)(width + 0.5F), textSize);
	}

	@Override
	void draw(Canvas canvas) {
		canvas.drawText(name, 0.0F, 0.8F * textSize, namePaint);
		// The subscript sits on the bottom of the element.
		canvas.drawText(indexText, namePaint.measureText(name), textSize, indexPaint);
	}
}
