/*
 * A leaf node that shows literal text, written to markup inside double quotes. It measures the
 * text as one line. When a positive wrap width is set and the text is wider, it uses a multi-line
 * StaticLayout, which is built once and reused until the text size or wrap width changes. draw
 * uses that layout when one exists and otherwise draws one line on the 0.8 baseline.
 */
package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.CalcTypeface;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;

public class StringView extends MathElement {
	private TextPaint paint;
	private String text;
	private int textSize;
	/**
	 * A value of 0 turns wrapping off.
	 */
	private int wrapWidth = 0;
	private StaticLayout layout = null;
	
	public StringView(Context context, String text) {
		super(context);
		this.text = text;
		paint = new TextPaint();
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
		return ViewType.STRING_VIEW;
	}
	
	@Override
	public String getText() {
		return text;
	}

	@Override
	public String getMarkup() {
		return "\"" + this.text + "\"";
	}

	@Override
	public String getSource() {
		return this.text;
	}
	
	@Override
	public String markupFor(RenderMode renderMode) {
		return renderMode.isEnabled() ? "\"" + this.text + "\"" : null;
	}

	@Override
	public String sourceFor(RenderMode renderMode) {
		return renderMode.isEnabled() ? this.text : null;
	}

	@Override
	public int countBefore(int count, String str) {
		// The source form is the bare text, so only its length is subtracted.
		return count - text.length();
	}

	@Override
	public int countAfter(int count) {
		// Markup adds two quotes, so the text abc takes 5.
		return count - (2 + text.length());
	}

	@Override
	public void advancePosition(Position position) {
		position.value = (((Integer)position.value).intValue() + (2 + text.length()));
	}

	@Override
	public void setTextSize(int size) {
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.LEFT);
		textSize = size;
		// The cached layout was built with the old paint size, so it is dropped.
		layout = null;
		requestLayout();
	}

	@Override
	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void measure() {
		float width = paint.measureText(text);
		// Width is rounded before the comparison: 200.4 against a wrap width of 200 stays on one
		// line, while 200.6 rounds to 201 and wraps.
		if ((wrapWidth > 0) && ((int)(width + 0.5F) > wrapWidth)) {
			if (layout == null) {
				layout = new StaticLayout(text, paint, wrapWidth, Layout.Alignment.ALIGN_NORMAL, 1.0F, 0.0F, false);
			}
			
			// When wrapped, the size is the layout's width and total height rather than the text
			// size.
			setSize(layout.getWidth(), layout.getHeight());
		} else {
			setSize((int)(width + 0.5F), textSize);
		}
	}

	@Override
	protected void draw(Canvas canvas) {
		// A layout exists only after measure has chosen wrapping.
		if (layout == null) {
			canvas.drawText(text, 0.0F, 0.8F * textSize, paint);
        } else {
        	layout.draw(canvas);
		}
	}

	@Override
	public int getBaseline() {
		return (int)(0.8F * textSize + 0.5F);
	}
	
	@Override
	public boolean setSelected(CalculatorBaseActivity activity, boolean selected, boolean silent) {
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

	public final void setWrapWidth(int width) {
		// An unchanged width keeps the cached layout and skips the relayout.
		if (wrapWidth != width) {
			layout = null;
			wrapWidth = width;
			requestLayout();
        }
    }
}
