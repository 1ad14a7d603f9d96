/*
 * STAND-IN for the ad banner of the table screen, which is not rebuilt here. It adds nothing to
 * the layout it is given and shows no ad; it only lets the table screen run.
 */
package com.talvovia.support;

import android.app.Activity;
import android.widget.LinearLayout;

public final class TableController {
    public static TableController create(Activity activity, LinearLayout layout) {
        return new TableController();
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }
}
