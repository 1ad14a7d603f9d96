package com.talvovia.graph;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;

import com.talvovia.calculator.CalcEngIface;
import com.talvovia.calculator.ColorResources;
import com.talvovia.calculator.DimenResources;
import com.talvovia.calculator.IntegerResources;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.data.RegressionData;
import com.talvovia.prefs.SettingsActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Plots the saved equations of the current mode over the window of the bounds panel, with a grid,
 * the markers and the reading points of the rows in its item container. Modes 1, 2, 3 and 5 get
 * their traces from the engine as x,y pairs; mode 4 computes screen lines on a PlotThread.
 */
public class GraphView extends View implements TextWatcher, CompoundButton.OnCheckedChangeListener {
	/**
	 * The colour of each equation: equation n (slots 2n and 2n+1) is drawn in traceColors[n].
	 */
	static int[] traceColors;
	final Handler handler = new Handler();
	PopupWindow progressPopup;
	PlotThread plotThread;
	/**
	 * Mode 4's lines. computeLine fills them on the plot thread, and onDraw draws them as
	 * x0,y0,x1,y1 groups of four floats.
	 */
	int lineCount;
	float[][] linePoints;
	int[] linePointCounts;
	float[][] secondaryPoints;
	int[] secondaryPointCounts;
	int[] lineWidths;

	/**
	 * Stays 1 until reset reads the mode setting.
	 */
	private int mode = 1;
	/**
	 * The window as saved: x from left over width, y from top down over height. A height of 0
	 * leaves y to computeWindow, which keeps the units of both axes the same size.
	 */
	private GraphSettings settings = new GraphSettings();
	/**
	 * Derived from settings by computeWindow, only once the view has a size.
	 */
	private double xMin, xMax, yMin, yMax;
	/**
	 * The last trace of each equation, x,y pairs of graph values, and the count of values used.
	 */
	private double[][] traces;
	private int[] traceLengths;
	private RegressionData regressionPoints;
	/**
	 * The size last handed to the engine; redraw compares against it to tell the engine whether
	 * width or height changed.
	 */
	private int plotWidth, plotHeight;
	private LinearLayout itemContainer;
	private EditText leftView, rightView, topView, bottomView, varMinView, varMaxView, varStepView;
	private CheckBox logXView, logYView;
	/**
	 * Set while the bounds views are filled from the window, so their listeners ignore it.
	 */
	private boolean fillingBounds = false;
	private boolean controlsEnabled = true;
	private float lastTouchX, lastTouchY;
	private final NiceValueSet niceValues = new NiceValueSet();
	private final Paint tracePaint = new Paint();
	private final Paint gridPaint = new Paint();
	private final Paint axisPaint = new Paint();
	private final Paint textPaint = new Paint();
	private final Paint pointPaint = new Paint();
	private DecimalFormat decimalFormat, scientificFormat;
	private double decimalMin, decimalMax;
	private float density;

	public GraphView(Context context) {
		super(context);
		setup(context);
	}

