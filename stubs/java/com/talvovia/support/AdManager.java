/*
 * STAND-IN for the ad service, which is not rebuilt here. It starts and stops nothing and shows no
 * ad; it only lets the table screen run.
 */
package com.talvovia.support;

import android.app.Activity;

public final class AdManager {
    public static void start(Activity activity) {
    }

    public static void stop(Activity activity) {
    }
}
