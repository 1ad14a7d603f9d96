package com.talvovia.view;

/**
 * The tallest text size and its baseline over a run of elements: textSize is the height from the
 * highest top to the lowest bottom, baseline the distance from that top to the shared baseline.
 */
class SizeHint {
	/**
	 * Top-to-bottom span of the run; baseline counts down from that same top.
	 */
	int textSize;
	int baseline;
}
