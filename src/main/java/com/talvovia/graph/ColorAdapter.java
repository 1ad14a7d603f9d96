package com.talvovia.graph;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The spinner adapter of trace colours (SKELETON: to be written).
 */
class ColorAdapter extends ArrayAdapter<Integer> {
	ColorAdapter(Context context) { super(context, 0); }
	void addColor(int color) { throw new UnsupportedOperationException(); }
	Integer getColor(int position) { throw new UnsupportedOperationException(); }
}
