/*
 * Int constants for named preference entries, in a final class so it can't be extended. Each is a
 * compile-time constant inlined into referencing code at build time. Most names come in pairs: a
 * list entry and its matching values entry.
 */
package com.talvovia.calculator;

public final class PreferenceResources {
    /**
     * In each pair the values entry is exactly one higher than its list, for example base
     * 2131558405 and baseValues 2131558406. This holds even where the values entry is listed
     * first, as with regressionTypeValues 2131558418 and regressionTypes 2131558417.
     */
    public static final int base = 2131558405;
    public static final int baseValues = 2131558406;
    public static final int bitDepth = 2131558407;
    public static final int bitDepthValues = 2131558408;
    /**
     * The three unpaired entries, edit_key_click, graph_save_format and modify_matrix, hold the
     * lowest values, 2131558400 to 2131558402.
     */
    public static final int edit_key_click = 2131558400;
    public static final int graphBgColor = 2131558413;
    public static final int graphBgColorValues = 2131558414;
    public static final int graphMode = 2131558411;
    public static final int graphModeValues = 2131558412;
    public static final int graphTraceWidth = 2131558415;
    public static final int graphTraceWidthValues = 2131558416;
    public static final int graph_save_format = 2131558401;
    public static final int keyboard_color_scheme = 2131558423;
    public static final int keyboard_color_scheme_values = 2131558424;
    public static final int keyboard_landscape_position_values = 2131558426;
    public static final int keyboard_landscape_positions = 2131558425;
    public static final int modify_matrix = 2131558402;
    public static final int numericNotation = 2131558409;
    public static final int numericNotationValues = 2131558410;
    public static final int regressionTypeValues = 2131558418;
    public static final int regressionTypes = 2131558417;
    public static final int step = 2131558419;
    public static final int stepValues = 2131558420;
    public static final int table_variable = 2131558427;
    public static final int table_variable_values = 2131558428;
    public static final int trigUnit = 2131558403;
    public static final int trigUnitValues = 2131558404;
    public static final int varDomainValues = 2131558422;
    public static final int varDomains = 2131558421;
}
