package com.talvovia.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The table of the graph's equations (SKELETON: to be written).
 */
public class TableView extends View {
	public TableView(Context context, AttributeSet attrs) { super(context, attrs); }
	void resume() { throw new UnsupportedOperationException(); }
	void pause() { throw new UnsupportedOperationException(); }
}
