/*
 * The base of every node in the formula tree. It holds the node's context, parent, measured size,
 * placement offsets, highlight colour and three dirty flags for measure, position and redraw, and
 * declares the text, markup and drawing methods that subclasses supply. setSize clears the measure
 * flag and sets the position flag, setBounds clears the position flag, and clearInvalidated clears
 * the redraw flag. requestLayout and invalidate pass upward only when their flag was clear, and at
 * the top they hand off to the MathLayout of the root HorizontalLayout. markDirty sets all three
 * flags without passing upward.
 */
package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;

public abstract class MathElement {
	public final int HIGHLIGHT_COLOR = Color.BLUE;
	public final int WHITE_COLOR = Color.WHITE;
	/**
	 * As an Android colour, 0 is fully transparent, so this value removes the highlight.
	 */
	public final int NO_COLOR = 0;
	public final int BLACK_COLOR = Color.BLACK;
	
	private Context context = null;
	private ParentElement parent = null;
	private int width = 0;
	private int height = 0;
	private int offsetX = 0;
	private int offsetY = 0;
	private int insetX = 0;
	private int insetY = 0;
	private int highlight = 0;
	private static final int DIRTY_FLAGS_AND_MASK_MEASURE = 1;
	private static final int DIRTY_FLAGS_AND_MASK_POSITION = 2;
	private static final int DIRTY_FLAGS_AND_MASK_INVALIDATE = 4;
	/**
	 * A new element starts with all flags set, so the first pass measures, places and draws it.
	 */
	private int dirtyFlags = DIRTY_FLAGS_AND_MASK_MEASURE | DIRTY_FLAGS_AND_MASK_POSITION | DIRTY_FLAGS_AND_MASK_INVALIDATE;
	
	MathElement(Context context) {
		this(context, null);
    }

	MathElement(Context context, ParentElement parent) {
		this.context = context;
		this.parent = parent;
    }
	
	abstract void measure();

	/**
	 * A new size makes the old placement stale, so the position flag is set again.
	 */
	final void setSize(int width, int height) {
		this.width = width;
		this.height = height;
		dirtyFlags &= (~DIRTY_FLAGS_AND_MASK_MEASURE);
		dirtyFlags |= DIRTY_FLAGS_AND_MASK_POSITION;
    }

