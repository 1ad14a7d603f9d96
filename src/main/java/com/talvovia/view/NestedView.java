package com.talvovia.view;

/**
 * An element that opens or closes a nesting, such as a bracket.
 */
interface NestedView {
	/**
	 * Bracket characters indexed by kind and by state (L = 0, M = 1, R = 2). Kinds 0, 1 and 2 are
	 * round, square and curly brackets; kind 3 is drawn as a curly bracket and pairs with kind 2;
	 * kind 4 is the symmetric bar. Only the bar is ever in the middle state, which BracketView sets
	 * on a bar that closes another one.
	 */
	char[][] BRACKETS = {
		{ '(', '|', ')' },
		{ '[', '|', ']' },
		{ '{', '|', '}' },
		{ '{', '|', '}' },
		{ '|', '|', '|' }
	};

	/**
	 * Row of BRACKETS this element draws, 0 to 4; kinds 2 and 3 draw alike, so only the kind tells
	 * them apart.
	 */
	int getKind();

	boolean isOpening();

	boolean isTailVisible();

	void setScaledSize(int textSize, int baseline);

	void resetSize();
}
