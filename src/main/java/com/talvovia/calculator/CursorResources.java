/*
 * One compile-time int constant, copied into any class that reads it.
 */
package com.talvovia.calculator;

public final class CursorResources {
    public static final int cursor = 2130968576;
}
