/*
 * Named int constants held in a final class. Because each is static final with a literal value, it
 * is a compile-time constant that referencing classes copy in when they are built, so changing one
 * here means rebuilding those classes.
 */
package com.talvovia.calculator;

public final class BooleanResources {
    public static final int abs__action_bar_embed_tabs = 2131165184;
    public static final int abs__action_bar_expanded_action_views_exclusive = 2131165186;
    public static final int abs__config_actionMenuItemAllCaps = 2131165188;
    public static final int abs__config_allowActionMenuItemTextWithIcon = 2131165189;
    public static final int abs__config_showMenuShortcutsWhenKeyboardPresent = 2131165187;
    public static final int abs__split_action_bar_is_narrow = 2131165185;
    public static final int graph_eq_two_line_toolbar = 2131165191;
    public static final int paid = 2131165190;
}
