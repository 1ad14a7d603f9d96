/*
 * An image view that serves as the left or right selection handle over a MathLayout. Touch down
 * switches the activity into this handle's selection mode and records where the finger sits inside
 * the handle. Each move turns the handle's hot spot into layout coordinates, moves that selection
 * edge there and asks the activity to scroll to the cursor. Near a screen edge, moveHandle starts
 * an AutoScrollTask, which reads and writes scrollDirection and lastScrollTime and calls
 * moveHandle on each tick. Lifting the finger sets scrollDirection to 0, which ends the task;
 * setMathLayout and setProblemScroller must be called before the user drags.
 */
package com.talvovia.view;

import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.talvovia.calculator.CalcDrawables;
import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.calculator.TwoDScrollView;

public class DragHandle extends ImageView {
	MathLayout mathLayout = null;
	private float touchX = 0.0F;
	private float touchY = 0.0F;
	private float rawX = 0.0F;
	private float rawY = 0.0F;
	private boolean dragging = false;
	/**
	 * A reused buffer for the horizontal layout's window position.
	 */
	private int[] windowLocation = new int[2];
	/**
	 * 0 means idle, 1 scrolling left and 2 scrolling right; the value is shared with
	 * AutoScrollTask.
	 */
	int scrollDirection = 0;
	long lastScrollTime = 0L;
	TwoDScrollView problemScroller = null;
	boolean isLeft;
	
	public DragHandle(Context context, boolean isLeft) {
		super(context);
		this.isLeft = isLeft;
		if (isLeft) {
			setImageResource(CalcDrawables.sel_left);
        } else {
        	setImageResource(CalcDrawables.sel_right);
        }
    }

	@Override
    public boolean onTouchEvent(MotionEvent event) {
		int action = event.getAction();
		if (action == MotionEvent.ACTION_DOWN) {
			CalculatorBaseActivity activity = (CalculatorBaseActivity)getContext();
			// Mode 1 while the left handle is dragged, 2 for the right one
			if (isLeft) {
				activity.setMode(1);
			} else {
				activity.setMode(2);
			}
			// The finger's offset inside the handle is kept so the handle keeps its place under
			// the finger instead of jumping.
			touchX = event.getX();
			touchY = event.getY();
			rawX = event.getRawX();
			rawY = event.getRawY();
			dragging = true;
		} else if (action == MotionEvent.ACTION_MOVE) {
			rawX = event.getRawX();
			rawY = event.getRawY();
			moveHandle();
			((CalculatorBaseActivity)getContext()).scrollToCursor(isLeft ? 1 : 2);
		} else if ((action == MotionEvent.ACTION_UP) || (action == MotionEvent.ACTION_CANCEL)) {
			scrollDirection = 0;
			dragging = false;
		}
		
		// Consumes every event so the rest of the gesture keeps arriving here.
		return true;
	}
	
	final void moveHandle() {
		// The raw position minus the touch offset gives the handle's left edge on screen, and the
		// left handle uses its right edge instead. With raw 300, offset 20 and width 40, the left
		// handle's hot spot is 320.
		float hotSpotX = rawX - touchX;
		float hotSpotY = rawY - touchY;
		int width = getWidth();
		if (isLeft) {
			hotSpotX += width;
		}
		
		HorizontalLayout horizontalLayout = mathLayout.getHorizontalLayout();
		horizontalLayout.locateInWindow(windowLocation);
		// Subtracting the layout's window position gives rounded layout coordinates.
		horizontalLayout.moveSelection(horizontalLayout, (int)(hotSpotX - windowLocation[0] + 0.5F), (int)(hotSpotY - windowLocation[1] + 0.5F), isLeft);
		// Auto-scroll while the handle is held at a screen edge
		if (scrollDirection == 0) {
			// Within one handle width of either screen edge a scroll task starts, but scrolling
			// right does not start when the layout is already at its end.
			if (rawX < width) {
				scrollDirection = 1;
				lastScrollTime = SystemClock.uptimeMillis();
				postDelayed(new AutoScrollTask(this), 30L);
			} else if ((rawX > (-width + getContext().getResources().getDisplayMetrics().widthPixels)) && (!horizontalLayout.isAtEnd(isLeft))) {
				scrollDirection = 2;
				lastScrollTime = SystemClock.uptimeMillis();
				postDelayed(new AutoScrollTask(this), 30L);
			}
		} else {
			// While scrolling, the direction resets only when the finger is more than a handle
			// width from both edges, and the running task then stops on its next tick.
			if ((rawX > width) && (rawX < (-width + getContext().getResources().getDisplayMetrics().widthPixels))) {
				scrollDirection = 0;
			}
		}
	}
	
	public void setMathLayout(MathLayout mathLayout) {
		this.mathLayout = mathLayout;
	}
	
	/**
	 * An unfocused handle uses the dark images.
	 */
	public void setFocus(boolean focused) {
		if (focused) {
			if (isLeft) {
				setImageResource(CalcDrawables.sel_left);
            } else {
            	setImageResource(CalcDrawables.sel_right);
            }
        } else if (isLeft) {
        	setImageResource(CalcDrawables.sel_left_dark);
        } else {
        	setImageResource(CalcDrawables.sel_right_dark);
        }
    }

	public void setProblemScroller(TwoDScrollView scroller) {
        problemScroller = scroller;
    }

	public boolean isDragging() {
        return dragging;
    }
}
