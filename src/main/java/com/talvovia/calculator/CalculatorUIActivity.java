package com.talvovia.calculator;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.talvovia.calculator.workspace.WorkspaceEntry;
import com.talvovia.view.MathLayout;

/**
 * The calculator screen, the app's start (SKELETON: to be written).
 */
public class CalculatorUIActivity extends CalculatorBaseActivity implements DialogInterface.OnCancelListener {
    boolean inlineProgress;
    final Handler handler = new Handler();
    ShowProgress pendingProgress;
    WorkspaceEntry pendingWorkspace;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    CalculateTask runningTask;
    boolean useResultInput;
    boolean checkInput;
    int groupingMode;
    boolean resultReady;
    LinearLayout historyLayout;
    ScrollView historyScrollView;
    MathLayout inputLayout;

    boolean isTaskStale(boolean cancel) { throw new UnsupportedOperationException(); }
    void showWorkspace(WorkspaceEntry entry) { throw new UnsupportedOperationException(); }
    void cancelInlineResult() { throw new UnsupportedOperationException(); }
    @Override
    public void onCancel(DialogInterface dialog) { throw new UnsupportedOperationException(); }
    @Override
    protected void onActiveLayoutChanged(MathLayout v) { }
}
