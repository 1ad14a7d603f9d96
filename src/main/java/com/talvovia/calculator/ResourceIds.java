/*
 * Declares named int constants and nothing else: every member is a public static final int field
 * set from a literal, so there are no methods, no mutable state and no call order to respect. Each
 * initialiser is a constant expression, and the compiler copies it into every class that reads it,
 * so a changed value reaches those classes only when they are recompiled. Declaration order does
 * not follow value order, yet many groups that share a name prefix hold consecutive values
 * wherever they are declared. Several names differ only in letter case; Java names are
 * case-sensitive, so these are separate fields with different values.
 */
package com.talvovia.calculator;

/* Resource ids. */
public final class ResourceIds{
	
	/**
	 * RESULT (2131427345) lies in a run from 2131427341 to 2131427353. It shares that run with the
	 * three DESC_ constants, CLEANUP_INPUT, ROUND_ERROR_FIX_TO_ZERO, TWOS_COMPLEMENT, the four
	 * MATRIX_ step constants, LOG_DEF and FACTOR_DIFF_TWO_SQUARES.
	 */
	public static final int RESULT = 2131427345;
	
	/**
	 * ROUND_ERROR_FIX_TO_ZERO and TWOS_COMPLEMENT are one and two above RESULT. CLEANUP_INPUT is
	 * declared after them but is one below RESULT, so the order of declarations cannot be read as
	 * the order of values.
	 */
	public static final int ROUND_ERROR_FIX_TO_ZERO = 2131427346;
	
	public static final int TWOS_COMPLEMENT = 2131427347;
	
	/**
	 * These constant expressions can serve as switch case labels. Two labels with the same value
	 * in one switch fail to compile, so any value added beside existing labels must differ from
	 * each of them.
	 */
	public static final int CLEANUP_INPUT = 2131427344;
	
	/**
	 * MATRIX_SWAP_ROWS to MATRIX_INVERT_FAIL take 2131427348 to 2131427351 in declaration order.
	 * ADJ_MATRIX, TRANSPOSE_MATRIX and the other names ending in _MATRIX form a separate run that
	 * starts at 2131427389.
	 */
	public static final int MATRIX_SWAP_ROWS = 2131427348;
	
	public static final int MATRIX_SUB_MULT_OF_ROW = 2131427349;
	
	public static final int MATRIX_MULT_SCALAR = 2131427350;
	
	public static final int MATRIX_INVERT_FAIL = 2131427351;
	
	/**
	 * LOG_DEF (2131427352) is far from the other LOG_ names, which fill 2131427567 to 2131427577.
	 * A range check over that block would not match LOG_DEF.
	 */
	public static final int LOG_DEF = 2131427352;
	
	/**
	 * FACTOR_DIFF_TWO_SQUARES (2131427353) stands apart from the other FACTOR_ names, which hold
	 * 2131427604 to 2131427608.
	 */
	public static final int FACTOR_DIFF_TWO_SQUARES = 2131427353;
	
	/**
	 * COS_CONST and SIN_CONST belong to blocks declared much lower down: COS_ names fill
	 * 2131427521 to 2131427524 and SIN_ names fill 2131427543 to 2131427546. In each block CONST
	 * is the third value.
	 */
	public static final int COS_CONST = 2131427523;
	
	public static final int SIN_CONST = 2131427545;
	
	/**
	 * TAYLOR_SERIES (2131427371) comes right after INTEGRATION_APPROX (2131427370), which ends the
	 * DIFF_ run. It comes right before ARG_OF_ZERO and ARG_OF_COMPLEX at 2131427372 and
	 * 2131427373.
	 */
	public static final int TAYLOR_SERIES = 2131427371;
	
	public static final int ARG_OF_ZERO = 2131427372;
	
	public static final int ARG_OF_COMPLEX = 2131427373;
	
	/**
	 * IM_OF_COMPLEX, RE_COMPLEX and CONJ_COMPLEX hold 2131427375, 2131427376 and 2131427374.
	 * CONJ_COMPLEX is declared last of the three but has the lowest value.
	 */
	public static final int IM_OF_COMPLEX = 2131427375;
	
	public static final int RE_COMPLEX = 2131427376;
	
	public static final int CONJ_COMPLEX = 2131427374;
	
	/**
	 * The five ABS_ names span 2131427377 to 2131427381, with ABS_SOLVE lowest. ABS_OF_NEG_REAL
	 * (2131427380) is declared before ABS_OF_POS_REAL (2131427379), the reverse of their numeric
	 * order.
	 */
	public static final int ABS_OF_ABS = 2131427378;
	
	public static final int ABS_OF_NEG_REAL = 2131427380;
	
	public static final int ABS_OF_POS_REAL = 2131427379;
	
	public static final int ABS_OF_COMPLEX = 2131427381;
	
	public static final int ABS_SOLVE = 2131427377;
	
	/**
	 * DIFF_OF_CONSTANT to DIFF_CHAIN_RULE take sixteen consecutive values in declaration order, so
	 * each equals 2131427354 plus its zero-based position. For example, DIFF_OF_DIV is at position
	 * 6, giving 2131427360.
	 */
	public static final int DIFF_OF_CONSTANT = 2131427354;
	
	public static final int DIFF_OF_VARIABLE = 2131427355;
	
	public static final int DIFF_OF_ADD = 2131427356;
	
	public static final int DIFF_OF_MULT_BY_CONST = 2131427357;
	
	public static final int DIFF_OF_MULT = 2131427358;
	
	public static final int DIFF_RECIPROCAL = 2131427359;
	
	public static final int DIFF_OF_DIV = 2131427360;
	
	public static final int DIFF_VAR_TO_REAL_PWR = 2131427361;
	
	public static final int DIFF_REAL_PWR_CHAIN_RULE = 2131427362;
	
	public static final int DIFF_E_TO_X = 2131427363;
	
	public static final int DIFF_GENERIC_PWR = 2131427364;
	
	public static final int DIFF_LN_X = 2131427365;
	
	public static final int DIFF_LN_F = 2131427366;
	
	public static final int DIFF_LOG_OF_VAR = 2131427367;
	
	public static final int DIFF_LOG_USING_CHAIN_RULE = 2131427368;
	
	public static final int DIFF_CHAIN_RULE = 2131427369;
	
	public static final int INTEGRATION_APPROX = 2131427370;
	
	/**
	 * CEIL_OF_CONSTANT, FLOOR_OF_CONSTANT and FACTORIAL_OF_CONSTANT are declared in the value
	 * order 2131427382, 2131427384, 2131427383.
	 */
	public static final int CEIL_OF_CONSTANT = 2131427382;
	
	public static final int FLOOR_OF_CONSTANT = 2131427384;
	
	public static final int FACTORIAL_OF_CONSTANT = 2131427383;
	
	/**
	 * From GREATEST_COMMON_DIVISOR to TRUNC_CONSTANT the values climb by one per declaration,
	 * 2131427385 to 2131427388. ADJ_MATRIX then continues the count at 2131427389.
	 */
	public static final int GREATEST_COMMON_DIVISOR = 2131427385;
	
	public static final int LEAST_COMMON_MULTIPLE = 2131427386;
	
	public static final int ROUND_OF_CONSTANT = 2131427387;
	
	public static final int TRUNC_CONSTANT = 2131427388;
	
	/**
	 * ADJ_MATRIX to TRANSPOSE_MATRIX cover every value from 2131427389 to 2131427409. Each
	 * determinant and cofactor name sits next to its sized variants, e.g. DET_MATRIX 2131427392,
	 * DET_2_BY_2_MATRIX 2131427393, DET_3_BY_3_MATRIX 2131427394.
	 */
	public static final int ADJ_MATRIX = 2131427389;
	
	public static final int COF_MATRIX = 2131427390;
	
	public static final int COF_2_BY_2_MATRIX = 2131427391;
	
	public static final int DET_MATRIX = 2131427392;
	
	public static final int DET_2_BY_2_MATRIX = 2131427393;
	
	public static final int DET_3_BY_3_MATRIX = 2131427394;
	
	public static final int EIGVAL_MATRIX = 2131427395;
	
	public static final int EIGVEC_MATRIX = 2131427396;
	
	public static final int LUP_MATRIX = 2131427397;
	
