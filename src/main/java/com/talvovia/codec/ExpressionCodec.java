package com.talvovia.codec;

import com.talvovia.common.AppContextHolder;
import com.talvovia.parser.MathParser;

/**
 * Turns a library body from markup into the engine's expression form.
 */
public final class ExpressionCodec {
	/**
	 * The engine expression of markup, as the parser's layout gives it.
	 */
	public static String encode(String markup) {
		// Always uses grouping 3 and never raw mode. AppContextHolder.context must be set first.
		return MathParser.parse(AppContextHolder.context, markup, 3, false).getEngineExpression();
	}
}
