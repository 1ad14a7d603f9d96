/*
 * Background thread that computes every line of the view in two passes, posting a redraw after
 * each pass and waiting until clearRedrawPending is called before going on. The progress popup is
 * shown at start and hidden on completion or abort. abort sets the flag, keeps asking the engine
 * to stop, and blocks until run has set finished.
 */
package com.talvovia.graph;

import com.talvovia.calculator.CalcEngIface;

class PlotThread extends Thread {
	final GraphView plotView;
	volatile boolean aborted = false;
	volatile boolean finished = false;
	volatile boolean redrawPending = false;

	PlotThread(GraphView view) {
		plotView = view;		
	}

	@Override
	public void run() {
		plotView.handler.post(new ShowPopupTask(this));

		for (int pass = 1; pass <= 2; ++pass) {
			// Each pass computes every line, then waits until the view has
			// redrawn.

			if (aborted) {
				finished = true;
				return;
			}

			for (int iLine = 0; iLine < plotView.lineCount; ++iLine) {
				// Line data is saved so that an abort during computeLine can restore the previous
				// line, leaving the view with complete data to draw.
				float[] savedPoints = plotView.linePoints[iLine];
				int savedPointCount = plotView.linePointCounts[iLine];
				float[] savedSecondary = plotView.secondaryPoints[iLine];
				int savedSecondaryCount = plotView.secondaryPointCounts[iLine];
				int savedWidth = plotView.lineWidths[iLine];

				plotView.computeLine(iLine, pass);

				if (aborted) {
					plotView.linePoints[iLine] = savedPoints;
					plotView.linePointCounts[iLine] = savedPointCount;
					plotView.secondaryPoints[iLine] = savedSecondary;
					plotView.secondaryPointCounts[iLine] = savedSecondaryCount;
					plotView.lineWidths[iLine] = savedWidth;
					finished = true;
					return;
				}
			}

			redrawPending = true;
			plotView.postInvalidate();

			// Polls in 1 ms sleeps until the drawing side calls clearRedrawPending, checking
			// aborted so that an abort cannot leave this loop waiting forever.
			while (redrawPending) {
				if (aborted) {
					finished = true;
					return;
				}

				try {
					Thread.sleep(1, 0);
				} catch (InterruptedException e) {
				}
			}

			if (aborted) {
				finished = true;
				return;
			}
		}

		finished = true;
		plotView.plotThread = null;
		postHidePopup();
	}

	final void clearRedrawPending() {
		redrawPending = false;
	}

	final void abort() {
		aborted = true;
		CalcEngIface.abortGetCartesianAllLines();

		while (!finished) {
			try {
				Thread.sleep(1, 0);
			} catch (InterruptedException e) {
			}

			CalcEngIface.abortGetCartesianAllLines();
		}

		plotView.plotThread = null;
		postHidePopup();
	}

	private void postHidePopup() {
		plotView.handler.post(new HidePopupTask(this));
	}

}
