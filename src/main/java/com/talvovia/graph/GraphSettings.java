package com.talvovia.graph;

/**
 * The window of one graph mode as GraphIO loads it: x from left over width, y from top over
 * height, the variable range, and the log scales.
 */
class GraphSettings {
	double left;
	double width;
	double top;
	/**
	 * Zero or less: computeWindow gives y the scale of x.
	 */
	double height;
	double varMin;
	double varMax;
	double varStep;
	boolean logX;
	boolean logY;
}
