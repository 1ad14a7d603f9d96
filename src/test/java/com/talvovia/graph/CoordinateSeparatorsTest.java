/*
 * The test checks that separator choices made on the settings screen change the text that
 * GraphMarkerView.formatCoordinates builds for a point. It formats (12345.5, 2) before and after
 * picking list items, so each assertion shows one combination of grouping mark, decimal mark and
 * argument separator.
 */
package com.talvovia.graph;

import static org.junit.Assert.assertEquals;

import com.talvovia.common.AppContextHolder;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.prefs.SettingsActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CoordinateSeparatorsTest {
    @Test
    public void separatorsChosenOnScreenChangeCoordinates() {
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        // With the app's defaults the decimal mark is a full stop, there is no grouping and a
        // comma separates the two numbers; x gets four decimals and y eight.
        assertEquals("(12345.5000, 2.00000000)",
                GraphMarkerView.formatCoordinates(1, 12345.5, 2, false));

        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The text asserted next shows what index 1 of each list gives: a space between thousands,
        // a decimal comma, and a semicolon between the numbers.
        SettingsActivityTest.choose(activity, "thousandsSeparator", 1);
        SettingsActivityTest.choose(activity, "decimalSeparator", 1);
        SettingsActivityTest.choose(activity, "argumentSeparator", 1);
        assertEquals("(12 345,5000; 2,00000000)",
                GraphMarkerView.formatCoordinates(1, 12345.5, 2, false));

        // Point grouping with the decimal comma.
        SettingsActivityTest.choose(activity, "thousandsSeparator", 3);
        // Only the grouping changes here, to index 3, a full stop; the comma and semicolon chosen
        // above stay in force.
        assertEquals("(12.345,5000; 2,00000000)",
                GraphMarkerView.formatCoordinates(1, 12345.5, 2, false));
    }
}
