package com.talvovia.graph;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.View;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.actionbarsherlock.view.Window;
import com.talvovia.calculator.CalculatorUIActivity;
import com.talvovia.calculator.LayoutResources;
import com.talvovia.calculator.MenuResources;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.dialogs.ChoiceDialog;
import com.talvovia.dialogs.ChoiceListener;
import com.talvovia.dialogs.MessageDialog;
import com.talvovia.dialogs.TextInputDialog;
import com.talvovia.dialogs.TextInputListener;
import com.talvovia.io.CustomKeysFileIo;
import com.talvovia.prefs.SettingsActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The graph screen: the graph with its equations, bounds or readings panel. Graphs are saved as
 * .mcg files (the mode's equations, window and readings) or .png images in external storage.
 */
public class GraphActivity extends SherlockFragmentActivity implements TextInputListener,
		ChoiceListener, DialogInterface.OnClickListener {
	GraphView graphPanel;
	private GraphLayout graphLayout;
	private int mode;
	/**
	 * The row waiting for a marker from the marker dialog, and the markers the dialog offers.
	 */
	private MarkerSelectionListener markerListener;
	/**
	 * Holds the GraphMarkerViews in the order of the dialog's adapter, so the dialog's "which"
	 * indexes it.
	 */
	private ArrayList markerChoices = new ArrayList();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setContentView(LayoutResources.graph);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		graphLayout = (GraphLayout) findViewById(ViewIdResources.graphLayout);
		graphPanel = graphLayout.getGraphView();
		// Starts with the action bar indicator hidden.
		setBusy(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Settings are applied first: the trig unit and the mode may have changed elsewhere.
		SettingsActivity.applySettings(this);
		// The mode is set first, because refreshGraph draws the graph of the mode showGraph set.
		showGraph();
		graphLayout.refreshGraph();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Saved on every pause, so edits survive leaving the screen.
		graphLayout.getEquationPanel().saveItems();
	}

	/**
	 * Shows the current mode: its equations, window and readings.
	 */
	private void showGraph() {
		mode = SettingsActivity.getGraphMode();
		// Reset before the mode is set, so nothing of the previous mode remains.
		graphLayout.resetGraph();
		graphLayout.setMode(mode);
		ItemPanel itemPanel = graphLayout.getEquationPanel();
		itemPanel.setMode(mode);
		itemPanel.refreshItems();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(MenuResources.graph_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();

		if (itemId == ViewIdResources.MenuItemEquations) {
			// Panel numbers: 3 equations, 2 bounds, 1 readings, 0 none.
			graphLayout.showPanel(3);
		} else if (itemId == ViewIdResources.MenuItemBounds) {
			graphLayout.showPanel(2);
		} else if (itemId == ViewIdResources.MenuItemReadings) {
			graphLayout.showPanel(1);
		} else if (itemId == ViewIdResources.MenuItemNone) {
			graphLayout.showPanel(0);
		} else if (itemId == ViewIdResources.MenuItemTable) {
			Intent intent = new Intent(this, TableActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else if (itemId == ViewIdResources.MenuItemCalculator) {
			Intent intent = new Intent(this, CalculatorUIActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
		} else if (itemId == ViewIdResources.MenuItemSettings) {
			startActivity(new Intent(this, SettingsActivity.class));
		} else if (itemId == ViewIdResources.MenuItemSave) {
			TextInputDialog.displayTextInput(this, ResourceIds.Save, ResourceIds.Save, "graph.mcg");
		} else if (itemId == ViewIdResources.MenuItemLoad) {
			// the saved graphs, by name
			ArrayList names = new ArrayList();
			// list() returns null when storage is not a readable directory. That case gives an
			// empty choice.
			String[] files = getGraphDirectory().list();
			if (files != null) {
				for (String name : files) {
					if (name.endsWith(".mcg")) {
						names.add(name);
					}
				}
			}
			String[] choices = (String[]) names.toArray(new String[names.size()]);
			// Sorted in String order, which is case-sensitive: "B.mcg" comes before "a.mcg".
			Arrays.sort(choices);
			ChoiceDialog.displayChoiceStrings(this, ResourceIds.Load, choices);
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/** Up goes to the graph equations, as on the table screen. */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			Intent intent = new Intent(this, GraphEquationActivity.class);
			// CLEAR_TOP finishes the activities above an existing GraphEquationActivity instead of
			// stacking a new one.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			return true;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	/**
	 * The readings that the item panel's add button offers in this mode.
	 */
	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		int menuId;
		// Modes 2 parametric, 3 polar, 4 all cartesian, 5 regression. Any other mode gets the fast
		// cartesian readings.
		switch (mode) {
		case 2:
			menuId = MenuResources.parametric_reading_menu;
			break;
		case 3:
			menuId = MenuResources.polar_reading_menu;
			break;
		case 4:
			menuId = MenuResources.all_cartesian_reading_menu;
			break;
		case 5:
			menuId = MenuResources.regression_reading_menu;
			break;
		default:
			menuId = MenuResources.fast_cartesian_reading_menu;
			break;
		}
		// The platform inflater, since a context menu is a platform ContextMenu, not a support
		// one.
		getMenuInflater().inflate(menuId, menu);
	}

	@Override
	public boolean onContextItemSelected(android.view.MenuItem item) {
		ItemPanel itemPanel = graphLayout.getEquationPanel();
		int itemId = item.getItemId();

		if (itemId == ViewIdResources.MenuItemAddMkr) {
			itemPanel.addMarkerItem();
		} else if (itemId == ViewIdResources.MenuItemAddDelta) {
			itemPanel.addDeltaItem();
		} else if (itemId == ViewIdResources.MenuItemAddDistance) {
			itemPanel.addDistanceItem();
		} else if (itemId == ViewIdResources.MenuItemAddXAxisIntersect) {
			itemPanel.addXAxisIntersectItem();
		} else if (itemId == ViewIdResources.MenuItemAddRoot) {
			itemPanel.addRootItem();
		} else if (itemId == ViewIdResources.MenuItemAddYAxisIntersect) {
			itemPanel.addYAxisIntersectItem();
		} else if (itemId == ViewIdResources.MenuItemAddIntersect) {
			itemPanel.addIntersectItem();
		} else if (itemId == ViewIdResources.MenuItemAddPeak) {
			itemPanel.addPeakItem();
		} else if (itemId == ViewIdResources.MenuItemAddTrough) {
			itemPanel.addTroughItem();
		} else if (itemId == ViewIdResources.MenuItemAddPeakX) {
			itemPanel.addXPeakItem();
		} else if (itemId == ViewIdResources.MenuItemAddTroughX) {
			itemPanel.addXTroughItem();
		} else if (itemId == ViewIdResources.MenuItemAddPeakY) {
			itemPanel.addYPeakItem();
		} else if (itemId == ViewIdResources.MenuItemAddTroughY) {
			itemPanel.addYTroughItem();
		} else if (itemId == ViewIdResources.MenuItemAddCorrelationCoefficient) {
			itemPanel.addCorrelationItem();
		} else {
			return super.onContextItemSelected(item);
		}

		return true;
	}

	/**
	 * Offers the markers of the readings panel; the one picked goes to the listener.
	 */
	void selectMarker(MarkerSelectionListener listener) {
		markerListener = listener;
		// Cleared each time, so the positions match the new adapter.
		markerChoices.clear();
		MarkerImageAdapter adapter = new MarkerImageAdapter(this);
		LinearLayout items = graphLayout.getEquationPanel().getItemContainer();
		for (int i = 0; i < items.getChildCount(); ++i) {
			View child = items.getChildAt(i);
			if (child instanceof GraphMarkerView) {
				// Added to the list and the adapter in the same order, so a dialog row and its
				// marker share an index.
				markerChoices.add(child);
				adapter.addResourceId(((GraphMarkerView) child).getMarkerResource());
			}
		}
		new AlertDialog.Builder(this)
				.setTitle(ResourceIds.Select_Marker)
				.setAdapter(adapter, this)
				.show();
	}

	/** A marker was picked in the marker dialog. */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// markerListener was set by selectMarker before the dialog opened.
		markerListener.onMarkerSelected((GraphMarkerView) markerChoices.get(which));
	}

	/**
	 * Shows the progress indicator in the action bar while the graph is computed or loaded.
	 */
	void setBusy(boolean busy) {
		setSupportProgressBarIndeterminateVisibility(busy);
	}

	/**
	 * Writes the graph as drawn to a PNG file.
	 */
	void saveGraphAsImage(String fileName) {
		// The bitmap takes the view's current size. Before layout that is 0, and createBitmap
		// throws IllegalArgumentException.
		Bitmap bitmap = Bitmap.createBitmap(graphPanel.getWidth(), graphPanel.getHeight(), Bitmap.Config.ARGB_8888);
		graphPanel.draw(new Canvas(bitmap));
		try {
			FileOutputStream out = new FileOutputStream(fileName);
			try {
				// PNG is lossless, so the quality of 100 has no effect.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			} finally {
				// Closed in finally, so the stream is closed even when writing fails.
				out.close();
			}
		} catch (IOException e) {
			// On failure there is a message and no file-saved notice.
			MessageDialog.displayMessageId(this, ResourceIds.error, ResourceIds.save_file_error);
			return;
		}
		CustomKeysFileIo.notifyFileSaved(fileName);
	}

	private static File getGraphDirectory() {
		// Saving and loading both use the root of external storage.
		return Environment.getExternalStorageDirectory();
	}

	/**
	 * The name given to save under: one ending in .png saves the image, any other the graph as
	 * .mcg.
	 */
	@Override
	public void onTextEntered(int title, String text) {
		// Example: "graph" becomes "graph.mcg", "plot.png" stays, and "a.txt" becomes "a.txt.mcg".
		String name = text.trim();
		if (!name.endsWith(".png") && !name.endsWith(".mcg")) {
			name += ".mcg";
		}
		// Saved first, so the file holds the rows as they are now.
		graphLayout.getEquationPanel().saveItems();
		graphPanel.post(new SaveFileRunnable(this, new File(getGraphDirectory(), name).getPath()));
	}

	@Override
	public void onChoiceSelected(int choicesId, int which) {
	}

	/**
	 * A saved graph was picked: the file replaces the mode's equations, window and readings, and
	 * the screen shows it. A file that can't be read leaves an error message.
	 */
	@Override
	public void onChoiceStringSelected(String[] choices, int which) {
		// Busy during the import. On success, RedrawRunnable runs later on the UI thread.
		setBusy(true);
		if (GraphIO.importGraph(this, new File(getGraphDirectory(), choices[which]).getPath())) {
			// The loaded file may have changed the mode and settings, so they are applied before
			// the screen shows the graph.
			SettingsActivity.applySettings(this);
			// The panel reloads its rows only on a change of mode: passing through mode 0 makes it
			// read the loaded ones even when the mode stays.
			graphLayout.getEquationPanel().setMode(0);
			showGraph();
			graphPanel.post(new RedrawRunnable(this));
		} else {
			// Cleared at once, since nothing will be drawn.
			setBusy(false);
			graphPanel.post(new LoadErrorRunnable(this));
		}
	}
}
