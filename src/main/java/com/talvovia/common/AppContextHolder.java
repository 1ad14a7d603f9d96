package com.talvovia.common;

import android.content.Context;

/**
 * Holds the application context for code that has no Context of its own; set when the app starts.
 */
public final class AppContextHolder {
    /**
     * Null until something sets it. Code using it can check isAvailable first.
     */
    public static Context context;

    public static boolean isAvailable() {
        return context != null;
    }
}
