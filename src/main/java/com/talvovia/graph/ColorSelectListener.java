/*
 * Reacts to a colour choice in an IntersectionRow's spinner by painting the spinner's background
 * with that colour and asking the row's graph to refresh its readings.
 */
package com.talvovia.graph;

import android.view.View;
import android.widget.AdapterView;

public class ColorSelectListener implements AdapterView.OnItemSelectedListener {

	final IntersectionRow row;
	
	public ColorSelectListener(IntersectionRow row) {
		this.row = row;
	}
	
	@Override
	public void onItemSelected(AdapterView<?> av, View view, int pos, long id) {
		int color = (Integer)av.getItemAtPosition(pos);
		row.colorSpinner.setBackgroundColor(color);
		row.graph.updateReadings();
	}

	@Override
	public void onNothingSelected(AdapterView<?> av) {
		// Nothing to do.
	}

}
