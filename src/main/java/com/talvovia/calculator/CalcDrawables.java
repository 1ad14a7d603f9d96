package com.talvovia.calculator;

/**
 * Drawable resource ids under type 0x7F02, so 2130837504 is 0x7F020000. Each must match the packaged
 * drawable of the same name.
 */
public final class CalcDrawables {
    /**
     * The ids run one apart in the alphabetical order of the names, from left_arrow at 0x7F020000
     * to trash_icon at 0x7F020011 (2130837521).
     */
    public static final int left_arrow = 2130837504;
    public static final int mkr_black = 2130837505;
    public static final int mkr_blue = 2130837506;
    public static final int mkr_green = 2130837507;
    public static final int mkr_orange = 2130837508;
    public static final int mkr_purple = 2130837509;
    public static final int mkr_red = 2130837510;
    public static final int mkr_yellow = 2130837511;
    public static final int new_icon = 2130837512;
    public static final int right_arrow = 2130837513;
    public static final int sel_left = 2130837514;
    public static final int sel_left_dark = 2130837515;
    public static final int sel_right = 2130837516;
    public static final int sel_right_dark = 2130837517;
    public static final int sym_keyboard_delete = 2130837518;
    public static final int sym_keyboard_shift = 2130837519;
    public static final int sym_keyboard_shift_locked = 2130837520;
    public static final int trash_icon = 2130837521;
}
