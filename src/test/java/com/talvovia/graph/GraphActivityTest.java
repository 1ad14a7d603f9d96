/*
 * The tests store equations through GraphIO before the graph screen starts, then check what the
 * screen does with them. Some tests draw the view into a bitmap and test pixel colours near points
 * mapped with toScreenX and toScreenY; others add readings through the readings menu and parse the
 * numbers their rows show. idle() runs the main looper after each action so work the screen posted
 * is done before any assertion. Save and load go through the app's own dialogs and files in
 * external storage.
 */
package com.talvovia.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talvovia.calculator.ResourceIds;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.common.AppContextHolder;
import com.talvovia.prefs.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphActivityTest {
	/**
	 * Kept so that readingsSurviveReopening can pause, stop and destroy the first screen before
	 * starting a second one.
	 */
	private ActivityController<GraphActivity> controller;

	@Before
	public void setUp() {
		// The calculator's start sets it; these tests start the graph screen alone.
		AppContextHolder.context = RuntimeEnvironment.getApplication();
		// Creates the storage folder that the save test writes mine.mcg into and that the load
		// tests list files from.
		Environment.getExternalStorageDirectory().mkdirs();
	}

	private GraphActivity start() {
		// setup() takes the activity through create, start and resume; the idle that follows runs
		// anything posted on the way.
		controller = Robolectric.buildActivity(GraphActivity.class).setup();
		idle();
		return controller.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Adds a reading through the readings menu that the panel's add button opens. */
	private static View addReading(GraphActivity activity, int itemId) {
		// The menu click and the context item call together stand in for the user's choice; the
		// new row is taken as the last child of the panel's item container.
		shadowOf(activity).clickMenuItem(ViewIdResources.MenuItemReadings);
		activity.onContextItemSelected(new RoboMenuItem(itemId));
		idle();
		LinearLayout items = ((GraphLayout) activity.findViewById(ViewIdResources.graphLayout))
				.getEquationPanel().getItemContainer();
		return items.getChildAt(items.getChildCount() - 1);
	}

	/** Adds a marker and steps it along the trace with the readings panel's right button. */
	private static GraphMarkerView addMovedMarker(GraphActivity activity) {
		GraphMarkerView marker = (GraphMarkerView) addReading(activity, ViewIdResources.MenuItemAddMkr);
		// The right button is found by position, the second child of the panel's second child, so
		// a change to the panel's layout breaks this helper.
		draw(activity.graphPanel);
		View right = ((ViewGroup) ((GraphLayout) activity.findViewById(ViewIdResources.graphLayout))
				.getEquationPanel().getChildAt(1)).getChildAt(1);
		// Forty steps carry the marker past x = 0.2 for x^2, and to the end of the trace for
		// sqrt(−x), as the assertions in markerReadsAPointOnTheCurve expect.
		for (int i = 0; i < 40; ++i) {
			right.performClick();
		}
		draw(activity.graphPanel);
		return marker;
	}

	/** Saves the graph under that name through the save dialog. */
	private static void save(GraphActivity activity, String name) {
		shadowOf(activity).clickMenuItem(ViewIdResources.MenuItemSave);
		idle();
		// The latest dialog is the one the save item just opened; its view must be the EditText
		// that takes the name.
		AlertDialog save = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) shadowOf(save).getView()).setText(name);
		save.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	/** Picks a file in the load dialog. */
	private static void pick(String name) {
		ListView files = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Every item equal to the name is clicked, so a list holding the name twice would load
		// twice.
		for (int i = 0; i < files.getCount(); ++i) {
			if (files.getItemAtPosition(i).equals(name)) {
				files.performItemClick(null, i, 0);
			}
		}
		idle();
	}

	static Bitmap draw(GraphView graph) {
		// The bitmap matches the view's size, and ARGB_8888 keeps full colour channels for
		// getPixel to compare.
		Bitmap bitmap = Bitmap.createBitmap(graph.getWidth(), graph.getHeight(), Bitmap.Config.ARGB_8888);
		graph.draw(new Canvas(bitmap));
		idle();
		return bitmap;
	}

	/** The numbers that the text views in a row show, in order. */
	private static List<Double> numbers(View view) {
		List<Double> found = new ArrayList<Double>();
		if (view instanceof TextView) {
			Matcher m = Pattern.compile("-?\\d+(\\.\\d+)?(E-?\\d+)?")
					.matcher(((TextView) view).getText().toString().replace('\u2212', '-'));
			while (m.find()) {
				found.add(Double.parseDouble(m.group()));
			}
		} else if (view instanceof ViewGroup) {
			// Children are searched depth first in order, so numbers come out in the order the row
			// lays them out.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
				found.addAll(numbers(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}

	static boolean nearColor(Bitmap bitmap, float x, float y, int color) {
		// A hit is any pixel of the 3 by 3 block around the rounded point whose red, green and
		// blue differences add up to less than 40; alpha is ignored. A pixel 10 off in each
		// channel sums to 30 and counts. The point must lie at least one pixel inside the bitmap,
		// or getPixel throws.
		for (int dx = -1; dx <= 1; ++dx) {
			for (int dy = -1; dy <= 1; ++dy) {
				int c = bitmap.getPixel(Math.round(x) + dx, Math.round(y) + dy);
				if (Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color))
						+ Math.abs(Color.blue(c) - Color.blue(color)) < 40) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void squareIsDrawnThroughItsPoints() {
		GraphIO.saveEquation("x^2", 0, 1, false);
		GraphView graph = start().graphPanel;
		Bitmap bitmap = draw(graph);

		// the default window, x from -5 to 5 and y as much as the height holds, centres the origin
		// and gives both axes the same scale
		assertEquals(graph.getWidth() / 2.0f, graph.toScreenX(0), 0.01f);
		assertEquals(graph.getHeight() / 2.0f, graph.toScreenY(0), 0.01f);
		assertEquals(graph.toScreenX(1) - graph.toScreenX(0), graph.toScreenY(0) - graph.toScreenY(1), 0.01f);

		// Nine points, x = −2, −1.5, … 2, each must show the first trace colour where y = x².
		for (double x = -2; x <= 2; x += 0.5) {
			assertTrue("(" + x + ", " + x * x + ")",
					nearColor(bitmap, graph.toScreenX(x), graph.toScreenY(x * x), GraphView.traceColors[0]));
		}
		// (1, 3) is two units above the curve's (1, 1), so no trace colour should be found there.
		assertTrue(!nearColor(bitmap, graph.toScreenX(1), graph.toScreenY(3), GraphView.traceColors[0]));
	}

	@Test
	public void markerReadsAPointOnTheCurve() {
		GraphIO.saveEquation("x^2", 0, 1, false);
		GraphActivity activity = start();
		// The marker's fourth child holds its coordinates; x comes first, then y.
		List<Double> xy = numbers(addMovedMarker(activity).getChildAt(3));
		assertTrue(xy.get(0) > 0.2);
		assertEquals(xy.get(0) * xy.get(0), xy.get(1), 1e-6);

		// Stepping on from x = 0, past which the curve is undefined, stops at the trace's last x.
		GraphIO.saveEquation("sqrt(\u2212x)", 0, 1, false);
		// A fresh screen is started so that the equation just saved in slot 0 is the one traced.
		assertEquals(5, numbers(addMovedMarker(start()).getChildAt(3)).get(0), 1e-6);
	}

	@Test
	public void xInterceptsOfSquareLessFour() {
		GraphIO.saveEquation("x^2\u22124", 0, 1, false);
		View row = addReading(start(), ViewIdResources.MenuItemAddXAxisIntersect);
		// Comparing the list's text checks both roots and their order, −2 before 2.
		assertEquals("[-2.0, 2.0]", numbers(row).toString());
	}

	@Test
	public void linesIntersectAtOneOne() {
		GraphIO.saveEquation("x", 0, 1, false);
		// y = x and y = 2 − x meet where x = 2 − x, that is x = 1, y = 1.
		GraphIO.saveEquation("2\u2212x", 2, 1, false);
		List<Double> crossing = numbers(addReading(start(), ViewIdResources.MenuItemAddIntersect));
		assertEquals(2, crossing.size());
		assertEquals(1, crossing.get(0), 1e-6);
		assertEquals(1, crossing.get(1), 1e-6);
	}

	@Test
	public void peakOfFourLessSquare() {
		GraphIO.saveEquation("4\u2212x^2", 0, 1, false);
		// 4 − x² is largest at x = 0, where it is 4.
		List<Double> peak = numbers(addReading(start(), ViewIdResources.MenuItemAddPeak));
		assertEquals(2, peak.size());
		assertEquals(0, peak.get(0), 1e-6);
		assertEquals(4, peak.get(1), 1e-6);
	}

	@Test
	public void readingsSurviveReopening() {
		GraphIO.saveEquation("x^2\u22124", 0, 1, false);
		GraphActivity activity = start();
		List<Double> xy = numbers(addMovedMarker(activity));
		addReading(activity, ViewIdResources.MenuItemAddXAxisIntersect);
		// The screen is fully torn down, so whatever the second start shows must come from what
		// the first one stored.
		controller.pause().stop().destroy();

		activity = start();
		draw(activity.graphPanel);
		LinearLayout items = ((GraphLayout) activity.findViewById(ViewIdResources.graphLayout))
				.getEquationPanel().getItemContainer();
		// Rows come back in the order they were added: the marker first, then the x intercepts.
		assertEquals(2, items.getChildCount());
		assertEquals(xy, numbers(items.getChildAt(0)));
		assertEquals("[-2.0, 2.0]", numbers(items.getChildAt(1)).toString());
	}

	@Test
	public void exportThenImportRestoresTheEquations() {
		GraphIO.saveEquation("x^2", 0, 1, false);
		GraphActivity activity = start();
		save(activity, "mine");
		// The name typed in the dialog is saved with ".mcg" appended.
		assertTrue(new File(Environment.getExternalStorageDirectory(), "mine.mcg").exists());

		// Slot 0 is overwritten so that only loading the file can bring x^2 back.
		GraphIO.saveEquation("x+1", 0, 1, false);
		shadowOf(activity).clickMenuItem(ViewIdResources.MenuItemLoad);
		idle();
		pick("mine.mcg");
		assertEquals("x^2", GraphIO.loadEquation(0, 1, false));
	}

	@Test
	public void savedFileHoldsTheReadingsShown() throws Exception {
		GraphIO.saveEquation("x^2\u22124", 0, 1, false);
		GraphIO.saveEquation("2x+1", 2, 1, false);
		GraphActivity activity = start();
		addReading(activity, ViewIdResources.MenuItemAddXAxisIntersect);
		addReading(activity, ViewIdResources.MenuItemAddIntersect);
		save(activity, "readings");
		String file = new String(Files.readAllBytes(
				new File(Environment.getExternalStorageDirectory(), "readings.mcg").toPath()), "UTF-8");
		// Two readings were added before saving, and the file records that count under the key
		// Count.
		assertTrue(file, file.contains("<pref key=\"Count\" type=\"integer\">2</pref>"));
	}

	@Test
	public void equationsTabShowsTheRegressionDrawn() {
		// Read as alternating x and y, the slots give (1, 3), (2, 5) and (3, 7.2), and the
		// trailing 4 has no partner. Least squares: mean x 2, mean y 15.2/3, slope (2.0667 +
		// 2.1333)/2 = 2.1, intercept 15.2/3 − 4.2 = 0.8666666667, the row expected below.
		String[] points = {"1", "3", "2", "5", "3", "7.2", "4"};
		for (int i = 0; i < points.length; i++) {
			GraphIO.saveEquation(points[i], i, 5, false);
		}
		SettingsActivity.setGraphMode(RuntimeEnvironment.getApplication(), 5);
		GraphActivity activity = start();
		shadowOf(activity).clickMenuItem(ViewIdResources.MenuItemEquations);
		GraphEqLayout row = (GraphEqLayout) ((ViewGroup) activity.findViewById(
				ViewIdResources.graphEqProblemLinearLayout)).getChildAt(0);
		assertEquals("2.1x+0.8666666667", row.getEquation());
	}

	@Test
	public void malformedFileShowsTheLoadError() throws Exception {
		FileWriter writer = new FileWriter(new File(Environment.getExternalStorageDirectory(), "bad.mcg"));
		// The file stops inside a tag, so parsing it must fail.
		writer.write("<graph version=\"1\" mode=\"1\"><graph_prefs><pref key=");
		writer.close();
		GraphActivity activity = start();
		shadowOf(activity).clickMenuItem(ViewIdResources.MenuItemLoad);
		idle();
		pick("bad.mcg");

		AlertDialog error = (AlertDialog) ShadowDialog.getLatestDialog();
		// The load error dialog has replaced the file list as the latest dialog.
		assertEquals(activity.getString(ResourceIds.load_file_error), shadowOf(error).getMessage());
	}
}
