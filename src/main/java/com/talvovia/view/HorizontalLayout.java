package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;

import java.util.ArrayList;

/**
 * A row of elements, aligned on a shared baseline. It measures, positions and draws its children,
 * holds the cursor (the activity's SelectionView, kept among the children where the cursor stands)
 * and the selection, a run of children from selStart up to but not including selEnd.
 */
public class HorizontalLayout extends ParentElement {
	/**
	 * The cursor view is one of the items while the cursor is here, so every index, selStart and
	 * selEnd included, counts it.
	 */
	private final ArrayList<MathElement> items = new ArrayList<MathElement>();
	private final Paint highlightPaint = new Paint();
	private MathLayout mathLayout = null;
	private SelectionView cursor = null;
	private int textSize;
	private int baseline = 0;
	private int wrapWidth = 0;
	private int digitGroupingSize = 0;
	private boolean selecting = false;
	private int selStart = 0;
	private int selEnd = 0;

	public HorizontalLayout(Context context) {
		super(context);
		textSize = CalculatorBaseActivity.getBaseSize();
		if (textSize == 0) {
			// No calculator screen has set the base size yet: 30 dp, as the activity computes it.
			textSize = (int)(30.0F * context.getResources().getDisplayMetrics().density + 0.5F);
		}
		highlightPaint.setStyle(Paint.Style.FILL);
	}

	@Override
	public int getChildCount() {
		return items.size();
	}

	@Override
	public MathElement getChildAt(int index) {
		return items.get(index);
	}

	public void addItem(MathElement item) {
		items.add(item);
		item.setParent(this);
		item.setTextSize(textSize);
		if (item instanceof StringView) {
			((StringView)item).setWrapWidth(wrapWidth);
		}
		requestLayout();
	}

	public MathElement getItem(int index) {
		return items.get(index);
	}

	/**
	 * Removes every element, the cursor and the selection with them.
	 */
	public void clear() {
		items.clear();
		cursor = null;
		selecting = false;
		selStart = 0;
		selEnd = 0;
		requestLayout();
	}

	public MathLayout getMathLayout() {
		return mathLayout;
	}

	final void setMathLayout(MathLayout mathLayout) {
		this.mathLayout = mathLayout;
	}

	/**
	 * The digit grouping size the parser built this layout with, which re-parsing keeps.
	 */
	public void setDigitGroupingSize(int size) {
		digitGroupingSize = size;
	}

	final int getDigitGroupingSize() {
		return digitGroupingSize;
	}

	/**
	 * Returns the outermost layout that holds this one.
	 */
	public MathElement getOuterLayout() {
		MathElement outer = this;
		while (outer.getParent() != null) {
			outer = outer.getParent();
		}
		return outer;
	}

	final SelectionView getCursor() {
		return cursor;
	}

	/**
	 * Sets pos.value to the markup offset of the cursor and pos.type to true when the cursor is in
	 * this layout; without a cursor the offset is the whole markup's length.
	 */
	public void getCursorPosition(Position pos) {
		advancePosition(pos);
	}

	/**
	 * Takes the cursor out of this layout; the activity removes its cursor view.
	 */
	public void releaseCursor() {
		if (cursor != null) {
			items.remove(cursor);
			cursor = null;
			requestLayout();
		}
	}

	/**
	 * Puts the activity's cursor before the element at index. Only a layout shown in a MathLayout
	 * of a calculator screen takes the cursor.
	 */
	private void placeCursor(int index) {
		// Without a calculator activity or a root layout, no cursor is placed and nothing is
		// reported.
		if (!(getContext() instanceof CalculatorBaseActivity) || (getRootLayout() == null)) {
			return;
		}
		// attachCursor takes the cursor out of the layout that held it, this one included.
		SelectionView view = ((CalculatorBaseActivity)getContext()).attachCursor(this);
		view.setParent(this);
		// Math.min turns an index past the end into an append, as countAfter can pass
		// items.size().
		items.add(Math.min(index, items.size()), view);
		cursor = view;
		requestLayout();
	}

	/**
	 * Puts the cursor at the element boundary nearest x, in this layout's coordinates (a tap).
	 */
	final void placeCursorAt(int x) {
		// The old cursor is removed first, so boundaryAt counts only real elements.
		releaseCursor();
		placeCursor(boundaryAt(x));
	}

