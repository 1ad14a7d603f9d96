/*
 * Manages the list of graph readings shown beside the graph: marker rows, two-marker delta and
 * distance rows, axis intersection rows, intersection panels and the typed rows built by
 * addStandardItem. Each is a LinearLayout child of itemContainer, inside a ScrollView. The add
 * button opens the context menu the activity registers for it. Each add method builds a row,
 * appends it, selects it and asks GraphView to update readings. Marker rows take their image from
 * a stack of six marker resources: one is popped on add, pushed back on delete and removed on
 * load. Rows are saved and loaded per mode through GraphIO's SharedPreferences, and setMode
 * triggers a reload.
 */
package com.talvovia.graph;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talvovia.calculator.CalcDrawables;
import com.talvovia.calculator.ColorResources;
import com.talvovia.calculator.IconButtonView;

import java.util.ArrayList;
import java.util.Stack;

@SuppressLint("ViewConstructor")
class ItemPanel extends LinearLayout implements
		View.OnClickListener {
	private ScrollView scrollView;
	private IconButtonView rightButton, addButton, deleteButton;
	private IconButtonView leftButton;
	private LinearLayout itemContainer;
	private GraphView graphView;
	/**
	 * The highlighted row, or null; the delete and arrow buttons act on it.
	 */
	private LinearLayout selectedItem = null;
	/**
	 * Starts at 0, so setMode(0) does not load anything; only a change of mode reloads the items.
	 */
	private int mode = 0;
	/**
	 * Stays 0 in landscape; in portrait it is set to four button heights.
	 */
	private int minHeight = 0;
	/**
	 * Marker image resources not yet in use; its six entries cap the number of markers at six.
	 */
	private Stack colorStack;

	ItemPanel(Context context, GraphLayout parent, GraphView graphView) {
		super(context);
		// Landscape puts a horizontal button strip above the list; portrait puts a vertical button
		// column to the right of the list.
		boolean land = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		if (land)
			setOrientation(VERTICAL);
		else
			setOrientation(HORIZONTAL);
		this.graphView = graphView;

		scrollView = new ScrollView(context);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// With weight 1 against the button column's weight 0, the scroll view takes all the
		// remaining space.
		params.weight = 1.0f;
		scrollView.setLayoutParams(params);

		itemContainer = new LinearLayout(context);
		itemContainer.setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		itemContainer.setOrientation(VERTICAL);
		scrollView.addView(itemContainer);

		LinearLayout buttonColumn = new LinearLayout(context);
		if (land) {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.weight = 0;
			params.gravity = Gravity.RIGHT;
			buttonColumn.setLayoutParams(params);
			buttonColumn.setOrientation(HORIZONTAL);
			addView(buttonColumn);
			addView(scrollView);
		} else {
			params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			params.weight = 0;
			params.gravity = Gravity.TOP;
			buttonColumn.setLayoutParams(params);
			buttonColumn.setOrientation(VERTICAL);
			addView(scrollView);
			addView(buttonColumn);
		}

		Resources res = context.getResources();
		DisplayMetrics metrics = res.getDisplayMetrics(); 
		// Buttons are 32 dp by default, grow to a share of the screen height when that is larger,
		// and are capped at 48 dp; for example, at density 2 on a 1280 px portrait screen, 0.065 ×
		// 1280 rounds to 83, which lies between 64 and 96, so buttons are 83 px.
		int btnSize = (int) (32 * metrics.density + 0.5f);
		int maxSize = (int) (48 * metrics.density + 0.5f);
		float heightShare = land ? 0.09f : 0.065f;
		int shareSize = (int) (heightShare * metrics.heightPixels + 0.5f);
		if (shareSize >= btnSize) btnSize = (shareSize > maxSize) ? maxSize : shareSize;
		leftButton = new com.talvovia.calculator.IconButtonView(context);
		leftButton.setLayoutParams(new LayoutParams(btnSize, btnSize));
		leftButton.setImageResource(CalcDrawables.left_arrow);
		leftButton.setOnClickListener(this);
		leftButton.setRepeat(true);
		rightButton = new com.talvovia.calculator.IconButtonView(context);
		rightButton.setLayoutParams(new LayoutParams(btnSize, btnSize));
		rightButton.setImageResource(CalcDrawables.right_arrow);
		rightButton.setOnClickListener(this);
		rightButton.setRepeat(true);
		addButton = new com.talvovia.calculator.IconButtonView(context);
		addButton.setLayoutParams(new LayoutParams(btnSize, btnSize));
		addButton.setImageResource(CalcDrawables.new_icon);
		addButton.setOnClickListener(this);
		// The context must be an Activity, both to register the add button's context menu here and
		// to open that menu in onClick.
		Activity activity = (Activity) context;
		activity.registerForContextMenu(addButton);
		deleteButton = new com.talvovia.calculator.IconButtonView(context);
		deleteButton.setLayoutParams(new LayoutParams(btnSize, btnSize));
		deleteButton.setImageResource(CalcDrawables.trash_icon);
		deleteButton.setOnClickListener(this);

		if (land) {
			buttonColumn.addView(addButton);
			buttonColumn.addView(deleteButton);
			buttonColumn.addView(leftButton);
			buttonColumn.addView(rightButton);
		} else {
			buttonColumn.addView(leftButton);
			buttonColumn.addView(rightButton);
			buttonColumn.addView(addButton);
			buttonColumn.addView(deleteButton);
			// Four stacked buttons set the panel's minimum height in portrait.
			minHeight = btnSize * 4;
			setMinimumHeight(minHeight);
		}
		resetColorStack();
	}

	private void resetColorStack() {
		colorStack = new Stack();
		// Resources are pushed in reverse order of use: mkr_orange is popped first and mkr_purple
		// last.
		colorStack.push(Integer.valueOf(CalcDrawables.mkr_purple));
		colorStack.push(Integer.valueOf(CalcDrawables.mkr_blue));
		colorStack.push(Integer.valueOf(CalcDrawables.mkr_red));
		colorStack.push(Integer.valueOf(CalcDrawables.mkr_green));
		colorStack.push(Integer.valueOf(CalcDrawables.mkr_yellow));
		colorStack.push(Integer.valueOf(CalcDrawables.mkr_orange));
	}

	@Override
	public void onClick(View v) {
		if (v == addButton) {
			Activity activity = (Activity) getContext();
			activity.openContextMenu(addButton);
		} else if (v == rightButton) {
			// The arrow buttons move only marker rows; other selected rows ignore them.
			if (selectedItem instanceof GraphMarkerView)
				((GraphMarkerView) selectedItem).moveNext();
		} else if (v == leftButton) {
			if (selectedItem instanceof GraphMarkerView)
				((GraphMarkerView) selectedItem).movePrevious();
		} else if (v == deleteButton) {
			int limit = itemContainer.getChildCount();
			// the neighbour that gets selected once the current item is removed
			LinearLayout replacement = null;
			for (int i = 0; i < limit; i++)
				if (itemContainer.getChildAt(i) == selectedItem) {
					// The next row is preferred, then the previous one; for example, deleting the
					// last of three rows selects the second, and deleting the only row selects
					// nothing.
					if (i < limit - 1) {
						replacement = (LinearLayout) itemContainer
								.getChildAt(i + 1);
					} else if (limit > 1) {
						replacement = (LinearLayout) itemContainer
								.getChildAt(i - 1);
					}
					break;
				}

			if (selectedItem != null) {
				// Returning the marker's resource lets a later marker reuse it.
				if (selectedItem instanceof GraphMarkerView)
					colorStack.push(Integer
							.valueOf(((GraphMarkerView) selectedItem)
									.getMarkerResource()));
				// Every child is treated as a MarkerView, so each row type added here must
				// implement it; its listeners are detached before the row is removed.
				MarkerView mView = (MarkerView) selectedItem;
				mView.detachListeners();
				itemContainer.removeView(selectedItem);
				selectedItem = null;
				// Selecting null just clears the highlight when no row is left.
				selectItem(replacement);
				graphView.invalidate();
			}
		}
	}

	public final void addMarkerItem() {
		// Does nothing once all six marker resources are in use.
		if (!colorStack.empty()) {
			int resource = ((Integer) colorStack.pop()).intValue();

			GraphMarkerView container;
			// Mode 4 gets a CartesianMarkerView; every other mode gets a PolarMarkerView.
			if (mode == 4) {
				container = new CartesianMarkerView(getContext(), mode);
			} else {
				container = new PolarMarkerView(getContext(), mode);
			}
			LayoutParams params = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.CENTER;
			params.weight = 1.0f;
			container.setLayoutParams(params);
			container.setGraphView(graphView);
			container.setMarkerResource(resource);
			itemContainer.addView(container);
			selectItem(container);
			graphView.updateReadings();
		}
	}

	public final void addDeltaItem() {
		DeltaReadingRow container = new DeltaReadingRow(getContext(), mode);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1.0f;
		container.setLayoutParams(params);
		itemContainer.addView(container);
		// The new row binds to the first two marker rows in list order, as markers 0 and 1; if
		// there are fewer markers, only those found are set.
		int count = itemContainer.getChildCount();
		int markerNum = 0;
		for (int i = 0; i < count; i++) {
			View child = itemContainer.getChildAt(i);
			if (child instanceof GraphMarkerView) {
				container.setMarker(markerNum,
						(GraphMarkerView) child);
				if (++markerNum > 1)
					break;
			}
		}

		selectItem(container);
		graphView.updateReadings();
	}

	/**
	 * This uses the same binding rule as addDeltaItem, the first two markers in list order.
	 */
	public final void addDistanceItem() {
		DistanceReadingRow container = new DistanceReadingRow(getContext(),
				mode);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1.0f;
		container.setLayoutParams(params);
		itemContainer.addView(container);
		int markerNum = 0;
		int count = itemContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = itemContainer.getChildAt(i);
			if (child instanceof GraphMarkerView) {
				container.setMarker(markerNum,
						(GraphMarkerView) child);
				if (++markerNum > 1)
					break;
			}
		}
		selectItem(container);
		graphView.updateReadings();
	}

	private void addIntersectionRow(int axis) {
		IntersectionRow container = new IntersectionRow(getContext(),
				axis, mode);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1.0f;
		container.setLayoutParams(params);
		// The graph is set before the row is added and selected, because the row's colour listener
		// and loadPreferences call into it.
		container.setGraphView(graphView);
		itemContainer.addView(container);
		selectItem(container);
		graphView.updateReadings();
	}

	public final void addXAxisIntersectItem() {
		addIntersectionRow(0);
	}

	/**
	 * This adds the same axis-0 row as addXAxisIntersectItem.
	 */
	public final void addRootItem() {
		addIntersectionRow(0);
	}

	public final void addYAxisIntersectItem() {
		addIntersectionRow(1);
	}

	public final void addIntersectItem() {
		IntersectionPanel container = new IntersectionPanel(getContext(),
				mode);
		LayoutParams params = new LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1.0f;
		container.setLayoutParams(params);
		container.setGraph(graphView);
		itemContainer.addView(container);
		selectItem(container);
		graphView.updateReadings();
	}

	private void addStandardItem(int type) {
		ReadingRowLayout container = new ReadingRowLayout(getContext(), mode,
				type);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1.0f;
		container.setLayoutParams(params);
		container.setGraph(graphView);
		itemContainer.addView(container);
		selectItem(container);
		graphView.updateReadings();
	}

	public final void addPeakItem() {
		// loadItems rebuilds the same type codes, 6 to 11 and 13, as ReadingRowLayout rows.
		addStandardItem(6);
	}

	public final void addTroughItem() {
		addStandardItem(7);
	}

	public final void addXPeakItem() {
		addStandardItem(8);
	}

	public final void addXTroughItem() {
		addStandardItem(9);
	}

	public final void addYPeakItem() {
		addStandardItem(10);
	}

	public final void addYTroughItem() {
		addStandardItem(11);
	}

	public final void addCorrelationItem() {
		addStandardItem(13);
	}

	public final void selectItem(LinearLayout item) {
		// The previous row goes back to white, which is also the unselected background loadItems
		// gives each row.
		if (selectedItem != null)
			selectedItem.setBackgroundColor(Color.WHITE);
		selectedItem = item;
		if (selectedItem != null) {
			selectedItem.setBackgroundColor(getContext().getResources()
					.getColor(ColorResources.selected_android_blue));
		}
	}

	public final LinearLayout getItemContainer() {
		return itemContainer;
	}

	public final void saveItems() {
		// Clearing first drops keys left over from a longer earlier list; each row is saved under
		// its list index, as in "0Type", and loadItems reads the rows back in the same order.
		SharedPreferences prefs = GraphIO.getReadingsPrefs(mode);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		int count = itemContainer.getChildCount();
		editor.putInt("Count", count);
		for (int i = 0; i < count; i++) {
			MarkerView rowLayout = (MarkerView) itemContainer.getChildAt(i);
			rowLayout.savePreferences(i, editor);
		}
		// commit writes the preferences synchronously before returning.
		editor.commit();
	}

	private void loadItems() {
		SharedPreferences prefs = GraphIO.getReadingsPrefs(mode);
		int count = prefs.getInt("Count", 0);
		ArrayList monomarkers = new ArrayList();
		itemContainer.removeAllViews();
		// Rebuilding the stack before loading lets each loaded marker remove its own resource
		// below, so a new marker never takes a resource already in use.
		resetColorStack();
		for (int i = 0; i < count; i++) {
			String index = Integer.toString(i);
			// Unknown or missing types, such as the default 0, match no case and create no row.
			int readType = prefs.getInt(index + "Type", 0);
			LayoutParams params;
			switch (readType) {
			case 1:
			case 12:
				GraphMarkerView container;
				if (readType == 1) {
					// Type 1 restores a PolarMarkerView and type 12 a CartesianMarkerView.
					container = new PolarMarkerView(getContext(), mode);
				} else {
					container = new CartesianMarkerView(getContext(), mode);
				}
				params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				params.weight = 1.f;
				container.setLayoutParams(params);
				// White is the unselected background.
				container.setBackgroundColor(Color.WHITE);
				container.setGraphView(graphView);
				container.loadPreferences(i, prefs);
				colorStack.remove(Integer.valueOf(container.getMarkerResource()));
				// Loaded markers are kept aside so that two-marker rows can be linked to them once
				// every row exists.
				monomarkers.add(container);
				itemContainer.addView(container);
				break;
			case 2:
				DeltaReadingRow deltaContainer = new DeltaReadingRow(
						getContext(), mode);
				params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				params.weight = 1.0f;
				deltaContainer.setLayoutParams(params);
				deltaContainer.setBackgroundColor(Color.WHITE);
				deltaContainer.loadPreferences(i, prefs);
				itemContainer.addView(deltaContainer);
				break;
			case 3:
				DistanceReadingRow distContainer = new DistanceReadingRow(
						getContext(), mode);
				params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				params.weight = 1.0f;
				distContainer.setLayoutParams(params);
				distContainer.setBackgroundColor(Color.WHITE);
				distContainer.loadPreferences(i, prefs);
				itemContainer.addView(distContainer);
				break;
			case 4:
				IntersectionRow intersectionContainer = new IntersectionRow(
						getContext(), 0, mode);
				params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				params.weight = 1.0f;
				intersectionContainer.setLayoutParams(params);
				intersectionContainer.setBackgroundColor(Color.WHITE);
				intersectionContainer.setGraphView(graphView);
				intersectionContainer.loadPreferences(i, prefs);
				itemContainer.addView(intersectionContainer);
				break;
			case 5:
				IntersectionPanel intersectionPanel = new IntersectionPanel(
						getContext(), mode);
				params = new LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				params.weight = 1.0f;
				intersectionPanel.setLayoutParams(params);
				intersectionPanel.setBackgroundColor(Color.WHITE);
				intersectionPanel.setGraph(graphView);
				intersectionPanel.loadPreferences(i, prefs);
				itemContainer.addView(intersectionPanel);
				break;
			case 6:
			case 7:
			case 8:
			case 9:
			case 10:
			case 11:
			case 13:
				ReadingRowLayout rowLayout = new ReadingRowLayout(
						getContext(), mode, readType);
				params = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				params.weight = 1.0f;
				rowLayout.setLayoutParams(params);
				rowLayout.setBackgroundColor(Color.WHITE);
				rowLayout.setGraph(graphView);
				rowLayout.loadPreferences(i, prefs);
				itemContainer.addView(rowLayout);
			}
		}
		// Counted again because unknown types add no row.
		count = itemContainer.getChildCount();
		if (count > 0) {
			selectItem((LinearLayout) itemContainer.getChildAt(0));
		}

		// reattach the two-marker rows to the markers they were saved with
		for (int i = 0; i < count; i++) {
			View child = itemContainer.getChildAt(i);
			if (child instanceof DeltaReadingRow) {
				DeltaReadingRow row = (DeltaReadingRow) child;
				String index = Integer.toString(i);
				String marker1Key = index + "Mkr1Color";
				String marker2Key = index + "Mkr2Color";
				// Black is the default and means no marker was saved for that slot; a saved colour
				// is matched against the loaded markers with getMarkerColor, and the first match
				// wins.
				int marker1Color = prefs.getInt(marker1Key, Color.BLACK);
				int marker2Color = prefs.getInt(marker2Key, Color.BLACK);
				if (marker1Color != Color.BLACK) {
					int limit = monomarkers.size();
					for (int k = 0; k < limit; k++) {
						GraphMarkerView marker = (GraphMarkerView) monomarkers
								.get(k);
						if (marker.getMarkerColor() == marker1Color) {
							row.setMarker(0, marker);
							break;
						}
					}
				}

				if (marker2Color != Color.BLACK) {
					int limit = monomarkers.size();
					for (int k = 0; k < limit; k++) {
						GraphMarkerView monomarker = (GraphMarkerView) monomarkers
								.get(k);
						if (monomarker.getMarkerColor() == marker2Color) {
							row.setMarker(1, monomarker);
							break;
						}
					}
				}
			} else if (child instanceof DistanceReadingRow) {
				// Same linking as for DeltaReadingRow above, using the same key names.
				DistanceReadingRow row = (DistanceReadingRow) child;
				String s = Integer.toString(i);
				String marker1Key = s + "Mkr1Color";
				String marker2Key = s + "Mkr2Color";
				int marker1Color = prefs.getInt(marker1Key, Color.BLACK);
				int marker2Color = prefs.getInt(marker2Key, Color.BLACK);
				if (marker1Color != Color.BLACK) {
					int limit = monomarkers.size();
					for (int k = 0; k < limit; k++) {
						GraphMarkerView marker = (GraphMarkerView) monomarkers
								.get(k);
						if (marker.getMarkerColor() == marker1Color) {
							row.setMarker(0, marker);
							break;
						}
					}
				}

				if (marker2Color != Color.BLACK) {
					int lim = monomarkers.size();
					for (int k = 0; k < lim; k++) {
						GraphMarkerView marker = (GraphMarkerView) monomarkers
								.get(k);
						if (marker.getMarkerColor() == marker2Color) {
							row.setMarker(1, marker);
							break;
						}
					}
				}
			}
		}
	}

	public final void setMode(int mode) {
		// Items are reloaded only when the mode actually changes.
		if (this.mode != mode) {
			this.mode = mode;
			loadItems();
		}
	}

	public final void refreshItems() {
		int count = itemContainer.getChildCount();
		// Each row rebuilds its colour choices from the equations currently available.
		for (int i = 0; i < count; i++)
			((MarkerView) itemContainer.getChildAt(i))
					.refreshColorOptions();
	}

	final int getMinHeight() {
		return minHeight;
	}

	final void updateParametricItems() {
		int count = itemContainer.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = itemContainer.getChildAt(i);
			// Only Cartesian marker rows are told to commit their position; other rows are left
			// unchanged.
			if (child instanceof CartesianMarkerView) {
				CartesianMarkerView marker = (CartesianMarkerView) child;
				marker.commitPosition();
			}
		}
	}
}
