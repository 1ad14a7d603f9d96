package com.talvovia.graph;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Plots the saved equations of the current mode (SKELETON: to be written).
 */
public class GraphView extends View {
	static int[] traceColors;
	final Handler handler = new Handler();
	PopupWindow progressPopup;
	PlotThread plotThread;
	int lineCount;
	float[][] linePoints;
	int[] linePointCounts;
	float[][] secondaryPoints;
	int[] secondaryPointCounts;
	int[] lineWidths;

	public GraphView(Context context) { super(context); }
	public GraphView(Context context, AttributeSet attrs) { super(context, attrs); }
	static int equationForColor(int color) { throw new UnsupportedOperationException(); }
	void bindBoundsViews(EditText left, EditText right, EditText top, EditText bottom, EditText varMin, EditText varMax, EditText varStep, CheckBox logX, CheckBox logY) { throw new UnsupportedOperationException(); }
	void computeLine(int line, int pass) { throw new UnsupportedOperationException(); }
	int findNearestIndex(int eq, double x, double y) { throw new UnsupportedOperationException(); }
	int getTraceData(int eq) { throw new UnsupportedOperationException(); }
	double getTMin() { throw new UnsupportedOperationException(); }
	double getTMax() { throw new UnsupportedOperationException(); }
	double getTStep() { throw new UnsupportedOperationException(); }
	double getXMin() { throw new UnsupportedOperationException(); }
	double getXMax() { throw new UnsupportedOperationException(); }
	double getXSpan() { throw new UnsupportedOperationException(); }
	double getYMin() { throw new UnsupportedOperationException(); }
	double getYMax() { throw new UnsupportedOperationException(); }
	double getYSpan() { throw new UnsupportedOperationException(); }
	float toScreenX(double x) { throw new UnsupportedOperationException(); }
	float toScreenY(double y) { throw new UnsupportedOperationException(); }
	void invalidateGraph() { throw new UnsupportedOperationException(); }
	void redraw() { throw new UnsupportedOperationException(); }
	void redraw(int state) { throw new UnsupportedOperationException(); }
	void reset() { throw new UnsupportedOperationException(); }
	void setControlsEnabled(boolean enabled) { throw new UnsupportedOperationException(); }
	void setItemContainer(LinearLayout container) { throw new UnsupportedOperationException(); }
	void updateReadings() { throw new UnsupportedOperationException(); }
}
