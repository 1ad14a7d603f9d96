/*
 * Callback that receives the marker row a user has selected.
 */
package com.talvovia.graph;

interface MarkerSelectionListener {
    void onMarkerSelected(GraphMarkerView marker);
}