	final void setBounds(int offsetX, int offsetY, int insetX, int insetY) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.insetX = insetX;
		this.insetY = insetY;
		dirtyFlags &= (~DIRTY_FLAGS_AND_MASK_POSITION);
    }

	final void clearInvalidated() {
		dirtyFlags &= (~DIRTY_FLAGS_AND_MASK_INVALIDATE);
    }

	final boolean needsMeasure() {
		return (dirtyFlags & DIRTY_FLAGS_AND_MASK_MEASURE) != 0;
    }

	public final boolean needsPosition() {
		return (dirtyFlags & DIRTY_FLAGS_AND_MASK_POSITION) != 0;
    }

	final int getWidth() {
        return width;
    }

	final int getHeight() {
        return height;
    }

	final int getOffsetX() {
        return offsetX;
    }

	final int getOffsetY() {
        return offsetY;
    }

	final int getInsetX() {
		return insetX;
    }

	final int getInsetY() {
		return insetY;
    }

	final int getMeasuredWidth() {
        return width;
    }

	final int getMeasuredHeight() {
        return height;
    }

	public final Context getContext() {
		return context;
	}

	public abstract ViewType getViewType();

	public abstract String getText();
	
	public abstract String getMarkup();

	public abstract String getSource();
	
	public abstract String markupFor(RenderMode renderMode);
	
	public abstract String sourceFor(RenderMode renderMode);
	
	public abstract int countBefore(int count, String text);
	
	public abstract int countAfter(int count);

	public abstract void advancePosition(Position position);

	public abstract void setTextSize(int textSize);

	public abstract void setColor(int color);

	public abstract int getBaseline();
	
	public abstract boolean setSelected(CalculatorBaseActivity activity, boolean selected, boolean silent);

	public final void setHighlight(int color) {
		highlight = color;
		invalidate();
	}

	public final int getHighlight() {
        return highlight;
    }

	public final ParentElement getParent() {
        return parent;
    }

	/**
	 * Walks to the topmost parent, which must be a HorizontalLayout, and an element with no parent
	 * is its own root.
	 */
	public final MathLayout getRootLayout() {
		MathElement current = parent;
		MathElement root = this;
		for (; current != null; current = current.getParent()) {
			root = current;
		}

		return ((HorizontalLayout) root).getMathLayout();
	}

	// Sums the offsets up to the root layout and returns that layout's view.
	public final MathLayout locateInLayout(int[] position) {
		int x = getOffsetX();
		int y = getOffsetY();
		ParentElement walker = parent;
		MathElement prev = this;
		// The root's own offset is included. Offsets 5,3 under a parent at 10,20 under a root at
		// 0,0 give 15,23.
		while (walker != null) {
			x += walker.getOffsetX();
			y += walker.getOffsetY();
			prev = walker;
			walker = prev.parent;
		}

		// The position array needs at least two slots.
		position[0] = x;
		position[1] = y;
		return ((HorizontalLayout) prev).getMathLayout();
	}

	public final void locateInWindow(int[] position) {
		MathLayout layout = locateInLayout(position);
        int windowX = position[0];
        int windowY = position[1];
        // getLocationInWindow overwrites the array, so the layout-relative values are saved first
        // and then added back.
        layout.getLocationInWindow(position);

        position[0] += windowX;
        position[1] += windowY;
    }

	abstract void draw(Canvas canvas);

	public final void requestLayout() {
		// Passes upward only on the first request. An element already flagged for measure is taken
		// to have flagged its ancestors, so the walk up the tree is not repeated.
		if ((dirtyFlags & DIRTY_FLAGS_AND_MASK_MEASURE) == 0) {
			dirtyFlags |= DIRTY_FLAGS_AND_MASK_MEASURE;
			dirtyFlags |= DIRTY_FLAGS_AND_MASK_POSITION;
			dirtyFlags |= DIRTY_FLAGS_AND_MASK_INVALIDATE;
			if (parent != null) {
				parent.requestLayout();
            } else if ((this instanceof HorizontalLayout)) {
            	HorizontalLayout horizontalLayout = (HorizontalLayout)this;
            	MathLayout mathLayout = horizontalLayout.getMathLayout();
            	if (mathLayout != null) {
            		mathLayout.requestLayout();
            		mathLayout.invalidate();
                }
            }
        }
    }

	/**
	 * Sets the flags without telling the parent, for callers that measure the element right away.
	 */
	public final void markDirty() {
		dirtyFlags |= DIRTY_FLAGS_AND_MASK_MEASURE;
		dirtyFlags |= DIRTY_FLAGS_AND_MASK_POSITION;
		dirtyFlags |= DIRTY_FLAGS_AND_MASK_INVALIDATE;
    }

	public final void invalidate() {
		// Uses the same one-time propagation as requestLayout, but only for the redraw flag.
		if ((dirtyFlags & DIRTY_FLAGS_AND_MASK_INVALIDATE) == 0) {
			dirtyFlags |= DIRTY_FLAGS_AND_MASK_INVALIDATE;
			if (parent != null) {
				parent.invalidate();
            } else if ((this instanceof HorizontalLayout)) {
            	HorizontalLayout horizontalLayout = (HorizontalLayout)this;
            	MathLayout mathLayout = horizontalLayout.getMathLayout();
            	if (mathLayout != null) {
            		mathLayout.invalidate();
                }
            }
        }
    }

	public void setParent(ParentElement parent) {
        this.parent = parent;
    }
}
