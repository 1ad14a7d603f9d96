/*
 * Runs on the view's handler to show the progress popup, if present and hidden, at the top-right
 * of the view: x is the view's window x plus its width minus the popup width, e.g. 0 + 480 - 200 =
 * 280.
 */
package com.talvovia.graph;

import android.view.Gravity;

class ShowPopupTask implements Runnable {
	final PlotThread plotThread;

	ShowPopupTask(PlotThread th) {
		plotThread = th;
	}

	@Override
	public void run() {
		if (plotThread.plotView.progressPopup != null) {
			if (!plotThread.plotView.progressPopup.isShowing()) {
				final int[] coord = { 0, 0 };
				plotThread.plotView.getLocationInWindow(coord);

				plotThread.plotView.progressPopup.showAtLocation(
						plotThread.plotView,
						Gravity.NO_GRAVITY,
						(coord[0] + plotThread.plotView.getWidth() - plotThread.plotView.progressPopup
								.getWidth()), coord[1]);
			}
		}
	}

}
