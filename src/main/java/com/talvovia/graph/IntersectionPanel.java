/*
 * A horizontal strip with a symbol, two color spinners and a vertical list of intersection points
 * between two graph traces. Each spinner lists the colors of traces that currently have an
 * equation, and GraphView.equationForColor maps the chosen colors back to equations.
 * showIntersections calls the CalcEngIface search that matches the graph type and keeps the flat
 * x,y result that getPoints hands out. Spinner colors are saved and restored under keys prefixed
 * with the panel's index. setGraph must be called before loadPreferences, showIntersections or any
 * spinner callback, since each of these uses graphView.
 */
package com.talvovia.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvovia.calculator.CalcEngIface;
import com.talvovia.calculator.DimenResources;
import com.talvovia.calculator.IntegerResources;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.prefs.SettingsActivity;

@SuppressLint("ViewConstructor")
class IntersectionPanel extends LinearLayout implements View.OnClickListener, MarkerView {
	/**
	 * Rebuilt on every refreshColorOptions call; position i holds the color of the i-th trace that
	 * has an equation.
	 */
	private ColorAdapter leftAdapter, rightAdapter;
	Spinner trace1Spinner;
	Spinner trace2Spinner;
	GraphView graphView;
	private LinearLayout resultsLayout;
	private TextView symbolView;
	private float textSize;
	/**
	 * Used as 2 for parametric, 3 for polar and any other value for Cartesian, matching
	 * GraphPrefsReset.typeName.
	 */
	private int graphType;
	/**
	 * Flat x,y pairs from the last showIntersections call, or null before one runs or when the two
	 * selected traces are unusable.
	 */
	private double[] intersections = null;
	/**
	 * Paints the one-pixel separator along the bottom edge in onDraw.
	 */
	private Paint linePaint = new Paint();
	
