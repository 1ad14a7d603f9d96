/*
 * Shows, as one row of the readings list, where a chosen graph trace meets an axis, or its roots
 * when mode is 3. The constructor lays out a symbol label, a colour spinner and two result
 * columns. Choosing a colour, through ColorSelectListener, asks the GraphView to update readings.
 * computeIntersections maps the selected colour to an equation, runs the solver picked by mode and
 * axis, and lists up to ten results. It also keeps them as x, y pairs, which getPoints hands out,
 * while getMarkerKind gives the colour they are drawn in. setGraphView must be called before a
 * colour is selected or loadPreferences runs, because both call into graph.
 */
package com.talvovia.graph;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvovia.calculator.CalcEngIface;
import com.talvovia.calculator.DimenResources;
import com.talvovia.calculator.IntegerResources;
import com.talvovia.calculator.ResourceIds;

@SuppressLint("ViewConstructor")
class IntersectionRow extends LinearLayout implements
		View.OnClickListener, MarkerView {
	private LinearLayout leftColumn;
	private LinearLayout rightColumn;
	Spinner colorSpinner;
	GraphView graph;
	/**
	 * Flat list of coordinates, x then y for each listed result; stays null until
	 * computeIntersections first finds a trace.
	 */
	private double[] intersections;
	private Paint linePaint;
	/**
	 * Scratch text reused for every result label; it is emptied before each use.
	 */
	private StringBuffer buffer;
	private TextView valueLabel;
	private ColorAdapter adapter;
	private int mode;
	private int axis;
	private float textSize;

	public IntersectionRow(android.content.Context context, int axis,
			int mode) {
		super(context);
		intersections = null;
		linePaint = new Paint();
		buffer = new StringBuffer();
		this.mode = mode;
		// The mode selects the solver used in computeIntersections.
		this.axis = axis; // indicates which axis the intersection is found from: x=0, y=1
		setOrientation(HORIZONTAL);

		Resources res = getResources();
		int readingImageSize = res.getDimensionPixelSize(DimenResources.reading_image_size);
		textSize = res.getDimension(DimenResources.standard_text_size);
		// Rounded quarter and half of the reading image size; for a 48 px image, margin is 12 and
		// labelMargin is 24.
		int margin = (int) (readingImageSize / 4.0f + 0.5f);
		int labelMargin = (int) (readingImageSize / 2.0f + 0.5f);
		valueLabel = new TextView(context);
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.setMargins(labelMargin, margin, margin, margin);
		valueLabel.setLayoutParams(params);
		// The symbol depends on mode and axis, so both fields must be set before this call.
		updateLabel();
		valueLabel.setTextColor(Color.BLACK);
		valueLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
				textSize);
		addView(valueLabel);
		colorSpinner = new Spinner(context);
		params = new android.widget.LinearLayout.LayoutParams(
				readingImageSize, readingImageSize);
		params.gravity = Gravity.CENTER;
		params.setMargins(margin, margin, labelMargin, margin);
		colorSpinner.setLayoutParams(params);
		// This reads the spinner's current selection, so it must run after colorSpinner is
		// created; the listener is attached afterwards.
		refreshColorOptions();
		colorSpinner
				.setOnItemSelectedListener(new ColorSelectListener(this));
		addView(colorSpinner);
		leftColumn = new LinearLayout(context);
		params = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		// Equal weights make the two result columns split the leftover width evenly.
		params.weight = 1.0f;
		leftColumn.setLayoutParams(params);
		leftColumn.setOrientation(VERTICAL);
		addView(leftColumn);
		rightColumn = new LinearLayout(context);
		params = new android.widget.LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER_HORIZONTAL;
		params.weight = 1.0f;
		rightColumn.setLayoutParams(params);
		rightColumn.setOrientation(VERTICAL);
		addView(rightColumn);
		setOnClickListener(this);
		// A stroke width of 0 draws a hairline, which onDraw uses as the row's bottom separator.
		linePaint.setStrokeWidth(0.0f);
		linePaint.setColor(Color.BLACK);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Subtracting one keeps the line on the last pixel row inside the view.
		float bottom = getHeight() - 1;
		float rEdge = getWidth() - 1;
		canvas.drawLine(0.0f, bottom, rEdge, bottom, linePaint);
	}

	@Override
	public final void refreshColorOptions() {
		// The selection is remembered so it survives the adapter being replaced; on a new spinner
		// it is -1, and nothing is restored.
		int itemPos = colorSpinner.getSelectedItemPosition();
		adapter = new ColorAdapter(getContext());
		// Equations are indexed in steps of two, so an eq_count of 3 checks i = 0, 2 and 4 and
		// offers traceColors[0], [1] and [2] for each equation that exists under this mode.
		int equs = getResources().getInteger(
				IntegerResources.eq_count) * 2;
		boolean basicText = com.talvovia.prefs.SettingsActivity.isBasicText();
		for (int i = 0; i < equs; i += 2)
			if (GraphIO.hasEquation(i, mode, basicText))
				adapter.addColor(GraphView.traceColors[i / 2]);
		colorSpinner.setAdapter(adapter);
		// The old position is kept only if the new list still has it; for example, position 2 is
		// dropped when only two colours remain.
		if (itemPos >= 0 && itemPos < adapter.getCount()) {
			colorSpinner.setSelection(itemPos);
			colorSpinner.setBackgroundColor(adapter
					.getColor(itemPos).intValue());
		}
	}

	@Override
	public void detachListeners() {
	}

	@Override
	public void onClick(View v) {
		// Walks up through itemContainer and the ScrollView to the owning ItemPanel, matching how
		// ItemPanel nests its rows, and makes this row the selected one.
		View itemContainer = (View) getParent();
		View scrollView = (View) itemContainer.getParent();
		ItemPanel panel = (ItemPanel) scrollView.getParent();
		panel.selectItem(this);
	}

	private int selectedColor() {
		Object cObj = colorSpinner.getSelectedItem();
		// Black is reported when the spinner has no selection.
		return cObj != null ? ((Integer) cObj).intValue()
				: Color.BLACK;
	}

	@Override
	public void savePreferences(int index, SharedPreferences.Editor editor) {
		String idx = Integer.toString(index);
		String typeKey = idx + "Type";
		String traceKey = idx + "TraceColor";
		String axisKey = idx + "Axis";
		// Type 4 is the code that ItemPanel.loadItems turns back into an IntersectionRow.
		editor.putInt(typeKey, 4);
		editor.putInt(traceKey, selectedColor());
		editor.putInt(axisKey, axis);
	}

	@Override
	public void loadPreferences(int index, SharedPreferences prefs) {
		String indexStr = Integer.toString(index);
		String traceKey = indexStr + "TraceColor";
		String axisKey = indexStr + "Axis";
		// If no adapter colour equals the saved one, the spinner keeps its current selection.
		int traceColor = prefs.getInt(traceKey, 0);
		// This replaces the axis 0 that loadItems passes to the constructor, so the label is
		// refreshed below.
		axis = prefs.getInt(axisKey, 0);
		for (int i = 0; i < adapter.getCount(); i++) {
			int colorMatch = adapter.getColor(i).intValue();
			if (colorMatch == traceColor) {
				colorSpinner.setSelection(i);
				break;
			}
		}

		updateLabel();
		// graph must already be set; loadItems calls setGraphView before this method.
		graph.updateReadings();
	}

	private void updateLabel() {
		switch (mode) {
		case 3:
			valueLabel.setText(ResourceIds.root_reading_symbol);
			break;
		default:
			if (axis == 0)
				valueLabel.setText(ResourceIds.x_intercept_reading_symbol);
			else
				valueLabel
						.setText(ResourceIds.y_intercept_reading_symbol);
			break;
		}
	}

	public final void computeIntersections() {
		int color = selectedColor();
		// A negative id means no equation has this colour, so the columns are only cleared.
		int traceid = GraphView.equationForColor(color);
		leftColumn.removeAllViews();
		rightColumn.removeAllViews();
		if (traceid >= 0) {
			double[] ylist;
			int axisType;
			switch (mode) {
			case 3:
				ylist = CalcEngIface.findPolarRoots(traceid, graph.getTMin(),
						graph.getTMax(), graph.getTStep());
				// axisType is a character code written in front of each value in its label.
				axisType = 952;
				break;

			case 2:
				if (axis == 0) {
					ylist = CalcEngIface.findParametricXAxisIntersections(
							traceid, graph.getTMin(), graph.getTMax(), graph.getTStep());
					axisType = 120;
				} else {
					ylist = CalcEngIface.findParametricYAxisIntersections(
							traceid, graph.getTMin(), graph.getTMax(), graph.getTStep());
					axisType = 121;
				}
				break;

			case 4:
				if (axis == 0) {
					ylist = CalcEngIface
							.findCartesianAllXAxisIntersections(traceid);
					axisType = 120;
				} else {
					ylist = CalcEngIface
							.findCartesianAllYAxisIntersections(traceid);
					axisType = 121;
				}
				break;

			case 5:
				if (axis == 0) {
					ylist = CalcEngIface.findRegressionXAxisIntersections();
					axisType = 120;
				} else {
					ylist = CalcEngIface.findRegressionYAxisIntersections();
					axisType = 121;
				}
				break;

			default:
				if (axis == 0) {
					ylist = CalcEngIface.findCartesianXAxisIntersections(traceid);
					axisType = 120;
				} else {
					ylist = CalcEngIface.findCartesianYAxisIntersections(traceid);
					axisType = 121;
				}
				break;
			}
			Context context = getContext();
			// At most ten results are kept; for example, 13 results give an array of 20 holding
			// the first ten pairs.
			intersections = new double[ylist.length <= 10 ? ylist.length * 2
					: 20];
			int ylen = 0;
			for (; ylen < ylist.length && ylen < 10; ++ylen) {
				// Results alternate between columns: even indices go left and odd indices go
				// right.
				LinearLayout col = ylen % 2 == 0 ? leftColumn : rightColumn;
				TextView tview = new TextView(context);
				LinearLayout.LayoutParams params = 
						new LinearLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				tview.setLayoutParams(params);
				tview.setTextColor(Color.BLACK);
				tview.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						textSize);
				buffer.setLength(0);
				buffer.append((char) axisType);
				buffer.append(": ");
				NumberFormatter.formatValue(ylist[ylen], buffer);
				tview.setText(buffer);
				col.addView(tview);
				// For mode 3 or axis 1 the value goes in the y slot with x set to 0; otherwise it
				// goes in the x slot with y set to 0.
				if (mode == 3 || axis == 1) {
					intersections[2 * ylen] = 0.0;
					intersections[2 * ylen + 1] = ylist[ylen];
				} else {
					intersections[2 * ylen] = ylist[ylen];
					intersections[2 * ylen + 1] = 0;
				}
			}

			// An ellipsis in the left column shows that results beyond the first ten were found.
			if (ylist.length > 10) {
				TextView tview = new TextView(context);
				android.widget.LinearLayout.LayoutParams params = 
						new android.widget.LinearLayout.LayoutParams(
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT,
								android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				tview.setLayoutParams(params);
				tview.setTextColor(Color.BLACK);
				tview.setText("...");
				tview.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX,
						textSize);
				leftColumn.addView(tview);
			}
		}
	}

	public void setGraphView(GraphView graph) {
		this.graph = graph;
	}

	@Override
	public double[] getPoints() {
		return intersections;
	}

	@Override
	public int getMarkerKind(int index) {
		// Black, which selectedColor also returns when nothing is selected, is reported as 0.
		int colorVal = selectedColor();
		colorVal = colorVal != Color.BLACK ? colorVal : 0;
		return colorVal;
	}
}
