/*
 * Drives the settings screen through Robolectric as a user would. choose clicks a preference's row
 * and, for a list, a dialog entry, then drains the main looper so the choice lands. One test reads
 * sin(90) from the calculator's keypad before and after degrees is chosen. The other turns full
 * screen on and off and checks the window flag after each applySettings.
 */
package com.talvovia.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.Preference;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talvovia.calculator.CalculatorUIActivity;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.view.MathLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * Clicks the preference's row on the settings screen and, for a list, the entry at index in
     * the dialog it opens.
     */
    public static void choose(SettingsActivity activity, String key, int index) {
        ListView list = activity.getListView();
        ListAdapter adapter = list.getAdapter();
        Preference pref = activity.findPreference(key);
        int pos = 0;
        // Finds the row whose adapter item is the preference itself; the key must be on the
        // screen.
        while (adapter.getItem(pos) != pref) {
            pos++;
        }
        // Passing the row's own view, position and id sends the click down the same path as a tap.
        list.performItemClick(adapter.getView(pos, null, list), pos, adapter.getItemId(pos));
        // A negative index is for a preference the row click alone toggles, such as fullScreen.
        if (index >= 0) {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ListView entries = dialog.getListView();
            entries.performItemClick(entries.getAdapter().getView(index, null, entries), index, index);
            // The click posts the dialog's dismissal, which keeps the choice; dismiss it as that
            // post would.
            dialog.dismiss();
        }
        // Runs the posted main-thread work, so the saved choice is in place before the caller
        // checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** sin(90) on the calculator's keypad: the result the history shows. */
    private static String sin90(CalculatorUIActivity calculator) {
        // Keys are looked up by their id name and pressed in order: sin, 9, 0, close parenthesis,
        // enter.
        for (String key : new String[] {"key_sin", "key_9", "key_0", "key_close_parenthesis", "key_enter"}) {
            calculator.findViewById(calculator.getResources().getIdentifier(key, "id", calculator.getPackageName()))
                    .performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout history = (LinearLayout) calculator.findViewById(ViewIdResources.ProblemLinearLayout);
        // The newest result is the history's last child.
        return ((MathLayout) history.getChildAt(history.getChildCount() - 1)).getHorizontalLayout().getText();
    }

    @Test
    public void trigUnitChosenOnScreenChangesResult() {
        // AsyncTask work runs inline, so each calculation finishes within its click.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ActivityController<CalculatorUIActivity> calculator =
                Robolectric.buildActivity(CalculatorUIActivity.class).setup();
        // Radians by default: sin of 90 radians is 0.8939966...
        assertTrue(sin90(calculator.get()).startsWith("0.893996"));

        // Degrees, chosen on the settings screen that the calculator's menu opens.
        shadowOf(calculator.get()).clickMenuItem(ViewIdResources.MenuItemSettings);
        // Pausing before the settings screen and resuming after it matches leaving and returning;
        // the result after resume shows the new unit in use.
        calculator.pause();
        // The settings activity is built from the intent that the menu click started.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(calculator.get()).getNextStartedActivity()).setup().get();
        // Entry 1 of the trigUnit list is degrees.
        choose(activity, "trigUnit", 1);
        calculator.resume();
        // sin 90° is exactly 1.
        assertEquals("1", sin90(calculator.get()));
    }

    @Test
    public void fullScreenChosenOnScreenSetsWindowFlag() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The row click alone toggles full screen on.
        choose(activity, "fullScreen", -1);
        // The flag reaches the window only when applySettings runs.
        SettingsActivity.applySettings(activity);
        assertTrue((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);

        // The full-screen popup's way out.
        SettingsActivity.setFullScreen(activity, false);
        SettingsActivity.applySettings(activity);
        assertFalse((activity.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }
}
