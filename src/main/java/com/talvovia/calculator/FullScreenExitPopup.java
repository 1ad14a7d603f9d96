/*
 * A popup that, when tapped, switches the full-screen setting off and restarts the host activity
 * from its own intent. Each layout change of the anchor view posts a PopupPositionUpdater built
 * with this object, so the popup is placed again once layout has settled. dismissPopup hides it
 * when it is showing.
 */
package com.talvovia.calculator;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.talvovia.prefs.SettingsActivity;

/**
 * Popup for full screen mode; a click on it leaves full screen and restarts the activity.
 */
@TargetApi(11)
public class FullScreenExitPopup implements android.view.View.OnClickListener, android.view.View.OnLayoutChangeListener {
    private Activity activity;
    View anchorView;
    PopupWindow popup;

    public FullScreenExitPopup(Activity activity, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        // Registered once here, so every later layout pass of the anchor triggers a reposition.
        anchorView.addOnLayoutChangeListener(this);

        View view = activity.getLayoutInflater().inflate(LayoutResources.exit_full_screen, null);
        view.setOnClickListener(this);

        popup = new PopupWindow(activity);
        popup.setBackgroundDrawable(null);
        popup.setContentView(view);
    }

    // Update the popup after the anchor's layout changes.
    @Override
    public final void onLayoutChange(View unused, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Posting defers the update until after the current layout pass.
        anchorView.post(new PopupPositionUpdater(this));
    }

    @Override
    public final void onClick(View unused) {
        // Leave full screen and restart the activity without animation.
        SettingsActivity.setFullScreen(activity, false);
        Intent intent = activity.getIntent();
        // CLEAR_TOP together with NEW_TASK restarts the activity in a task, and NO_ANIMATION
        // removes the start animation.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        // Zero transitions are set both before finish and before start, so neither the close nor
        // the reopen is animated.
        activity.overridePendingTransition(0, 0);
        activity.finish();
        activity.overridePendingTransition(0, 0);
        activity.startActivity(intent);
    }

    public final void dismissPopup() {
        if (popup.isShowing()) {
            // dismiss can throw IllegalArgumentException when the popup's window is no longer
            // attached; that is ignored.
            try {
                popup.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }
}
