package com.talvovia.prefs;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceActivity;

/**
 * The app's settings screen and the settings the code reads (SKELETON: to be written).
 */
public class SettingsActivity extends PreferenceActivity {
	public static boolean isRawMode() { throw new UnsupportedOperationException(); }
	public static boolean parenthesizePaste() { throw new UnsupportedOperationException(); }
	public static int getTrigUnit() { throw new UnsupportedOperationException(); }
	public static void setTrigUnit(Context context, int unit) { throw new UnsupportedOperationException(); }
	public static int getGraphMode() { throw new UnsupportedOperationException(); }
	public static void setGraphMode(Context context, int mode) { throw new UnsupportedOperationException(); }
	public static boolean isBasicText() { throw new UnsupportedOperationException(); }
	public static void setBasicText(Context context, boolean basicText) { throw new UnsupportedOperationException(); }
	public static int getRegressionType() { throw new UnsupportedOperationException(); }
	public static void setRegressionType(int type) { throw new UnsupportedOperationException(); }
	public static int getCheckMode() { throw new UnsupportedOperationException(); }
	public static int getArgumentSeparator() { throw new UnsupportedOperationException(); }
	public static int getDecimalSeparator() { throw new UnsupportedOperationException(); }
	public static int getThousandsSeparator() { throw new UnsupportedOperationException(); }
	public static boolean getApart() { throw new UnsupportedOperationException(); }
	public static boolean getFactor() { throw new UnsupportedOperationException(); }
	public static boolean getIntOnly() { throw new UnsupportedOperationException(); }
	public static void setRunningExpression(Context context, String expression) { throw new UnsupportedOperationException(); }
	public static void setSolvingTraces(Context context, boolean solving) { throw new UnsupportedOperationException(); }
	public static void setFullScreen(Activity activity, boolean fullScreen) { throw new UnsupportedOperationException(); }
	public static int getDisplayOption(Context context) { throw new UnsupportedOperationException(); }
	public static void setDisplayOption(Context context, int option) { throw new UnsupportedOperationException(); }
	public static boolean useNormalGraph(Context context) { throw new UnsupportedOperationException(); }
	public static void applySettings(Activity activity) { throw new UnsupportedOperationException(); }
}
