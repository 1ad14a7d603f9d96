package com.talvovia.prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.preference.Preference;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talvovia.calculator.CalcEngIface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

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
        while (adapter.getItem(pos) != pref) {
            pos++;
        }
        list.performItemClick(adapter.getView(pos, null, list), pos, adapter.getItemId(pos));
        if (index >= 0) {
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ListView entries = dialog.getListView();
            entries.performItemClick(entries.getAdapter().getView(index, null, entries), index, index);
            // The click posts the dialog's dismissal, which keeps the choice; dismiss it as that
            // post would.
            dialog.dismiss();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String last(String[] steps) {
        return steps[steps.length - 1];
    }

    @Test
    public void trigUnitChosenOnScreenChangesResult() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        SettingsActivity.applySettings(activity);
        assertTrue(last(CalcEngIface.doCalc("sin(90)")).startsWith("0.893996"));

        choose(activity, "trigUnit", 1);
        SettingsActivity.applySettings(activity);
        assertEquals("1", last(CalcEngIface.doCalc("sin(90)")));
    }

    @Test
    public void fullScreenChosenOnScreenSetsWindowFlag() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        choose(activity, "fullScreen", -1);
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
