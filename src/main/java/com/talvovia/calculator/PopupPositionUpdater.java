/*
 * Keeps the owner's popup as a square pinned to the top-right corner of its anchor view, in window
 * coordinates. Each run reads the anchor's current location and width, then either moves an
 * already showing popup or sizes it and shows it.
 */
package com.talvovia.calculator;

import android.util.DisplayMetrics;
import android.view.Gravity;

class PopupPositionUpdater implements Runnable {
    PopupPositionUpdater(FullScreenExitPopup fsep) {
        mFullScreenExitPopup = fsep;
    }

    public void run() {
        int[] xyPosition = new int[2];
        mFullScreenExitPopup.anchorView.getLocationInWindow(xyPosition);

        // Place a 50dp square popup at the anchor's top-right corner.
        DisplayMetrics dm = mFullScreenExitPopup.anchorView.getContext().getResources().getDisplayMetrics();
        int anchorY = xyPosition[1];
        // 50dp is converted to pixels with rounding. At density 2.0 that is 100 px, so an anchor
        // at x=0 with width 720 gives popupX=620.
        int popupX = xyPosition[0] + mFullScreenExitPopup.anchorView.getWidth() - (int) ((50.0f * dm.density) + 0.5f);
        int popupBottom = anchorY + (int) ((50.0f * dm.density) + 0.5f);
        // Width and height both reduce to the rounded pixel size, 100 in that example, which keeps
        // the popup square.
        int popupWidth = xyPosition[0] + mFullScreenExitPopup.anchorView.getWidth() - popupX;
        int popupHeight = popupBottom - xyPosition[1];
        // A popup that is already showing is moved and resized in place. Otherwise its size is set
        // first, so that showAtLocation opens it at that size.
        if (mFullScreenExitPopup.popup.isShowing()) {
            mFullScreenExitPopup.popup.update(popupX, anchorY, popupWidth, popupHeight);
        } else {
            mFullScreenExitPopup.popup.setWidth(popupWidth);
            mFullScreenExitPopup.popup.setHeight(popupHeight);
            mFullScreenExitPopup.popup.showAtLocation(mFullScreenExitPopup.anchorView, Gravity.NO_GRAVITY, popupX, anchorY);
        }
    }

    final FullScreenExitPopup mFullScreenExitPopup;
}