	/**
	 * The equation as it is stored: its markup.
	 */
	public String toEquation() {
		return getMarkup();
	}

	public String toText() {
		return getText();
	}

	/**
	 * The expression in the engine's plain infix form: symbols with their ASCII names, function
	 * brackets as name and bracket, strings left out.
	 */
	public String getEngineExpression() {
		StringBuilder sb = new StringBuilder();
		for (MathElement item : items) {
			if (item instanceof StringView) {
				continue;
			}
			String source = item.getSource();
			if (item instanceof SymbolView) {
				// Example: the elements 2, ×, π give "2*pi".
				if (source.equals("\u00d7")) {
					source = "*";
				} else if (source.equals("\u00f7")) {
					source = "/";
				} else if (source.equals("\u2212")) {
					source = "-";
				} else if (source.equals("\u03c0")) {
					source = "pi";
				}
			}
			sb.append(source);
		}
		return sb.toString();
	}

	/**
	 * With the mode enabled, the whole markup; otherwise the markup of the selected elements, or
	 * null when nothing is selected.
	 */
	public String getSelectionMarkup(RenderMode mode) {
		return mode.isEnabled() ? getMarkup() : selection(true);
	}

	/**
	 * Like getSelectionMarkup, with the readable text of the elements.
	 */
	public String getSelectionText(RenderMode mode) {
		return mode.isEnabled() ? getSource() : selection(false);
	}

	private String selection(boolean markup) {
		if (!hasSelection()) {
			return null;
		}
		RenderMode whole = new RenderMode(true);
		StringBuilder sb = new StringBuilder();
		for (int i = selStart; i < selEnd; i++) {
			sb.append(markup ? items.get(i).markupFor(whole) : items.get(i).sourceFor(whole));
		}
		return sb.toString();
	}

	/**
	 * The markup offset where the selection starts; after deleteSelected, where it was.
	 */
	public int getSelectionStart() {
		Position pos = new Position(0, false);
		// The bound on items.size() keeps a selStart past the end from reading outside the list.
		// The offset is then the whole row's length.
		for (int i = 0; (i < selStart) && (i < items.size()); i++) {
			items.get(i).advancePosition(pos);
		}
		// This relies on advancePosition keeping pos.value an Integer.
		return ((Integer)pos.value).intValue();
	}

	/**
	 * Removes the selected elements, leaving an empty selection where they were; silent skips the
	 * new layout pass.
	 */
	public void deleteSelected(boolean silent) {
		if (!hasSelection()) {
			return;
		}
		// Removing from the back keeps the lower indices valid. If the cursor was selected, it
		// goes too.
		for (int i = selEnd - 1; i >= selStart; i--) {
			if (items.remove(i) == cursor) {
				cursor = null;
			}
		}
		// selecting stays true, but with selStart == selEnd hasSelection is false until a new
		// selection is made.
		selEnd = selStart;
		if (!silent) {
			requestLayout();
		}
	}

	private boolean hasSelection() {
		return selecting && (selStart < selEnd);
	}

	/**
	 * Starts a selection of the element nearest x (a long press), gives both selection handles to
	 * this layout and shows them.
	 */
	final void startSelection(CalculatorBaseActivity activity, int x) {
		int index = elementAt(x);
		// An empty row gives the empty selection 0..0, so no handles are shown.
		selStart = (index < 0) ? 0 : index;
		selEnd = (index < 0) ? 0 : index + 1;
		selecting = true;
		activity.setSlotOneLayout(this);
		activity.setSlotTwoLayout(this);
		setSelected(activity, false, false);
	}

	/**
	 * Ends the selection and takes its colours off the elements.
	 */
	final void endSelection(CalculatorBaseActivity activity) {
		selecting = false;
		setSelected(activity, false, false);
	}

	/**
	 * Moves one end of the selection to the element boundary nearest x, in this layout's
	 * coordinates; at least one element stays selected. The handle's end now lies in layout.
	 */
	public void moveSelection(HorizontalLayout layout, int x, int y, boolean left) {
		if (!hasSelection()) {
			return;
		}
		CalculatorBaseActivity activity = (CalculatorBaseActivity)getContext();
		int boundary = boundaryAt(x);
		if (left) {
			// Example: with selEnd 4 and a boundary of 5, selStart becomes 3, so one element stays
			// selected.
			selStart = Math.min(boundary, selEnd - 1);
			activity.setSlotOneLayout(layout);
		} else {
			// Example: with selStart 2 and a boundary of 1, selEnd becomes 3.
			selEnd = Math.max(boundary, selStart + 1);
			activity.setSlotTwoLayout(layout);
		}
		setSelected(activity, false, false);
	}

