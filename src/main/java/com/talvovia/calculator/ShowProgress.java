/*
 * A delayed runnable posted by CalculateTask that shows the busy indicator. In inline mode it adds
 * an indeterminate spinner to the last history entry; otherwise it shows a cancelable dialog whose
 * cancel is reported to the activity.
 */
package com.talvovia.calculator;

import android.app.ProgressDialog;
import android.view.ContextThemeWrapper;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.talvovia.view.MathLayout;

class ShowProgress implements Runnable {
    final CalculatorUIActivity activity;

    ShowProgress(CalculatorUIActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.inlineProgress) {
            activity.progressBar = new ProgressBar(activity);
            activity.progressBar.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            activity.progressBar.setIndeterminate(true);
            MathLayout inlineResult =
                    (MathLayout)activity.historyLayout.getChildAt(activity.historyLayout.getChildCount() - 1);
            inlineResult.addView(activity.progressBar);
        } else {
            ContextThemeWrapper themeContext = new ContextThemeWrapper(activity,
                    StyleResources.Theme_Sherlock_Light_DarkActionBar);
            activity.progressDialog = new ProgressDialog(themeContext);
            activity.progressDialog.setMessage(activity.getString(ResourceIds.Executing) + "...");
            // Cancelling the dialog calls the activity's OnCancelListener.
            activity.progressDialog.setCancelable(true);
            activity.progressDialog.setOnCancelListener(activity);
            activity.progressDialog.show();
        }
        // Clearing pendingProgress marks the indicator as shown, so hideProgress removes the
        // spinner or dialog instead of only removing this callback.
        activity.pendingProgress = null;
    }
}
