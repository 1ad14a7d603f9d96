package com.talvovia.graph;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.talvovia.calculator.CalcEngIface;
import com.talvovia.calculator.DimenResources;
import com.talvovia.calculator.IntegerResources;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.prefs.SettingsActivity;

import java.util.Iterator;

/**
 * The table of the graph's equations: a header row, then one row per step of the variable from
 * the graph window's start, the variable in the first column and the value of each saved equation
 * of the graph mode in one column each. Every cell is a GraphItem taken from the shared pool.
 */
public class TableView extends View {
	/**
	 * Rows of a Cartesian or regression table: x steps over the window's width in tenths, both
	 * ends included. Parametric and polar tables step over the window's variable range instead.
	 */
	private static final int X_ROWS = 11;

	private final TableRefresher refresher = new TableRefresher(this);
	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint gridPaint = new Paint();
	private final Paint headerPaint = new Paint();
	private final float padding;
	private final float cellHeight;
	/**
	 * Shared by every formatValue call; each result is copied out by toString before the next call
	 * clears it.
	 */
	private final StringBuffer buf = new StringBuffer();
	private double[] points = new double[0];
	private final int[] pointsSize = new int[1];
	private int rowCount, columnCount;
	/** Left edge of each column; the last entry is the right edge of the table. */
	private float[] columnLeft = new float[1];

	public TableView(Context context, AttributeSet attrs) {
		super(context, attrs);

		textPaint.setColor(Color.BLACK);
		textPaint.setTextSize(getResources().getDimension(DimenResources.standard_text_size));
		gridPaint.setColor(Color.GRAY);
		headerPaint.setColor(Color.LTGRAY);
		// Text size 20 gives padding 10 and cellHeight of the font spacing plus 10.
		padding = textPaint.getTextSize() / 2.0f;
		cellHeight = textPaint.getFontSpacing() + padding;
	}

	/**
	 * Fills the cells from the equations TableActivity has just applied to the engine, then posts
	 * the re-measure and redraw.
	 */
	void resume() {
		fillCells();
		post(refresher);
	}

	/**
	 * Drops a refresh that has not run yet.
	 */
	void pause() {
		removeCallbacks(refresher);
	}

	/**
	 * Refills the cells from the current mode's window and saved equations. Mode 4
	 * (all-Cartesian) has no table points in the engine, so it gets one cell telling so.
	 */
	private void fillCells() {
		// Every cell from the last fill goes back to the free list first; otherwise each resume
		// would take fresh items and the pool would keep growing.
		GraphItem.freeItems.addAll(GraphItem.usedItems);
		GraphItem.usedItems.clear();
		rowCount = 0;
		columnCount = 0;

		final Resources res = getResources();
		final int mode = SettingsActivity.getGraphMode();

		if (mode == 4) {
			addItem(0, 0, res.getString(ResourceIds.table_not_available));
			measureColumns();
			return;
		}

		final GraphSettings gs = GraphIO.loadGraphSettings(mode, SettingsActivity.getTrigUnit());
		final double start, end;
		final int numPoints;
		final String varName;

		if (mode == 2 || mode == 3) {
			start = gs.varMin;
			end = gs.varMax;
			// The small allowance keeps the last row when the step divides the range exactly.
			numPoints = (int) Math.floor((gs.varMax - gs.varMin) / gs.varStep + 1e-9) + 1;
			varName = (mode == 2) ? "t" : "\u03b8";
		} else {
			start = gs.left;
			end = gs.left + gs.width;
			numPoints = X_ROWS;
			varName = "x";
		}

		// The step is recomputed so the first and last rows fall on start and end. For example,
		// varMin 0, varMax 1 and varStep 0.3 give floor(3.33) + 1 = 4 rows, each 1/3 apart. A
		// single row takes step 0 and so avoids dividing by zero. For x, left -5 and width 10 give
		// a step of 1, so the rows run -5 to 5.
		final double step = (numPoints > 1) ? (end - start) / (numPoints - 1) : 0.0;

		addItem(0, 0, varName);
		for (int row = 0; row < numPoints; ++row) {
			addItem(row + 1, 0, formatValue(start + row * step));
		}

		final boolean basicText = SettingsActivity.isBasicText();
		final int eqCount = res.getInteger(IntegerResources.eq_count);
		final String sep = NumberFormatter.getListSeparator();
		int column = 1;

		// Equation n is stored at slot 2n (its x side at 2n and y side at 2n+1 when parametric).
		for (int iEq = 0; iEq < eqCount; ++iEq) {
			if (!GraphIO.hasEquation(iEq * 2, mode, basicText)) {
				continue;
			}

			// Regression mode has a single curve, so its column is labelled plain "y".
			final String num = (mode == 5) ? "" : Integer.toString(iEq + 1);

			switch (mode) {
			case 2:
				addItem(0, column, "x" + num + sep + "y" + num);
				// The last array is passed back in, so the engine may return the same one.
				points = CalcEngIface.getParametricTablePoints(iEq, start, end, numPoints,
						points, pointsSize);
				break;
			case 3:
				addItem(0, column, "r" + num);
				points = CalcEngIface.getPolarTablePoints(iEq, start, end, numPoints, points,
						pointsSize);
				break;
			case 5:
				addItem(0, column, "y");
				points = CalcEngIface.getRegressionTablePoints(start, end, numPoints, points,
						pointsSize);
				break;
			default:
				addItem(0, column, "y" + num);
				points = CalcEngIface.getCartesianTablePoints(iEq, start, end, numPoints, false,
						points, pointsSize);
				break;
			}

			// The engine returns the points interleaved, two values for each row: the variable
			// and the value, or x and y in parametric mode.
			final int rows = Math.min(numPoints, pointsSize[0] / 2);

			for (int row = 0; row < rows; ++row) {
				String label;

				if (mode == 2) {
					label = formatValue(points[row * 2]) + sep + formatValue(points[row * 2 + 1]);
				} else {
					label = formatValue(points[row * 2 + 1]);
				}

				addItem(row + 1, column, label);
			}

			++column;
		}

		measureColumns();
	}

