/*
 * Names int constants that are fixed at compile time and copied into the classes that read them;
 * the class is final, with only static members and an empty public constructor.
 */
package com.talvovia.calculator;

public final class MenuResources
{
	/**
	 * The seventeen values run without gaps from 2131623936 through 2131623952, none repeated,
	 * though they are declared out of numeric order.
	 */
	public static final int	calc_menu	= 2131623937;
	public static final int	table_menu	= 2131623951;
	public static final int	graph_eq_menu	= 2131623941;
	public static final int	all_cartesian_reading_menu	= 2131623936;
	public static final int	fast_cartesian_reading_menu	= 2131623938;
	public static final int	polar_reading_menu	= 2131623949;
	public static final int	parametric_reading_menu	= 2131623948;
	public static final int	regression_reading_menu	= 2131623950;
	public static final int	modify_keypad_menu	= 2131623947;
	public static final int	keypad_color_scheme_menu	= 2131623944;
	public static final int	workspace_view	= 2131623952;
	public static final int	library_edit_menu	= 2131623945;
	public static final int	file_select_menu	= 2131623940;
	public static final int file_context_menu = 2131623939;
	public static final int	graph_split_screen_menu	= 2131623943;
	public static final int	library_manage_menu	= 2131623946;
	public static final int	graph_menu	= 2131623942;

	public MenuResources()
	{
		
	}
}
