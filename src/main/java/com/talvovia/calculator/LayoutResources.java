/*
 * Gathers int constants under the LayoutResources name. Each is a compile-time constant that is
 * copied into every class reading it, so a changed value only takes effect in those callers once
 * they are recompiled. The class is final and all its members are static, so it is used through
 * the class name and never extended.
 */
package com.talvovia.calculator;

public final class LayoutResources
{
	/**
	 * The 59 values here are distinct and lie in 2130903040 through 2130903099, where only
	 * 2130903074 is unused. Declaration order does not follow value order; for example, 2130903073
	 * is declared before 2130903072.
	 */
	public static final int	graph_bounds_tab_layout_all_cartesian	= 2130903070;
	public static final int	graph_bounds_tab_layout_fast_cartesian	= 2130903071;
	public static final int	graph_bounds_tab_layout_polar	= 2130903073;
	public static final int	graph_bounds_tab_layout_parametric	= 2130903072;
	public static final int	solution	= 2130903096;
	public static final int	regression	= 2130903091;
	public static final int	graph_eq_tab	= 2130903079;
	public static final int	regression_point	= 2130903092;
	public static final int	graph_eq_toolbar	= 2130903080;
	public static final int	number_format	= 2130903090;
	public static final int	select_key	= 2130903093;
	public static final int	sherlock_spinner_dropdown_item	= 2130903094;
	public static final int	sherlock_spinner_item	= 2130903095;
	public static final int	keyboard_template	= 2130903081;
	public static final int	keypad_manage	= 2130903085;
	public static final int	library_manage	= 2130903089;
	public static final int	workspace_manage	= 2130903099;
	public static final int	library_edit_left	= 2130903087;
	public static final int	file_select	= 2130903067;
	public static final int	keypad_edit_left	= 2130903083;
	public static final int	table	= 2130903097;
	public static final int	folder_ll	= 2130903068;
	public static final int	add_matrix	= 2130903062;
	public static final int	graph_eq_left	= 2130903076;
	public static final int	view_workspace	= 2130903098;
	public static final int	graph_eq_bottom	= 2130903075;
	public static final int	graph_eq_right	= 2130903077;
	/**
	 * Each bottom, left, right trio is numbered in that order: calculator at 2130903063 to
	 * 2130903065, graph_eq at 2130903075 to 2130903077, keypad_edit at 2130903082 to 2130903084,
	 * and library_edit at 2130903086 to 2130903088.
	 */
	public static final int calculator_left = 2130903064;
	public static final int calculator_right = 2130903065;
	public static final int calculator_bottom = 2130903063;
	public static final int	graph_eq_scroller	= 2130903078;
	public static final int keypad_edit_bottom = 2130903082;
	/**
	 * The lowest value, 2130903040, sits here in mid-list, and the abs__ names below take
	 * 2130903041 through 2130903061 with no other name in between.
	 */
	public static final int abc_key_preview = 2130903040;
	public static final int keypad_edit_right = 2130903084;
	public static final int library_edit_bottom = 2130903086;
	public static final int library_edit_right = 2130903088;
	public static final int graph = 2130903069;
	public static final int exit_full_screen = 2130903066;
	public static final int abs__action_bar_home = 2130903041;
	public static final int abs__action_bar_tab_bar_view = 2130903043;
	public static final int abs__action_bar_tab = 2130903042;
	public static final int abs__action_bar_title_item = 2130903044;
	public static final int abs__action_menu_item_layout = 2130903045;
	public static final int abs__action_menu_layout = 2130903046;
	public static final int abs__activity_chooser_view_list_item = 2130903050;
	public static final int abs__activity_chooser_view = 2130903049;
	public static final int abs__action_mode_close_item = 2130903048;
	public static final int abs__action_mode_bar = 2130903047;
	public static final int abs__popup_menu_item_layout = 2130903054;
	public static final int abs__list_menu_item_icon = 2130903052;
	public static final int abs__list_menu_item_checkbox = 2130903051;
	public static final int abs__screen_simple = 2130903057;
	public static final int abs__list_menu_item_radio = 2130903053;
	public static final int abs__screen_action_bar = 2130903055;
	public static final int abs__screen_simple_overlay_action_mode = 2130903058;
	public static final int abs__screen_action_bar_overlay = 2130903056;
	public static final int abs__search_dropdown_item_icons_2line = 2130903059;
	public static final int abs__search_view = 2130903060;
	public static final int abs__simple_dropdown_hint = 2130903061;

	/**
	 * Nothing in the class depends on an instance, so constructing one gives an object with no
	 * fields of its own.
	 */
	public LayoutResources()
	{
		
	}
}
