/*
 * The test starts the table screen and rebuilds its grid from GraphItem.usedItems, the static list
 * of cells, each carrying a row index, a column index and a label. The grid's size is the largest
 * indices plus one, and cells never placed stay null.
 */
package com.talvovia.graph;

import static org.junit.Assert.assertEquals;

import com.talvovia.common.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TableViewTest {
	@Before
	public void setUp() {
		// The calculator's start sets it; these tests start the table screen alone.
		AppContextHolder.context = RuntimeEnvironment.getApplication();
	}

	/** Starts the table screen and returns the labels of the cells its TableView draws. */
	private static String[][] showTable() {
		Robolectric.buildActivity(TableActivity.class).setup();
		int rows = 0, columns = 0;
		// usedItems is read after setup, so it holds the cells the screen laid out during
		// creation.
		for (Object o : GraphItem.usedItems) {
			GraphItem item = (GraphItem) o;
			rows = Math.max(rows, item.rowIndex + 1);
			columns = Math.max(columns, item.columnIndex + 1);
		}
		String[][] cells = new String[rows][columns];
		for (Object o : GraphItem.usedItems) {
			GraphItem item = (GraphItem) o;
			cells[item.rowIndex][item.columnIndex] = item.label;
		}
		return cells;
	}

	@Test
	public void tableOfTwoXListsPairsFromWindowStart() {
		GraphIO.saveWindow(1, -3, 10, 5, 10, false, false);
		GraphIO.saveEquation("2x", 0, 1, false);

		String[][] cells = showTable();

		assertEquals(2, cells[0].length);
		assertEquals("x", cells[0][0]);
		assertEquals("y1", cells[0][1]);
		// A header row and eleven values: row 1 has x = −3 and y = −6, and row 11 has x = 7 and y
		// = 14.
		assertEquals(12, cells.length);
		for (int row = 1; row < cells.length; ++row) {
			double x = Double.parseDouble(cells[row][0]);
			assertEquals(-3 + (row - 1), x, 1e-9);
			assertEquals(2 * x, Double.parseDouble(cells[row][1]), 1e-9);
		}
	}
}
