/*
 * Forwards spinner selections to the owning marker. The selected item, an Integer color from the
 * adapter, goes to applyTraceColor, which resets the marker only when the color differs.
 */
package com.talvovia.graph;

import android.view.View;
import android.widget.AdapterView;

public class MarkerColorListener implements AdapterView.OnItemSelectedListener {
    final GraphMarkerView owner;
    public MarkerColorListener(GraphMarkerView owner) {
        super();
        this.owner = owner;
    }
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        int color = (Integer)parent.getItemAtPosition(pos);
        owner.applyTraceColor(color);
    }
    public void onNothingSelected(AdapterView<?> parent) {}
}
