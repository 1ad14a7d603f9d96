/*
 * Asks the held view for a fresh layout pass whenever it runs, so the request can be posted to
 * happen later.
 */
package com.talvovia.calculator;

import android.view.View;

class LayoutRequester implements Runnable {
    private View v;

    public LayoutRequester(View view) {
        v = view;
    }

    public void run() {
        v.requestLayout();
    }
}
