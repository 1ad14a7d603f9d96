/*
 * Holds named int constants that callers read through the class name; being static final with
 * constant initializers, their values are copied into any class that uses them.
 */
package com.talvovia.calculator;

public final class IntegerResources
{
	/**
	 * The eleven values fill 2131361792 through 2131361802 with no gap or repeat.
	 */
	public static final int	abs__max_action_buttons	= 2131361792;
	public static final int	create_matrix	= 2131361793;
	public static final int toggle_determinant = 2131361800;

	public static final int eq_count = 2131361801;
	public static final int insert_column_after = 2131361795;
	public static final int delete_column = 2131361799;
	public static final int delete_row = 2131361798;
	public static final int insert_row_before = 2131361796;
	public static final int insert_row_after = 2131361797;
	public static final int insert_column_before = 2131361794;
	public static final int graph_grid_decimal_max = 2131361802;

	public IntegerResources()
	{
		
	}
}
