package com.talvovia.graph;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.talvovia.calculator.CalcEngIface;
import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.calculator.CalculatorUIActivity;
import com.talvovia.calculator.LayoutResources;
import com.talvovia.calculator.MenuResources;
import com.talvovia.calculator.PreferenceResources;
import com.talvovia.calculator.ProblemLayout;
import com.talvovia.calculator.R;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.calculator.TwoDScrollView;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.dialogs.SingleChoiceDialog;
import com.talvovia.dialogs.SingleChoiceListener;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathLayout;

/**
 * The graph equations screen: the equations of the graph mode, one row per slot (equation n uses
 * slots 2n and 2n+1), or in regression mode the computed equation above the points x1, y1, x2,
 * y2 ...; the keypad types into the row that holds the cursor. Every edit is saved at once
 * through GraphIO, under the mode and the basic-text setting. The buttons above the rows choose
 * the graph mode, the angle unit and the regression type.
 */
public class GraphEquationActivity extends CalculatorBaseActivity implements SingleChoiceListener {
	/** Point rows of regression mode: the 50 x/y pairs that GraphIO.loadRegressionData reads. */
	private static final int POINT_ROWS = 100;

	/**
	 * Guards regressionTask and progressView, which startRegression replaces or makes under it.
	 */
	final Object regressionLock = new Object();
	RegressionTask regressionTask;
	View progressView;
	// Regression mode's rows: row 0 the computed equation, then the points (RegressionTask reads them).
	ViewGroup regressionLayout;

	// The equation rows of the other modes.
	private ProblemLayout equationList;
	private View equationTab;
	private View regressionView;
	private Button modeButton;
	private Button trigUnitButton;
	private Button regressionTypeButton;
	// Mode and basic-text setting of the rows shown.
	private int mode;
	private boolean basicText;

	@Override
	public void onCreate(Bundle inState) {
		super.onCreate(inState);

		setContentView(chooseLayout(LayoutResources.graph_eq_bottom, LayoutResources.graph_eq_left,
				LayoutResources.graph_eq_right));
		getSupportActionBar().setTitle(ResourceIds.graph_equations);

		// The tab's hint points the graph screen's user here, so this screen does not show it.
		findViewById(ViewIdResources.edit_equations_text).setVisibility(View.GONE);
		// The keypad's y and = keys type the all-Cartesian mode's equations in x and y.
		findViewById(R.id.key_y).setVisibility(View.VISIBLE);
		findViewById(R.id.key_equal).setVisibility(View.VISIBLE);
		equationList = (ProblemLayout) findViewById(ViewIdResources.graphEqProblemLinearLayout);
		// The tab around the equation list's scroller; regression mode hides the whole tab, not
		// just the list.
		equationTab = (View) equationList.getParent().getParent();
		regressionLayout = (ViewGroup) findViewById(ViewIdResources.regressionProblemLayout);
		// The scroller around the regression rows; showRows attaches it as a TwoDScrollView.
		regressionView = (View) regressionLayout.getParent();
		modeButton = (Button) findViewById(ViewIdResources.graphEqMode);
		trigUnitButton = (Button) findViewById(ViewIdResources.graphEqTrigUnit);
		regressionTypeButton = (Button) findViewById(ViewIdResources.graphEqRegressionType);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The settings may have changed on the settings screen.
		SettingsActivity.applySettings(this);
		showRows();
	}

	/**
	 * Shows the rows of the current mode as saved, with the cursor at the end of the first one
	 * that takes input.
	 */
	private void showRows() {
		removeCursor();
		mode = SettingsActivity.getGraphMode();
		basicText = SettingsActivity.isBasicText();

		View first;
		// Mode 5 is regression mode, shown in its own rows instead of the equation list.
		if (mode == 5) {
			equationTab.setVisibility(View.GONE);
			regressionView.setVisibility(View.VISIBLE);
			GraphEqLayout equationRow = (GraphEqLayout) regressionLayout.getChildAt(0);
			equationRow.setMode(mode, 0);
			// The computed equation is not typed into.
			equationRow.deactivateEquation();
			// The point rows are made the first time regression mode is shown.
			if (regressionLayout.getChildCount() == 1) {
				LayoutInflater inflater = getLayoutInflater();
				for (int i = 0; i < POINT_ROWS; i++) {
					RegressionPointLayout point = (RegressionPointLayout) inflater.inflate(
							LayoutResources.regression_point, regressionLayout, false);
					point.setVariable(i);
					regressionLayout.addView(point);
				}
			}
			for (int i = 1; i < regressionLayout.getChildCount(); i++) {
				RegressionPointLayout point = (RegressionPointLayout) regressionLayout.getChildAt(i);
				// Point row i holds slot i - 1 of mode 5, always read as non-basic text, the same
				// way saveRows writes it.
				point.replaceEquation(GraphIO.loadEquation(i - 1, 5, false));
			}
			attachScroller((TwoDScrollView) regressionView);
			// Row 0 is not typed into, so the cursor starts on the first point.
			first = regressionLayout.getChildAt(1);
			// The equation is recomputed on every showing, since the points may have changed in
			// the meantime.
			startRegression();
		} else {
			regressionView.setVisibility(View.GONE);
			equationTab.setVisibility(View.VISIBLE);
			for (int i = 0; i < equationList.getChildCount(); i++) {
				GraphEqLayout row = (GraphEqLayout) equationList.getChildAt(i);
				row.setMode(mode, i);
				// Row i holds slot i, so the rows must come in slot order.
				row.replaceEquation(GraphIO.loadEquation(i, mode, basicText));
				row.syncWidths();
			}
			attachScroller((TwoDScrollView) equationList.getParent());
			first = equationList.getChildAt(0);
		}
		placeCursorAtEnd(first);
		showChoices();
	}

