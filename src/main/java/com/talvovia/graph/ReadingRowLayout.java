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

/**
 * Linear layout which displays points of interest on individual graphs
 * Generic class for readings--type selects peaks, troughs, x/y peaks and troughs or the correlation coefficient
 */
@SuppressLint("ViewConstructor")
class ReadingRowLayout extends LinearLayout implements View.OnClickListener, MarkerView {
	
	/**
	 * Equation mode of the graphs read
	 */
	private int mode; // Graph equation mode
	
	/**
	 * Details of minimum or maximum displayed
	 */
	private int type; // Type is peak, trough, X - peak...
	
	/**
	 * The last set of peaks that the marker was asked to display
	 */
	private double[] peaks = null;
	
	/**
	 * Standard text size
	 */
	private float textSize;
	
	/**
	 * Paint for drawing lines on graph
	 */
	private Paint linePaint = new Paint();
	
	/**
	 * Label on left of the reading row displaying the kind of reading
	 */
	private TextView label;

	/**
	 * Spinner for selecting color to use for trace
	 */
	Spinner colorSpinner;
	
	/**
	 * Color selection Spinner adapter 
	 */
	private ColorAdapter colorAdapter;
	
	/**
	 * Linear layout for displaying coordinates
	 */
	private LinearLayout valuesLayout;
	
	/**
	 * Graph view whose equations are read, set by setGraph
	 */
	GraphView graph;
	
	/**
	 * Create a linear layout to display points of interest on graphs of the given equation mode
	 * with the label specified by the reading type
	 * @param context
	 * @param mode
	 * @param type
	 */
	public ReadingRowLayout(Context context, int mode, int type) {
		super(context);
		this.mode = mode;
		this.type = type;
		setOrientation(HORIZONTAL);
		Resources res = getResources();
		final int imageSize = res.getDimensionPixelSize(DimenResources.reading_image_size);
		textSize = res.getDimension(DimenResources.standard_text_size);
		// With a 40 px image the padding is (int)(10.0 + 0.5) = 10; adding 0.5 before truncation
		// rounds to nearest for non-negative sizes.
		final int padding = (int)(imageSize / 4.0f + 0.5f); // 1/4 image size, rounded, for padding
		
		// Label
		label = new TextView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
		    LinearLayout.LayoutParams.WRAP_CONTENT,
		    LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		// The left margin is half the image size, rounded the same way, so the label sits further
		// from the left edge than the other gaps.
		params.setMargins((int)(imageSize / 2.0f + 0.5f), padding, padding, padding);
		label.setLayoutParams(params);
		// Must follow creation of label, since updateLabel writes into it.
		updateLabel();
		label.setTextColor(Color.BLACK);
		label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		addView(label);
		
		// Color spinner
		colorSpinner = new Spinner(context);
		params = new LinearLayout.LayoutParams(
			imageSize,
			imageSize);
		params.gravity = Gravity.CENTER;
		params.setMargins(padding, padding, padding, padding);
		colorSpinner.setLayoutParams(params);
		// Needs colorSpinner to exist already; refreshColorOptions reads its current selection
		// before replacing the adapter.
		refreshColorOptions();
		colorSpinner.setOnItemSelectedListener(new ReadingColorListener(this));
		addView(colorSpinner);
		
		// Values layout
		valuesLayout = new LinearLayout(context);
		params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		params.weight = 1.0f;
		valuesLayout.setLayoutParams(params);
		valuesLayout.setOrientation(LinearLayout.VERTICAL);
		addView(valuesLayout);

		// Enable click handling
		setOnClickListener(this);
		
		// Line paint
		linePaint.setStrokeWidth(0.0f);
		linePaint.setColor(Color.BLACK);
	}
	
	/**
	 * Draw the line along the bottom edge of the graph item
	 */
	@Override
	protected void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
	    
