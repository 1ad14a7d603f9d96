package com.talvovia.parser;

import android.content.Context;

import com.talvovia.view.HorizontalLayout;

/**
 * Turns markup into a HorizontalLayout (SKELETON: to be written).
 */
public final class MathParser {
	public static HorizontalLayout parse(Context context, String markup, int groupingSize, boolean rawMode) { throw new UnsupportedOperationException(); }
}
