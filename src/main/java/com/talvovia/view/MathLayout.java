package com.talvovia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.calculator.WrapWidthAware;

/**
 * The Android view that shows one HorizontalLayout. On a calculator screen it is editable while
 * active: a tap puts the cursor at the tapped place and a long press starts a selection. Its child
 * views are the activity's cursor view, which has margin layout params and is placed where the
 * cursor element stands, and progress indicators, placed at the top left.
 */
public class MathLayout extends ViewGroup implements WrapWidthAware {
	private HorizontalLayout horizontalLayout;
	private boolean active = true;
	private boolean cursorHidden = false;
	private boolean pressed = false;
	private float touchX = 0.0F;
	private float touchY = 0.0F;
	private int wrapWidth = 0;
	private int touchSlop;

	public MathLayout(Context context, HorizontalLayout layout) {
		super(context);
		init(context);
		setHorizontalLayout(layout);
	}

	public MathLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setHorizontalLayout(new HorizontalLayout(context));
	}

	private void init(Context context) {
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		setWillNotDraw(false);
	}

	public HorizontalLayout getHorizontalLayout() {
		return horizontalLayout;
	}

	public void setHorizontalLayout(HorizontalLayout layout) {
		horizontalLayout = layout;
		layout.setMathLayout(this);
		// Before the first setWrapWidth, wrapWidth is 0, so the width passed is 0 or less and
		// nothing wraps.
		layout.setWrapWidth(wrapWidth - getPaddingLeft() - getPaddingRight());
		requestLayout();
		invalidate();
	}

	/**
	 * Starts a selection at the place last pressed (the long press of LongPressRunnable).
	 */
	public void startSelection(CalculatorBaseActivity activity) {
		pressed = false;
		// touchX is in this view's coordinates. Subtracting the row's offset puts it in the row's
		// coordinates.
		horizontalLayout.startSelection(activity, (int)touchX - horizontalLayout.getOffsetX());
	}

	/**
	 * Ends the selection (the activity closes editing).
	 */
	public void endSelection(CalculatorBaseActivity activity) {
		horizontalLayout.endSelection(activity);
	}

	/**
	 * Makes the layout read-only: it takes no taps or long presses.
	 */
	public void deactivate() {
		active = false;
	}

	public boolean isActive() {
		return active;
	}

	/**
	 * Takes the cursor out of this layout if it holds it.
	 */
	public void clearCursor() {
		if ((getContext() instanceof CalculatorBaseActivity) && (horizontalLayout.getCursor() != null)) {
			((CalculatorBaseActivity)getContext()).removeCursor();
		}
	}

	/**
	 * Shows no cursor here: a tap no longer places one, while a long press still selects.
	 */
	public void hideCursor() {
		cursorHidden = true;
		clearCursor();
	}

	/**
	 * Measures and draws everything again, as after a settings change.
	 */
	public void refresh() {
		horizontalLayout.markDirty();
		requestLayout();
		invalidate();
	}

	public void updateLayout() {
		horizontalLayout.updateLayout();
		requestLayout();
	}

	/**
	 * Text wider than the width, less the padding, wraps; a width of 0 or less never wraps.
	 */
	@Override
	public void setWrapWidth(int width) {
		if (wrapWidth != width) {
			wrapWidth = width;
			horizontalLayout.setWrapWidth(width - getPaddingLeft() - getPaddingRight());
			requestLayout();
		}
	}

	public int getDigitGroupingSize() {
		return horizontalLayout.getDigitGroupingSize();
	}

	/**
	 * Digit grouping size of a grouping mode: mode 0 groups no digits, any other mode groups
	 * them in threes.
	 */
	public static int getGroupingSize(int groupingMode) {
		return (groupingMode == 0) ? 0 : 3;
	}

	private boolean isCursorView(View child) {
		// While the row holds the cursor, any child with MarginLayoutParams counts as the cursor
		// view, so progress indicators must use other params.
		return (horizontalLayout.getCursor() != null) && (child.getLayoutParams() instanceof MarginLayoutParams);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!active || !(getContext() instanceof CalculatorBaseActivity)) {
			return super.onTouchEvent(event);
		}
		CalculatorBaseActivity activity = (CalculatorBaseActivity)getContext();
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touchX = event.getX();
			touchY = event.getY();
			pressed = true;
			activity.scheduleLongPress(this);
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving beyond the touch slop cancels both the long press and the tap.
			if (pressed && ((Math.abs(event.getX() - touchX) > touchSlop) || (Math.abs(event.getY() - touchY) > touchSlop))) {
				pressed = false;
				activity.cancelLongPress();
			}
			break;
		case MotionEvent.ACTION_UP:
			activity.cancelLongPress();
			// A tap ends any selection and puts the cursor where it landed; after a long press
			// startSelection() has cleared pressed.
			if (pressed) {
				pressed = false;
				activity.closeEditing();
				if (!cursorHidden) {
					horizontalLayout.placeCursorAt((int)event.getX() - horizontalLayout.getOffsetX());
					activity.scrollToCursor(0);
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			activity.cancelLongPress();
			break;
		default:
			break;
		}
		// Every event is consumed while active, so MOVE and UP keep arriving after DOWN.
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		horizontalLayout.updateLayout();
		int width = horizontalLayout.getWidth();
		int height = horizontalLayout.getHeight();
		int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// Only a positive size is exact: MATCH_PARENT (-1) and WRAP_CONTENT (-2) are measured
			// unspecified.
			int childWidthSpec = (lp.width > 0) ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY) : unspecified;
			int childHeightSpec = (lp.height > 0) ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : unspecified;
			child.measure(childWidthSpec, childHeightSpec);
			// The cursor view never enlarges this view.
			if (!isCursorView(child)) {
				width = Math.max(width, child.getMeasuredWidth());
				height = Math.max(height, child.getMeasuredHeight());
			}
		}
		width = Math.max(width + getPaddingLeft() + getPaddingRight(), getSuggestedMinimumWidth());
		height = Math.max(height + getPaddingTop() + getPaddingBottom(), getSuggestedMinimumHeight());
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/**
	 * Places the row at the left, centred vertically, then the cursor view where the cursor element
	 * stands and any other child at the top left.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Example: a height of 100, no padding and a row of 60 give room 40 and y 20. A taller row
		// gets a negative room and is top-aligned.
		int room = b - t - getPaddingTop() - getPaddingBottom() - horizontalLayout.getHeight();
		horizontalLayout.setBounds(getPaddingLeft(), getPaddingTop() + Math.max(0, room / 2), 0, 0);

		SelectionView cursor = horizontalLayout.getCursor();
		if (cursor != null) {
			int[] location = new int[2];
			// The location is taken after setBounds, so it reflects the new offset.
			cursor.locateInLayout(location);
			((CalculatorBaseActivity)getContext()).setCursorLocation(location);
		}
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int x = getPaddingLeft();
			int y = getPaddingTop();
			if (isCursorView(child)) {
				// cursor is not null here, because isCursorView checked getCursor().
				x = cursor.getCursorX();
				y = cursor.getCursorY();
			}
			child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save();
		canvas.translate(horizontalLayout.getOffsetX(), horizontalLayout.getOffsetY());
		horizontalLayout.draw(canvas);
		canvas.restore();
	}
}
