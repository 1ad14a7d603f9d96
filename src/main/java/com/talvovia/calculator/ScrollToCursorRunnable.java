/*
 * Scrolls the owner's TwoDScrollView so that a target lies inside the scroller's area in the
 * window. Target 0 is the cursor, 1 is the upper handle's popup, and any other value is the lower
 * one. It returns without scrolling when the cursor or the active layout is missing.
 */
package com.talvovia.calculator;

class ScrollToCursorRunnable implements Runnable {
    final CalculatorBaseActivity owner;
    private int target;

    public ScrollToCursorRunnable(CalculatorBaseActivity activity, int targetType) {
        this.owner = activity;
        this.target = targetType;
    }

    @Override
    public void run() {
        // For the cursor, it reposts itself while the current layout still needs positioning, so
        // the cursor's location is current.
        if (target == 0 &&
                owner.currentLayout != null &&
                owner.currentLayout.needsPosition()) {
            owner.scrollView.post(this);
        } else {
            // All bounds are in window coordinates, the same space that showPopupAt uses when it
            // stores the popup positions.
            int[] scrollerLoc = new int[2];
            owner.scrollView.getLocationInWindow(scrollerLoc);
            int scrollerX = scrollerLoc[0];
            int scrollerW = owner.scrollView.getMeasuredWidth();
            int scrollerRight = scrollerX + scrollerW;
            int scrollerY = scrollerLoc[1];
            int scrollerH = owner.scrollView.getMeasuredHeight();
            int scrollerBottom = scrollerY + scrollerH;
            int scrollX = owner.scrollView.getScrollX();
            int scrollY = owner.scrollView.getScrollY();

            // left,top,right,bottom are the boundaries of the menu panel or cursor.
            int left, top, right, bottom;
            if (target == 0) {
                if (owner.cursorView == null) {
                    return;
                }
                int[] cursorLoc = new int[2];
                owner.cursorView.getLocationInWindow(cursorLoc);
                left = cursorLoc[0];
                right = left + owner.cursorView.getMeasuredWidth();
                top = cursorLoc[1];
                bottom = top + owner.cursorView.getMeasuredHeight();
            } else {
                // need "active math layout"
                if (owner.activeMathLayout == null) {
                    return;
                }
                // A handle is treated as popupWidth wide and 1 px tall, placed at its stored
                // top-left corner.
                if (target == 1) {
                    left = owner.upperPopupX;
                    top = owner.upperPopupY;
                } else {
                    left = owner.lowerPopupX;
                    top = owner.lowerPopupY;
                }
                right = left + owner.popupWidth;
                bottom = top + 1;
            }
            int newScrollX = scrollX;
            // For example, a scroller at x 0 and 300 wide with scrollX 50, and a cursor whose
            // right edge is 320, gives a new scrollX of 70.
            if (right > scrollerRight) {
                newScrollX = scrollX + (right - scrollerRight);
            }
            // When a target overflows both sides, the right and left shifts add together.
            if (left < scrollerX) {
                newScrollX -= scrollerX - left;
            }
            int newScrollY = scrollY;
            if (bottom > scrollerBottom) {
                newScrollY = scrollY + (bottom - scrollerBottom);
            }
            if (top < scrollerY) {
                newScrollY -= scrollerY - top;
            }

            // smoothScrollTo is called only when the position actually changes.
            if (newScrollX != scrollX || newScrollY != scrollY) {
                owner.scrollView.smoothScrollTo(newScrollX, newScrollY);
            }
        }
    }
}