	/**
	 * Whether the handle's end of the selection can move no further right.
	 */
	public boolean isAtEnd(boolean left) {
		if (left) {
			return selStart >= selEnd - 1;
		}
		return selEnd >= items.size();
	}

	// Counts the elements whose middle lies left of x.
	private int boundaryAt(int x) {
		int index = 0;
		while (index < items.size()) {
			MathElement item = items.get(index);
			// The middle uses integer division: a width of 15 puts it at the offset plus 7.
			if (x < item.getOffsetX() + item.getWidth() / 2) {
				break;
			}
			index++;
		}
		return index;
	}

	// The first element, the cursor aside, that reaches past x, else the last one; -1 when empty.
	private int elementAt(int x) {
		int found = -1;
		for (int i = 0; i < items.size(); i++) {
			MathElement item = items.get(i);
			// The cursor is skipped, so a long press never selects the cursor alone.
			if (item == cursor) {
				continue;
			}
			found = i;
			if (x < item.getOffsetX() + item.getWidth()) {
				break;
			}
		}
		return found;
	}

	/**
	 * The height of the row as last measured.
	 */
	public int getRowHeight() {
		return getHeight();
	}

	/**
	 * Measures and positions the elements if anything changed since the last pass.
	 */
	public void updateLayout() {
		if (needsMeasure()) {
			measure();
		}
	}

	final void setWrapWidth(int width) {
		wrapWidth = width;
		for (MathElement item : items) {
			if (item instanceof StringView) {
				((StringView)item).setWrapWidth(width);
			}
		}
	}

	/**
	 * The height and baseline of the elements from start, count of them, measuring those that
	 * need it; the cursor and elements without a baseline are left out.
	 */
	SizeHint getSizeHint(int start, int count) {
		int ascent = 0;
		int descent = 0;
		// count may run past the end; the loop stops at the last element.
		for (int i = start; (i < start + count) && (i < items.size()); i++) {
			MathElement item = items.get(i);
			if (item == cursor) {
				continue;
			}
			if (item.needsMeasure()) {
				item.measure();
			}
			int itemBaseline = item.getBaseline();
			// A negative baseline means the element has none, and it does not change the height or
			// baseline.
			if (itemBaseline >= 0) {
				ascent = Math.max(ascent, itemBaseline);
				descent = Math.max(descent, item.getHeight() - itemBaseline);
			}
		}
		SizeHint hint = new SizeHint();
		hint.textSize = ascent + descent;
		hint.baseline = ascent;
		return hint;
	}

	@Override
	public ViewType getViewType() {
		return ViewType.HORIZONTAL_LAYOUT;
	}

	@Override
	public String getText() {
		StringBuilder sb = new StringBuilder();
		for (MathElement item : items) {
			sb.append(item.getText());
		}
		return sb.toString();
	}

	@Override
	public String getMarkup() {
		StringBuilder sb = new StringBuilder();
		for (MathElement item : items) {
			sb.append(item.getMarkup());
		}
		return sb.toString();
	}

	@Override
	public String getSource() {
		StringBuilder sb = new StringBuilder();
		for (MathElement item : items) {
			sb.append(item.getSource());
		}
		return sb.toString();
	}

	@Override
	public String markupFor(RenderMode renderMode) {
		return getSelectionMarkup(renderMode);
	}

	@Override
	public String sourceFor(RenderMode renderMode) {
		return getSelectionText(renderMode);
	}

	@Override
	public int countBefore(int count, String text) {
		for (MathElement item : items) {
			count = item.countBefore(count, text);
		}
		return count;
	}

	/**
	 * Walks count markup characters into the row and puts the cursor at the first element
	 * boundary where they run out (at the end when they never do); returns what is left.
	 */
	@Override
	public int countAfter(int count) {
		releaseCursor();
		int index = 0;
		while ((count > 0) && (index < items.size())) {
			count = items.get(index).countAfter(count);
			index++;
		}
		// The outermost layout takes the cursor even when characters are left over, so the cursor
		// lands at its end.
		if ((count <= 0) || (getParent() == null)) {
			placeCursor(index);
		}
		return count;
	}