	/**
	 * Constructor of IntersectionPanel
	 *
	 * @param context the Context that this is associated with
	 * @param graphType the type of graph
	 */
	public IntersectionPanel(Context context, int graphType) {
		super(context);
		this.graphType = graphType;

		// Set the panel for horizontal orientation
		this.setOrientation(LinearLayout.HORIZONTAL);

		// Compute layout size factors
		Resources res = getResources();
		int iconSize = res.getDimensionPixelSize(DimenResources.reading_image_size);
		textSize = res.getDimension(DimenResources.standard_text_size);
		// Quarter and half of the icon size, rounded; an icon size of 48 px gives margins of 12
		// and 24.
		int margin = (int) (iconSize / 4f + 0.5f);
		int bigMargin = (int) (iconSize / 2f + 0.5f);

		// Initialize symbol view
		symbolView = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(bigMargin, margin, margin, margin);
		symbolView.setLayoutParams(params);
		symbolView.setText(ResourceIds.intersect_reading_symbol);
		symbolView.setTextColor(Color.BLACK);
		symbolView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		addView(symbolView);

		// Initialize left spinner
		trace1Spinner = new Spinner(context);
		params = new LinearLayout.LayoutParams(iconSize, iconSize);
		params.gravity = Gravity.CENTER;
		params.setMargins(margin, margin, margin, margin);
		trace1Spinner.setLayoutParams(params);
		
		// Initialize right spinner
		trace2Spinner = new Spinner(context);
		params = new LinearLayout.LayoutParams(iconSize, iconSize);
		params.gravity = Gravity.CENTER;
		params.setMargins(margin, margin, bigMargin, margin);
		trace2Spinner.setLayoutParams(params);
		
		// Create color adapters, add them to spinners
		refreshColorOptions();
		// Defaults the right spinner to the second trace, so the panel starts by comparing two
		// different traces.
		if (rightAdapter.getCount() > 1) trace2Spinner.setSelection(1);
		
		trace1Spinner.setOnItemSelectedListener(new SpinnerColorListener(this));
		addView(trace1Spinner);
		trace2Spinner.setOnItemSelectedListener(new SpinnerColorListener(this));
		addView(trace2Spinner);
		
		// Create and initialize results layout
		resultsLayout = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// Weight 1 lets the results column take the width left over by the symbol and spinners.
		params.weight = 1.0f;
		resultsLayout.setLayoutParams(params);
		resultsLayout.setOrientation(LinearLayout.VERTICAL);
		addView(resultsLayout);
		// A click selects this panel in the ItemPanel three parents up, so the panel must be
		// nested at exactly that depth.
		setOnClickListener(this);
		
		// Initialize line paint
		linePaint.setStrokeWidth(0.0f);
		linePaint.setColor(Color.BLACK);
	}
		
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The last pixel row, so the line stays inside the view's bounds.
		float yLine = getHeight() - 1f;
		canvas.drawLine(0f, yLine, getWidth() - 1f, yLine, linePaint);
	}
	
	/**
	 * Selections are restored by position, not by color. If trace 1 loses its equation, position 0
	 * then holds trace 2's color, so the spinner silently shows a different trace.
	 */
	@Override
	public void refreshColorOptions() {
		// Remember previous spinner selection
		int trace1Selection = trace1Spinner.getSelectedItemPosition();
		int trace2Selection = trace2Spinner.getSelectedItemPosition();
		
		// Create adapters
		leftAdapter = new ColorAdapter(getContext());
		rightAdapter = new ColorAdapter(getContext());
		// The count is doubled and the loop steps by 2: hasEquation gets the even index i, and i /
		// 2 picks the color. An eq_count of 4 gives i = 0, 2, 4, 6 and colors 0 to 3.
		int count = getResources().getInteger(IntegerResources.eq_count) * 2;
		boolean basicText = SettingsActivity.isBasicText();
		for (int i=0; i<count; i+=2) {
			if (GraphIO.hasEquation(i, graphType, basicText)) {
				leftAdapter.addColor(GraphView.traceColors[i / 2]);
				rightAdapter.addColor(GraphView.traceColors[i / 2]);
			}
		}
		
		// Load adapters in spinners
		trace1Spinner.setAdapter(leftAdapter);
		trace2Spinner.setAdapter(rightAdapter);
		
		// Restore selection
		if (trace1Selection >= 0 && trace1Selection < leftAdapter.getCount()) {
			trace1Spinner.setSelection(trace1Selection);
			trace1Spinner.setBackgroundColor(leftAdapter.getColor(trace1Selection));
		}
		if (trace2Selection >= 0 && trace2Selection < rightAdapter.getCount()) {
			trace2Spinner.setSelection(trace2Selection);
			trace2Spinner.setBackgroundColor(rightAdapter.getColor(trace2Selection));
		}
	}
	
	@Override
	public void detachListeners() {
		// This function is a no-op
	}

	@Override
	public void onClick(final View v) {
		((ItemPanel) getParent().getParent().getParent()).selectItem(this);
	}
	
	/**
	 * Trace 1 reads the left spinner and any other value reads the right one. An empty spinner
	 * gives black, which getMarkerKind checks for.
	 */
	private int selectedColor(int trace) {
		Object item = (trace == 1 ? trace1Spinner.getSelectedItem() : trace2Spinner.getSelectedItem());
		return item == null ? Color.BLACK : ((Integer) item).intValue();
	}

	@Override
	public void savePreferences(int index, SharedPreferences.Editor editor) {
		// For index 3 the keys are "3Type", "3Trace1Color" and "3Trace2Color"; type 5 tags the
		// entry as this kind of panel.
		String indexStr = Integer.toString(index);
		String prefType = indexStr + "Type";
		String prefTrace1Color = indexStr + "Trace1Color";
		String prefTrace2Color = indexStr + "Trace2Color";
		
		editor.putInt(prefType, 5);
		editor.putInt(prefTrace1Color, selectedColor(1));
		editor.putInt(prefTrace2Color, selectedColor(2));
	}

	@Override
	public void loadPreferences(int index, SharedPreferences prefs) {
		String indexStr = Integer.toString(index);
		String prefTrace1Color = indexStr + "Trace1Color";
		String prefTrace2Color = indexStr + "Trace2Color";

		// A missing key gives 0. When no adapter color equals the stored value, that spinner keeps
		// its current selection.
		int trace1Color = prefs.getInt(prefTrace1Color, 0);
		int trace2Color = prefs.getInt(prefTrace2Color, 0);

		for (int i=0; i<leftAdapter.getCount(); i++) {
			if (leftAdapter.getColor(i) == trace1Color) {
				trace1Spinner.setSelection(i);
				break;
			}
		}
		for (int i=0; i<rightAdapter.getCount(); i++) {
			if (rightAdapter.getColor(i) == trace2Color) {
				trace2Spinner.setSelection(i);
				break;
			}
		}
		
		graphView.redraw();
	}

	public void showIntersections() {
		// A negative result is treated as having no equation for that color.
		int eq1 = GraphView.equationForColor(selectedColor(1));
		int eq2 = GraphView.equationForColor(selectedColor(2));
		
		// Clear results layout
		resultsLayout.removeAllViews();
		// Cleared before the checks, so an invalid pair leaves no stale points behind for
		// getPoints.
		intersections = null;
		
		// Don't process unless two different traces are selected
		if (eq1 < 0 || eq2 < 0 || eq1 == eq2) {
			return;
		}
		
		// Compute intersections
		switch (graphType) {
			case 2: {
				// Both curves are sampled over the variable range, in its steps.
				int steps = (int) ((graphView.getTMax() - graphView.getTMin()) / graphView.getTStep());
				intersections = CalcEngIface.findParametricIntersections(eq1, eq2, 
						graphView.getTMin(), graphView.getTMax(), steps, 
						graphView.getTMin(), graphView.getTMax(), steps);
				break;
			}
			case 3: {
				// The polar search takes the step size itself rather than a step count.
				intersections = CalcEngIface.findPolarIntersections(eq1, eq2, 
						graphView.getTMin(), graphView.getTMax(), 
						graphView.getTStep());
				break;
			}
			case 1:
			default: {
				intersections = CalcEngIface.findCartesianIntersections(eq1, eq2);
				break;
			}
		}
		
		// Display results or no results notice
		Context context = getContext();
		final int MAX_INTERSECTIONS = 20;
		// The limit counts array entries, not points, so at most 10 points are listed; each pass
		// reads one x,y pair.
		for (int i=0; i<intersections.length && i<MAX_INTERSECTIONS; i+=2) {
			final double x = intersections[i];
			final double y = intersections[i+1];
			
			TextView resultView = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;
			resultView.setLayoutParams(params);
			resultView.setTextColor(Color.BLACK);
			resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			// x == x is false only for NaN, so a row shows "unable" only when both coordinates are
			// NaN.
			if (x == x || y == y) {
				resultView.setText(GraphMarkerView.formatCoordinates(
						graphType, x, y, false));
			} else {
				resultView.setText(ResourceIds.unable_to_calculate_intersections);
			}
			resultsLayout.addView(resultView);
		}
		// More than 20 entries means more than 10 points, so "..." marks the rows that were not
		// shown.
		if (intersections.length > MAX_INTERSECTIONS) {
			TextView resultView = new TextView(context);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.LEFT;
			resultView.setLayoutParams(params);
			resultView.setTextColor(Color.BLACK);
			resultView.setText("...");
			resultView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			resultsLayout.addView(resultView);
		}
	}
	
	public void setGraph(GraphView graphView) {
		this.graphView = graphView;
	}

	@Override
	public double[] getPoints() {
		return intersections;
	}

	@Override
	public int getMarkerKind(int index) {
		// Returns 0 when either spinner has no selection (black); otherwise index -1 gives black
		// and every other index gives -1.
		int color1 = selectedColor(1);
		int color2 = selectedColor(2);
		if (color1 == Color.BLACK || color2 == Color.BLACK) {
			return 0;
		}
		return index == -1 ? Color.BLACK : -1;
	}
}
