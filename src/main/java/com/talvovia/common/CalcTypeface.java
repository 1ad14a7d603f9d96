package com.talvovia.common;

import android.graphics.Typeface;

/**
 * The typefaces the math views draw with (SKELETON: to be written).
 */
public final class CalcTypeface {
	public static Typeface regular = Typeface.DEFAULT;
	public static Typeface alternate = Typeface.DEFAULT;
}
