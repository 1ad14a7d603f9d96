package com.talvovia.graph;

import android.view.View;
import android.widget.AdapterView;

/**
 * Class to provide color selection listening for reading row layouts
 */
public class ReadingColorListener implements AdapterView.OnItemSelectedListener {
	/**
	 * The row whose spinner and graph each selection updates; set once, in the constructor.
	 */
	final ReadingRowLayout owner;

	/**
	 * Construct the listener from the owner layout
	 * @param owner
	 */
	public ReadingColorListener(ReadingRowLayout owner) {
		this.owner = owner;
	}

	/**
	 * Catch color selection events
	 */
	@Override
	public void onItemSelected(AdapterView parent, View view, int position, long id) {
		// Get the color and set the spinner background color
		int color = (Integer)(parent.getItemAtPosition(position));
		// The spinner shows the chosen colour itself, and the whole graph is then redrawn.
		owner.colorSpinner.setBackgroundColor(color);
		// Throws if the owner's graph has not been set yet by setGraph.
		owner.graph.invalidateGraph();
	}

	@Override
	public void onNothingSelected(AdapterView parent) {
		// Ignored
	}
}
