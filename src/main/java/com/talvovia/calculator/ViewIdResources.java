/*
 * Names 210 int constants, each a compile-time constant copied into the classes that read it. The
 * fields take every value from 2131099648 through 2131099857 exactly once, so any of them can
 * share one switch statement as case labels without a duplicate-label error. These values also lie
 * outside the ranges used by IntegerResources, LayoutResources and MenuResources, so a number from
 * one of those classes never equals one from this class.
 */
package com.talvovia.calculator;

public final class ViewIdResources
{
	/**
	 * Values in this block are scattered: all_keypad_view is 2131099779 while the next field,
	 * args_label, is 2131099755, so numeric neighbours must be found by value, not by position.
	 */
	public static final int	all_keypad_view	= 2131099779;
	public static final int	args_label	= 2131099755;
	public static final int	args_ml	= 2131099756;
	public static final int	calc_keypad	= 2131099761;
	public static final int	CalcKeyboard	= 2131099709;
	/**
	 * rows, columns and determinant hold 2131099698, 2131099699 and 2131099700, consecutive in
	 * that order even though columns is declared first.
	 */
	public static final int	columns	= 2131099699;
	/**
	 * The decimal mark group is numbered label 2131099763, radio 2131099764, point 2131099765,
	 * comma 2131099766. The digit group and function argument groups follow the same label, radio,
	 * then choices pattern, with function just before the latter at 2131099772 and func_arg_colon
	 * ending it at 2131099777.
	 */
	public static final int	decimal_mark_comma	= 2131099766;
	public static final int	decimal_mark_point	= 2131099765;
	public static final int	decimal_mark_radio	= 2131099764;
	public static final int	default_keypad_radio	= 2131099745;
	public static final int	determinant	= 2131099700;
	public static final int	digit_group_none	= 2131099769;
	public static final int	digit_group_point	= 2131099771;
	public static final int	digit_group_radio	= 2131099768;
	public static final int	digit_group_space	= 2131099770;
	public static final int	edit_keypad_view	= 2131099740;
	public static final int	edit_equations_text	= 2131099732;
	public static final int	expression_label	= 2131099757;
	public static final int	expression_ml	= 2131099758;
	public static final int	func_arg_colon	= 2131099777;
	public static final int	func_arg_comma	= 2131099775;
	public static final int	func_arg_radio	= 2131099774;
	public static final int	func_arg_semicolon	= 2131099776;
	public static final int	function	= 2131099772;
	/**
	 * The graphEq names, together with edit_equations_text, span 2131099728 through 2131099738
	 * with no other name in between.
	 */
	public static final int	graphEqCalcKeyboard	= 2131099729;
	public static final int	graphEqMode	= 2131099734;
	public static final int	graphEqProblemLinearLayout	= 2131099731;
	public static final int	graphEqRegressionType	= 2131099736;
	public static final int	graphEqRootRL	= 2131099728;
	public static final int	graphEqScroller	= 2131099730;
	public static final int	graphEqTrigUnit	= 2131099735;
	/**
	 * graphRootLayout and graphLayout take 2131099717 and 2131099718. The nine graphTab fields
	 * follow from 2131099719 to 2131099727 in the order BoundsLeft, BoundsRight, BoundsBottom,
	 * BoundsTop, BoundsLogX, BoundsLogY, VarMin, VarMax, VarStep.
	 */
	public static final int	graphLayout	= 2131099718;
	public static final int	graphRootLayout	= 2131099717;
	public static final int	graphTabBoundsBottom	= 2131099721;
	public static final int	graphTabBoundsLeft	= 2131099719;
	public static final int	graphTabBoundsLogX	= 2131099723;
	public static final int	graphTabBoundsLogY	= 2131099724;
	public static final int	graphTabBoundsRight	= 2131099720;
	public static final int	graphTabBoundsTop	= 2131099722;
	public static final int	graphTabVarMax	= 2131099726;
	public static final int	graphTabVarMin	= 2131099725;
	public static final int	graphTabVarStep	= 2131099727;
	public static final int	key_click_spinner	= 2131099742;
	public static final int	keyboard_alpha	= 2131099759;
	public static final int	key_name_ml	= 2131099754;
	public static final int	keypad_adjust_size_view	= 2131099743;
	public static final int	keypad_radio_group	= 2131099744;
	public static final int	name_ml	= 2131099752;
	public static final int	number	= 2131099762;
	/**
	 * By value, the page controls run first 2131099783, previous 2131099784, page_entry
	 * 2131099785, next 2131099786, last 2131099787, unlike their declaration order.
	 */
	public static final int	first_page	= 2131099783;
	public static final int	last_page	= 2131099787;
	public static final int	next_page	= 2131099786;
	public static final int	page_entry	= 2131099785;
	public static final int	page_bar	= 2131099791;
	public static final int	previous_page	= 2131099784;
	public static final int	problem_ll	= 2131099790;
	public static final int	problem_scroller	= 2131099789;
	public static final int	ProblemLinearLayout	= 2131099703;
	public static final int	root_ll	= 2131099701;
	public static final int	rows	= 2131099698;
	public static final int	scroller	= 2131099702;
	/**
	 * SolutionScroller, SoltuionLinearLayout and SolutionPageBar hold 2131099780, 2131099781 and
	 * 2131099782, in that order.
	 */
	public static final int	SolutionScroller	= 2131099780;
	public static final int	SolutionPageBar	= 2131099782;
	public static final int	SoltuionLinearLayout	= 2131099781;
	public static final int	key_name_label	= 2131099753;
	public static final int	table_view	= 2131099788;
	public static final int	root_layout	= 2131099739;
	public static final int	tool_bar	= 2131099704;
	public static final int	base	= 2131099706;
	public static final int	left	= 2131099707;
	public static final int	right	= 2131099708;
	public static final int	trigUnit	= 2131099705;
	public static final int	graphEqLeft	= 2131099737;
	public static final int	graphEqRight	= 2131099738;
	public static final int	graphEqToolBar	= 2131099733;
	public static final int	name_label	= 2131099751;
	public static final int	action_button	= 2131099715;
	public static final int	contents	= 2131099714;
	/**
	 * The button fields from edit_button through export_button fill 2131099746 to 2131099750 in
	 * the order edit, delete, rename, import, export.
	 */
	public static final int	delete_button	= 2131099747;
	public static final int	edit_button	= 2131099746;
	public static final int	export_button	= 2131099750;
	public static final int	import_button	= 2131099749;
	public static final int	rename_button	= 2131099748;
	public static final int	function_argument_label	= 2131099773;
	public static final int	cancel_button	= 2131099716;
	public static final int	file_ext_filter	= 2131099713;
	public static final int	file_name	= 2131099712;
	public static final int	path	= 2131099711;
	public static final int	exit_full_sceen_image	= 2131099710;
	public static final int	abs__list_item	= 2131099673;
	public static final int	abs__title	= 2131099675;
	public static final int	abs__icon	= 2131099674;
	public static final int	key_click_text	= 2131099741;
	public static final int	decimal_mark_label	= 2131099763;
	public static final int	new_button	= 2131099792;
	public static final int	digit_group_label	= 2131099767;
	/**
	 * adjust_position and cancel hold the two highest values, 2131099856 and 2131099857.
	 */
	public static final int	adjust_position = 2131099856;
	public static final int	cancel = 2131099857;
	/**
	 * MenuItem names are spread over 2131099794 through 2131099853 and mixed with other names,
	 * such as copy at 2131099816 and create_folder at 2131099819, so the MenuItem prefix does not
	 * mark a numeric range of its own.
	 */
	public static final int	MenuItemEquations = 2131099831;
	/**
	 * Starting from MenuItemGraphEq at 2131099799, the Graph, Table, Settings, Keyboards, Library,
	 * Workspaces and FullScreen items follow one by one, up to 2131099806.
	 */
	public static final int	MenuItemGraph = 2131099800;
	public static final int	MenuItemTable = 2131099801;
	public static final int	MenuItemSettings = 2131099802;
	public static final int	MenuItemKeyboards = 2131099803;
	public static final int	MenuItemLibrary = 2131099804;
	public static final int	MenuItemWorkspaces = 2131099805;
	public static final int	MenuItemSetColor = 2131099840;
	public static final int	MenuItemFullScreen = 2131099806;
	public static final int	MenuItemCalculator = 2131099821;
	public static final int	MenuItemClearAll = 2131099822;
	public static final int	MenuItemGraphEq = 2131099799;
	public static final int	MenuItemAddXAxisIntersect = 2131099797;
	public static final int	MenuItemAddYAxisIntersect = 2131099798;
	public static final int	MenuItemAddMkr = 2131099794;
	public static final int	MenuItemAddDelta = 2131099795;
	public static final int	MenuItemAddDistance = 2131099796;
	public static final int	MenuItemAddPeak = 2131099812;
	public static final int	MenuItemAddTrough = 2131099813;
	/**
	 * PeakX, TroughX, PeakY, TroughY, Root and CorrelationCoefficient take 2131099848 through
	 * 2131099853 in that order, while MenuItemAddPeak and MenuItemAddTrough sit apart at
	 * 2131099812 and 2131099813.
	 */
	public static final int	MenuItemAddPeakX = 2131099848;
	public static final int	MenuItemAddTroughX = 2131099849;
	public static final int	MenuItemAddPeakY = 2131099850;
	public static final int	MenuItemAddTroughY = 2131099851;
	public static final int	MenuItemAddRoot = 2131099852;
	public static final int	MenuItemAddIntersect = 2131099811;
	public static final int	MenuItemAddCorrelationCoefficient = 2131099853;
	public static final int	MenuItemColorScheme = 2131099841;
	/**
	 * The scheme items are numbered Simple 2131099832, Light 2131099833, Medium 2131099834 and
	 * Dark 2131099835, so their declaration order here differs from their value order.
	 */
	public static final int	MenuItemDarkColorScheme = 2131099835;
	public static final int	MenuItemLightColorScheme = 2131099833;
	public static final int	MenuItemSimpleColorScheme = 2131099832;
	public static final int	MenuItemMediumColorScheme = 2131099834;
	/**
	 * The six row and column items hold 2131099842 through 2131099847 in the order insert column
	 * before, insert column after, insert row before, insert row after, delete row, delete column.
	 * IntegerResources uses that same order at 2131361794 through 2131361799, but no value
	 * matches, so each must be read from its own class.
	 */
	public static final int	MenuItemDeleteColumn = 2131099847;
	public static final int	MenuItemDeleteRow = 2131099846;
	public static final int	MenuItemInsertColumnAfter = 2131099843;
	public static final int	MenuItemInsertColumnBefore = 2131099842;
	public static final int	MenuItemInsertRowAfter = 2131099845;
	public static final int	MenuItemInsertRowBefore = 2131099844;
	public static final int	MenuItemSetKey = 2131099839;
	public static final int	MenuItemExport = 2131099824;
	public static final int	MenuItemImport = 2131099823;
	public static final int	MenuItemBounds = 2131099830;
	public static final int	MenuItemLoad = 2131099827;
	public static final int	MenuItemNone = 2131099828;
	public static final int	MenuItemReadings = 2131099829;
	public static final int	MenuItemSave = 2131099826;
	public static final int	MenuItemSplitScreen = 2131099825;
	public static final int	create_folder = 2131099819;
	public static final int	export = 2131099838;
	public static final int	import_ = 2131099837;
	public static final int	new_ = 2131099836;
	public static final int	MenuItemIntroTutorial = 2131099808;
	public static final int	MenuItemMoreTutorials = 2131099809;
	public static final int	MenuItemClearHistory = 2131099807;
	public static final int	MenuItemPro = 2131099810;
	public static final int	copy = 2131099816;
	public static final int	delete = 2131099815;
	public static final int	move = 2131099817;
	public static final int	paste = 2131099820;
	public static final int	rename = 2131099814;
	public static final int	up = 2131099818;
	/**
	 * edit_query and the abs__ names, including the three declared further up, occupy 2131099658
	 * through 2131099697 with no other name inside that span.
	 */
	public static final int	edit_query = 2131099686;
	public static final int	abs__split_action_bar = 2131099683;
	public static final int	abs__action_mode_bar_stub = 2131099684;
	public static final int	abs__action_mode_bar = 2131099685;
	public static final int	abs__action_bar_container = 2131099679;
	public static final int	abs__action_bar = 2131099680;
	public static final int	abs__content = 2131099682;
	public static final int	abs__checkbox = 2131099676;
	public static final int	abs__shortcut = 2131099678;
	public static final int	abs__radio = 2131099677;
	public static final int	abs__action_mode_close_button = 2131099668;
	public static final int	abs__home = 2131099658;
	public static final int	abs__up = 2131099659;
	public static final int	abs__search_badge = 2131099688;
	public static final int	abs__search_bar = 2131099687;
	public static final int	abs__search_button = 2131099689;
	public static final int	abs__search_close_btn = 2131099694;
	public static final int	abs__search_edit_frame = 2131099690;
	public static final int	abs__search_go_btn = 2131099696;
	public static final int	abs__search_mag_icon = 2131099691;
	public static final int	abs__search_plate = 2131099692;
	public static final int	abs__search_src_text = 2131099693;
	public static final int	abs__search_voice_btn = 2131099697;
	public static final int	abs__submit_area = 2131099695;
	public static final int	abs__imageButton = 2131099666;
	public static final int	abs__action_bar_title = 2131099664;
	public static final int	abs__action_bar_subtitle = 2131099665;
	public static final int	abs__textButton = 2131099667;
	public static final int	abs__activity_chooser_view_content = 2131099669;
	public static final int	abs__default_activity_button = 2131099672;
	public static final int	abs__expand_activities_button = 2131099670;
	public static final int	abs__image = 2131099671;
	public static final int	abs__action_menu_divider = 2131099660;
	public static final int	abs__action_menu_presenter = 2131099661;
	public static final int	abs__progress_circular = 2131099662;
	public static final int	abs__progress_horizontal = 2131099663;
	public static final int	abs__action_context_bar = 2131099681;
	public static final int	abc_keyboard = 2131099760;
	/**
	 * The ten fields disableHome, homeAsUp, listMode, normal, showCustom, showHome, showTitle,
	 * tabMode, useLogo and wrap_content hold the ten lowest values, 2131099648 through 2131099657,
	 * with wrap_content the lowest.
	 */
	public static final int	disableHome = 2131099657;
	public static final int	homeAsUp = 2131099654;
	public static final int	listMode = 2131099650;
	public static final int	normal = 2131099649;
	/**
	 * regressionProblemLayout, select_all, settings and view_button are declared among those
	 * lowest fields but take 2131099778, 2131099854, 2131099855 and 2131099793 instead.
	 */
	public static final int	regressionProblemLayout = 2131099778;
	public static final int	select_all = 2131099854;
	public static final int	settings = 2131099855;
	public static final int	showCustom = 2131099656;
	public static final int	showHome = 2131099653;
	public static final int	showTitle = 2131099655;
	public static final int	tabMode = 2131099651;
	public static final int	useLogo = 2131099652;
	public static final int	view_button = 2131099793;
	public static final int	wrap_content = 2131099648;

	/**
	 * All members are static, so an instance made here carries no state.
	 */
	public ViewIdResources()
	{
		
	}
}