	/**
	 * MATRIX_1_BY_1, MATRIX_INVERSE, MATRIX_INVERSE_ZERO_DET and MATRIX_RREF_FOR_INVERSION are
	 * declared in falling order, 2131427401 down to 2131427398. They fill the gap between
	 * LUP_MATRIX (2131427397) and NORM_MATRIX (2131427402).
	 */
	public static final int MATRIX_1_BY_1 = 2131427401;
	
	public static final int MATRIX_INVERSE = 2131427400;
	
	public static final int MATRIX_INVERSE_ZERO_DET = 2131427399;
	
	public static final int MATRIX_RREF_FOR_INVERSION = 2131427398;
	
	public static final int NORM_MATRIX = 2131427402;
	
	public static final int QR_MATRIX = 2131427403;
	
	/**
	 * Each _START name is exactly one below its partner: REF_START 2131427404 against
	 * REF_OF_MATRIX 2131427405, and RREF_START 2131427406 against RREF_OF_MATRIX 2131427407.
	 */
	public static final int REF_START = 2131427404;
	
	public static final int REF_OF_MATRIX = 2131427405;
	
	public static final int RREF_START = 2131427406;
	
	public static final int RREF_OF_MATRIX = 2131427407;
	
	public static final int TR_MATRIX = 2131427408;
	
	public static final int TRANSPOSE_MATRIX = 2131427409;
	
	/**
	 * MEM_REPLACE (2131427410) and the three FUNC_ names (2131427411 to 2131427413) close the gap
	 * between TRANSPOSE_MATRIX and ADD_USE_QUADRATIC_EQUATION at 2131427414.
	 */
	public static final int MEM_REPLACE = 2131427410;
	
	public static final int FUNC_START_DIFF = 2131427411;
	
	public static final int FUNC_RESULT_DIFF = 2131427412;
	
	public static final int FUNC_REPLACE_VARS = 2131427413;
	
	/**
	 * The ADD_ names hold 2131427414 to 2131427425, but three of them (quadratic 2131427414, cubic
	 * 2131427416, poly solve 2131427417) are declared much lower. As a result ADD_SUB_VALUES
	 * (2131427415) falls between the quadratic and cubic entries.
	 */
	public static final int ADD_CONSTANTS = 2131427419;
	
	public static final int ADD_CONSTANTS_MULT_SAME_VAL = 2131427420;
	
	public static final int ADD_ZERO = 2131427418;
	
	public static final int ADD_SUB_VALUES = 2131427415;
	
	public static final int ADD_DIV_EQUAL_DIVISOR = 2131427421;
	
	public static final int ADD_DIV = 2131427422;
	
	public static final int ADD_LOGS_EQUAL_BASE = 2131427423;
	
	public static final int ADD_SUB_LOGS_EQUAL_BASE = 2131427424;
	
	public static final int ADD_MATRIX = 2131427425;
	
	/**
	 * AND_INT (2131427426) follows ADD_MATRIX (2131427425) and precedes REMOVE_PARENTHESES and
	 * DIV_IDENTITY (2131427427 and 2131427428). NOT_INT, OR_INT and XOR_INT sit far off at
	 * 2131427480 to 2131427482.
	 */
	public static final int AND_INT = 2131427426;
	
	public static final int NOT_INT = 2131427480;
	
	public static final int OR_INT = 2131427481;
	
	public static final int XOR_INT = 2131427482;
	
	/**
	 * NCR_CONST and NPR_CONST (2131427483 and 2131427484) sit directly below ACOS_COS_SIDES
	 * (2131427485), the start of the trig-named blocks.
	 */
	public static final int NCR_CONST = 2131427483;
	
	public static final int NPR_CONST = 2131427484;
	
	/**
	 * Each of these six names is the third value of its four-value block. For example, the ACOS_
	 * block is ACOS_COS_SIDES 2131427485, ACOS_COS 2131427486, ACOS_CONST 2131427487, ACOS_COMPLEX
	 * 2131427488.
	 */
	public static final int ASIN_CONST = 2131427507;
	
	public static final int ACOS_CONST = 2131427487;
	
	public static final int ATAN_CONST = 2131427515;
	
	public static final int ASEC_CONST = 2131427503;
	
	public static final int ACSC_CONST = 2131427499;
	
	public static final int ACOT_CONST = 2131427495;
	
	/**
	 * SEC_CONST, CSC_CONST and COT_CONST also take the third slot: 2131427541 in 2131427539 to
	 * 2131427542, 2131427537 in 2131427535 to 2131427538, and 2131427533 in 2131427531 to
	 * 2131427534.
	 */
	public static final int SEC_CONST = 2131427541;
	
	public static final int CSC_CONST = 2131427537;
	
	public static final int COT_CONST = 2131427533;
	
	/**
	 * The COSH_, SINH_ and TANH_ blocks have six values each, not four. CONST is still third:
	 * COSH_ spans 2131427525 to 2131427530 and COSH_CONST is 2131427527.
	 */
	public static final int COSH_CONST = 2131427527;
	
	public static final int SINH_CONST = 2131427549;
	
	public static final int TANH_CONST = 2131427559;
	
	/**
	 * ROOT_INT_SIMP (2131427589) lies inside the ROOT_ run 2131427579 to 2131427594, between
	 * ROOT_NEG_ROOT and ROOT_CONST, though it is declared well before them.
	 */
	public static final int ROOT_INT_SIMP = 2131427589;
	
	/**
	 * The SOLVE_ names fill 2131427595 to 2131427599. SOLVE_TRY_TO_SOLVE (2131427597) is declared
	 * among the ROOT_ names yet fills the slot between SOLVE_REMOVE_EXTRANEOUS and
	 * SOLVE_REPLACE_VARS.
	 */
	public static final int SOLVE_REMOVE_EXTRANEOUS = 2131427596;
	
	public static final int SOLVE_RESULT = 2131427595;
	
	public static final int SOLVE_REPLACE_VARS = 2131427598;
	
	public static final int SOLVE_ADD_RESULT_TO_SET = 2131427599;
	
	/**
	 * DIV_SAME_VALUES to DIV_EQUAL_BASE_LOGS (2131427649 to 2131427652) are detached from the main
	 * DIV_ run at 2131427428 to 2131427443. They follow DIV_DIVIDEND_DIV and DIV_DIVISOR_DIV at
	 * 2131427647 and 2131427648.
	 */
	public static final int DIV_SAME_VALUES = 2131427649;
	
	public static final int DIV_SAME_PWR = 2131427650;
	
	public static final int DIV_SAME_ROOT = 2131427651;
	
	public static final int DIV_EQUAL_BASE_LOGS = 2131427652;
	
	/**
	 * The LOG_ block runs from LOG_BASE_ZERO (2131427567) to LOG_COMPLEX (2131427577).
	 * LOG_LN_COMPLEX is declared after LOG_COMPLEX but is one below it.
	 */
	public static final int LOG_BASE_ZERO = 2131427567;
	
	public static final int LOG_EQUAL_BASE_CONTENTS = 2131427568;
	
	public static final int LOG_ONE = 2131427569;
	
	public static final int LOG_ZERO = 2131427570;
	
	public static final int LOG_DEC = 2131427571;
	
	public static final int LOG_INT_SIMP = 2131427572;
	
	public static final int LOG_EXPAND_MULT = 2131427573;
	
	public static final int LOG_EXPAND_DIV = 2131427574;
	
	public static final int LOG_MOVE_PWR_OUTSIDE = 2131427575;
	
	public static final int LOG_COMPLEX = 2131427577;
	
	public static final int LOG_LN_COMPLEX = 2131427576;
	
	/**
	 * PERCENT_CALC (2131427578) sits alone between the end of the LOG_ block and ROOT_IDENTITY
	 * (2131427579).
	 */
	public static final int PERCENT_CALC = 2131427578;
	
	/**
	 * From ROOT_PWR_BOTH to ROOT_NEG_ROOT nine names take 2131427580 to 2131427588 in declaration
	 * order.
	 */
	public static final int ROOT_PWR_BOTH = 2131427580;
	
	public static final int ROOT_EXPAND_MULT = 2131427581;
	
	public static final int ROOT_ONE_ROOT = 2131427582;
	
