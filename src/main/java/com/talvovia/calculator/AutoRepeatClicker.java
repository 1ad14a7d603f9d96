/*
 * Clicks the view, then reposts itself on the view's handler after 100 ms, so clicks repeat until
 * it is removed.
 */
package com.talvovia.calculator;

class AutoRepeatClicker implements Runnable {

    final IconButtonView view;

    AutoRepeatClicker(IconButtonView iconButtonView) {
        view = iconButtonView;
    }

    @Override
    public void run() {
        view.performClick();
        view.handler.postDelayed(this, 100L);
    }
}
