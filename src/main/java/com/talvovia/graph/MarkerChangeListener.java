/*
 * Callbacks a marker row sends when it is detached or its coordinates change.
 */
package com.talvovia.graph;

interface MarkerChangeListener {
    void onDetached(GraphMarkerView marker);
    void onRefresh();
}
