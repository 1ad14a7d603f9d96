package com.talvovia.view;

/**
 * The tallest text size and its baseline over a run of elements.
 */
class SizeHint {
	int textSize;
	int baseline;
}