	/**
	 * Adds the markup length of the elements up to the cursor; on reaching it sets position.type
	 * to true and stops.
	 */
	@Override
	public void advancePosition(Position position) {
		for (MathElement item : items) {
			// Once a nested layout has found the cursor, type is TRUE and no further lengths are
			// added.
			if (Boolean.TRUE.equals(position.type)) {
				return;
			}
			if (item == cursor) {
				position.type = Boolean.TRUE;
				return;
			}
			item.advancePosition(position);
		}
	}

	@Override
	public void setTextSize(int textSize) {
		this.textSize = textSize;
		for (MathElement item : items) {
			item.setTextSize(textSize);
		}
		requestLayout();
	}

	@Override
	public void setColor(int color) {
		for (MathElement item : items) {
			item.setColor(color);
		}
	}

	@Override
	public int getBaseline() {
		return baseline;
	}

	/**
	 * Colours the elements: all of them when selected, else those in the selection. The outermost
	 * layout then places the selection handles at both ends of its selection.
	 */
	@Override
	public boolean setSelected(CalculatorBaseActivity activity, boolean selected, boolean silent) {
		boolean any = false;
		for (int i = 0; i < items.size(); i++) {
			boolean itemSelected = selected || (hasSelection() && (i >= selStart) && (i < selEnd));
			items.get(i).setSelected(activity, itemSelected, silent);
			any |= itemSelected;
		}
		// Only the outermost layout places handles; nested layouts only colour their elements.
		if (hasSelection() && (getParent() == null)) {
			// hasSelection guarantees selStart < selEnd, so selEnd - 1 is at least selStart.
			MathElement last = items.get(selEnd - 1);
			activity.showPopupAt(this, items.get(selStart).getOffsetX(), getHeight(), true);
			activity.showPopupAt(this, last.getOffsetX() + last.getWidth(), getHeight(), false);
		}
		return any;
	}

	/**
	 * Measures every element and places them left to right on a shared baseline. An element
	 * without a baseline (a transpose mark) sits at the top of the row. An empty row is one text
	 * size high.
	 */
	@Override
	void measure() {
		// Resetting and marking every child first makes the next loop measure all of them afresh.
		for (MathElement item : items) {
			if (item instanceof NestedView) {
				((NestedView)item).resetSize();
			}
			item.markDirty();
		}
		if (cursor != null) {
			((CalculatorBaseActivity)getContext()).setCursorHeight(textSize);
		}

		// Example for an empty row: text size 60 gives an ascent of 48 and a descent of 12, so the
		// row is 60 high.
		int ascent = (int)(0.8F * textSize + 0.5F);
		int descent = textSize - ascent;
		for (MathElement item : items) {
			if (item.needsMeasure()) {
				item.measure();
			}
			int itemBaseline = item.getBaseline();
			if (itemBaseline >= 0) {
				ascent = Math.max(ascent, itemBaseline);
				descent = Math.max(descent, item.getHeight() - itemBaseline);
			}
		}

		int x = 0;
		int height = ascent + descent;
		for (MathElement item : items) {
			int itemBaseline = item.getBaseline();
			// An element without a baseline sits at y 0, and the height grows to cover it.
			int y = (itemBaseline >= 0) ? ascent - itemBaseline : 0;
			item.setBounds(x, y, 0, 0);
			height = Math.max(height, y + item.getHeight());
			x += item.getWidth();
		}
		baseline = ascent;
		setSize(x, height);
	}

	@Override
	void draw(Canvas canvas) {
		for (MathElement item : items) {
			canvas.save();
			canvas.translate(item.getOffsetX(), item.getOffsetY());
			// The highlight is drawn before the element, so it lies behind it.
			if (item.getHighlight() != NO_COLOR) {
				highlightPaint.setColor(item.getHighlight());
				canvas.drawRect(0, 0, item.getWidth(), item.getHeight(), highlightPaint);
			}
			item.draw(canvas);
			item.clearInvalidated();
			canvas.restore();
		}
		clearInvalidated();
	}
}