	public GraphView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setup(context);
	}

	private void setup(Context context) {
		Resources res = getResources();
		// The array is static, so the view set up last decides the colours for every view and for
		// equationForColor.
		traceColors = new int[] {
				res.getColor(ColorResources.graph_blue),
				res.getColor(ColorResources.graph_green),
				res.getColor(ColorResources.graph_red),
				res.getColor(ColorResources.graph_yellow),
				res.getColor(ColorResources.graph_magenta),
				res.getColor(ColorResources.graph_cyan) };
		final int eqCount = res.getInteger(IntegerResources.eq_count);
		traces = new double[eqCount][];
		traceLengths = new int[eqCount];

		density = res.getDisplayMetrics().density;
		tracePaint.setAntiAlias(true);
		tracePaint.setStyle(Paint.Style.STROKE);
		// 2dp lines, whatever the screen density.
		tracePaint.setStrokeWidth(2 * density);
		gridPaint.setColor(0xFFD8D8D8);
		axisPaint.setColor(Color.BLACK);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.DKGRAY);
		textPaint.setTextSize(res.getDimension(DimenResources.graph_grid_text_size));
		pointPaint.setAntiAlias(true);
		pointPaint.setStrokeWidth(2 * density);

		// Grid labels: plain decimals for steps from graph_grid_decimal_min up to
		// 10^graph_grid_decimal_max, scientific form outside.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
		decimalFormat = new DecimalFormat(res.getString(ResourceIds.graph_grid_decimal_format), symbols);
		scientificFormat = new DecimalFormat(res.getString(ResourceIds.graph_grid_scientific_format), symbols);
		decimalMin = Double.parseDouble(res.getString(ResourceIds.graph_grid_decimal_min));
		decimalMax = Math.pow(10, res.getInteger(IntegerResources.graph_grid_decimal_max));

		final int size = res.getDimensionPixelSize(DimenResources.graph_progress_size);
		progressPopup = new PopupWindow(new ProgressBar(context), size, size);
	}

	/**
	 * The equation drawn in the colour, or -1 when no equation has it.
	 */
	static int equationForColor(int color) {
		for (int i = 0; i < traceColors.length; ++i) {
			if (traceColors[i] == color) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Takes the views of the bounds panel; views the mode lacks are null.
	 */
	void bindBoundsViews(EditText left, EditText right, EditText top, EditText bottom, EditText varMin, EditText varMax, EditText varStep, CheckBox logX, CheckBox logY) {
		leftView = left;
		rightView = right;
		topView = top;
		bottomView = bottom;
		varMinView = varMin;
		varMaxView = varMax;
		varStepView = varStep;
		logXView = logX;
		logYView = logY;
		EditText[] fields = { left, right, top, bottom, varMin, varMax, varStep };
		for (EditText field : fields) {
			if (field != null) {
				field.addTextChangedListener(this);
			}
		}
		if (logX != null) {
			// logY is taken to be present whenever logX is.
			logX.setOnCheckedChangeListener(this);
			logY.setOnCheckedChangeListener(this);
		}
		fillBoundsViews();
	}

	private void fillBoundsViews() {
		// Without this flag, each setText below would run afterTextChanged on half-filled fields.
		// setChecked would also run onCheckedChanged, whose reset calls back into here.
		fillingBounds = true;
		if (leftView != null) {
			// The float cast shortens the text: 0.30000000000000004 shows as "0.3".
			leftView.setText(String.valueOf((float) xMin));
			rightView.setText(String.valueOf((float) xMax));
			topView.setText(String.valueOf((float) yMax));
			bottomView.setText(String.valueOf((float) yMin));
		}
		if (varMinView != null) {
			varMinView.setText(String.valueOf((float) settings.varMin));
			varMaxView.setText(String.valueOf((float) settings.varMax));
			varStepView.setText(String.valueOf((float) settings.varStep));
		}
		if (logXView != null) {
			logXView.setChecked(settings.logX);
			logYView.setChecked(settings.logY);
		}
		fillingBounds = false;
	}

	private static double parseField(EditText field) {
		// A minus sign U+2212 and a decimal comma are accepted, so "−1,5" reads as -1.5. Empty
		// text throws NumberFormatException, and the callers catch it.
		return Double.parseDouble(field.getText().toString().trim().replace('\u2212', '-').replace(',', '.'));
	}

	/**
	 * Takes an edited bounds panel as the window when its values make one: left below right,
	 * bottom below top, positive on a log axis, and a variable range with a positive step.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		// Without the x/y fields, edits to the variable range are ignored as well.
		if (fillingBounds || leftView == null) {
			return;
		}
		double left, right, top, bottom;
		try {
			left = parseField(leftView);
			right = parseField(rightView);
			top = parseField(topView);
			bottom = parseField(bottomView);
		} catch (NumberFormatException e) {
			return;
		}
		// The negated comparisons also reject NaN, which Double.parseDouble accepts as "NaN".
		if (!(left < right) || !(bottom < top) || (settings.logX && left <= 0) || (settings.logY && bottom <= 0)) {
			return;
		}
		if (varMinView != null) {
			double min, max, step;
			try {
				min = parseField(varMinView);
				max = parseField(varMaxView);
				step = parseField(varStepView);
			} catch (NumberFormatException e) {
				return;
			}
			if (!(min < max) || !(step > 0)) {
				return;
			}
			// The range is stored before setWindow, so the redraw it triggers already traces with
			// it.
			settings.varMin = min;
			settings.varMax = max;
			settings.varStep = step;
			// Saved under the mode and the trig unit, the same keys loadGraphSettings reads.
			GraphIO.saveVariableRange(mode, SettingsActivity.getTrigUnit(), min, max, step);
		}
		setWindow(left, right, bottom, top);
		saveWindow();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * A log scale switched on or off loads the window saved for that scale.
	 */
	@Override
	public void onCheckedChanged(CompoundButton button, boolean isChecked) {
		if (fillingBounds) {
			return;
		}
		// Both boxes are read, so logYView must exist whenever logXView does.
		GraphIO.saveLogScale(mode, logXView.isChecked(), logYView.isChecked());
		// reset loads the window saved for the new scale combination before redrawing.
		reset();
		redraw();
	}

	/**
	 * Computes the segments of one all-Cartesian line on the plot thread, in screen pixels: the
	 * first pass over cells of four pixels for a quick look, the second over single pixels.
	 */
	void computeLine(int line, int pass) {
		secondaryPointCounts[line] = 0;
		lineWidths[line] = 1;
		// Line n is equation n, whose first slot is 2n.
		if (!GraphIO.hasEquation(line * 2, 4, SettingsActivity.isBasicText())) {
			linePointCounts[line] = 0;
			return;
		}
		// Pass 1 samples cells of 4 pixels; any other pass samples every pixel.
		final float[] points = CalcEngIface.getCartesianAllLines(line, (pass == 1) ? 4 : 1, false, null, null);
		linePoints[line] = points;
		linePointCounts[line] = points.length;
	}

	/**
	 * The even index in the trace of eq of the point nearest to (x, y) on the screen, or -1 when
	 * the trace has no finite point.
	 */
	int findNearestIndex(int eq, double x, double y) {
		// A trace never computed is null but has length 0, so the loop never reads it.
		final double[] trace = traces[eq];
		final float sx = toScreenX(x), sy = toScreenY(y);
		int nearest = -1;
		double minDist = Double.MAX_VALUE;
		// The i + 1 bound ignores a trailing odd value.
		for (int i = 0; i + 1 < traceLengths[eq]; i += 2) {
			final double dx = toScreenX(trace[i]) - sx, dy = toScreenY(trace[i + 1]) - sy;
			final double dist = dx * dx + dy * dy;
			// A point off a log axis gives a NaN distance; NaN fails this test, so the point is
			// never chosen.
			if (dist < minDist) {
				minDist = dist;
				nearest = i;
			}
		}
		return nearest;
	}

	double getTMin() {
		return settings.varMin;
	}

	double getTMax() {
		return settings.varMax;
	}

	double getTStep() {
		return settings.varStep;
	}

	double getXMin() {
		return xMin;
	}

	double getXSpan() {
		return xMax - xMin;
	}

	double getYMax() {
		return yMax;
	}

	double getYSpan() {
		return yMax - yMin;
	}

	/**
	 * The screen x of a graph x; NaN for x at or below 0 on a log axis.
	 */
	float toScreenX(double x) {
		if (settings.logX) {
			// At x = 0 this gives negative infinity, and below 0 NaN; drawTrace treats both as
			// breaks. For example, on a linear axis from -10 to 10 over 400px, x = 0 maps to 200.
			return (float) ((Math.log10(x) - Math.log10(xMin)) / (Math.log10(xMax) - Math.log10(xMin)) * getWidth());
		}
		return (float) ((x - xMin) / (xMax - xMin) * getWidth());
	}

	float toScreenY(double y) {
		if (settings.logY) {
			// Screen y grows downward, so yMax maps to 0 and yMin to the height.
			return (float) ((Math.log10(yMax) - Math.log10(y)) / (Math.log10(yMax) - Math.log10(yMin)) * getHeight());
		}
		return (float) ((yMax - y) / (yMax - yMin) * getHeight());
	}

	private double fromScreenX(float sx) {
		final double f = sx / getWidth();
		if (settings.logX) {
			return Math.pow(10, Math.log10(xMin) + f * (Math.log10(xMax) - Math.log10(xMin)));
		}
		return xMin + f * (xMax - xMin);
	}

	private double fromScreenY(float sy) {
		final double f = sy / getHeight();
		if (settings.logY) {
			return Math.pow(10, Math.log10(yMax) - f * (Math.log10(yMax) - Math.log10(yMin)));
		}
		return yMax - f * (yMax - yMin);
	}

	/**
	 * Recomputes the readings of the rows, which also redraws their points.
	 */
	void invalidateGraph() {
		updateReadings();
	}

	/**
	 * Hands the window to the engine, recomputes every trace and the readings, and draws them.
	 * Without a size yet there is nothing to compute: onSizeChanged calls it again.
	 */
	void redraw() {
		final int w = getWidth(), h = getHeight();
		// Returning before setBusy leaves no busy state without a ClearBusyRunnable to end it.
		if (w == 0 || h == 0) {
			return;
		}
		((GraphActivity) getContext()).setBusy(true);
		if (plotThread != null) {
			// The old thread stops before the engine gets the new bounds it would otherwise draw
			// against.
			plotThread.abort();
		}
		computeWindow();

		final Context context = getContext();
		switch (mode) {
		case 1:
			CalcEngIface.resetCartesianPoints(xMin, xMax, w, yMin, yMax, h, w != plotWidth, h != plotHeight);
			GraphIO.applyEquations(context, 0);
			break;
		case 4:
			CalcEngIface.resetCartesianAllBounds(xMin, xMax, w, yMin, yMax, h);
			GraphIO.applyEquations(context, 0);
			break;
		case 5:
			GraphIO.applyEquations(context, 0);
			CalcEngIface.resetRegressionPoints(xMin, xMax, w, true);
			regressionPoints = GraphIO.loadRegressionData();
			break;
		default:
			GraphIO.applyEquations(context, 0);
			break;
		}
		plotWidth = w;
		plotHeight = h;

		final boolean basicText = SettingsActivity.isBasicText();
		final int[] size = new int[1];
		for (int eq = 0; eq < traces.length; ++eq) {
			traceLengths[eq] = 0;
			// Mode 4 keeps no traces, since its lines come from the plot thread; an equation
			// without its first slot keeps length 0.
			if (mode == 4 || !GraphIO.hasEquation(eq * 2, mode, basicText)) {
				continue;
			}
			// The previous array is offered back to the engine. Whatever array comes back is kept,
			// with its used count in size[0].
			final double[] buffer = (traces[eq] != null) ? traces[eq] : new double[0];
			size[0] = 0;
			switch (mode) {
			case 2:
				traces[eq] = CalcEngIface.getParametricTrace(eq, settings.varMin, settings.varMax, settings.varStep, buffer, size);
				break;
			case 3:
				traces[eq] = CalcEngIface.getPolarTrace(eq, settings.varMin, settings.varMax, settings.varStep, buffer, size);
				break;
			case 5:
				traces[eq] = CalcEngIface.getRegressionTrace(buffer, size);
				break;
			default:
				traces[eq] = CalcEngIface.getCartesianTrace(eq, buffer, size);
				break;
			}
			traceLengths[eq] = size[0];
		}

		if (mode == 4) {
			lineCount = traces.length;
			// Made once, for the equation count; later redraws reuse them.
			if (linePoints == null) {
				linePoints = new float[lineCount][];
				linePointCounts = new int[lineCount];
				secondaryPoints = new float[lineCount][];
				secondaryPointCounts = new int[lineCount];
				lineWidths = new int[lineCount];
			}
			// A new thread for every redraw; the previous one was aborted above.
			plotThread = new PlotThread(this);
			plotThread.start();
		}

		updateReadings();
		// Posted, so the busy state clears only after this call and the invalidate have returned.
		handler.post(new ClearBusyRunnable(this));
	}

	/**
	 * Sets the window from the saved one; a height of 0 gives y the scale of x, centred on 0 (on a
	 * log axis, starting at 1).
	 */
	private void computeWindow() {
		xMin = settings.left;
		xMax = settings.left + settings.width;
		if (settings.height > 0) {
			yMax = settings.top;
			yMin = settings.top - settings.height;
		} else {
			// Keeps units square. For example, width 20 on a 400x800 view gives span 40, so y runs
			// from -20 to 20, or from 1 to 41 on a log axis.
			final double span = settings.width * getHeight() / getWidth();
			if (settings.logY) {
				yMin = 1;
				yMax = 1 + span;
			} else {
				yMax = span / 2;
				yMin = -span / 2;
			}
		}
	}

	private void setWindow(double left, double right, double bottom, double top) {
		settings.left = left;
		settings.width = right - left;
		settings.top = top;
		// Both checks before this call keep the height positive, so a window set here never falls
		// back to the derived y.
		settings.height = top - bottom;
		redraw();
	}

	private void saveWindow() {
		GraphIO.saveWindow(mode, settings.left, settings.width, settings.top, settings.height, settings.logX, settings.logY);
	}

	/**
	 * Loads the mode, its window and variable range, and fills the bounds panel. The equations go
	 * to the engine first, since whether they hold a trig function picks the window's keys.
	 */
	void reset() {
		mode = SettingsActivity.getGraphMode();
		GraphIO.applyEquations(getContext(), 0);
		settings = GraphIO.loadGraphSettings(mode, SettingsActivity.getTrigUnit());
		// computeWindow divides by the width, so it waits for a size; onSizeChanged redraws later.
		if (getWidth() > 0 && getHeight() > 0) {
			computeWindow();
		}
		fillBoundsViews();
	}

	/**
	 * Turns dragging the window on or off.
	 */
	void setControlsEnabled(boolean enabled) {
		controlsEnabled = enabled;
	}

	void setItemContainer(LinearLayout container) {
		itemContainer = container;
	}

	/**
	 * Recomputes the readings of the intersection and peak rows and redraws their points.
	 */
	void updateReadings() {
		final int count = itemContainer.getChildCount();
		for (int i = 0; i < count; ++i) {
			View child = itemContainer.getChildAt(i);
			if (child instanceof IntersectionRow) {
				((IntersectionRow) child).computeIntersections();
			} else if (child instanceof IntersectionPanel) {
				((IntersectionPanel) child).showIntersections();
			} else if (child instanceof ReadingRowLayout) {
				((ReadingRowLayout) child).updateReadings();
			}
		}
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		redraw();
		// The fields show the window derived for the new size.
		fillBoundsViews();
	}

	@Override
	protected void onDetachedFromWindow() {
		if (plotThread != null) {
			plotThread.abort();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * Drags the window with one finger. The window is saved when the last finger lifts.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!controlsEnabled) {
			return false;
		}
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Only one finger drags. With more, the position is still tracked below, so no jump
			// occurs when one finger is left.
			if (event.getPointerCount() == 1) {
				final float dx = event.getX() - lastTouchX, dy = event.getY() - lastTouchY;
				// Shifts every edge by the finger's motion in pixels. For example, a 40px drag to
				// the right on -10..10 over 400px gives -12..8. Each move redraws, but nothing is
				// saved until ACTION_UP.
				setWindow(fromScreenX(-dx), fromScreenX(getWidth() - dx), fromScreenY(getHeight() - dy), fromScreenY(-dy));
			}
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// the finger that stays goes on dragging from where it is
			final int stays = (event.getActionIndex() == 0) ? 1 : 0;
			lastTouchX = event.getX(stays);
			lastTouchY = event.getY(stays);
			break;
		case MotionEvent.ACTION_UP:
			saveWindow();
			fillBoundsViews();
			break;
		default:
			// ACTION_DOWN and the rest set where the next move is measured from.
			lastTouchX = event.getX();
			lastTouchY = event.getY();
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawColor(Color.WHITE);
		drawGrid(canvas);

		final int count = itemContainer.getChildCount();
		if (mode == 4) {
			for (int line = 0; line < lineCount; ++line) {
				// Fewer than 4 floats is not one whole segment.
				if (linePoints[line] == null || linePointCounts[line] < 4) {
					continue;
				}
				tracePaint.setColor(traceColors[line]);
				tracePaint.setStrokeWidth(lineWidths[line] * 2 * density);
				// Rounds down to whole segments: 10 floats draw 8, which is two lines.
				canvas.drawLines(linePoints[line], 0, linePointCounts[line] & ~3, tracePaint);
				for (int i = 0; i < count; ++i) {
					View child = itemContainer.getChildAt(i);
					if (child instanceof CartesianMarkerView
							&& equationForColor(((CartesianMarkerView) child).getTraceColor()) == line) {
						((CartesianMarkerView) child).placeOnTrace(line, linePoints[line], linePointCounts[line]);
					}
				}
			}
			// Restores the width, since the reading points below share this paint's settings.
			tracePaint.setStrokeWidth(2 * density);
			if (plotThread != null) {
				plotThread.clearRedrawPending();
			}
		} else {
			for (int eq = 0; eq < traces.length; ++eq) {
				// Fewer than 2 values is not one point.
				if (traceLengths[eq] < 2) {
					continue;
				}
				drawTrace(canvas, traces[eq], traceLengths[eq], traceColors[eq]);
				for (int i = 0; i < count; ++i) {
					View child = itemContainer.getChildAt(i);
					if (child instanceof PolarMarkerView
							&& equationForColor(((PolarMarkerView) child).getTraceColor()) == eq) {
						((PolarMarkerView) child).updateTrace(xMin, xMax, traces[eq], traceLengths[eq], eq);
					}
				}
			}
			if (mode == 5) {
				pointPaint.setStyle(Paint.Style.FILL);
				pointPaint.setColor(Color.BLACK);
				for (int i = 0; i + 1 < regressionPoints.size(); i += 2) {
					canvas.drawCircle(toScreenX(regressionPoints.get(i)), toScreenY(regressionPoints.get(i + 1)), 3 * density, pointPaint);
				}
			}
		}

		// reading points: filled with getMarkerKind(i) of point i, ringed with getMarkerKind(-1);
		// a kind of 0 draws nothing
		final double unit = angleUnit();
		for (int i = 0; i < count; ++i) {
			// Every item of the container is taken to be a MarkerView.
			MarkerView row = (MarkerView) itemContainer.getChildAt(i);
			final double[] points = row.getPoints();
			final int ring = row.getMarkerKind(-1);
			if (points == null || ring == 0) {
				continue;
			}
			for (int p = 0; p + 1 < points.length; p += 2) {
				double x = points[p], y = points[p + 1];
				if (mode == 3) {
					// polar readings are (r, theta) pairs
					x = points[p] * Math.cos(points[p + 1] * unit);
					y = points[p] * Math.sin(points[p + 1] * unit);
				}
				final float sx = toScreenX(x), sy = toScreenY(y);
				// Points off a log axis are skipped.
				if (Float.isNaN(sx) || Float.isNaN(sy)) {
					continue;
				}
				pointPaint.setStyle(Paint.Style.FILL);
				pointPaint.setColor(row.getMarkerKind(p / 2));
				canvas.drawCircle(sx, sy, 4 * density, pointPaint);
				pointPaint.setStyle(Paint.Style.STROKE);
				pointPaint.setColor(ring);
				canvas.drawCircle(sx, sy, 4 * density, pointPaint);
			}
		}

		// markers on the traces that they follow
		for (int i = 0; i < count; ++i) {
			View child = itemContainer.getChildAt(i);
			if (!(child instanceof GraphMarkerView)) {
				continue;
			}
			GraphMarkerView marker = (GraphMarkerView) child;
			final int eq = equationForColor(marker.getTraceColor());
			// A marker whose colour is not a trace colour gives -1 and is not drawn.
			if (eq < 0 || (mode == 4 ? (linePoints[eq] == null || linePointCounts[eq] < 2) : traceLengths[eq] < 2)) {
				continue;
			}
			Bitmap bitmap = marker.getMarkerBitmap();
			canvas.drawBitmap(bitmap, toScreenX(marker.getMarkerX()) - bitmap.getWidth() / 2.0f,
					toScreenY(marker.getMarkerY()) - bitmap.getHeight() / 2.0f, null);
		}
	}

	/**
	 * Radians in one unit of the trig setting.
	 */
	private static double angleUnit() {
		switch (SettingsActivity.getTrigUnit()) {
		case 1:
			// Setting 1 is degrees and 2 is grads (200 per half turn); any other value is radians.
			return Math.PI / 180;
		case 2:
			return Math.PI / 200;
		default:
			return 1;
		}
	}

	/**
	 * Joins the finite points of a trace; a point that is not finite breaks the line.
	 */
	private void drawTrace(Canvas canvas, double[] trace, int length, int color) {
		Path path = new Path();
		boolean joined = false;
		for (int i = 0; i + 1 < length; i += 2) {
			final float sx = toScreenX(trace[i]), sy = toScreenY(trace[i + 1]);
			// Infinity breaks the line too, as x = 0 does on a log axis.
			if (Float.isNaN(sx) || Float.isNaN(sy) || Float.isInfinite(sx) || Float.isInfinite(sy)) {
				joined = false;
			} else if (joined) {
				path.lineTo(sx, sy);
			} else {
				path.moveTo(sx, sy);
				joined = true;
			}
		}
		tracePaint.setColor(color);
		canvas.drawPath(path, tracePaint);
	}

	/**
	 * Grid lines a nice step apart (at least 48dp), or at the powers of ten of a log axis, with
	 * their values beside the axes, and the axes through 0.
	 */
	private void drawGrid(Canvas canvas) {
		final int w = getWidth(), h = getHeight();
		final float textSize = textPaint.getTextSize();
		// Clamped to the view so the labels stay visible when 0 is off screen. A log x axis has no
		// 0, so its labels go at the left edge.
		final float axisX = settings.logX ? 0 : Math.max(0, Math.min(w - 1, toScreenX(0)));
		final float axisY = settings.logY ? h - 1 : Math.max(0, Math.min(h - 1, toScreenY(0)));

		double step = gridStep(xMin, xMax, w, settings.logX);
		for (double x = firstGridValue(xMin, step, settings.logX); x <= xMax; x = nextGridValue(x, step, settings.logX)) {
			final float sx = toScreenX(x);
			canvas.drawLine(sx, 0, sx, h, gridPaint);
			// On a linear axis, 0 is labelled once, by the y loop.
			if (settings.logX || x != 0) {
				// On a log axis the value itself picks decimal or scientific form. The label sits
				// one text height below the x axis, kept inside the view.
				canvas.drawText(formatGridValue(x, settings.logX ? x : step), sx + 2, Math.max(textSize, Math.min(h - 2, axisY + textSize)), textPaint);
			}
		}
		step = gridStep(yMin, yMax, h, settings.logY);
		for (double y = firstGridValue(yMin, step, settings.logY); y <= yMax; y = nextGridValue(y, step, settings.logY)) {
			final float sy = toScreenY(y);
			canvas.drawLine(0, sy, w, sy, gridPaint);
			final String label = formatGridValue(y, settings.logY ? y : step);
			canvas.drawText(label, Math.max(0, Math.min(w - textPaint.measureText(label) - 2, axisX + 2)), sy - 2, textPaint);
		}

		if (!settings.logX && xMin <= 0 && xMax >= 0) {
			canvas.drawLine(axisX, 0, axisX, h, axisPaint);
		}
		if (!settings.logY && yMin <= 0 && yMax >= 0) {
			canvas.drawLine(0, axisY, w, axisY, axisPaint);
		}
	}

	/**
	 * The step between grid lines: a nice value, or on a log axis a whole number of decades.
	 */
	private double gridStep(double min, double max, int pixels, boolean log) {
		// How many 48dp gaps fit; for example, 1080px at density 3 gives 7.5.
		final double lines = pixels / (48 * density);
		if (log) {
			// A whole number of decades, at least 1. For example, 1e-3..1e6 over 4.5 lines gives a
			// step of 2 decades.
			return Math.max(1, Math.ceil((Math.log10(max) - Math.log10(min)) / lines));
		}
		return niceValues.nextValue((max - min) / lines);
	}

	private static double firstGridValue(double min, double step, boolean log) {
		if (log) {
			return Math.pow(10, Math.ceil(Math.log10(min)));
		}
		// The first multiple of the step at or above min; for example, -7.3 with step 2 gives -6.
		return Math.ceil(min / step) * step;
	}

	private static double nextGridValue(double value, double step, boolean log) {
		return log ? value * Math.pow(10, step) : value + step;
	}

	private String formatGridValue(double value, double step) {
		// Clears the rounding left by repeated additions. For example, -0.3 plus 0.1 three times
		// gives about 5.6e-17, which shows as 0.
		if (Math.abs(value) < step * 1e-6) {
			value = 0;
		}
		// Plain decimals for steps in [decimalMin, decimalMax); scientific form otherwise.
		if (step >= decimalMin && step < decimalMax) {
			return decimalFormat.format(value);
		}
		return scientificFormat.format(value);
	}
}
