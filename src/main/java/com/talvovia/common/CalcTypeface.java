package com.talvovia.common;

import android.graphics.Typeface;

/**
 * The typefaces the math views draw with: the machine's default for symbols and text, and a serif
 * italic for variables.
 */
public final class CalcTypeface {
    public static Typeface regular = Typeface.DEFAULT;
    /**
     * Built once when the class loads. Both fields can be reassigned.
     */
    public static Typeface alternate = Typeface.create(Typeface.SERIF, Typeface.ITALIC);
}
