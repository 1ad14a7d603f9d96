/*
 * Draws one bracket glyph, optionally after a text label, inside a HorizontalLayout, and reports
 * its text, markup and position counts. BRACKETS[kind][state] picks the glyph. When an opening
 * bracket is measured, adjustBrackets scans the container's children from this bracket onward and
 * tracks nesting depth to find its partner. It then sizes both brackets to the enclosed content
 * through the container's size hint. Kind 4 is handled apart: it rests in state R, switches to L
 * only while measuring, and can close a following kind-4 bracket, which moves that bracket to
 * state M and hides its tail.
 */
package com.talvovia.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.CalcTypeface;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;

public class BracketView extends MathElement implements NestedView {
	/**
	 * These are column indices into BRACKETS for the bracket's state, and only L counts as opening
	 * in isOpening.
	 */
	private static final int L = 0;
	private static final int M = 1;
	private static final int R = 2;
	
	int baseTextSize;
	/**
	 * This is the height used for the glyph, raised above baseTextSize when the enclosed content
	 * is taller and otherwise equal to it.
	 */
	int currentTextSize;
	/**
	 * After adjustBrackets this holds the child index of the partner, or the child count when no
	 * partner was found.
	 */
	int endIndex;
	int baseline;
	/**
	 * Set during measure and used by draw to place the glyph after the label.
	 */
	float labelWidth;
	int state;
	final int kind;
	Paint paint;
	/**
	 * The layout whose children adjustBrackets scans; it is set in setParent.
	 */
	HorizontalLayout container;
	boolean tailVisible;
	String prefix;
	
	public BracketView(Context context, String prefix, int kind, int state) {
		super(context);
		tailVisible = true;
		endIndex = Integer.MAX_VALUE;
		this.prefix = prefix;
		this.kind = kind;
		this.state = state;
		// Kind 4 always starts in state R, and measure switches it to L only while it looks for a
		// partner.
		if (this.kind == 4) {
			this.state = R;
        }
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
		return ViewType.BRACKET_VIEW;
	}
	
	@Override
	public String getText() {
		String str;
		if (prefix != null) {
			str = prefix;
        } else {
        	str = "";
        }
		StringBuilder sb = new StringBuilder(String.valueOf(str));
		sb.append(String.valueOf(BRACKETS[kind][state]));
		return sb.toString();
	}

	@Override
	public String getMarkup() {
		String str;
		if (prefix != null) {
			// The det label has its own markup token instead of @ followed by the label.
			if (prefix.equals("det")) {
            	str = "@DETFUNC";
            } else {
            	str = "@" + prefix;
            }
        } else {
        	str = "";
        }
		return str + BRACKETS[kind][state];
	}
	
	@Override
	public String getSource() {
		String str;
		if (prefix != null)
        {
          str = prefix;
        } else {
        	str = "";
        }
        StringBuilder sb = new StringBuilder(String.valueOf(str));
        sb.append(String.valueOf(BRACKETS[kind][state]));
        return sb.toString();
    }

	@Override
	public String markupFor(RenderMode renderMode) {
        return renderMode.isEnabled() ? getMarkup() : null;
    }
	
	@Override
	public String sourceFor(RenderMode renderMode) {
        return renderMode.isEnabled() ? getSource() : null;
    }
	
	/**
	 * Subtracts the source length, which is the label length plus one for the glyph.
	 */
	@Override
	public int countBefore(int count, String text) {
        int i = count;

        if (prefix != null) {
        	i = count - prefix.length();
        }

        return i - 1;
    }

	/**
	 * Subtracts the markup length that advancePosition adds: 8 for det, otherwise 1 plus the label
	 * length, and then one for the glyph. A label sin gives 5.
	 */
	@Override
	public int countAfter(int count) {
        int i = count;

        if (prefix != null) {
            if (prefix.equals("det")) {
            	i = count - "@DETFUNC".length();
            } else {
            	i = count - (1 + prefix.length());
            }
        }

        return i - 1;
    }

	/**
	 * Adds the same amount countAfter subtracts, so the two stay inverse: with label sin, 10
	 * becomes 15.
	 */
	@Override
	public void advancePosition(Position position) {
		if (prefix != null) {
			if (prefix.equals("det")) {
				position.value = (((Integer)position.value).intValue() + "@DETFUNC".length());
			} else {
				position.value = (((Integer)position.value).intValue() + (1 + prefix.length()));
			}
		}

		position.value = (1 + ((Integer)position.value).intValue());
	}

	@Override
	public void setTextSize(int textSize) {
		paint.setTextSize(textSize);
		paint.setTextAlign(Paint.Align.LEFT);
		baseTextSize = textSize;
		currentTextSize = baseTextSize;
		// The baseline sits at 80 percent of the size, rounded, so size 40 gives 32.
		baseline = (int)(0.8F * baseTextSize + 0.5F);
		requestLayout();
	}

	@Override
	public void setColor(int color) {
		paint.setColor(color);
		invalidate();
	}

	@Override
	protected void measure() {
		// Only opening brackets, and kind 4 in its resting R state, look for a partner; a closing
		// bracket is sized by its opener.
		if (state == L) {
			adjustBrackets();
        } else if ((kind == 4) && (state == R)) {
			state = L;
			tailVisible = true;
			adjustBrackets();
        }

		// Width always uses the base size, so an enlarged bracket grows only in height, and draw
		// narrows the glyph to match.
		paint.setTextSize(baseTextSize);
		paint.setTextScaleX(1.0F);
		float width = 0.0F;
		if (prefix != null) {
			labelWidth = paint.measureText(prefix);
			width = labelWidth;
        }

		String str = String.valueOf(BRACKETS[kind][state]);
		width += paint.measureText(str);

		// Kind 4 goes back to R after measuring, whatever state matching left it in.
		if (kind == 4) {
			state = R;
        }

        setSize((int)(width + 0.5F), currentTextSize);
    }

