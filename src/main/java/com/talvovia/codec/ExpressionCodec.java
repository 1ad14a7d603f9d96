package com.talvovia.codec;

/**
 * Turns a library body from markup into the engine's expression form (SKELETON: to be written).
 */
public final class ExpressionCodec {
	public static String encode(String markup) { throw new UnsupportedOperationException(); }
}
