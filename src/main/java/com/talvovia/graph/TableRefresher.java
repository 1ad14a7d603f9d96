/*
 * When run, asks the table view to redo its layout and redraw.
 */
package com.talvovia.graph;

class TableRefresher implements Runnable {

	final TableView table;
	
	TableRefresher(TableView table) {
		this.table = table;
	}
	
	@Override
	public void run() {
		table.requestLayout();
		table.invalidate();
	}

}
