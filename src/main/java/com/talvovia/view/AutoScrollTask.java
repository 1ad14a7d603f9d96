/*
 * Scrolls the problem scroller sideways while a DragHandle is held at a screen edge, then moves
 * the handle so the selection follows. It reposts itself every 30 ms until the handle's
 * scrollDirection becomes 0.
 */
package com.talvovia.view;

import android.os.SystemClock;

class AutoScrollTask implements Runnable {
	final DragHandle handle;

	AutoScrollTask(DragHandle handle) {
        this.handle = handle;
    }

	@Override
	public void run() {
		if (handle.scrollDirection != 0) {
			// Scrolling right stops on its own once the layout reports its end for this handle's
			// side.
			if ((handle.scrollDirection == 2) && (handle.mathLayout.getHorizontalLayout().isAtEnd(handle.isLeft))) {
				handle.scrollDirection = 0;
			} else {
				long currentTime = SystemClock.uptimeMillis();
				// Scrolls one screen width per second
				float seconds = (currentTime - handle.lastScrollTime) / 1000.0F;
				// The step is the elapsed time times the screen width, rounded: 30 ms on a
				// 1080-pixel screen gives 32 pixels.
				int step = (int)(seconds * handle.getContext().getResources().getDisplayMetrics().widthPixels + 0.5F);
				int scrollX = handle.problemScroller.getScrollX();
				int scrollY = handle.problemScroller.getScrollY();
				int newXScroll;
				if (handle.scrollDirection == 1) {
					newXScroll = scrollX - step;
	            } else {
	            	newXScroll = scrollX + step;
	             }
				
				handle.problemScroller.scrollTo(newXScroll, scrollY);
				handle.moveHandle();
				handle.lastScrollTime = currentTime;
				handle.postDelayed(this, 30L);
			}
		}
    }
}
