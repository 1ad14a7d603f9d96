/*
 * Tints the spinner whose item changed with the chosen color and redraws the panel's graph.
 */
package com.talvovia.graph;

import android.view.View;
import android.widget.AdapterView;

public class SpinnerColorListener implements AdapterView.OnItemSelectedListener {
	final IntersectionPanel panel;
	
	public SpinnerColorListener(IntersectionPanel panel) {
		this.panel = panel;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Compared by identity, so any spinner other than trace1Spinner tints trace2Spinner.
		if (parent == panel.trace1Spinner) {
			panel.trace1Spinner.setBackgroundColor(
					((Integer) parent.getItemAtPosition(position)).intValue());
		} else {
			panel.trace2Spinner.setBackgroundColor(
					((Integer) parent.getItemAtPosition(position)).intValue());
		}
		// Throws if setGraph has not yet given the panel its graph.
		panel.graphView.redraw();
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {}
}