	public static final int ROOT_ZERO_ROOT = 2131427583;
	
	public static final int ROOT_NEG_ZERO = 2131427584;
	
	public static final int ROOT_POS_ZERO = 2131427585;
	
	public static final int ROOT_OF_ONE = 2131427586;
	
	public static final int ROOT_DIV = 2131427587;
	
	public static final int ROOT_NEG_ROOT = 2131427588;
	
	public static final int ROOT_INT_EXPON = 2131427591;
	
	public static final int ROOT_DEC_ROOT = 2131427592;
	
	public static final int ROOT_CONST_ROOT_OF_EXPON = 2131427593;
	
	public static final int ROOT_CONST_ROOT_OF_CONST_ROOT = 2131427594;
	
	/**
	 * ROOT_CONST (2131427590) is declared after the four names holding 2131427591 to 2131427594.
	 * It fills the slot just above ROOT_INT_SIMP.
	 */
	public static final int ROOT_CONST = 2131427590;
	
	public static final int SOLVE_TRY_TO_SOLVE = 2131427597;
	
	/**
	 * CTS_ADD_VALUES to CTS_SQRT_SIDES take 2131427601 to 2131427603. DIV_EQUAL_VALS, declared
	 * just after them, is 2131427600 and sits between SOLVE_ADD_RESULT_TO_SET and the CTS_ names.
	 */
	public static final int CTS_ADD_VALUES = 2131427601;
	
	public static final int CTS_FACTOR_PERFECT_SQUARE = 2131427602;
	
	public static final int CTS_SQRT_SIDES = 2131427603;
	
	public static final int DIV_EQUAL_VALS = 2131427600;
	
	/**
	 * These three ADD_ names hold 2131427414, 2131427416 and 2131427417, the low end of the ADD_
	 * run declared far above.
	 */
	public static final int ADD_USE_QUADRATIC_EQUATION = 2131427414;
	
	public static final int ADD_USE_CUBIC_FORMULA = 2131427416;
	
	public static final int ADD_APROX_POLY_SOLVE = 2131427417;
	
	/**
	 * DIV_APART, DIV_CANCEL_VALUES and DIV_MULT_SIDES are declared in falling order, 2131427431 to
	 * 2131427429. DIV_IDENTITY, declared much lower, is 2131427428 and starts this DIV_ run.
	 */
	public static final int DIV_APART = 2131427431;
	
	public static final int DIV_CANCEL_VALUES = 2131427430;
	
	public static final int DIV_MULT_SIDES = 2131427429;
	
	/**
	 * DIV_ONE (2131427433) is declared before DIV_ZERO (2131427432). DIV_NEG_ONE then resumes at
	 * 2131427434.
	 */
	public static final int DIV_ONE = 2131427433;
	
	public static final int DIV_ZERO = 2131427432;
	
	public static final int DIV_NEG_ONE = 2131427434;
	
	/**
	 * From DIV_BY_ZERO to DIV_NEG_TO_DIVIDEND, values rise by one per declaration, 2131427435 to
	 * 2131427443.
	 */
	public static final int DIV_BY_ZERO = 2131427435;
	
	public static final int DIV_CONSTANT = 2131427436;
	
	public static final int DIV_INT_SIMP = 2131427437;
	
	public static final int DIV_MULT_BY_I = 2131427438;
	
	public static final int DIV_COMPLEX = 2131427439;
	
	public static final int DIV_POLY_LONG_DIV = 2131427440;
	
	public static final int DIV_MATRIX = 2131427441;
	
	public static final int DIV_MATRIX_SCALAR = 2131427442;
	
	public static final int DIV_NEG_TO_DIVIDEND = 2131427443;
	
	/**
	 * DIV_DIVIDEND_DIV and DIV_DIVISOR_DIV begin a second run, 2131427647 to 2131427665, that
	 * holds DIV_, EXPON_, MULT_ and ROOT_ names detached from their main runs.
	 */
	public static final int DIV_DIVIDEND_DIV = 2131427647;
	
	public static final int DIV_DIVISOR_DIV = 2131427648;
	
	/**
	 * DOT_PROD_VECTORS (2131427444) sits between DIV_NEG_TO_DIVIDEND (2131427443) and
	 * EXPON_IDENTITY (2131427445).
	 */
	public static final int DOT_PROD_VECTORS = 2131427444;
	
	/**
	 * The main EXPON_ run spans 2131427445 to 2131427466. EXPON_IDENTITY opens it but is declared
	 * far below, and EXPON_RAISE_TO_PWR follows at 2131427446.
	 */
	public static final int EXPON_RAISE_TO_PWR = 2131427446;
	
	public static final int EXPON_ROOT_SIDES = 2131427447;
	
	public static final int EXPON_CANCEL_EQUAL_ROOT = 2131427448;
	
	public static final int EXPON_EXPAND_INT_PWR = 2131427449;
	
	public static final int EXPON_ONE_PWR = 2131427450;
	
	public static final int EXPON_ZERO_PWR = 2131427451;
	
	public static final int EXPON_ONE_BASE = 2131427452;
	
	public static final int EXPON_ZERO_TO_NEG = 2131427453;
	
	public static final int EXPON_OF_ZERO = 2131427454;
	
	public static final int EXPON_OF_INTS = 2131427455;
	
	public static final int EXPON_OF_CONSTANTS = 2131427456;
	
	/**
	 * EXPON_CONST_PWRS (2131427460) is declared ahead of EXPON_NEG_EXPON_TO_DIV (2131427457),
	 * EXPON_ROOT_SIMP (2131427459) and EXPON_TO_ROOT (2131427458). The run then climbs in order
	 * again from 2131427461.
	 */
	public static final int EXPON_CONST_PWRS = 2131427460;
	
	public static final int EXPON_NEG_EXPON_TO_DIV = 2131427457;
	
	public static final int EXPON_ROOT_SIMP = 2131427459;
	
	public static final int EXPON_TO_ROOT = 2131427458;
	
	public static final int EXPON_ABS_TO_EVEN_INT = 2131427461;
	
	public static final int EXPON_I_TO_INT = 2131427462;
	
	public static final int EXPON_DIV_PWR_EXPAND = 2131427463;
	
	public static final int EXPON_E_TO_COMPLEX = 2131427464;
	
	public static final int EXPON_COMPLEX_PWR = 2131427465;
	
	public static final int EXPON_MATRIX_TO_INT = 2131427466;
	
	/**
	 * MOD_INT and MOD_DEC (2131427467 and 2131427468) separate the EXPON_ run from the MULT_ run,
	 * which starts with MULT_IDENTITY at 2131427469.
	 */
	public static final int MOD_INT = 2131427467;
	
	public static final int MOD_DEC = 2131427468;
	
	/**
	 * The MULT_ names here fill 2131427470 to 2131427479 but are declared out of value order.
	 * MULT_CONST (2131427474) comes first, and MULT_DIV_SIDES (2131427470) comes last.
	 */
	public static final int MULT_CONST = 2131427474;
	
	public static final int MULT_NEG_ONE_PERCENT = 2131427475;
	
	public static final int MULT_ADD_EXPAND = 2131427476;
	
	public static final int MULT_INT = 2131427473;
	
	public static final int MULT_DIV = 2131427477;
	
	public static final int MULT_ZERO = 2131427471;
	
	public static final int MULT_ONE = 2131427472;
	
	public static final int MULT_MATRIX = 2131427478;
	
	public static final int MULT_MATRIX_SCALAR = 2131427479;
	
	public static final int MULT_DIV_SIDES = 2131427470;
	
	/**
	 * For each name X declared with a matching X_SIDES, the _SIDES value is exactly one less, e.g.
	 * SIN_ASIN_SIDES 2131427543 and SIN_ASIN 2131427544. Declaration order sometimes lists the
	 * _SIDES form first.
	 */
	public static final int SIN_ASIN = 2131427544;
	
	public static final int SIN_ASIN_SIDES = 2131427543;
	
	public static final int COS_ACOS_SIDES = 2131427521;
	
	public static final int COS_ACOS = 2131427522;
	
	public static final int SEC_ASEC = 2131427540;
	
	public static final int SEC_ASEC_SIDES = 2131427539;
	
