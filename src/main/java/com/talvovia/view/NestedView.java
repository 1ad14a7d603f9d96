package com.talvovia.view;

/**
 * An element that opens or closes a nesting, such as a bracket.
 */
interface NestedView {
	char[][] BRACKETS = null;

	int getKind();

	boolean isOpening();

	boolean isTailVisible();

	void setScaledSize(int textSize, int baseline);

	void resetSize();
}
