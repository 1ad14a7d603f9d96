/*
 * A leaf node for one symbol, given as a code point and optionally a separate display string.
 * Drawing and measuring use the stored symbol. Text, markup, source and the position counts go
 * through resolveSymbol, which replaces comma, colon, semicolon, period and space codes with
 * characters chosen by the separator settings. The typeface is regular or alternate depending on
 * useAltFont, and updateTypeface applies it again with a relayout.
 */
package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.CalcTypeface;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;
import com.talvovia.prefs.SettingsActivity;

public class SymbolView extends MathElement {
	// U+2213 minus-plus sign, drawn as a rotated plus-minus sign
	private static final String FLIPPABLE_SYMBOL = new String(new int[] { 0x2213 }, 0, 1);
	private Paint paint;
	private String symbol;
	private int textSize;
	/**
	 * The code point selects separator handling in resolveSymbol, and the drawn string can differ
	 * from it.
	 */
	private int code;
    private boolean flipped;
	private boolean useAltFont;

	public SymbolView(Context context, int code, boolean useAltFont) {
		// Builds the display string from the single code point.
		this(context, code, new String(new int[] { code }, 0, 1), useAltFont);
    }

	public SymbolView(Context context, int code, String symbol, boolean useAltFont) {
		super(context);
		this.symbol = symbol;
		this.code = code;
		this.useAltFont = useAltFont;
		paint = new Paint();
		paint.setColor(BLACK_COLOR);
		paint.setAlpha(0xff);
		paint.setFakeBoldText(false);
		paint.setAntiAlias(true);
		paint.setTextScaleX(1.0F);
		paint.setStyle(Paint.Style.FILL);
		applyTypeface(false);
		if (FLIPPABLE_SYMBOL.equals(symbol)) {
			// The symbol is stored as plus-minus and flagged, so draw rotates it.
			this.symbol = new String(new int[] { 0x00B1 }, 0, 1);
			flipped = true;
        } else {
        	flipped = false;
        }
    }

	@Override
	public ViewType getViewType() {
		return ViewType.TEXT_VIEW;
	}
	
	/**
	 * Returns the stored symbol for most codes. For comma, colon, semicolon, period and space it
	 * returns whatever the separator settings choose, which may be empty.
	 */
	private String resolveSymbol() {
		String str;
		switch (code) {
		default:
			str = symbol;
			break;
		case 0x002c: // ','
			// A comma stays a comma under argument separator setting 0. Otherwise it becomes a
			// period only under decimal separator setting 1 and is empty in every other case.
			if (SettingsActivity.getArgumentSeparator() == 0) {
				str = ",";
			} else {
				if (SettingsActivity.getDecimalSeparator() == 1) {
					str = ".";
	            } else {
	            	str = "";
	            }
            }
			break;
		case 0x003a: // ':'
			// A colon becomes a comma under argument separator setting 2, a semicolon does so
			// under setting 1, and each is empty otherwise.
			if (SettingsActivity.getArgumentSeparator() == 2) {
				str = ",";
			} else {
				str = "";
			}
			break;
		case 0x003b: // ';'
			if (SettingsActivity.getArgumentSeparator() == 1) {
				str = ",";
			} else {
				str = "";
			}
			break;
		case 0x002e: // '.'
			// A period is empty under thousands separator setting 3.
			if (SettingsActivity.getThousandsSeparator() == 3) {
				str = "";
			} else {
				str = ".";
			}
			break;
		case 0x0020: // ' '
			// A space never appears in text or markup.
			str = "";
		}

		return str;
	}
	
	@Override
	public String getText() {
		return resolveSymbol();
	}

	@Override
	public String getMarkup() {
		return resolveSymbol();
	}

	@Override
	public String getSource() {
		return resolveSymbol();
	}
	
	@Override
	public String markupFor(RenderMode renderMode) {
		return renderMode.isEnabled() ? resolveSymbol() : null;
	}

	@Override
	public String sourceFor(RenderMode renderMode) {
		return renderMode.isEnabled() ? resolveSymbol() : null;
	}

	@Override
	public int countBefore(int count, String str) {
		// The counts follow the resolved string, so a symbol that resolves to empty takes no
		// characters.
		return count - resolveSymbol().length();
	}

	@Override
	public int countAfter(int count) {
		return count - resolveSymbol().length();
	}

	@Override
	public void advancePosition(Position position) {
		position.value = (((Integer)position.value).intValue() + resolveSymbol().length());
	}

	@Override
	public void setTextSize(int size) {
		paint.setTextSize(size);
		paint.setTextAlign(Paint.Align.LEFT);
		textSize = size;
		requestLayout();
	}

	@Override
	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void measure() {
		// Width comes from the stored symbol rather than the resolved one, so the settings do not
		// change the measured size, and a tab measures as three spaces.
		String str = symbol;
        float width;
		if (str.equals("\t")) {
			width = paint.measureText("   ");
        } else {
        	width = paint.measureText(str);
        }
		
		setSize((int)(width + 0.5F), textSize);
	}

	@Override
	protected void draw(Canvas canvas) {
		if (flipped) {
			canvas.save();
			// Rotating about the centre keeps the flipped glyph inside the element's bounds.
			canvas.rotate(180.0F, getMeasuredWidth() / 2.0F, getMeasuredHeight() / 2.0F);
			canvas.drawText(symbol, 0.0F, 0.8F * getHeight(), paint);
			canvas.restore();
        } else {
        	canvas.drawText(symbol, 0.0F, 0.8F * getHeight(), paint);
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

	public int getCode() {
        return code;
    }

	/**
	 * The new scale applies to later measure and draw calls.
	 */
	public final void setTextScaleX(float scaleX) {
		paint.setTextScaleX(scaleX);
	}

	public final void updateTypeface() {
		applyTypeface(true);
	}

	/**
	 * The constructor passes false, while updateTypeface requests a relayout so the new font is
	 * measured.
	 */
	private final void applyTypeface(boolean relayout) {
		if (useAltFont) {
			paint.setTypeface(CalcTypeface.alternate);
        } else {
        	paint.setTypeface(CalcTypeface.regular);
		}
		
		if (relayout) {
			requestLayout();
        }
    }
}
