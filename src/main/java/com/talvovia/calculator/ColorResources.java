/*
 * Int constants, one per named color entry, held as static final fields of a class that cannot be
 * subclassed. Their literal initializers make them compile-time constants, so code that reads them
 * gets the number copied in when it is built and must be rebuilt if a value here changes. Fields
 * are listed alphabetically by name, not by value, so position here says nothing about numeric
 * order.
 */
package com.talvovia.calculator;

public final class ColorResources {
    /**
     * ab_bg is 2131230738, higher than every abs__ entry listed after it except the four text
     * entries, whose values start at 2131230783.
     */
    public static final int ab_bg = 2131230738;
    /**
     * The abs__ background and foreground entries take 2131230720 to 2131230725, the lowest values
     * in the class.
     */
    public static final int abs__background_holo_dark = 2131230720;
    public static final int abs__background_holo_light = 2131230721;
    public static final int abs__bright_foreground_disabled_holo_dark = 2131230724;
    public static final int abs__bright_foreground_disabled_holo_light = 2131230725;
    public static final int abs__bright_foreground_holo_dark = 2131230722;
    public static final int abs__bright_foreground_holo_light = 2131230723;
    /**
     * These four text entries jump to 2131230783 through 2131230786, above every other value in
     * the class, so the abs__ group is split into two separate numeric ranges.
     */
    public static final int abs__primary_text_disable_only_holo_dark = 2131230783;
    public static final int abs__primary_text_disable_only_holo_light = 2131230784;
    public static final int abs__primary_text_holo_dark = 2131230785;
    public static final int abs__primary_text_holo_light = 2131230786;
    public static final int accent = 2131230739;
    public static final int accent_dark = 2131230740;
    public static final int android_blue = 2131230733;
    public static final int android_dark_blue = 2131230734;
    public static final int black = 2131230728;
    public static final int button_bg = 2131230741;
    public static final int button_disabled_bg = 2131230742;
    public static final int dk_grey = 2131230730;
    /**
     * The six graph_ values run consecutively from 2131230745 to 2131230750 in the order blue,
     * green, red, yellow, magenta, cyan, not in the alphabetical order listed here.
     */
    public static final int graph_blue = 2131230745;
    public static final int graph_cyan = 2131230750;
    public static final int graph_green = 2131230746;
    public static final int graph_magenta = 2131230749;
    public static final int graph_red = 2131230747;
    public static final int graph_yellow = 2131230748;
    public static final int grey = 2131230729;
    /**
     * The thirty key_ entries use every value from 2131230753 to 2131230782 exactly once.
     * key_white, key_dark_gray, key_gray and key_silver open the block, then come the light,
     * medium and dark series, for example key_light_red 2131230757 to key_light_pink 2131230765.
     */
    public static final int key_dark_blue = 2131230777;
    public static final int key_dark_brown = 2131230782;
    public static final int key_dark_gray = 2131230754;
    public static final int key_dark_green = 2131230776;
    public static final int key_dark_purple = 2131230778;
    public static final int key_dark_red = 2131230775;
    public static final int key_dark_tan = 2131230781;
    public static final int key_dark_teal = 2131230780;
    public static final int key_dark_yellow = 2131230779;
    public static final int key_gray = 2131230755;
    public static final int key_light_blue = 2131230759;
    public static final int key_light_green = 2131230758;
    public static final int key_light_orange = 2131230764;
    public static final int key_light_pink = 2131230765;
    public static final int key_light_purple = 2131230760;
    public static final int key_light_red = 2131230757;
    public static final int key_light_tan = 2131230763;
    public static final int key_light_teal = 2131230762;
    public static final int key_light_yellow = 2131230761;
    public static final int key_medium_blue = 2131230768;
    public static final int key_medium_brown = 2131230774;
    public static final int key_medium_green = 2131230767;
    public static final int key_medium_orange = 2131230773;
    public static final int key_medium_purple = 2131230769;
    public static final int key_medium_red = 2131230766;
    public static final int key_medium_tan = 2131230772;
    public static final int key_medium_teal = 2131230771;
    public static final int key_medium_yellow = 2131230770;
    public static final int key_silver = 2131230756;
    public static final int key_white = 2131230753;
    public static final int lt_grey = 2131230731;
    public static final int lt_grey_bg = 2131230732;
    /**
     * mkr_boarder_start is 2131230751 and mkr_boarder_end is 2131230752, so end is one higher
     * although it is listed first.
     */
    public static final int mkr_boarder_end = 2131230752;
    public static final int mkr_boarder_start = 2131230751;
    public static final int problem_bg = 2131230744;
    public static final int result_bg = 2131230743;
    public static final int selected_android_blue = 2131230735;
    public static final int toolbar_bg = 2131230736;
    public static final int toolbar_text = 2131230737;
    /**
     * transparent, white, black, grey, dk_grey, lt_grey and lt_grey_bg take the consecutive values
     * 2131230726 to 2131230732, in that order.
     */
    public static final int transparent = 2131230726;
    public static final int white = 2131230727;
}
