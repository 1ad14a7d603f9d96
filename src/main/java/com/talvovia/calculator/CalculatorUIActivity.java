package com.talvovia.calculator;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.talvovia.calculator.workspace.WorkspaceEntry;
import com.talvovia.common.AppContextHolder;
import com.talvovia.dialogs.ConfirmDialog;
import com.talvovia.dialogs.ConfirmResultListener;
import com.talvovia.graph.GraphActivity;
import com.talvovia.graph.GraphEquationActivity;
import com.talvovia.graph.TableActivity;
import com.talvovia.graph.storage.GraphPrefsReset;
import com.talvovia.library.LibraryStore;
import com.talvovia.library.ManageLibraryActivity;
import com.talvovia.parser.MathParser;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathLayout;

/**
 * The calculator screen, the app's start: a history of calculations (an input row and a result row
 * each) above the input line and a keypad. Enter runs the input through the engine in a
 * CalculateTask; tapping a result shows its steps.
 */
public class CalculatorUIActivity extends CalculatorBaseActivity implements DialogInterface.OnCancelListener,
        ConfirmResultListener {
    // Progress shown inside the newest result row rather than in a dialog. No setting turns it
    // on, so calculations show the progress dialog.
    boolean inlineProgress;
    /**
     * Made while the activity is built, so it is bound to that thread's looper and its posts run
     * on the UI thread.
     */
    final Handler handler = new Handler();
    // Progress posted to show after a delay and not shown yet.
    ShowProgress pendingProgress;
    // Finished calculation that inline mode has not shown yet.
    WorkspaceEntry pendingWorkspace;
    ProgressBar progressBar;
    ProgressDialog progressDialog;
    CalculateTask runningTask;
    // The history shows the engine's reading of the input instead of the input as typed (plain
    // text mode).
    boolean useResultInput;
    // The input is checked against the engine's reading when the check mode asks for it.
    boolean checkInput = true;
    int groupingMode;
    // The input holds a calculated expression, so the next key typed starts a new one.
    boolean resultReady;
    LinearLayout historyLayout;
    ScrollView historyScrollView;
    MathLayout inputLayout;

    // Steps of the newest calculation as the engine returned them.
    private String[] calculationSteps;
    // Set once the activity is destroyed, so a result arriving later has nowhere to go.
    private boolean destroyed = false;
    private FullScreenExitPopup fullScreenExitPopup;

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);

        // Set before anything else here, since code without a Context of its own, such as
        // ExpressionCodec, reads it.
        AppContextHolder.context = getApplicationContext();
        CalcEngIface.init();
        LibraryStore.reload();
        // The old preference files are moved into the current ones only when they still hold
        // something, since the move overwrites the current equations and windows.
        if (!getSharedPreferences("GraphEquations", Context.MODE_PRIVATE).getAll().isEmpty()
                || !getSharedPreferences("GraphBounds", Context.MODE_PRIVATE).getAll().isEmpty()) {
            GraphPrefsReset.resetAll(this);
        }

        groupingMode = SettingsActivity.getThousandsSeparator();
        setContentView(chooseLayout(LayoutResources.calculator_bottom, LayoutResources.calculator_left,
                LayoutResources.calculator_right));
        historyLayout = (LinearLayout) findViewById(ViewIdResources.ProblemLinearLayout);
        // The history's parent must be a ScrollView, or this cast throws ClassCastException.
        historyScrollView = (ScrollView) historyLayout.getParent();
        TwoDScrollView scroller = (TwoDScrollView) findViewById(ViewIdResources.scroller);
        // Grouping comes from groupingMode, so that must be read first.
        HorizontalLayout input = MathParser.parse(this, "", MathLayout.getGroupingSize(groupingMode),
                SettingsActivity.isRawMode());
        inputLayout = new MathLayout(this, input);
        inputLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        scroller.addView(inputLayout);
        attachScroller(scroller);
        input.countAfter(0);

        // A calculation or trace solve still marked as running at start never finished: the app
        // stopped in it. The user is offered to report it.
        if (inState == null && (!SettingsActivity.getRunningExpression(this).equals("")
                || SettingsActivity.isSolvingTraces(this))) {
            // Only on a fresh start: a recreated activity with saved state is not asked.
            ConfirmDialog.displayConfirm(this, ResourceIds.error_report_title,
                    ResourceIds.error_resport_msg, ResourceIds.send);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        SettingsActivity.applySettings(this);
        // Read again on every resume, because the settings screen may have changed them.
        groupingMode = SettingsActivity.getThousandsSeparator();
        useResultInput = SettingsActivity.isRawMode();
        // A full-screen window gets the popup that leads out of full screen.
        if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            showFullScreenExit();
        }
    }

    @Override
    protected void onDestroy() {
        // Set first, so that isTaskStale below sees the activity as stale and cancels any running
        // calculation.
        destroyed = true;
        isTaskStale(true);
        if (fullScreenExitPopup != null) {
            fullScreenExitPopup.dismissPopup();
        }
        super.onDestroy();
    }

    private void showFullScreenExit() {
        // At most one popup, however often full screen is turned on.
        if (fullScreenExitPopup == null) {
            fullScreenExitPopup = new FullScreenExitPopup(this, historyScrollView);
            historyScrollView.post(new PopupPositionUpdater(fullScreenExitPopup));
        }
    }

    /**
     * Whether the calculation's result has no screen to go to any more, because the activity is
     * finishing or destroyed. With cancel, such a calculation still running is cancelled and the
     * engine stopped.
     */
    boolean isTaskStale(boolean cancel) {
        boolean stale = destroyed || isFinishing();
        if (stale && cancel && runningTask != null) {
            // cancel(false) does not interrupt the worker thread, so the engine is stopped on its
            // own. A cancelled AsyncTask never gets onPostExecute.
            runningTask.cancel(false);
            CalcEngIface.abort();
        }
        return stale;
    }

    /**
     * Shows a finished calculation in the newest history entry: its input as the entry keeps it,
     * a tap on its result opening its steps. The steps are the checked ones when the check mode
     * made them, otherwise the engine's.
     */
    void showWorkspace(WorkspaceEntry entry) {
        int count = historyLayout.getChildCount();
        // The newest entry is the last two rows, input then result, in the order enterClick adds
        // them.
        MathLayout inputRow = (MathLayout) historyLayout.getChildAt(count - 2);
        inputRow.setHorizontalLayout(MathParser.parse(this, entry.input, entry.digitGrouping, false));
        // validation is null when the check mode made no steps.
        String[] steps = entry.validation != null ? entry.validation : calculationSteps;
        historyLayout.getChildAt(count - 1).setOnClickListener(
                new ResultClickListener(this, steps, entry.digitGrouping));
        // Posted, so the scroll runs after the current changes to the rows.
        historyScrollView.post(new ScrollToBottom(this));
    }

    /**
     * Takes the newest history entry, whose calculation was cancelled, out of the history.
     */
    void cancelInlineResult() {
        pendingWorkspace = null;
        // Removes the last two rows, the pair enterClick added for this calculation.
        historyLayout.removeViews(historyLayout.getChildCount() - 2, 2);
    }

    /**
     * Cancelling the progress dialog cancels the calculation, stops the engine and takes the
     * entry that waited for it out of the history.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        // Without a running task there is nothing to cancel, and the history is left as it is.
        if (runningTask != null) {
            runningTask.cancel(false);
            CalcEngIface.abort();
            cancelInlineResult();
        }
    }

    @Override
    protected void onActiveLayoutChanged(MathLayout v) { }

    /**
     * A key typed after a result starts a new input.
     */
    @Override
    protected void insertKey(String markup) {
        if (resultReady) {
            // Cleared before clearInput, so that only the first key after a result clears the
            // input.
            resultReady = false;
            clearInput();
        }
        super.insertKey(markup);
    }

    @Override
    public void deleteClick(View key) {
        // Deleting edits a shown result instead of starting a new input.
        resultReady = false;
        super.deleteClick(key);
    }

    public void clearClick(View key) {
        resultReady = false;
        clearInput();
    }

    private void clearInput() {
        clearLayout(inputLayout);
    }

    /**
     * Adds the input and an empty result row to the history and runs the calculation; the result
     * row shows once the result is in.
     */
    public void enterClick(View key) {
        // One calculation at a time: Enter is ignored while one runs.
        if (runningTask != null) {
            return;
        }
        HorizontalLayout input = inputLayout.getHorizontalLayout();
        String markup = input.getMarkup();
        // The grouping size taken now is the one both rows are parsed with.
        int digitGrouping = MathLayout.getGroupingSize(groupingMode);
        final int problemColor = getResources().getColor(ColorResources.problem_bg);
        final int resultColor = getResources().getColor(ColorResources.result_bg);

        MathLayout inputRow = new MathLayout(this,
                MathParser.parse(this, markup, digitGrouping, SettingsActivity.isRawMode()));
        inputRow.setBackgroundColor(problemColor);
        addHistoryRow(inputRow);
        MathLayout resultRow = new MathLayout(this, MathParser.parse(this, "", digitGrouping, false));
        resultRow.setBackgroundColor(resultColor);
        // Hidden until the result arrives. onCancel removes it together with its input row.
        resultRow.setVisibility(View.GONE);
        // Read-only, so that a tap reaches its click listener.
        resultRow.deactivate();
        addHistoryRow(resultRow);

        resultReady = false;
        // The markup is what the history shows. The engine gets the layout's own expression form.
        runningTask = new CalculateTask(this, markup, input.getEngineExpression()) {
            @Override
            protected void onPostExecute(String[] result) {
                // CalculateTask keeps only the last line; the steps are kept for step by step.
                calculationSteps = result.clone();
                super.onPostExecute(result);
            }
        };
        runningTask.execute();
    }

    private void addHistoryRow(MathLayout row) {
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // History rows show no cursor, only the input line does.
        row.hideCursor();
        historyLayout.addView(row);
    }

    @Override
    public void onConfirmResult(int title, boolean didConfirm) {
        if (title == ResourceIds.clear_history) {
            if (didConfirm) {
                historyLayout.removeAllViews();
            }
        } else if (title == ResourceIds.error_report_title) {
            // Read before the marks are cleared below.
            String expression = SettingsActivity.getRunningExpression(this);
            if (didConfirm) {
                // An empty expression means the unfinished run was a trace solve, so the graph
                // report is sent.
                if (!expression.equals("")) {
                    new ExpressionErrorReporter(this, "calc", expression).start();
                } else {
                    new GraphErrorReporter(this).start();
                }
            }
            // Asked once: the marks of the unfinished run are cleared either way.
            SettingsActivity.setRunningExpression(this, "");
            SettingsActivity.setSolvingTraces(this, false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(MenuResources.calc_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == ViewIdResources.copy) {
            copySelection();
        } else if (itemId == android.R.id.cut) {
            // Cutting needs an active layout to take the selection from.
            if (activeMathLayout != null) {
                cutSelection();
            }
        } else if (itemId == ViewIdResources.paste) {
            pasteClipboard();
        } else if (itemId == ViewIdResources.MenuItemClearHistory) {
            ConfirmDialog.displayConfirm(this, ResourceIds.clear_history, ResourceIds.clear_history_msg,
                    ResourceIds.yes);
        } else if (itemId == ViewIdResources.MenuItemSettings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (itemId == ViewIdResources.MenuItemFullScreen) {
            SettingsActivity.setFullScreen(this, true);
            showFullScreenExit();
        } else if (itemId == ViewIdResources.MenuItemGraphEq) {
            Intent intent = new Intent(this, GraphEquationActivity.class);
            // REORDER_TO_FRONT brings an existing instance forward instead of starting a second
            // one.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (itemId == ViewIdResources.MenuItemGraph) {
            Intent intent = new Intent(this, GraphActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (itemId == ViewIdResources.MenuItemTable) {
            Intent intent = new Intent(this, TableActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        } else if (itemId == ViewIdResources.MenuItemLibrary) {
            startActivity(new Intent(this, ManageLibraryActivity.class));
        } else if (itemId == ViewIdResources.MenuItemPro) {
            // Opens the store page in whatever app handles the view intent.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.calculator.pro")));
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }
}