	/**
	 * The buttons show the current choices; the regression type only in regression mode.
	 */
	private void showChoices() {
		modeButton.setText(label(PreferenceResources.graphMode, PreferenceResources.graphModeValues,
				SettingsActivity.getGraphMode()));
		trigUnitButton.setText(label(PreferenceResources.trigUnit, PreferenceResources.trigUnitValues,
				SettingsActivity.getTrigUnit()));
		regressionTypeButton.setText(label(PreferenceResources.regressionTypes,
				PreferenceResources.regressionTypeValues, SettingsActivity.getRegressionType()));
		// Reads the mode field, which showRows sets before it calls here.
		regressionTypeButton.setVisibility(mode == 5 ? View.VISIBLE : View.GONE);
	}

	private static MathLayout editLayout(View row) {
		if (row instanceof GraphEqLayout) {
			return ((GraphEqLayout) row).getMathLayout();
		}
		return ((RegressionPointLayout) row).getMathLayout();
	}

	private static void placeCursorAtEnd(View row) {
		HorizontalLayout layout = editLayout(row).getHorizontalLayout();
		layout.countAfter(layout.getMarkup().length());
	}

	/**
	 * The row whose equation holds the cursor, or null.
	 */
	private View cursorRow() {
		HorizontalLayout layout = getLayoutBySlot(0);
		if (layout == null) {
			return null;
		}
		return (View) layout.getRootLayout().getParent();
	}

	/**
	 * Saves the rows shown: the equations under the mode and basic-text setting, or the points as
	 * mode 5's equations.
	 */
	private void saveRows() {
		if (mode == 5) {
			// Row 0 is left out: with 100 point rows, 100 values are saved as slots 0 to 99.
			String[] values = new String[regressionLayout.getChildCount() - 1];
			for (int i = 0; i < values.length; i++) {
				values[i] = ((RegressionPointLayout) regressionLayout.getChildAt(i + 1)).getText();
			}
			GraphIO.saveEquations(values, 5, false);
		} else {
			String[] equations = new String[equationList.getChildCount()];
			for (int i = 0; i < equations.length; i++) {
				equations[i] = ((GraphEqLayout) equationList.getChildAt(i)).getEquation();
			}
			GraphIO.saveEquations(equations, mode, basicText);
		}
	}

	/**
	 * Computes the regression equation again from the points shown, in place of any computation
	 * still running; row 0 shows progress until the equation is in.
	 */
	private void startRegression() {
		synchronized (regressionLock) {
			if (regressionTask != null) {
				// The task being replaced is cancelled but not interrupted.
				regressionTask.cancel(false);
			}
			// The progress bar is made once and added to row 0; later calls reuse it.
			if (progressView == null) {
				progressView = new ProgressBar(this, null, android.R.attr.progressBarStyleSmall);
				((GraphEqLayout) regressionLayout.getChildAt(0)).getMathLayout().addView(progressView);
			}
		}
		// The engine gets the regression type before the task is posted, so it computes with the
		// type chosen now.
		CalcEngIface.setRegressionType(SettingsActivity.getRegressionType());
		regressionLayout.post(new RegressionStartRunnable(this));
	}

	private void onEdited() {
		// The save is posted with the mode as its session id. For example, an edit made in mode 2
		// followed by a switch to mode 5 before the post runs compares "2" with "5", and the save
		// is dropped.
		regressionLayout.post(new EquationUpdateRunnable(this, String.valueOf(mode)));
		if (mode == 5) {
			startRegression();
		}
	}

	@Override
	protected void insertKey(String markup) {
		// The edit goes into the row first, so the posted save reads the edited text.
		super.insertKey(markup);
		onEdited();
	}

	@Override
	public void deleteClick(View key) {
		super.deleteClick(key);
		onEdited();
	}

	@Override
	public void clearClick(View key) {
		super.clearClick(key);
		onEdited();
	}

