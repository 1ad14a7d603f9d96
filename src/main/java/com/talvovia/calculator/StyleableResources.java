package com.talvovia.calculator;

/**
 * Attribute id arrays of the app's declare-styleable resources, in attribute order. The
 * attributes live under type 0x7F01, so 2130771968 is 0x7F010000.
 */
public final class StyleableResources {
    /**
     * IconButtonView's attributes: repeat (index 0) and stopCursor (index 1).
     */
    public static final int[] IconButtonView = { 2130771968, 2130771969 };
}