	// Finds the bracket matching this one and sizes both to the enclosed content.
	@SuppressLint("WrongCall")
	private void adjustBrackets() {
		boolean matched = true;
		// endIndex starts at the child count and keeps that value when no partner is found.
		int count = endIndex = container.getChildCount();
		int index = 0;
		int depth = 0;
		boolean afterSelf = false;
		int innerCount = 0;
		int innerStart = 0;
		NestedView partner;
		while (true) {
			if (index >= count) {
				partner = null;
				break;
			}
			MathElement element = container.getChildAt(index);
			// Depth becomes 1 at this bracket, and elements before it are skipped.
			if (element == this) {
				depth++;
				innerStart = index + 1;
				afterSelf = true;
			} else if (afterSelf) {
				if ((element instanceof NestedView)) {
					partner = (NestedView) element;
					// A nested opener deepens and a closer of another kind goes back up. A kind-4
					// element that is not opening changes depth only when this bracket is kind 4
					// at depth 1, and in that case it is closed.
					if (partner.isOpening()) {
						depth++;
					} else if (partner.getKind() != 4) {
						depth--;
					} else if ((kind == 4) && (depth <= 1) && (partner.getKind() == 4)) {
						((BracketView)partner).close();
						depth--;
					}
					
					// Depth 0 marks the partner. For an ordinary bracket, an incompatible partner
					// is reset to base size and dropped, while endIndex still points at it. For
					// kind 4, an incompatible partner leaves endIndex at the child count.
					if (depth <= 0) {
						if (!isCompatible(partner)) {
							if (kind != 4) {
								partner.setScaledSize(baseTextSize, (int)(0.8F * baseTextSize + 0.5F));
								partner = null;
							} else {
								matched = false;
								partner = null;
							}
						}
						
						if (matched) {
							endIndex = index;
						}
						break;
					}
				}
				
				// Counts every element between this bracket and the partner, including nested
				// brackets.
				innerCount++;
			}
			
			index++;
		}

		SizeHint sizeHint = null;
		if (innerCount > 0) {
			sizeHint = container.getSizeHint(innerStart, innerCount);
		}

		// The content's size is adopted only when it is larger than the base. With base 40 and a
		// hint of 60, the glyph is 60 high and uses the hint's baseline.
		if ((sizeHint != null) && (sizeHint.textSize > baseTextSize)) {
			currentTextSize = sizeHint.textSize;
			baseline = sizeHint.baseline;
        } else {
        	currentTextSize = baseTextSize;
        	baseline = (int)(0.8F * currentTextSize + 0.5F);
        }

		// The partner gets the same size. Ordinary partners are measured again right away so their
		// height updates within this pass.
		if (partner != null) {
			partner.setScaledSize(currentTextSize, baseline);
			if (kind != 4) {
				MathElement partnerElement = (MathElement)partner;
				partnerElement.markDirty();
				partnerElement.measure();
			}
		}
    }
	
	@Override
	protected void draw(Canvas canvas) {
		int x = 0;

		if (prefix != null) {
			paint.setTextScaleX(1.0F);
			paint.setTextSize(baseTextSize);
			canvas.drawText(prefix, 0, baseline, paint);
			x = (int)labelWidth;
        }

		// Scaling X by base over current keeps the glyph at its measured width: with base 40 and
		// current 80, it is drawn at half width.
		paint.setTextSize(currentTextSize);
		paint.setTextScaleX((float) baseTextSize / currentTextSize);
		canvas.drawText(String.valueOf(BRACKETS[kind][state]), x, 0.8F * getHeight(), paint);
	}

	@Override
	public int getBaseline() {
        return baseline;
    }
	
	@Override
	public boolean setSelected(CalculatorBaseActivity activity, boolean selected, boolean silent) {
		if (!silent)
        {
          if (selected)
          {
            paint.setColor(WHITE_COLOR);
            setHighlight(HIGHLIGHT_COLOR);
          }
          else
          {
            paint.setColor(BLACK_COLOR);
            setHighlight(NO_COLOR);
          }
        }
        // Returns the requested state unchanged, and a silent call skips the colour change.
        return selected;
    }
	
	@Override
	public void setScaledSize(int textSize, int baseline) {
		// Changes size without requesting a layout or a redraw.
		currentTextSize = textSize;
		this.baseline = baseline;
	}

	@Override
	public void resetSize() {
		currentTextSize = baseTextSize;
		baseline = (int)(0.8F * baseTextSize + 0.5F);
	}

	private void close() {
		state = M;
		tailVisible = false;
	}

	/**
	 * Brackets of the same kind match, and kinds 2 and 3 also match each other.
	 */
	private boolean isCompatible(NestedView other) {
		int otherKind = other.getKind();
        return (otherKind == kind) || ((kind == 2) && (otherKind == 3)) || ((kind == 3) && (otherKind == 2));
    }

	@Override
	public void setParent(ParentElement parent) {
		super.setParent(parent);
		// The parent must be a HorizontalLayout, or the cast throws.
		container = ((HorizontalLayout)parent);
	}

	@Override
	public final int getKind() {
        return kind;
    }

	@Override
	public final boolean isOpening() {
        return state == L;
    }
	
	@Override
	public final boolean isTailVisible() {
        // Only kind 4 can report a visible tail.
        return kind == 4 ? tailVisible : false;
    }

	public final String getLabel() {
        return prefix;
    }
}