	public static final int ASEC_SEC = 2131427502;
	
	public static final int ASEC_SEC_SIDES = 2131427501;
	
	public static final int COT_ACOT_SIDES = 2131427531;
	
	public static final int COT_ACOT = 2131427532;
	
	public static final int CSC_ACSC = 2131427536;
	
	public static final int CSC_ACSC_SIDES = 2131427535;
	
	public static final int ACSC_CSC = 2131427498;
	
	public static final int ACSC_CSC_SIDES = 2131427497;
	
	public static final int ACOT_COT = 2131427494;
	
	public static final int ACOT_COT_SIDES = 2131427493;
	
	public static final int ACOS_COS = 2131427486;
	
	public static final int ACOS_COS_SIDES = 2131427485;
	
	public static final int ASIN_SIN = 2131427506;
	
	public static final int ASIN_SIN_SIDES = 2131427505;
	
	public static final int ATAN_TAN = 2131427514;
	
	public static final int ATAN_TAN_SIDES = 2131427513;
	
	/**
	 * The COSH_ block holds, in value order, COSH_ARCOSH_SIDES, COSH_ARCOSH, COSH_CONST, COSH_I,
	 * COSH_AI and COSH_COMPLEX, 2131427525 to 2131427530.
	 */
	public static final int COSH_ARCOSH = 2131427526;
	
	public static final int COSH_ARCOSH_SIDES = 2131427525;
	
	public static final int COSH_I = 2131427528;
	
	public static final int COSH_AI = 2131427529;
	
	public static final int SINH_ARSINH = 2131427548;
	
	public static final int SINH_ARSINH_SIDES = 2131427547;
	
	public static final int SINH_I = 2131427550;
	
	public static final int SINH_AI = 2131427551;
	
	public static final int TANH_ARTANH = 2131427558;
	
	public static final int TANH_ARTANH_SIDES = 2131427557;
	
	public static final int TANH_I = 2131427560;
	
	public static final int TANH_AI = 2131427561;
	
	/**
	 * TAN_ATAN_SIDES, TAN_ATAN, TAN_CONST and TAN_COMPLEX fill 2131427553 to 2131427556, directly
	 * below the TANH_ block.
	 */
	public static final int TAN_ATAN = 2131427554;
	
	public static final int TAN_ATAN_SIDES = 2131427553;
	
	public static final int TAN_CONST = 2131427555;
	
	/**
	 * Each _COMPLEX name here closes its block. It is the fourth of four, e.g. COT_COMPLEX
	 * 2131427534, or the sixth of six, e.g. COSH_COMPLEX 2131427530.
	 */
	public static final int COT_COMPLEX = 2131427534;
	
	public static final int COS_COMPLEX = 2131427524;
	
	public static final int TAN_COMPLEX = 2131427556;
	
	public static final int ASIN_COMPLEX = 2131427508;
	
	public static final int ACOS_COMPLEX = 2131427488;
	
	public static final int ATAN_COMPLEX = 2131427516;
	
	public static final int SIN_COMPLEX = 2131427546;
	
	public static final int SINH_COMPLEX = 2131427552;
	
	public static final int COSH_COMPLEX = 2131427530;
	
	/**
	 * In the ARSINH_, ARCOSH_ and ARTANH_ blocks, the DEC name takes the third slot, e.g.
	 * ARSINH_DEC 2131427511, between ARSINH_SINH and ARSINH_COMPLEX.
	 */
	public static final int ARSINH_SINH = 2131427510;
	
	public static final int ARSINH_SINH_SIDES = 2131427509;
	
	public static final int ARSINH_DEC = 2131427511;
	
	public static final int ARCOSH_COSH = 2131427490;
	
	public static final int ARCOSH_COSH_SIDES = 2131427489;
	
	public static final int ARCOSH_DEC = 2131427491;
	
	public static final int ARTANH_TANH_SIDES = 2131427517;
	
	public static final int ARTANH_TANH = 2131427518;
	
	public static final int ARTANH_DEC = 2131427519;
	
	/**
	 * The trig-named blocks tile 2131427485 to 2131427562 with no gaps. Nine four-value blocks
	 * from ACOS_ to ARTANH_ fill 2131427485 to 2131427520, with ARCOSH_ after ACOS_, ARSINH_ after
	 * ASIN_ and ARTANH_ after ATAN_.
	 */
	public static final int ARCOSH_COMPLEX = 2131427492;
	
	public static final int ARSINH_COMPLEX = 2131427512;
	
	public static final int ARTANH_COMPLEX = 2131427520;
	
	public static final int SEC_COMPLEX = 2131427542;
	
	public static final int CSC_COMPLEX = 2131427538;
	
	public static final int ASEC_COMPLEX = 2131427504;
	
	public static final int ACSC_COMPLEX = 2131427500;
	
	public static final int ACOT_COMPLEX = 2131427496;
	
	/**
	 * The four EXP_ names take 2131427563 to 2131427566. That places them right after TANH_COMPLEX
	 * and right before LOG_BASE_ZERO.
	 */
	public static final int EXP_EXEC_SET = 2131427563;
	
	public static final int EXP_SET_ITEM = 2131427564;
	
	public static final int EXP_SET_ITEM_RESULT = 2131427565;
	
	public static final int EXP_DUP_SET_ITEM = 2131427566;
	
	/**
	 * From here on, names mix letter cases. All_Cartesian (2131427896) and all_cartesian
	 * (2131427897) are two fields, and referring to one by the other's spelling selects a
	 * different value.
	 */
	public static final int Adjust_Position = 2131427895;
	
	public static final int AllIntegers = 2131427898;
	
	public static final int AllReals = 2131427899;
	
	public static final int All_Cartesian = 2131427896;
	
	public static final int Arguments_label = 2131427860;
	
	public static final int Back = 2131427900;
	
	public static final int Black = 2131427908;
	
	/**
	 * Bottom (2131427910) is one above bottom_label (2131427909). Left and left_label, and Right
	 * and right_label, keep the same one-apart pattern.
	 */
	public static final int Bottom = 2131427910;
	
	/**
	 * Cartesian is 2131427917, cartesian is 2131427918 and Cartesian_Variable is 2131427919. The
	 * lower-case field sits between the other two.
	 */
	public static final int Cartesian = 2131427917;
	
	public static final int Cartesian_Variable = 2131427919;
	
	public static final int Clear_All = 2131427831;
	
	public static final int Complex = 2131427924;
	
	public static final int Confirm = 2131427925;
	
	public static final int Copied_to_Clipboard = 2131427926;
	
	public static final int Copy = 2131427927;
	
	public static final int Copy_to = 2131427928;
	
	/**
	 * Correlation_Coefficient (2131427826) is unrelated in value to
	 * correlation_coefficient_reading_symbol (2131427646).
	 */
	public static final int Correlation_Coefficient = 2131427826;
	
	public static final int Create_Folder = 2131427931;
	
	/**
	 * Each regression name is six below its _label twin. Linear to Cubic hold 2131427838 to
	 * 2131427843, and Linear_label to Cubic_label hold 2131427844 to 2131427849.
	 */
	public static final int Cubic = 2131427843;
	
	public static final int Cubic_label = 2131427849;
	
	public static final int Custom = 2131427862;
	
	public static final int CustomKeys = 2131427861;
	
	/**
	 * DESC_IDEN, DESC_LOG_IDEN and DESC_TRIG_IDEN are declared in falling order, 2131427343 to
	 * 2131427341.
	 */
	public static final int DESC_IDEN = 2131427343;
	
	public static final int DESC_LOG_IDEN = 2131427342;
	
	public static final int DESC_TRIG_IDEN = 2131427341;
	
	/**
	 * DIV_IDENTITY (2131427428) is the lowest value of the main DIV_ run.
	 */
	public static final int DIV_IDENTITY = 2131427428;
	
	public static final int Decimal_Mark = 2131427933;
	
	public static final int Degree = 2131427904;
	
	public static final int Digit_Grouping = 2131427940;
	
	/**
	 * These EXPON_ names, apart from EXPON_IDENTITY, fill 2131427653 to 2131427659.
	 * MULT_EXPON_EQUAL_BASE follows at 2131427660.
	 */
	public static final int EXPON_ADD_PWR_SIMP = 2131427659;
	
