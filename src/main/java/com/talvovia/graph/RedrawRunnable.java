package com.talvovia.graph;

/**
 * Runnable class to redraw the graph on the UI thread
 */
class RedrawRunnable implements Runnable {
	final GraphActivity owner;
	
	/**
	 * Construct a runnable to execute redraw operations on the UI thread.
	 * @param owner
	 */
	RedrawRunnable(GraphActivity owner) {
		this.owner = owner;
	}
	
	/**
	 * Execute the refresh request on the UI thread.
	 */
	@Override
	public final void run() {
		owner.graphPanel.redraw();
	}
}
