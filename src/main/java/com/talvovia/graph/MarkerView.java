/*
 * Marker row operations for its container: color refresh, listener detach, preference save and
 * load, points and kind.
 */
package com.talvovia.graph;

import android.content.SharedPreferences;

interface MarkerView {
    void refreshColorOptions();
    void detachListeners();
    void savePreferences(int index, SharedPreferences.Editor editor);
    void loadPreferences(int index, SharedPreferences settings);
    double[] getPoints();
    int getMarkerKind(int eqNdx);
}