	public static final int EXPON_EXPAND_DIV_BASE = 2131427657;
	
	public static final int EXPON_EXPAND_MULT_BASE = 2131427653;
	
	public static final int EXPON_IDENTITY = 2131427445;
	
	public static final int EXPON_INVERSE_PWRS = 2131427654;
	
	public static final int EXPON_MULT_PWR_SIMP = 2131427658;
	
	public static final int EXPON_PWR_PWR = 2131427655;
	
	public static final int EXPON_PWR_ROOT = 2131427656;
	
	/**
	 * Numeric_Notation, Normal_Decimal, Scientific and Engineering take 2131427827 to 2131427830.
	 * scientific_notation is a separate field at 2131428023.
	 */
	public static final int Engineering = 2131427830;
	
	public static final int Exact_Mode = 2131427946;
	
	public static final int Executing = 2131427947;
	
	public static final int Exponential = 2131427840;
	
	public static final int Exponential_label = 2131427846;
	
	public static final int Expression = 2131427864;
	
	public static final int Expression_label = 2131427863;
	
	public static final int Expressions = 2131427865;
	
	public static final int External = 2131427850;
	
	/**
	 * The five FACTOR_ names hold 2131427604 to 2131427608 but are declared alphabetically:
	 * FACTOR_DIFF_TWO_CUBES is 2131427606, while FACTOR_INT is 2131427604.
	 */
	public static final int FACTOR_DIFF_TWO_CUBES = 2131427606;
	
	public static final int FACTOR_INT = 2131427604;
	
	public static final int FACTOR_QUADRATIC = 2131427608;
	
	public static final int FACTOR_SUM_TWO_CUBES = 2131427607;
	
	public static final int FACTOR_VALUE = 2131427605;
	
	/**
	 * Fast_Cartesian (2131427952) and fast_cartesian (2131427953) are neighbouring but separate
	 * fields.
	 */
	public static final int Fast_Cartesian = 2131427952;
	
	public static final int Finish = 2131427954;
	
	public static final int Function = 2131427867;
	
	public static final int Function_Argument_Seperator = 2131427957;
	
	public static final int Function_label = 2131427866;
	
	public static final int Functions = 2131427868;
	
	/**
	 * Gradian is 2131427961 and grad 2131427960; Radian is 2131428014 and rad 2131428013. Degree
	 * (2131427904) and deg (2131427935) are not adjacent.
	 */
	public static final int Gradian = 2131427961;
	
	public static final int Input = 2131427971;
	
	public static final int Internal = 2131427851;
	
	public static final int Italic_Variables = 2131427977;
	
	public static final int Keep_Screen_On = 2131427978;
	
	public static final int Landscape_Keyboard_Position = 2131427833;
	
	public static final int Left = 2131427983;
	
	public static final int Linear = 2131427838;
	
	public static final int Linear_label = 2131427844;
	
	public static final int Live_Results = 2131427985;
	
	public static final int Load = 2131427852;
	
	public static final int Logarithmic = 2131427839;
	
	public static final int Logarithmic_label = 2131427845;
	
	/**
	 * MORE (2131427990), key_more (2131427799) and more_tutorials (2131427989) are three distinct
	 * fields.
	 */
	public static final int MORE = 2131427990;
	
	/**
	 * MULT_EXPON_EQUAL_BASE, MULT_EXPON_EQUAL_PWR and MULT_EQUAL_ROOTS hold 2131427660 to
	 * 2131427662. The first two are declared after MULT_EQUAL_ROOTS.
	 */
	public static final int MULT_EQUAL_ROOTS = 2131427662;
	
	public static final int MULT_EXPON_EQUAL_BASE = 2131427660;
	
	public static final int MULT_EXPON_EQUAL_PWR = 2131427661;
	
	public static final int MULT_IDENTITY = 2131427469;
	
	public static final int Matrix = 2131427869;
	
	public static final int Max_Size = 2131427987;
	
	public static final int Medium = 2131427988;
	
	public static final int Move = 2131427853;
	
	public static final int Name = 2131427991;
	
	public static final int Next = 2131427994;
	
	public static final int None = 2131427996;
	
	public static final int Normal_Decimal = 2131427828;
	
	public static final int Number_Format = 2131427997;
	
	public static final int Numeric_Notation = 2131427827;
	
	public static final int Overwrite = 2131427854;
	
	/**
	 * Parametric is 2131428004 and parametric 2131428005; Polar is 2131428008 and polar
	 * 2131428009. In each pair the capitalised form is one lower.
	 */
	public static final int Parametric = 2131428004;
	
	public static final int Paste = 2131427855;
	
	public static final int Polar = 2131428008;
	
	public static final int PositiveInteger = 2131428010;
	
	public static final int PositiveReal = 2131428011;
	
	public static final int Power = 2131427841;
	
	public static final int Power_label = 2131427847;
	
	public static final int Quadratic = 2131427842;
	
	public static final int Quadratic_label = 2131427848;
	
	public static final int REMOVE_PARENTHESES = 2131427427;
	
	/**
	 * ROOT_EXPAND_DIV, ROOT_ADD_SIMP and ROOT_MULT_SIMP (2131427663 to 2131427665) close the
	 * detached run. ROOT_IDENTITY (2131427579) opens the main ROOT_ run.
	 */
	public static final int ROOT_ADD_SIMP = 2131427664;
	
	public static final int ROOT_EXPAND_DIV = 2131427663;
	
	public static final int ROOT_IDENTITY = 2131427579;
	
	public static final int ROOT_MULT_SIMP = 2131427665;
	
	public static final int Radian = 2131428014;
	
	/**
	 * Regression (2131427834), regression (2131427835), Regression_Type (2131427836) and
	 * toolbar_help_regression_type (2131427837) are consecutive.
	 */
	public static final int Regression = 2131427834;
	
	public static final int Regression_Type = 2131427836;
	
	public static final int Rename = 2131428016;
	
	public static final int Right = 2131428020;
	
	public static final int Save = 2131427856;
	
	public static final int Scientific = 2131427829;
	
	public static final int Screenshot = 2131427857;
	
	public static final int Select_All = 2131428024;
	
	public static final int Select_Marker = 2131428028;
	
	/**
	 * SetColor and set_color are 2131428031 and 2131428032; SetKey and set_key are 2131428033 and
	 * 2131428034.
	 */
	public static final int SetColor = 2131428031;
	
	public static final int SetKey = 2131428033;
	
	public static final int Setup = 2131427858;
	
	public static final int Standard = 2131427870;
	
	public static final int Start = 2131428040;
	
	public static final int Step = 2131428041;
	
	/**
	 * TANH_COMPLEX (2131427562) is declared apart from the TANH_ names but is the last value of
	 * their block and of the trig-named range.
	 */
	public static final int TANH_COMPLEX = 2131427562;
	
	public static final int Table = 2131428047;
	
	public static final int Table_Settings = 2131428048;
	
	public static final int Thick = 2131428052;
	
	public static final int Thin = 2131428053;
	
	public static final int Trace_Width = 2131428057;
	
	public static final int Up = 2131427859;
	
	public static final int Variable = 2131428060;
	
	public static final int View = 2131428063;
	
	public static final int White = 2131428064;
	
	public static final int WithDescriptions = 2131428065;
	
	public static final int WithoutDescriptions = 2131428066;
	
	/**
	 * Workspaces (2131428067) is one below Workspace (2131428068).
	 */
	public static final int Workspace = 2131428068;
	
	public static final int Workspaces = 2131428067;
	
	/**
	 * The abs__ names take 2131427328 to 2131427340, just below DESC_TRIG_IDEN. The
	 * searchview_description entries are declared by name, not value: clear is 2131427338 and
	 * search is 2131427336.
	 */
	public static final int abs__action_bar_home_description = 2131427328;
	
	public static final int abs__action_bar_up_description = 2131427329;
	
	public static final int abs__action_menu_overflow_description = 2131427330;
	
	public static final int abs__action_mode_done = 2131427331;
	
	public static final int abs__activity_chooser_view_see_all = 2131427332;
	
	public static final int abs__activitychooserview_choose_application = 2131427333;
	
	public static final int abs__searchview_description_clear = 2131427338;
	
