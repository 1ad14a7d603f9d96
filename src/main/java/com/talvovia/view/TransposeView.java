/*
 * A leaf node that draws a small T for a matrix transpose. Its text and source read ^T, its markup
 * is @transpose``, and the position counts use those lengths. The text is drawn at 0.67 of the
 * requested size, and the element's height is kept at 10dp or more.
 */
package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.CalcTypeface;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;

public class TransposeView extends MathElement implements TransposeMarker {
	private Paint paint;
	/**
	 * The rounded and clamped size, used as the element's height.
	 */
	private int textSize;
	
	public TransposeView(Context context) {
		super(context);
		paint = new Paint();
		paint.setColor(BLACK_COLOR);
		paint.setAlpha(0xff);
		paint.setTypeface(CalcTypeface.regular);
		paint.setFakeBoldText(false);
		paint.setAntiAlias(true);
		paint.setTextScaleX(1.0F);
		paint.setStyle(Paint.Style.FILL);
	}
	
	@Override
	public ViewType getViewType() {
		return ViewType.TRANSPOSE_VIEW;
	}

	@Override
	public String getText() {
		return "^T";
	}

	@Override
	public String getMarkup() {
		return "@transpose``";
	}

	@Override
	public String getSource() {
		return "^T";
	}

	@Override
	public String markupFor(RenderMode renderMode) {
		return renderMode.isEnabled() ? "@transpose``" : null;
	}

	@Override
	public String sourceFor(RenderMode renderMode) {
		return renderMode.isEnabled() ? "^T" : null;
	}

	@Override
	public int countBefore(int count, String text) {
		// The source ^T is 2 characters.
		return count - "^T".length();
	}

	@Override
	public int countAfter(int count) {
		// The markup @transpose`` is 12 characters, the same amount advancePosition adds.
		return count - "@transpose``".length();
	}

	@Override
	public void advancePosition(Position position) {
		position.value = (((Integer)position.value).intValue() + "@transpose``".length());
	}

	@Override
	public void setTextSize(int textSize) {
		// The paint uses 0.67 of the requested size without clamping. The stored size is rounded
		// and raised to at least 10dp, so size 24 at density 3 gives 16, which is raised to 30.
		paint.setTextSize(0.67F * textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		this.textSize = ((int)(0.67F * textSize + 0.5F));
		float density = getContext().getResources().getDisplayMetrics().density;

		// Never smaller than 10dp
		int minTextSize = (int)((10.0F * density) + 0.5F);
		if (minTextSize > this.textSize) {
            this.textSize = minTextSize;
        }
		requestLayout();
	}

	@Override
	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	public boolean setSelected(CalculatorBaseActivity calculatorBaseActivity, boolean selected, boolean silent) {
		if (!silent) {
			if (selected) {
				paint.setColor(WHITE_COLOR);
				setHighlight(HIGHLIGHT_COLOR);
			} else {
				paint.setColor(BLACK_COLOR);
				setHighlight(NO_COLOR);
            }
        }
		
		return selected;
    }

	@Override
	protected void measure() {
		// Width is one T at the paint's size, and height is the stored size.
		setSize((int)(paint.measureText("T") + 0.5F), textSize);
	}

	@Override
	protected void draw(Canvas canvas) {
		canvas.drawText("T", 0.0F, 0.8F * getHeight(), paint);
	}

	@Override
	public int getBaseline() {
		return -1;
	}
}