	/**
	 * The keypad's enter key moves the cursor to the end of the next row shown; on the last row it
	 * stays.
	 */
	public void enterClick(View key) {
		View row = cursorRow();
		if (row == null) {
			return;
		}
		ViewGroup rows = (ViewGroup) row.getParent();
		// Hidden rows are skipped. If only hidden rows follow, the cursor stays where it is.
		for (int i = rows.indexOfChild(row) + 1; i < rows.getChildCount(); i++) {
			View next = rows.getChildAt(i);
			if (next.getVisibility() == View.VISIBLE) {
				placeCursorAtEnd(next);
				return;
			}
		}
	}

	/**
	 * Row 0 shows the equation: in regression mode, the regression equation.
	 */
	void setEquation(String equation) {
		GraphEqLayout row = (GraphEqLayout) regressionLayout.getChildAt(0);
		row.replaceEquation(equation);
		row.syncWidths();
	}

	/**
	 * Saves the rows shown through GraphIO when the session id, the graph mode the update was made
	 * in as text, is still the mode shown; an update for a mode since left is dropped.
	 */
	void saveRowsIfCurrent(String sessionId) {
		// The mode is compared as text, in the same form onEdited posts it.
		if (sessionId.equals(String.valueOf(mode))) {
			saveRows();
		}
	}

	@Override
	protected void onActiveLayoutChanged(MathLayout v) { }

	public void graphModeClick(View view) {
		SingleChoiceDialog.displaySingleChoice(this, ResourceIds.graph_mode, PreferenceResources.graphMode,
				indexOf(PreferenceResources.graphModeValues, SettingsActivity.getGraphMode()));
	}

	public void trigUnitClick(View view) {
		SingleChoiceDialog.displaySingleChoice(this, ResourceIds.trig_unit, PreferenceResources.trigUnit,
				indexOf(PreferenceResources.trigUnitValues, SettingsActivity.getTrigUnit()));
	}

	public void regressionTypeClick(View view) {
		SingleChoiceDialog.displaySingleChoice(this, ResourceIds.Regression_Type,
				PreferenceResources.regressionTypes,
				indexOf(PreferenceResources.regressionTypeValues, SettingsActivity.getRegressionType()));
	}

	/**
	 * Keeps the value chosen as the setting: a new graph mode shows its rows, a new regression type
	 * computes the equation again.
	 */
	@Override
	public void onSingleChoiceSelected(int choicesId, int which) {
		if (choicesId == PreferenceResources.graphMode) {
			SettingsActivity.setGraphMode(this, valueAt(PreferenceResources.graphModeValues, which));
			// The mode was just stored as the setting, and showRows reads it back from there.
			showRows();
		} else if (choicesId == PreferenceResources.trigUnit) {
			int unit = valueAt(PreferenceResources.trigUnitValues, which);
			SettingsActivity.setTrigUnit(this, unit);
			// The engine takes the unit at once; the rows keep their text, so only the buttons
			// change.
			CalcEngIface.setTrigUnit(unit);
			showChoices();
		} else if (choicesId == PreferenceResources.regressionTypes) {
			SettingsActivity.setRegressionType(valueAt(PreferenceResources.regressionTypeValues, which));
			showChoices();
			// Outside regression mode the type is only stored, and the next regression showing
			// picks it up.
			if (mode == 5) {
				startRegression();
			}
		}
	}

	private int valueAt(int valuesId, int which) {
		// Every entry of a values array must parse as an integer, or this throws.
		return Integer.parseInt(getResources().getStringArray(valuesId)[which]);
	}

	/**
	 * The index of the value in the values array, or -1.
	 */
	private int indexOf(int valuesId, int value) {
		String[] values = getResources().getStringArray(valuesId);
		for (int i = 0; i < values.length; i++) {
			if (Integer.parseInt(values[i]) == value) {
				return i;
			}
		}
		return -1;
	}

	private String label(int choicesId, int valuesId, int value) {
		int index = indexOf(valuesId, value);
		// A value missing from the array gives an empty label instead of an out-of-range index.
		return (index < 0) ? "" : getResources().getStringArray(choicesId)[index];
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(MenuResources.graph_eq_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == ViewIdResources.MenuItemGraph) {
			Intent intent = new Intent(this, GraphActivity.class);
			// Brings the running instance forward instead of stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else if (itemId == ViewIdResources.MenuItemTable) {
			Intent intent = new Intent(this, TableActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else if (itemId == ViewIdResources.MenuItemCalculator) {
			Intent intent = new Intent(this, CalculatorUIActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else if (itemId == ViewIdResources.MenuItemSettings) {
			// No reorder flag here; on return, onResume applies whatever the settings screen
			// changed.
			startActivity(new Intent(this, SettingsActivity.class));
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}
}
