/*
 * Runs when the long-press timeout elapses and makes the pressed MathLayout the active selection
 * layout, with both drag handles bound to it.
 */
package com.talvovia.calculator;

import com.talvovia.view.MathLayout;

class LongPressRunnable implements Runnable {
    final CalculatorBaseActivity owner;
    private MathLayout layout;

    public LongPressRunnable(CalculatorBaseActivity activity, MathLayout mLayout) {
        this.owner = activity;
        this.layout = mLayout;
    }

    @Override
    public final void run() {
        // Clearing the pending task first leaves cancelLongPress nothing to remove.
        owner.longPressTask = null;
        // Any earlier selection is closed before the new one starts.
        owner.closeEditing();
        layout.performLongClick();
        owner.activeMathLayout = layout;

        owner.upperHandle.setMathLayout(owner.activeMathLayout);
        owner.lowerHandle.setMathLayout(owner.activeMathLayout); 
        // Mode 1 focuses the upper handle and hides the cursor.
        owner.setMode(1);
        owner.activeMathLayout.startSelection(owner);
        owner.onActiveLayoutChanged(owner.activeMathLayout);
    }
}