	public static final int abs__searchview_description_query = 2131427337;
	
	public static final int abs__searchview_description_search = 2131427336;
	
	public static final int abs__searchview_description_submit = 2131427339;
	
	public static final int abs__searchview_description_voice = 2131427340;
	
	public static final int abs__shareactionprovider_share_with = 2131427334;
	
	public static final int abs__shareactionprovider_share_with_application = 2131427335;
	
	public static final int adjacent = 2131427894;
	
	public static final int adjust_position_toast = 2131428083;
	
	public static final int all_cartesian = 2131427897;
	
	/**
	 * app_name (2131428079) follows yes (2131428078) and leads a short run ending with
	 * table_not_available (2131428084).
	 */
	public static final int app_name = 2131428079;
	
	public static final int base = 2131427901;
	
	public static final int basic_text_entry = 2131427902;
	
	public static final int bit_depth = 2131427907;
	
	public static final int bottom_label = 2131427909;
	
	public static final int bounds = 2131427911;
	
	public static final int buy_app = 2131427912;
	
	/**
	 * Each calc_tutorialN equals 2131428084 plus N, so calc_tutorial15 is 2131428099. Declarations
	 * follow text order, placing calc_tutorial10 to 15 before calc_tutorial2.
	 */
	public static final int calc_tutorial1 = 2131428085;
	
	public static final int calc_tutorial10 = 2131428094;
	
	public static final int calc_tutorial11 = 2131428095;
	
	public static final int calc_tutorial12 = 2131428096;
	
	public static final int calc_tutorial13 = 2131428097;
	
	public static final int calc_tutorial14 = 2131428098;
	
	public static final int calc_tutorial15 = 2131428099;
	
	public static final int calc_tutorial2 = 2131428086;
	
	public static final int calc_tutorial3 = 2131428087;
	
	public static final int calc_tutorial4 = 2131428088;
	
	public static final int calc_tutorial5 = 2131428089;
	
	public static final int calc_tutorial6 = 2131428090;
	
	public static final int calc_tutorial7 = 2131428091;
	
	public static final int calc_tutorial8 = 2131428092;
	
	public static final int calc_tutorial9 = 2131428093;
	
	public static final int calculator = 2131427913;
	
	public static final int calculator_settings = 2131427914;
	
	public static final int calculator_variable_domains = 2131427915;
	
	public static final int cancel = 2131427916;
	
	public static final int cartesian = 2131427918;
	
	public static final int change_to_color_scheme = 2131428080;
	
	public static final int clear_all_input_msg = 2131427832;
	
	public static final int clear_history = 2131427920;
	
	/**
	 * clear_history_msg (2131427609) starts a run of message names that ends with load_file_error
	 * (2131427629). clear_history (2131427920) lies outside that run.
	 */
	public static final int clear_history_msg = 2131427609;
	
	public static final int colon = 2131427921;
	
	public static final int columns_label = 2131427922;
	
	public static final int comma = 2131427923;
	
	/**
	 * The fourteen reading_symbol names fill 2131427633 to 2131427646, from delta_reading_symbol
	 * to correlation_coefficient_reading_symbol.
	 */
	public static final int correlation_coefficient_reading_symbol = 2131427646;
	
	public static final int create = 2131427929;
	
	public static final int create_matrix = 2131427930;
	
	public static final int cursor_moved_to_error = 2131427612;
	
	public static final int dark = 2131427932;
	
	public static final int decimal_mark_help = 2131427823;
	
	/**
	 * default, import and new are Java keywords and cannot be identifiers. The trailing underscore
	 * in default_, import_ and new_ makes them legal field names.
	 */
	public static final int default_ = 2131427934;
	
	public static final int deg = 2131427935;
	
	public static final int delete = 2131427936;
	
	public static final int delete_column = 2131427937;
	
	public static final int delete_msg = 2131427616;
	
	public static final int delete_row = 2131427938;
	
	public static final int delta = 2131427939;
	
	public static final int delta_reading_symbol = 2131427633;
	
	public static final int determinant = 2131427905;
	
	public static final int digit_grouping_help = 2131427824;
	
	public static final int distance = 2131427941;
	
	public static final int distance_reading_symbol = 2131427634;
	
	public static final int edit = 2131427942;
	
	public static final int edit_equations = 2131428081;
	
	/**
	 * Among the radix names, two_Binary is 2131427906, ten_Decimal 2131427903, eight_Octal
	 * 2131427998 and sixteen_Hexadecimal 2131427968. toolbar_help_base_2 to _16 instead run
	 * 2131427817 to 2131427820 in radix order.
	 */
	public static final int eight_Octal = 2131427998;
	
	public static final int enclose_pastes_in_parentheses = 2131427943;
	
	public static final int equations = 2131427944;
	
	public static final int error = 2131427945;
	
	public static final int error_report_title = 2131427610;
	
	public static final int error_resport_msg = 2131427611;
	
	public static final int exit = 2131427948;
	
	public static final int exit_fullscreen = 2131427949;
	
	public static final int export = 2131427950;
	
	public static final int export_overwrite = 2131427620;
	
	public static final int export_success = 2131427622;
	
	public static final int export_success_msg = 2131427623;
	
	public static final int factor = 2131427951;
	
	public static final int fast_cartesian = 2131427953;
	
	public static final int font_size = 2131427955;
	
	public static final int fullscreen = 2131427956;
	
	public static final int func_arg_seperator_help = 2131427825;
	
	public static final int general = 2131427958;
	
	public static final int general_settings = 2131427959;
	
	public static final int grad = 2131427960;
	
	public static final int graph = 2131427962;
	
	public static final int graph_background_color = 2131427963;
	
	/**
	 * graph_eq_tutorial1 to graph_eq_tutorial3 are 2131428100 to 2131428102, directly after
	 * calc_tutorial15.
	 */
	public static final int graph_eq_tutorial1 = 2131428100;
	
	public static final int graph_eq_tutorial2 = 2131428101;
	
	public static final int graph_eq_tutorial3 = 2131428102;
	
	public static final int graph_equations = 2131427964;
	
	/**
	 * graph_grid_decimal_format (2131427631) is declared before graph_grid_decimal_min
	 * (2131427630). graph_grid_scientific_format (2131427632) follows both.
	 */
	public static final int graph_grid_decimal_format = 2131427631;
	
	public static final int graph_grid_decimal_min = 2131427630;
	
	public static final int graph_grid_scientific_format = 2131427632;
	
	public static final int graph_mode = 2131427965;
	
	public static final int graph_settings = 2131427966;
	
	/**
	 * Each graph_tutorialN equals 2131428102 plus N, so graph_tutorial12 is 2131428114. As with
	 * calc_tutorial, text order puts 10 to 12 before 2.
	 */
	public static final int graph_tutorial1 = 2131428103;
	
	public static final int graph_tutorial10 = 2131428112;
	
	public static final int graph_tutorial11 = 2131428113;
	
	public static final int graph_tutorial12 = 2131428114;
	
	public static final int graph_tutorial2 = 2131428104;
	
	public static final int graph_tutorial3 = 2131428105;
	
	public static final int graph_tutorial4 = 2131428106;
	
	public static final int graph_tutorial5 = 2131428107;
	
	public static final int graph_tutorial6 = 2131428108;
	
	public static final int graph_tutorial7 = 2131428109;
	
	public static final int graph_tutorial8 = 2131428110;
	
	public static final int graph_tutorial9 = 2131428111;
	
	public static final int haptic_feedback = 2131427967;
	
	public static final int hypotenuse = 2131427969;
	
	public static final int import_ = 2131427970;
	
	public static final int import_error = 2131427624;
	
	public static final int import_overwrite = 2131427619;
	
	public static final int insert_column_after = 2131427972;
	
	public static final int insert_column_before = 2131427973;
	
	public static final int insert_row_after = 2131427974;
	
	public static final int insert_row_before = 2131427975;
	
	public static final int intersect_reading_symbol = 2131427641;
	
	public static final int intro_tutorial = 2131427976;
	
	public static final int invalid_name = 2131427614;
	
	public static final int item_name_exists = 2131427615;
	
	public static final int item_overwrite_msg = 2131427621;
	