	    int h = getHeight();
	    // Drawn one pixel inside the bottom and right edges so the line falls within the view's
	    // bounds.
	    canvas.drawLine(0, h - 1, getWidth() - 1, h - 1, linePaint);
	} 
	
	/**
	 * Update the list of color options to match those in the graph
	 */
	@Override
	public void refreshColorOptions() {
		// Captured before the adapter is swapped, so the same position can be restored if it still
		// exists in the new list.
		int previousSelection = colorSpinner.getSelectedItemPosition();
		colorAdapter = new ColorAdapter(getContext());
		boolean allowHidden = SettingsActivity.isBasicText();
		// Equations are indexed in steps of two, so eq_count is doubled and the loop visits every
		// second index; i / 2 maps back to the type name slot.
		int count = getResources().getInteger(IntegerResources.eq_count) * 2;
		for (int i = 0; i < count; i += 2) {
			if (GraphIO.hasEquation(i, mode, allowHidden)) {
				colorAdapter.add(GraphView.traceColors[i / 2]);
			}
		}
		colorSpinner.setAdapter(colorAdapter);
		// A position past the end of the new list is dropped, leaving whatever selection the new
		// adapter gives.
		if (previousSelection >= 0 && previousSelection < colorAdapter.getCount()) {
			colorSpinner.setSelection(previousSelection);
			colorSpinner.setBackgroundColor(colorAdapter.getColor(previousSelection));
		}
	}
	
	/**
	 * Detach any equation change listeners--not needed for reading layout
	 */
	@Override
	public void detachListeners() { }
	
	/**
	 * Select the clicked item, sending event to parent layout instead
	 */
	@Override
	public void onClick(View view) {
		// Relies on this row sitting exactly three levels below an ItemPanel; a different nesting
		// throws ClassCastException.
		final ItemPanel panel = (ItemPanel)(getParent().getParent().getParent());
		panel.selectItem(this);
	}
	
	/**
	 * Get the selected color--usually a standard EquationView color
	 * @return
	 */
	private int selectedColor() {
		final Object item = colorSpinner.getSelectedItem();
		if (item == null) {
			// With no selection (empty adapter), black is reported, which getMarkerKind maps to
			// kind 0.
			return Color.BLACK;
		} else {
			return (Integer)item;
		}
	}

	/**
	 * Save preferences for color and type
	 */
	@Override
	public void savePreferences(int index, SharedPreferences.Editor editor) {
		final String base = Integer.toString(index);
		final String typeTag = base + "Type";
		final String colorTag = base + "TraceColor";
		editor.putInt(typeTag, type);
		editor.putInt(colorTag, selectedColor());
	}
	
	/**
	 * Load color and type preferences
	 */
	@Override
	public void loadPreferences(int index, SharedPreferences prefs) {
		final String base = Integer.toString(index);
		final String colorTag = base + "TraceColor";
		final String typeTag = base + "Type";
		type = prefs.getInt(typeTag, 0);
		// Default 0 matches no adapter color in the normal case, so the current selection is kept
		// when nothing was saved.
		int value = prefs.getInt(colorTag, 0);
		int count = colorAdapter.getCount();
		for (int i = 0; i < count; i++) {
			int color = colorAdapter.getColor(i);
			if (color == value) {
				colorSpinner.setSelection(i);
				break;
			}
		}
		
		// Update the label and reading values
		updateLabel();
		// graph must have been set through setGraph first, or this throws NullPointerException.
		graph.invalidateGraph();
	}
	
	/**
	 * Update the displayed result for maxima or minima based on the current trace color
	 */
	public void updateReadings() {
		Context context = getContext();
		// A negative index means the selected color belongs to no graph; the values list and
		// peaks are then left empty.
		int index = GraphView.equationForColor(selectedColor());
		valuesLayout.removeAllViews(); // Remove any old views
		peaks = null;
		if (index >= 0) {
			// Mode and type codes are plain integers: modes 2, 3, 5 pick parametric, polar and
			// regression, anything else is Cartesian; types 6 to 11 and 13 match the cases in
			// updateLabel.
			switch (mode) {
			    case 2: // Parametric
					switch (type) {
		  			    case 10: // Y peak
							peaks = CalcEngIface.findParametricYPeaks(index,
		    					graph.getTMin(), graph.getTMax(), graph.getTStep());
							break;
		  			    case 11: // Y trough
		  			    	peaks = CalcEngIface.findParametricYTroughs(index,
									graph.getTMin(), graph.getTMax(), graph.getTStep());
		  			    	break;
		  			    case 9: // X trough
		  			    	peaks = CalcEngIface.findParametricXTroughs(index,
									graph.getTMin(), graph.getTMax(), graph.getTStep());
		  			    	break;
		  			    case 8: // X peak
		  			    default:
		  			    	peaks = CalcEngIface.findParametricXPeaks(index,
									graph.getTMin(), graph.getTMax(), graph.getTStep());
		  			    	break;
					}
					break;
			    case 3: // Polar
		  			if (type == 6) { // Peak
		  	  			peaks = CalcEngIface.findPolarPeaks(index,
		  					graph.getTMin(), graph.getTMax(), graph.getTStep());
		  			} else {
		  	  			peaks = CalcEngIface.findPolarTroughs(index,
								graph.getTMin(), graph.getTMax(), graph.getTStep());
		  			}
		  			break;
			    case 5: // Regression
		    			// Regression readings ignore index and read the engine's current
		    			// regression data.
		    			if (type == 13) { // Correlation coefficient
		    				peaks = CalcEngIface.findRegressionCorrelationCoefficient();
		    			} else if (type == 6) { // Peak
		  					peaks = CalcEngIface.findRegressionPeaks();
		  				} else {
		  					peaks = CalcEngIface.findRegressionTroughs();
		  				}
		  			    break;
	  			    default: // Cartesian
	  			    	if (type == 6) { // Peak
	  	  			    	peaks = CalcEngIface.findCartesianPeaks(index);
	  	  			    } else {
	  	  			    	peaks = CalcEngIface.findCartesianTroughs(index);
	  	  			    }
		 				break;
			}

			// Create text views for the reading values (limiting to the first 10 points)
			if (type == 13) {
				TextView view = new TextView(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				    LinearLayout.LayoutParams.WRAP_CONTENT,
				    LinearLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.LEFT;
				view.setLayoutParams(params);
				view.setTextColor(Color.BLACK);
				// The correlation reading is a single value in peaks[0]; an empty array here would
				// throw.
				view.setText(NumberFormatter.formatValue(peaks[0], new StringBuffer()));
				view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				valuesLayout.addView(view);
			} else {
				// Points are stored as x, y pairs, so 20 array entries are the first 10 points; an
				// odd length would read past the end.
				for (int i = 0; i < peaks.length && i < 20; i += 2) {
					final double x = peaks[i];
					final double y = peaks[i+1];
					TextView view = new TextView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					    LinearLayout.LayoutParams.WRAP_CONTENT,
					    LinearLayout.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.LEFT;
					view.setLayoutParams(params);
					view.setTextColor(Color.BLACK);
					String coord = GraphMarkerView.formatCoordinates(mode, x, y, false);
					view.setText(coord);
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					valuesLayout.addView(view);
				}
				// An ellipsis row marks that more than 10 points exist but are not listed.
				if (peaks.length > 20) {
					TextView view = new TextView(context);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					    LinearLayout.LayoutParams.WRAP_CONTENT,
					    LinearLayout.LayoutParams.WRAP_CONTENT);
					params.gravity = Gravity.LEFT;
					view.setLayoutParams(params);
					view.setTextColor(Color.BLACK);
					view.setText("...");
					view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
					valuesLayout.addView(view);
				}
			}
		}
	}
	
	/**
	 * Set key members that are not available on construction
	 * @param graph
	 */
	public void setGraph(GraphView graph) {
		this.graph = graph;
	}
	
	/**
	 * Set the right label text
	 */
	private void updateLabel() {
		String labelText;
		Context context = getContext();
		switch (type) {
			case 13: // Correlation coefficient
				labelText = context.getString(ResourceIds.correlation_coefficient_reading_symbol);
				break;
	  		case 7: // Trough
	  			labelText = context.getString(ResourceIds.trough_reading_symbol);
				break;
			    case 10: // Y peak
	  		  			labelText = context.getString(ResourceIds.y_peak_reading_symbol);
	  		  		    break;
			    case 11: // Y trough
			  			labelText = context.getString(ResourceIds.y_trough_reading_symbol);
			  		    break;
			    case 9: // X trough
  			  			labelText = context.getString(ResourceIds.x_trough_reading_symbol);
	  		     		break;
			    case 8: // X peak
	  		    	labelText = context.getString(ResourceIds.x_peak_reading_symbol);
	  		  		break;
	  		default:
				labelText = context.getString(ResourceIds.peak_reading_symbol);
				break;
		}
		label.setText(labelText);
	}

	@Override
	public double[] getPoints() {
		return peaks;
	}

	@Override
	public int getMarkerKind(int index) {
		int color = selectedColor();
		// Black maps to kind 0, any other color is returned as its own kind value.
		return color == Color.BLACK ? 0 : color;
	}
}
