/*
 * Runs one expression through the calculation engine off the UI thread and writes its result into
 * the last child of the activity's history layout. Before starting, it posts a delayed
 * ShowProgress and records the running expression in the settings. Both finishing paths clear that
 * record, hide or cancel the indicator and clear activity.runningTask. On success it parses the
 * last engine line into a layout and builds a WorkspaceEntry, with validation lines chosen by the
 * check mode. That entry is held in activity.pendingWorkspace when progress is inline, and
 * otherwise shown at once.
 */
package com.talvovia.calculator;

import android.os.AsyncTask;
import android.view.View;

import com.talvovia.calculator.workspace.WorkspaceEntry;
import com.talvovia.parser.MathParser;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathLayout;

class CalculateTask extends AsyncTask<Void, Void, String[]> {
    final CalculatorUIActivity activity;
    private String originalInput;
    private String expression;

    CalculateTask(CalculatorUIActivity activity, String originalInput, String expression) {
        this.activity = activity;
        this.originalInput = originalInput;
        this.expression = expression;
    }

    @Override
    protected void onPreExecute() {
        // The indicator is only scheduled, 100 ms ahead inline and 200 ms for the dialog. A
        // calculation that finishes sooner has the callback removed by hideProgress, so no
        // indicator ever appears.
        if (activity.inlineProgress) {
            // Drops any entry held from an earlier inline run before this one can produce its own.
            activity.pendingWorkspace = null;
            activity.pendingProgress = new ShowProgress(activity);
            activity.handler.postDelayed(activity.pendingProgress, 100);
            MathLayout result = (MathLayout)activity.historyLayout.getChildAt(activity.historyLayout.getChildCount() - 1);
            result.getHorizontalLayout().clear();
            result.setMinimumHeight(result.getHeight());
        } else {
            activity.pendingProgress = new ShowProgress(activity);
            activity.handler.postDelayed(activity.pendingProgress, 200);
        }
        SettingsActivity.setRunningExpression(activity, expression);
    }

    @Override
    protected String[] doInBackground(Void... notUsed) {
        return CalcEngIface.doCalc(expression);
    }

    @Override
    protected void onPostExecute(String[] result) {
        SettingsActivity.setRunningExpression(activity, "");
        hideProgress();
        activity.runningTask = null;
        // A stale result is thrown away, but the inline history is still scrolled to the bottom.
        if (activity.isTaskStale(false)) {
            if (activity.inlineProgress) {
                activity.historyScrollView.post(new ScrollToBottom(activity));
            }
            return;
        }

        // The engine's last line is the result; earlier lines are used as input and validation
        // lines.
        String resultStr = result[result.length - 1];
        int digitGrouping = MathLayout.getGroupingSize(activity.groupingMode);
        HorizontalLayout resultLayout = MathParser.parse(activity, resultStr, digitGrouping, false);
        String inputStr = null;
        String[] validation = null;

        int checkMode = SettingsActivity.getCheckMode();
        // The engine's input line is index 1 in check mode 2 and index 0 otherwise.
        int inputLine = checkMode == 2 ? 1 : 0;
        if (activity.useResultInput) {
            inputStr = result[inputLine];
        } else {
            inputStr = originalInput;
        }
        // Validation is only built when input checking is on and the check mode is nonzero;
        // otherwise it stays null.
        if (activity.checkInput && SettingsActivity.getCheckMode() != 0) {
            // The input counts as matching when it equals the markup of the engine's input line
            // after that line is re-parsed with the activity's grouping.
            if (inputStr.equals(MathParser.parse(activity, result[inputLine], MathLayout.getGroupingSize(activity.groupingMode), false).getMarkup())) {
                // Input matches the result: mode 2 only labels the first line as input.
                if (checkMode == 2) {
                    result[0] = "@LOC`INPUT`";
                }
                validation = result;
            } else { // Input differs: prepend it, mode 2 also adds the input label.
                if (checkMode == 2) {
                    // For example, a 3-line result in mode 2 gives 5 lines: the label, the input,
                    // then the three result lines.
                    validation = new String[result.length + 2];
                    validation[0] = "@LOC`INPUT`";
                    validation[1] = inputStr;
                    for (int i = 0; i < result.length; i++) {
                        validation[i + 2] = result[i];
                    }
                } else if (checkMode == 1) {
                    validation = new String[result.length + 1];
                    validation[0] = inputStr;
                    for (int i = 0; i < result.length; i++) {
                        validation[i + 1] = result[i];
                    }
                } else {
                    // Check modes other than 1 and 2 leave no validation when the input differs.
                    validation = null;
                }
            }
        }
        WorkspaceEntry ws = new WorkspaceEntry(inputStr, resultStr, validation, digitGrouping);
        MathLayout inlineResult =
                (MathLayout)activity.historyLayout.getChildAt(activity.historyLayout.getChildCount() - 1);
        inlineResult.setHorizontalLayout(resultLayout);
        // Inline, the height pin is released and the entry waits in pendingWorkspace while the
        // history scrolls. Otherwise the row is made visible and the workspace is shown now.
        if (activity.inlineProgress) {
            inlineResult.setMinimumHeight(0);
            activity.pendingWorkspace = ws;
            activity.historyScrollView.post(new ScrollToBottom(activity));
        } else {
            inlineResult.setVisibility(View.VISIBLE);
            activity.showWorkspace(ws);
        }
        activity.resultReady = true;
    }

    @Override
    protected void onCancelled(String[] cancelResult) {
        // A cancelled run gets the same cleanup as a finished one, and inline mode also undoes the
        // pending inline result.
        SettingsActivity.setRunningExpression(activity, "");
        hideProgress();
        activity.runningTask = null;
        if (activity.inlineProgress) {
            activity.cancelInlineResult();
        }
    }

    /**
     * Exactly one branch runs. If pendingProgress is still set, ShowProgress has not run, so
     * removing the callback is enough. Otherwise the spinner is removed from the last history
     * entry when progress is inline, or the dialog is dismissed.
     */
    private void hideProgress() {
        if (activity.pendingProgress != null) {
            activity.handler.removeCallbacks(activity.pendingProgress);
            activity.pendingProgress = null;
        } else if (activity.inlineProgress) {
            MathLayout inlineResult =
                    (MathLayout)activity.historyLayout.getChildAt(activity.historyLayout.getChildCount() - 1);
            inlineResult.removeView(activity.progressBar);
            activity.progressBar = null;
        } else if (activity.progressDialog != null) {
            // dismiss can throw IllegalArgumentException when the dialog's window is gone. The
            // exception is ignored so the field is cleared either way.
            try {
                activity.progressDialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
            activity.progressDialog = null;
        }
    }
}