	/**
	 * Each key_N digit equals 2131427667 plus N, so key_9 is 2131427676. key_example (2131427666)
	 * sits just below key_0.
	 */
	public static final int key_0 = 2131427667;
	
	public static final int key_1 = 2131427668;
	
	public static final int key_2 = 2131427669;
	
	public static final int key_3 = 2131427670;
	
	public static final int key_4 = 2131427671;
	
	public static final int key_5 = 2131427672;
	
	public static final int key_6 = 2131427673;
	
	public static final int key_7 = 2131427674;
	
	public static final int key_8 = 2131427675;
	
	public static final int key_9 = 2131427676;
	
	/**
	 * key_E (2131427702) and key_e (2131427730) are distinct fields, and key_digit_e (2131427766)
	 * is a third.
	 */
	public static final int key_E = 2131427702;
	
	/**
	 * The letter keys run key_a, key_b, key_c, key_x, key_y, key_z, key_r, key_t, key_theta, key_E
	 * over 2131427693 to 2131427702. key_d (2131427786) is outside that run.
	 */
	public static final int key_a = 2131427693;
	
	public static final int key_abs_line = 2131427755;
	
	/**
	 * Each inverse key is six above its base among the circular keys, e.g. key_acos 2131427712
	 * against key_cos 2131427706. Each is three above among the hyperbolic ones, e.g. key_acosh
	 * 2131427721 against key_cosh 2131427718.
	 */
	public static final int key_acos = 2131427712;
	
	public static final int key_acosh = 2131427721;
	
	public static final int key_acot = 2131427716;
	
	public static final int key_acsc = 2131427714;
	
	public static final int key_add = 2131427677;
	
	public static final int key_adj = 2131427770;
	
	public static final int key_and = 2131427792;
	
	public static final int key_ans = 2131427732;
	
	public static final int key_arg = 2131427726;
	
	public static final int key_asec = 2131427715;
	
	public static final int key_asin = 2131427711;
	
	public static final int key_asinh = 2131427720;
	
	public static final int key_atan = 2131427713;
	
	public static final int key_atanh = 2131427722;
	
	public static final int key_b = 2131427694;
	
	public static final int key_c = 2131427695;
	
	public static final int key_ceiling = 2131427757;
	
	public static final int key_clr = 2131427703;
	
	public static final int key_cof = 2131427780;
	
	public static final int key_colon = 2131427742;
	
	public static final int key_comma = 2131427740;
	
	public static final int key_conj = 2131427725;
	
	public static final int key_copy = 2131427797;
	
	public static final int key_cos = 2131427706;
	
	public static final int key_cosh = 2131427718;
	
	public static final int key_cot = 2131427710;
	
	public static final int key_csc = 2131427708;
	
	public static final int key_cube_root = 2131427687;
	
	public static final int key_cubed = 2131427684;
	
	public static final int key_cut = 2131427796;
	
	public static final int key_d = 2131427786;
	
	/**
	 * The four _basic_text keys fill 2131427800 to 2131427803, each far from its base key. For
	 * example, key_definite_integral is 2131427785 and its _basic_text form is 2131427803.
	 */
	public static final int key_definite_integral = 2131427785;
	
	public static final int key_definite_integral_basic_text = 2131427803;
	
	public static final int key_det = 2131427769;
	
	public static final int key_diff = 2131427784;
	
	/**
	 * key_digit_a to key_digit_f take 2131427762 to 2131427767 in order, a run separate from key_0
	 * to key_9.
	 */
	public static final int key_digit_a = 2131427762;
	
	public static final int key_digit_b = 2131427763;
	
	public static final int key_digit_c = 2131427764;
	
	public static final int key_digit_d = 2131427765;
	
	public static final int key_digit_e = 2131427766;
	
	public static final int key_digit_f = 2131427767;
	
	public static final int key_div = 2131427681;
	
	public static final int key_dot = 2131427741;
	
	public static final int key_dot_prod = 2131427772;
	
	public static final int key_e = 2131427730;
	
	public static final int key_e_pwr = 2131427685;
	
	public static final int key_eigval = 2131427781;
	
	public static final int key_eigvec = 2131427782;
	
	public static final int key_enter = 2131427704;
	
	public static final int key_equal = 2131427745;
	
	public static final int key_example = 2131427666;
	
	public static final int key_expon = 2131427682;
	
	public static final int key_factorial = 2131427752;
	
	public static final int key_factorial2 = 2131427753;
	
	public static final int key_floor = 2131427756;
	
	/**
	 * Each numbered key pair is consecutive with the 1 first, e.g. key_gcd1 2131427736 and
	 * key_gcd2 2131427737. The same holds for key_lcm, key_sub, key_solve, key_lu, key_mem and
	 * key_user_func.
	 */
	public static final int key_gcd1 = 2131427736;
	
	public static final int key_gcd2 = 2131427737;
	
	public static final int key_greater = 2131427746;
	
	public static final int key_greater_equal = 2131427748;
	
	public static final int key_help = 2131427979;
	
	public static final int key_i = 2131427731;
	
	public static final int key_im = 2131427724;
	
	public static final int key_lcm1 = 2131427738;
	
	public static final int key_lcm2 = 2131427739;
	
	public static final int key_less = 2131427747;
	
	public static final int key_less_equal = 2131427749;
	
	public static final int key_ln = 2131427690;
	
	public static final int key_log = 2131427689;
	
	public static final int key_log2 = 2131427691;
	
	public static final int key_logx = 2131427692;
	
	public static final int key_logx_basic_text = 2131427801;
	
	public static final int key_lu1 = 2131427777;
	
	public static final int key_lu2 = 2131427778;
	
	public static final int key_matrix = 2131427768;
	
	public static final int key_matrix_basic_text = 2131427802;
	
	public static final int key_mem1 = 2131427788;
	
	public static final int key_mem2 = 2131427789;
	
	public static final int key_mod = 2131427733;
	
	public static final int key_modf = 2131427734;
	
	public static final int key_more = 2131427799;
	
	public static final int key_mult = 2131427680;
	
	public static final int key_name_label = 2131427871;
	
	public static final int key_ncr = 2131427728;
	
	public static final int key_norm = 2131427773;
	
	public static final int key_not = 2131427795;
	
	public static final int key_npr = 2131427727;
	
	public static final int key_or = 2131427793;
	
	public static final int key_parenthesis = 2131427759;
	
	public static final int key_paste = 2131427798;
	
	public static final int key_percent = 2131427754;
	
	public static final int key_pi = 2131427729;
	
	public static final int key_prime = 2131427783;
	
	public static final int key_qr = 2131427779;
	
	public static final int key_r = 2131427699;
	
	public static final int key_re = 2131427723;
	
	public static final int key_redo = 2131427761;
	
	public static final int key_ref = 2131427775;
	
	public static final int key_round = 2131427758;
	
	public static final int key_rref = 2131427776;
	
	public static final int key_sec = 2131427709;
	
	public static final int key_semicolon = 2131427743;
	
	public static final int key_sin = 2131427705;
	
	public static final int key_sinh = 2131427717;
	
	public static final int key_solve1 = 2131427750;
	
	public static final int key_solve2 = 2131427751;
	
	public static final int key_sqrt = 2131427686;
	
	public static final int key_squared = 2131427683;
	
	public static final int key_sub1 = 2131427678;
	
	public static final int key_sub2 = 2131427679;
	
	public static final int key_t = 2131427700;
	
	public static final int key_tan = 2131427707;
	
	public static final int key_tanh = 2131427719;
	
	public static final int key_taylor = 2131427787;
	
	public static final int key_theta = 2131427701;
	
	public static final int key_tr = 2131427771;
	
	public static final int key_transpose = 2131427774;
	
	public static final int key_trunc = 2131427735;
	
	public static final int key_undo = 2131427760;
	
	public static final int key_used_to_solve = 2131427744;
	
	public static final int key_user_func1 = 2131427790;
	
	public static final int key_user_func2 = 2131427791;
	
	public static final int key_x = 2131427696;
	
	public static final int key_x_root = 2131427688;
	
	public static final int key_x_root_basic_text = 2131427800;
	
	public static final int key_xor = 2131427794;
	
	public static final int key_y = 2131427697;
	
	public static final int key_z = 2131427698;
	
