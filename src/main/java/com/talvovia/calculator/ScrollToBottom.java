/*
 * Scrolls the history view down to its bottom once both the last history entry and the input
 * layout have been positioned.
 */
package com.talvovia.calculator;

import com.talvovia.view.MathLayout;

class ScrollToBottom implements Runnable {
    final CalculatorUIActivity activity;

    ScrollToBottom(CalculatorUIActivity activity) {
        this.activity = activity;
    }

    // HACK around issue where scrolling happens before layout is up-to-date.
    @Override
    public void run() {
        int count = activity.historyLayout.getChildCount();
        // Reposts itself until neither layout needs positioning, so the heights it reads are
        // settled.
        if (((MathLayout)activity.historyLayout.getChildAt(count - 1)).getHorizontalLayout().needsPosition() ||
            activity.inputLayout.getHorizontalLayout().needsPosition()) {
            activity.historyScrollView.post(this);
        } else {
            // Scrolls only downward. For example, a 1200 px history in an 800 px view targets 400;
            // if the view is already at 500, nothing moves.
            int scrollTo = activity.historyLayout.getHeight() - activity.historyScrollView.getHeight();
            if (scrollTo > activity.historyScrollView.getScrollY()) {
                activity.historyScrollView.smoothScrollTo(
                        activity.historyScrollView.getScrollX(), scrollTo);
            }
        }
    }
}
