/*
 * Runnable that clears the busy flag on the GraphActivity hosting the given graph view.
 */
package com.talvovia.graph;

class ClearBusyRunnable implements Runnable {
	final GraphView view;

	ClearBusyRunnable(GraphView v) {
		view = v;
	}

	@Override
	public void run() {
		((GraphActivity)view.getContext()).setBusy(false);
	}

}