	private String formatValue(double value) {
		buf.setLength(0);
		return NumberFormatter.formatValue(value, buf).toString();
	}

	/**
	 * Takes a free item, adding new ones to the pool when none is left.
	 */
	private void addItem(int row, int column, String label) {
		if (GraphItem.freeItems.isEmpty()) {
			// The pool starts at 64 items and doubles after that (64, 128, 256). Existing items
			// keep their places, and only the new ones join the free list.
			final int oldSize = (GraphItem.pool == null) ? 0 : GraphItem.pool.length;
			final GraphItem[] pool = new GraphItem[Math.max(64, oldSize * 2)];

			for (int i = 0; i < pool.length; ++i) {
				if (i < oldSize) {
					pool[i] = GraphItem.pool[i];
				} else {
					pool[i] = new GraphItem();
					GraphItem.freeItems.add(pool[i]);
				}
			}

			GraphItem.pool = pool;
		}

		final GraphItem item = (GraphItem) GraphItem.freeItems.removeFirst();
		item.rowIndex = row;
		item.columnIndex = column;
		item.label = label;
		GraphItem.usedItems.add(item);

		// The counts are the highest index plus one, and they size the measured table.
		rowCount = Math.max(rowCount, row + 1);
		columnCount = Math.max(columnCount, column + 1);
	}

	/**
	 * Each column is as wide as its widest label, with padding on both sides.
	 */
	private void measureColumns() {
		final float[] widths = new float[columnCount];

		for (Iterator it = GraphItem.usedItems.iterator(); it.hasNext();) {
			final GraphItem item = (GraphItem) it.next();
			final float w = textPaint.measureText(item.label) + 2.0f * padding;

			if (w > widths[item.columnIndex]) {
				widths[item.columnIndex] = w;
			}
		}

		// columnLeft[0] stays 0. Widths 40 and 60 give edges 0, 40 and 100.
		columnLeft = new float[columnCount + 1];
		for (int i = 0; i < columnCount; ++i) {
			columnLeft[i + 1] = columnLeft[i] + widths[i];
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Before any fill, columnLeft has its single entry 0 and rowCount is 0, so the table
		// measures 0 by 0.
		final int w = (int) Math.ceil(columnLeft[columnCount]);
		final int h = (int) Math.ceil(rowCount * cellHeight);

		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		final float right = columnLeft[columnCount];
		final float bottom = rowCount * cellHeight;

		canvas.drawRect(0, 0, right, cellHeight, headerPaint);

		// One line under each row, the last being the table's bottom edge; the top edge is the
		// header fill.
		for (int row = 1; row <= rowCount; ++row) {
			canvas.drawLine(0, row * cellHeight, right, row * cellHeight, gridPaint);
		}

		for (int column = 1; column <= columnCount; ++column) {
			canvas.drawLine(columnLeft[column], 0, columnLeft[column], bottom, gridPaint);
		}

		// ascent() is negative, so the text's top sits padding/2 below the cell's top. The other
		// half of the padding falls below the text.
		final float baseline = padding / 2.0f - textPaint.ascent();

		for (Iterator it = GraphItem.usedItems.iterator(); it.hasNext();) {
			final GraphItem item = (GraphItem) it.next();

			canvas.drawText(item.label, columnLeft[item.columnIndex] + padding,
					item.rowIndex * cellHeight + baseline, textPaint);
		}
	}
}
