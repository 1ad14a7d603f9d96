/*
 * The tests drive the graph equations screen by clicking its keys and dialog choices, then check
 * what GraphIO and SettingsActivity hold afterwards, or what the graph screen draws. press finds
 * keys by resource id name and then waits for any regression it started; choose opens a choice
 * dialog and clicks the item with a given label. Every helper works on the activity that start()
 * stores in the field.
 */
package com.talvovia.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.talvovia.calculator.CalculatorUIActivity;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.common.AppContextHolder;
import com.talvovia.prefs.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The graph equations screen: typing into its rows, regression points and the mode choice.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphEquationActivityTest {
	private GraphEquationActivity activity;

	@Before
	public void setUp() {
		// The calculator's start sets it; these tests start the graph equations screen alone.
		AppContextHolder.context = RuntimeEnvironment.getApplication();
	}

	private void start() {
		activity = Robolectric.buildActivity(GraphEquationActivity.class).setup().get();
		idle();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks the keys that show by id name, then waits for a regression they started. */
	private void press(String... keys) throws InterruptedException {
		for (String key : keys) {
			// Keys are looked up by id name at run time; isShown must hold, so a key hidden in the
			// current mode can't be pressed.
			View view = activity.findViewById(activity.getResources().getIdentifier(key, "id",
					activity.getPackageName()));
			assertTrue(view.isShown());
			view.performClick();
			idle();
		}
		// Polls up to 1000 times at 10 ms, about ten seconds, idling the looper so the task's
		// result can be posted; the task must have cleared by the end. Called with no keys, press
		// only waits.
		for (int i = 0; i < 1000 && activity.regressionTask != null; i++) {
			Thread.sleep(10);
			idle();
		}
		assertNull(activity.regressionTask);
	}

	/** Picks the item with that label from the choice that the view opens. */
	private void choose(int viewId, String label) {
		activity.findViewById(viewId).performClick();
		idle();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int i = 0; i < dialog.getListView().getCount(); i++) {
			// Labels are compared with each item's toString, so they must match exactly.
			if (label.equals(dialog.getListView().getItemAtPosition(i).toString())) {
				dialog.getListView().performItemClick(null, i, 0);
			}
		}
		idle();
	}

	private GraphEqLayout row(int index) {
		return (GraphEqLayout) ((ViewGroup) activity.findViewById(
				ViewIdResources.graphEqProblemLinearLayout)).getChildAt(index);
	}

	@Test
	public void typedEquationIsWhatTheGraphLoads() throws InterruptedException {
		start();
		press("key_2", "key_x", "key_add", "key_1", "key_enter", "key_x");
		assertEquals("2x+1", GraphIO.loadEquation(0, 1, false));
		// Enter went on to the next equation shown: slot 2, as slot 1 is parametric mode's y.
		assertEquals("x", GraphIO.loadEquation(2, 1, false));
	}

	@Test
	public void allCartesianCircleIsTypedAndDrawn() throws InterruptedException {
		start();
		choose(ViewIdResources.graphEqMode, "Implicit (all Cartesian)");
		// Types x^2 + y^2 = 4, a circle of radius 2 around the origin.
		press("key_x", "key_expon", "key_2", "key_add", "key_y", "key_expon", "key_2", "key_equal", "key_4");
		shadowOf(activity).clickMenuItem(ViewIdResources.MenuItemGraph);
		// The graph screen is built from the intent the equations screen started, so it sees the
		// equation just typed.
		GraphView graph = Robolectric.buildActivity(GraphActivity.class,
				shadowOf(activity).getNextStartedActivity()).setup().get().graphPanel;
		Bitmap bitmap = GraphActivityTest.draw(graph);
		// Twelve points, 30 degrees apart, on the radius 2 circle must each show the trace colour.
		for (double a = 0; a < 2 * Math.PI; a += Math.PI / 6) {
			assertTrue(GraphActivityTest.nearColor(bitmap, graph.toScreenX(2 * Math.cos(a)),
					graph.toScreenY(2 * Math.sin(a)), GraphView.traceColors[0]));
		}
		// (1, 1) lies √2 from the origin, inside the circle, away from the line.
		assertFalse(GraphActivityTest.nearColor(bitmap, graph.toScreenX(1), graph.toScreenY(1),
				GraphView.traceColors[0]));
	}

	@Test
	public void regressionPointsGiveTheEquationInRowZero() throws InterruptedException {
		start();
		choose(ViewIdResources.graphEqMode, "Regression");
		// A pair with its x left empty is left out, and the pairs after it stay as typed.
		press("key_1", "key_enter", "key_2", "key_enter", "key_enter", "key_9", "key_enter",
				"key_2", "key_enter", "key_4", "key_enter", "key_3", "key_enter", "key_6");
		assertEquals("2x", ((GraphEqLayout) activity.regressionLayout.getChildAt(0)).getEquation());
		// Three kept pairs are stored as six values, x and y each.
		assertEquals(6, GraphIO.loadRegressionData().size());
	}

	@Test
	public void modeChoiceShowsThatModesRows() throws InterruptedException {
		// Parametric mode's slots 0 and 1 hold t and t^2; "x" is then typed into the Cartesian row
		// 0.
		GraphIO.saveEquation("t", 0, 2, false);
		GraphIO.saveEquation("t^2", 1, 2, false);
		start();
		press("key_x");
		choose(ViewIdResources.graphEqMode, "Parametric");
		assertEquals("t", row(0).getEquation());
		assertEquals("t^2", row(1).getEquation());
		// Parametric mode shows row 1 for y; Cartesian hides it, and its row 0 keeps the x typed
		// earlier.
		assertEquals(View.VISIBLE, row(1).getVisibility());
		choose(ViewIdResources.graphEqMode, "Cartesian");
		assertEquals("x", row(0).getEquation());
		assertEquals(View.GONE, row(1).getVisibility());
	}

	@Test
	public void choicesKeepTheSetting() throws InterruptedException {
		start();
		choose(ViewIdResources.graphEqTrigUnit, "Degrees");
		// Degrees is stored as trig unit 1, and Quadratic below as regression type 1.
		assertEquals(1, SettingsActivity.getTrigUnit());
		assertEquals("Degrees", ((Button) activity.findViewById(ViewIdResources.graphEqTrigUnit)).getText());
		choose(ViewIdResources.graphEqMode, "Regression");
		choose(ViewIdResources.graphEqRegressionType, "Quadratic");
		assertEquals(1, SettingsActivity.getRegressionType());
		// Waits for any regression that the type change started.
		press();
	}

	@Test
	public void menuOpensTheOtherScreens() {
		start();
		int[] items = {ViewIdResources.MenuItemGraph, ViewIdResources.MenuItemTable,
				ViewIdResources.MenuItemCalculator, ViewIdResources.MenuItemSettings};
		Class<?>[] screens = {GraphActivity.class, TableActivity.class, CalculatorUIActivity.class,
				SettingsActivity.class};
		for (int i = 0; i < items.length; i++) {
			shadowOf(activity).clickMenuItem(items[i]);
			// getNextStartedActivity hands back each intent once, so each click is checked against
			// the screen it alone started.
			assertEquals(screens[i].getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
