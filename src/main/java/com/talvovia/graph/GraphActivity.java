package com.talvovia.graph;

import com.actionbarsherlock.app.SherlockFragmentActivity;

/**
 * The graph screen (SKELETON: to be written).
 */
public class GraphActivity extends SherlockFragmentActivity {
	GraphView graphPanel;
	int graphState;

	void saveGraphAsImage(String fileName) { throw new UnsupportedOperationException(); }
	void selectMarker(MarkerSelectionListener listener) { throw new UnsupportedOperationException(); }
	void setBusy(boolean busy) { throw new UnsupportedOperationException(); }
}
