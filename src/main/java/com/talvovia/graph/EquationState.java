/*
 * Enum of four equation states: FIRST_EQ, UNKNOWN_SECOND_STATE, OR_EQ and AND_EQ.
 */
package com.talvovia.graph;

enum EquationState {
	FIRST_EQ,
	UNKNOWN_SECOND_STATE,
	OR_EQ,
	AND_EQ
};
