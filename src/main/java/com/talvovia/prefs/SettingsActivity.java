package com.talvovia.prefs;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.view.WindowManager;

import com.talvovia.calculator.BooleanResources;
import com.talvovia.calculator.CalcEngIface;
import com.talvovia.calculator.R;
import com.talvovia.common.AppContextHolder;

/**
 * The app's settings screen (res/xml/settings.xml) and the settings the code reads. Every setting
 * is kept in the default SharedPreferences under the key of its preference; numbers are kept as
 * strings, as ListPreference keeps them. Members without a Context read through
 * AppContextHolder.context.
 */
public class SettingsActivity extends PreferenceActivity {
	/**
	 * Each key must equal the preference's key in settings.xml, or the screen and the code read
	 * different values. Renaming a key leaves the value stored under the old name unread.
	 */
	private static final String RAW_MODE = "rawMode";
	private static final String PARENTHESIZE_PASTE = "parenthesizePaste";
	private static final String CHECK_MODE = "checkMode";
	private static final String PRECISION = "precision";
	private static final String NUMERIC_NOTATION = "numericNotation";
	private static final String INT_ONLY = "intOnly";
	private static final String APART = "apart";
	private static final String FACTOR = "factor";
	private static final String BASE = "base";
	private static final String BIT_DEPTH = "bitDepth";
	private static final String STEP = "step";
	private static final String MATRIX_STEPS = "matrixSteps";
	private static final String TRIG_UNIT = "trigUnit";
	private static final String ARGUMENT_SEPARATOR = "argumentSeparator";
	private static final String DECIMAL_SEPARATOR = "decimalSeparator";
	private static final String THOUSANDS_SEPARATOR = "thousandsSeparator";
	private static final String FULL_SCREEN = "fullScreen";
	private static final String KEYBOARD_LANDSCAPE_POSITION = "keyboardLandscapePosition";
	private static final String GRAPH_MODE = "graphMode";
	private static final String BASIC_TEXT = "basicText";
	private static final String REGRESSION_TYPE = "regressionType";
	private static final String NORMAL_GRAPH = "normalGraph";
	// Not on the screen: kept by the code itself.
	private static final String DISPLAY_OPTION = "displayOption";
	private static final String RUNNING_EXPRESSION = "runningExpression";
	private static final String SOLVING_TRACES = "solvingTraces";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The preference framework saves what the user picks under the keys above.
		addPreferencesFromResource(R.xml.settings);
	}

	private static SharedPreferences prefs(Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	private static SharedPreferences prefs() {
		// AppContextHolder.context must be set before any getter without a Context runs.
		return prefs(AppContextHolder.context);
	}

	private static int getInt(SharedPreferences prefs, String key, int defValue) {
		// The default is turned into a string, so a missing key parses back to defValue. A stored
		// value that is not a decimal integer, the empty string included, throws
		// NumberFormatException.
		return Integer.parseInt(prefs.getString(key, String.valueOf(defValue)));
	}

	/** Written at once (commit), so a value set just before the engine runs survives a crash. */
	private static void putInt(SharedPreferences prefs, String key, int value) {
		prefs.edit().putString(key, String.valueOf(value)).commit();
	}

	private static void putBoolean(SharedPreferences prefs, String key, boolean value) {
		// Committed at once like putInt, so the solving-traces flag is on disk before the solve
		// begins.
		prefs.edit().putBoolean(key, value).commit();
	}

	/** Expressions are typed as plain text: every character a symbol. */
	public static boolean isRawMode() {
		return prefs().getBoolean(RAW_MODE, false);
	}

	/** Pasted and inserted text is put in parentheses. */
	public static boolean parenthesizePaste() {
		return prefs().getBoolean(PARENTHESIZE_PASTE, false);
	}

	/** 0 radians, 1 degrees, 2 gradians. */
	public static int getTrigUnit() {
		return getInt(prefs(), TRIG_UNIT, 0);
	}

	public static void setTrigUnit(Context context, int unit) {
		putInt(prefs(context), TRIG_UNIT, unit);
	}

	/** 1 Cartesian, 2 parametric, 3 polar, 4 all-Cartesian (implicit), 5 regression. */
	public static int getGraphMode() {
		// The default is 1 because the modes are numbered from 1.
		return getInt(prefs(), GRAPH_MODE, 1);
	}

	public static void setGraphMode(Context context, int mode) {
		putInt(prefs(context), GRAPH_MODE, mode);
	}

	/** Graph equations are typed as plain text; also the flag that includes hidden equations. */
	public static boolean isBasicText() {
		return prefs().getBoolean(BASIC_TEXT, false);
	}

	public static void setBasicText(Context context, boolean basicText) {
		putBoolean(prefs(context), BASIC_TEXT, basicText);
	}

	/** Index into the regressionTypes array: 0 linear, 1 quadratic, 2 exponential, 3 logarithmic, 4 power. */
	public static int getRegressionType() {
		return getInt(prefs(), REGRESSION_TYPE, 0);
	}

	public static void setRegressionType(int type) {
		putInt(prefs(), REGRESSION_TYPE, type);
	}

	/** 0 off, 1 input shown before the steps, 2 labelled input. */
	public static int getCheckMode() {
		return getInt(prefs(), CHECK_MODE, 0);
	}

	/** 0 ',', 1 ';', 2 ':'. */
	public static int getArgumentSeparator() {
		return getInt(prefs(), ARGUMENT_SEPARATOR, 0);
	}

	/** 0 point, 1 comma. */
	public static int getDecimalSeparator() {
		return getInt(prefs(), DECIMAL_SEPARATOR, 0);
	}

	/** 0 none, 1 space, 2 comma, 3 point. */
	public static int getThousandsSeparator() {
		return getInt(prefs(), THOUSANDS_SEPARATOR, 0);
	}

	/** Results in partial fractions. */
	public static boolean getApart() {
		return prefs().getBoolean(APART, false);
	}

	/** Results factored. */
	public static boolean getFactor() {
		return prefs().getBoolean(FACTOR, false);
	}

	public static boolean getIntOnly() {
		return prefs().getBoolean(INT_ONLY, false);
	}

	/** The expression being calculated, or "" when no calculation runs. */
	public static void setRunningExpression(Context context, String expression) {
		// Written with commit, so the expression is on disk before the calculation starts and is
		// still there at the next start if the process dies.
		prefs(context).edit().putString(RUNNING_EXPRESSION, expression).commit();
	}

	/**
	 * Not "" at start when the last calculation did not finish.
	 */
	public static String getRunningExpression(Context context) {
		return prefs(context).getString(RUNNING_EXPRESSION, "");
	}

	/** Set while the engine solves the graph's traces. */
	public static void setSolvingTraces(Context context, boolean solving) {
		putBoolean(prefs(context), SOLVING_TRACES, solving);
	}

	/**
	 * True at start when the last trace solve did not finish.
	 */
	public static boolean isSolvingTraces(Context context) {
		return prefs(context).getBoolean(SOLVING_TRACES, false);
	}

	/** Keeps the setting and applies it to the activity's window. */
	public static void setFullScreen(Activity activity, boolean fullScreen) {
		putBoolean(prefs(activity), FULL_SCREEN, fullScreen);
		applyFullScreen(activity, fullScreen);
	}

	private static void applyFullScreen(Activity activity, boolean fullScreen) {
		if (fullScreen) {
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		} else {
			// Clearing the flag brings the status bar back.
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	/** The keypad's side in landscape: 0 left, 1 right. */
	public static int getKeyboardLandscapePosition(Context context) {
		return getInt(prefs(context), KEYBOARD_LANDSCAPE_POSITION, 0);
	}

	/**
	 * How the graph's edit tab shows its help text: 1 (the default) shows it once, 2 hides it.
	 */
	public static int getDisplayOption(Context context) {
		return getInt(prefs(context), DISPLAY_OPTION, 1);
	}

	public static void setDisplayOption(Context context, int option) {
		putInt(prefs(context), DISPLAY_OPTION, option);
	}

	/** The table takes the normal graph's traces (by x) rather than those by y. */
	public static boolean useNormalGraph(Context context) {
		return prefs(context).getBoolean(NORMAL_GRAPH, true);
	}

	/**
	 * Hands the engine its settings and applies full screen to the activity. The engine's format
	 * is 1 for partial fractions plus 2 for factored results; paid comes from the bool resource.
	 */
	public static void applySettings(Activity activity) {
		SharedPreferences prefs = prefs(activity);
		// These defaults apply only while the preference has never been saved: precision 10, base
		// 10, bit depth 32.
		CalcEngIface.setPrecision(getInt(prefs, PRECISION, 10));
		CalcEngIface.setNumericNotation(getInt(prefs, NUMERIC_NOTATION, 0));
		CalcEngIface.setIntOnly(prefs.getBoolean(INT_ONLY, false));
		CalcEngIface.setBase(getInt(prefs, BASE, 10));
		CalcEngIface.setBitDepth(getInt(prefs, BIT_DEPTH, 32));
		// Example: partial fractions and factored gives 1 + 2 = 3, factored alone gives 2, neither
		// gives 0.
		CalcEngIface.setFormat((prefs.getBoolean(APART, false) ? 1 : 0)
				+ (prefs.getBoolean(FACTOR, false) ? 2 : 0));
		CalcEngIface.setStepType(getInt(prefs, STEP, 0));
		CalcEngIface.setTrigUnit(getInt(prefs, TRIG_UNIT, 0));
		// Unlike the other flags, matrix steps default to on.
		CalcEngIface.setMatrixSteps(prefs.getBoolean(MATRIX_STEPS, true));
		CalcEngIface.setPaid(activity.getResources().getBoolean(BooleanResources.paid));
		// Full screen is read from the stored value, so the window matches it whenever settings
		// are applied, not only after setFullScreen.
		applyFullScreen(activity, prefs.getBoolean(FULL_SCREEN, false));
	}
}
