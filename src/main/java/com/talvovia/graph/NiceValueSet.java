package com.talvovia.graph;

import java.util.TreeSet;

/**
 * "Nice" values are the numbers used for graph steps. They are of the form
 * 1, 2, 5, 10, 20, 50, 100, 200, 500, 1000 etc. and their reciprocals.
 */
class NiceValueSet {
	/**
	 * Ordered set of nice values
	 */
	private TreeSet values = null;
	
	/**
	 * Construct the collection of nice values
	 */
	NiceValueSet() {
		values = new TreeSet();
		int multiplierType = 0;
		// Generates the sequence 1, 2, 5, 10, 20, 50... up to below 10^15, cycling multipliers x2,
		// x2.5, x2.
		for (long i = 1; i < 1000000000000000L; ) {
			values.add((double)i);
			values.add(1.0 / i);
			if (multiplierType == 0) {
				i *= 2;
				multiplierType = 1;
			} else if (multiplierType == 1) {
				// Multiplying by 5 before dividing by 2 keeps the long arithmetic exact; i is
				// always even here (2, 20, 200...), so 2 * 5 / 2 = 5.
				i = (i * 5) / 2;
				multiplierType = 2;
			} else {
				i *= 2;
				multiplierType = 0;
			}
		}
	}

	/**
	 * Find the next lowest nice value below the given value
	 * @param val
	 * @return
	 */
	double previousValue(double val) {
		double best = 0;
		for (double candidate: (TreeSet<Double>)values) {
			if (candidate >= val) {
				// For a value at or below the smallest nice value, that smallest value itself is
				// returned instead of 0.
				return best == 0 ? candidate : best;
			}
			best = candidate;
		}
		return best;
	}
	
	/**
	 * Find the next highest nice value above the given value
	 * @param val
	 * @return
	 */
	double nextValue(double val) {
		for (double candidate: (TreeSet<Double>)values) {
			if (candidate > val) {
				return candidate;
			}
		}
		// Values above the largest nice value clamp to the largest.
		return (Double)values.last();
	}
}
