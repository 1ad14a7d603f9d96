/*
 * Holds a row index, column index and label, plus lists and a pool shared by all instances.
 */
package com.talvovia.graph;

import java.util.LinkedList;

class GraphItem {
    static LinkedList freeItems = new LinkedList();
    static LinkedList usedItems = new LinkedList();
    static GraphItem[] pool = null;

    int rowIndex, columnIndex;

    String label;
}
