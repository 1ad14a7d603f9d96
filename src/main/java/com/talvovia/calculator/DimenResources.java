/*
 * Int constants for named dimension entries, in a final class so it can't be extended. Each is a
 * compile-time constant whose value is copied into referencing code at build time, so a change
 * here needs that code rebuilt.
 */
package com.talvovia.calculator;

public final class DimenResources {
    /**
     * The fifteen abs__ values fill 2131296256 to 2131296270 with no gaps, but not in listing
     * order; abs__config_prefDialogWidth holds the lowest, 2131296256.
     */
    public static final int abs__action_bar_default_height = 2131296257;
    public static final int abs__action_bar_icon_vertical_padding = 2131296258;
    public static final int abs__action_bar_subtitle_bottom_margin = 2131296262;
    public static final int abs__action_bar_subtitle_text_size = 2131296260;
    public static final int abs__action_bar_subtitle_top_margin = 2131296261;
    public static final int abs__action_bar_title_text_size = 2131296259;
    public static final int abs__action_button_min_width = 2131296263;
    public static final int abs__config_prefDialogWidth = 2131296256;
    public static final int abs__dialog_min_width_major = 2131296269;
    public static final int abs__dialog_min_width_minor = 2131296270;
    public static final int abs__dropdownitem_icon_width = 2131296266;
    public static final int abs__dropdownitem_text_padding_left = 2131296264;
    public static final int abs__dropdownitem_text_padding_right = 2131296265;
    public static final int abs__search_view_preferred_width = 2131296268;
    public static final int abs__search_view_text_min_width = 2131296267;
    /**
     * The ten non-abs__ entries continue without gaps from 2131296271 (file_sel_text_size) to
     * 2131296280 (library_icon_size), above every abs__ value.
     */
    public static final int edit_library_margin = 2131296279;
    public static final int file_sel_margin = 2131296274;
    public static final int file_sel_text_pad = 2131296273;
    public static final int file_sel_text_size = 2131296271;
    public static final int folder_icon_height = 2131296272;
    public static final int graph_grid_text_size = 2131296276;
    public static final int graph_progress_size = 2131296278;
    public static final int library_icon_size = 2131296280;
    public static final int reading_image_size = 2131296277;
    public static final int standard_text_size = 2131296275;
}
