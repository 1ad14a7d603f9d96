package com.talvovia.calculator;

/**
 * Style resource ids under type 0x7F0C, so 2131492864 is 0x7F0C0000. Underscores stand for the
 * dots of the style names.
 */
public final class StyleResources {
    /**
     * Must match the id of the packaged theme of that name.
     */
    public static final int Theme_Sherlock_Light_DarkActionBar = 2131492864;
}
