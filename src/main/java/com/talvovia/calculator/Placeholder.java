/*
 * Final class with only an empty public constructor and no fields or methods.
 */
package com.talvovia.calculator;

public final class Placeholder {
  public Placeholder() {}
}
