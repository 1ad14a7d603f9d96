/*
 * Runs on the view's handler to dismiss the plot progress popup, but only if it exists and is
 * showing.
 */
package com.talvovia.graph;

class HidePopupTask implements Runnable {
	final PlotThread plotThread;

	HidePopupTask(PlotThread th) {
		plotThread = th;
	}

	@Override
	public void run() {
		if (plotThread.plotView.progressPopup != null) {
			if (plotThread.plotView.progressPopup.isShowing()) {
				plotThread.plotView.progressPopup.dismiss();
			}
		}
	}

}