	public static final int keyboard_color_scheme = 2131427980;
	
	public static final int keyboards = 2131427981;
	
	public static final int left_label = 2131427982;
	
	public static final int light = 2131427984;
	
	public static final int load_file_error = 2131427629;
	
	public static final int marker = 2131427986;
	
	public static final int marker_reading_symbol = 2131427642;
	
	public static final int more_tutorials = 2131427989;
	
	/**
	 * name_label (2131427992) is one above Name (2131427991). key_name_label (2131427871) is
	 * unrelated to both.
	 */
	public static final int name_label = 2131427992;
	
	public static final int new_ = 2131427993;
	
	public static final int new_keyboard_name = 2131427613;
	
	public static final int new_workspace_name = 2131427625;
	
	public static final int no = 2131427995;
	
	public static final int no_exteral_storage_acces = 2131427617;
	
	public static final int not_enough_room_in_workspace = 2131427626;
	
	public static final int nothing_to_import = 2131427618;
	
	public static final int off = 2131427999;
	
	public static final int ok = 2131428000;
	
	public static final int on_key_click_label = 2131428001;
	
	public static final int opposite = 2131428002;
	
	public static final int paid_version = 2131428003;
	
	public static final int parametric = 2131428005;
	
	public static final int peak_reading_symbol = 2131427635;
	
	public static final int peaks = 2131428006;
	
	public static final int point = 2131428007;
	
	public static final int polar = 2131428009;
	
	public static final int precision = 2131428012;
	
	/**
	 * The pref_ names fill 2131427872 to 2131427893. Wherever a name X has an X_desc partner, the
	 * _desc value is one higher, e.g. pref_apart 2131427873 and pref_apart_desc 2131427874.
	 */
	public static final int pref_advanced_pinch_zoom = 2131427886;
	
	public static final int pref_advanced_pinch_zoom_desc = 2131427887;
	
	public static final int pref_apart = 2131427873;
	
	public static final int pref_apart_desc = 2131427874;
	
	public static final int pref_basic_text_entry_desc = 2131427892;
	
	public static final int pref_factor_desc = 2131427872;
	
	public static final int pref_font_size_desc = 2131427889;
	
	public static final int pref_graph_reading_points = 2131427885;
	
	public static final int pref_italic_variables_desc = 2131427891;
	
	public static final int pref_live_results_desc = 2131427878;
	
	public static final int pref_matrix_steps = 2131427880;
	
	public static final int pref_matrix_steps_desc = 2131427881;
	
	public static final int pref_max_size_desc = 2131427893;
	
	public static final int pref_number_format_desc = 2131427888;
	
	public static final int pref_paste_ans = 2131427882;
	
	public static final int pref_paste_ans_desc = 2131427883;
	
	public static final int pref_poly_long_div = 2131427876;
	
	public static final int pref_poly_long_div_desc = 2131427877;
	
	public static final int pref_precision_desc = 2131427875;
	
	public static final int pref_step_by_step_desc = 2131427879;
	
	public static final int pref_var_domains_summary = 2131427884;
	
	public static final int pref_wrap_expressions_desc = 2131427890;
	
	public static final int rad = 2131428013;
	
	public static final int readings = 2131428015;
	
	public static final int regression = 2131427835;
	
	public static final int reset = 2131428017;
	
	public static final int retry = 2131428018;
	
	public static final int right_label = 2131428019;
	
	public static final int root = 2131428021;
	
	public static final int root_reading_symbol = 2131427645;
	
	public static final int rows_label = 2131428022;
	
	public static final int save_file_error = 2131427628;
	
	public static final int scientific_notation = 2131428023;
	
	public static final int select_base = 2131428025;
	
	public static final int select_color = 2131428026;
	
	public static final int select_key = 2131428027;
	
	public static final int semicolon = 2131428029;
	
	public static final int send = 2131428030;
	
	public static final int set_color = 2131428032;
	
	public static final int set_key = 2131428034;
	
	public static final int settings = 2131428035;
	
	public static final int show_menu = 2131428036;
	
	public static final int simple = 2131428037;
	
	public static final int sixteen_Hexadecimal = 2131427968;
	
	public static final int space = 2131428038;
	
	public static final int split_screen = 2131428039;
	
	public static final int step_by_step = 2131428042;
	
	public static final int syntax_error = 2131428043;
	
	/**
	 * t_max_label, t_min_label and t_step_label are 2131428044 to 2131428046. The theta_ labels
	 * mirror them at 2131428049 to 2131428051.
	 */
	public static final int t_max_label = 2131428044;
	
	public static final int t_min_label = 2131428045;
	
	public static final int t_step_label = 2131428046;
	
	public static final int table_not_available = 2131428084;
	
	public static final int ten_Decimal = 2131427903;
	
	public static final int theta_max_label = 2131428049;
	
	public static final int theta_min_label = 2131428050;
	
	public static final int theta_step_label = 2131428051;
	
	public static final int toggle_determinant = 2131428054;
	
	/**
	 * The toolbar_help names fill 2131427804 to 2131427822 in an order unlike their alphabetical
	 * declaration. For example, toolbar_help_trig is 2131427812, followed by its rad, deg and grad
	 * variants.
	 */
	public static final int toolbar_help_apart = 2131427805;
	
	public static final int toolbar_help_base = 2131427816;
	
	public static final int toolbar_help_base_10 = 2131427819;
	
	public static final int toolbar_help_base_16 = 2131427820;
	
	public static final int toolbar_help_base_2 = 2131427817;
	
	public static final int toolbar_help_base_8 = 2131427818;
	
	public static final int toolbar_help_decimal_comma = 2131427811;
	
	public static final int toolbar_help_decimal_point = 2131427810;
	
	public static final int toolbar_help_factor = 2131427807;
	
	public static final int toolbar_help_graph_mode_free = 2131427822;
	
	public static final int toolbar_help_graph_mode_paid = 2131427821;
	
	public static final int toolbar_help_integer1 = 2131427808;
	
	public static final int toolbar_help_integer2 = 2131427809;
	
	public static final int toolbar_help_regression_type = 2131427837;
	
	public static final int toolbar_help_simplify = 2131427806;
	
	public static final int toolbar_help_together = 2131427804;
	
	public static final int toolbar_help_trig = 2131427812;
	
	public static final int toolbar_help_trig_deg = 2131427814;
	
	public static final int toolbar_help_trig_grad = 2131427815;
	
	public static final int toolbar_help_trig_rad = 2131427813;
	
	public static final int top_label = 2131428055;
	
	public static final int trace_intersections = 2131428056;
	
	public static final int trig_unit = 2131428058;
	
	public static final int trough_reading_symbol = 2131427636;
	
	public static final int troughs = 2131428059;
	
	public static final int two_Binary = 2131427906;
	
	public static final int unable_to_calculate_intersections = 2131428082;
	
	public static final int variable_domain = 2131428061;
	
	public static final int variable_domain_settings = 2131428062;
	
	public static final int workspace_size_delete_confirm = 2131427627;
	
	public static final int wrap_expressions = 2131428069;
	
	/**
	 * Each y_ name here is four above its x_ twin, e.g. x_intercept 2131428070 and y_intercept
	 * 2131428074. The _reading_symbol forms sit far lower, at 2131427643 and 2131427644.
	 */
	public static final int x_intercept = 2131428070;
	
	public static final int x_intercept_reading_symbol = 2131427643;
	
	public static final int x_logarithmic = 2131428071;
	
	public static final int x_peak_reading_symbol = 2131427637;
	
	public static final int x_peaks = 2131428072;
	
	public static final int x_trough_reading_symbol = 2131427638;
	
	public static final int x_troughs = 2131428073;
	
	public static final int y_intercept = 2131428074;
	
	public static final int y_intercept_reading_symbol = 2131427644;
	
	public static final int y_logarithmic = 2131428075;
	
	public static final int y_peak_reading_symbol = 2131427639;
	
	public static final int y_peaks = 2131428076;
	
	public static final int y_trough_reading_symbol = 2131427640;
	
	public static final int y_troughs = 2131428077;
	
	/**
	 * yes (2131428078) directly follows y_troughs (2131428077). no (2131427995) is far from it.
	 */
	public static final int yes = 2131428078;
	
}
