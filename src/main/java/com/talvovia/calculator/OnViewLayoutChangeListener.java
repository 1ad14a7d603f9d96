/*
 * Single-method callback that is handed a View; the implementer decides how to respond.
 */
package com.talvovia.calculator;

import android.view.View;

public interface OnViewLayoutChangeListener {
    void onViewLayoutChange(View view);
}
