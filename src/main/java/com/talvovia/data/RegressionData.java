package com.talvovia.data;

import java.util.ArrayList;

/**
 * The regression values in input order: x and y of each point, one after the other.
 */
public class RegressionData {
    /**
     * Point i has x at 2i and y at 2i + 1, so the third point is at 4 and 5.
     */
    private final ArrayList<Double> values = new ArrayList<Double>();

    public void add(double value) {
        values.add(value);
    }

    public double get(int index) {
        return values.get(index);
    }

    public int size() {
        return values.size();
    }
}
