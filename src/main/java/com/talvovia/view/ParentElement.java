/*
 * Base for MathElements that hold other elements, which callers reach by count and index.
 */
package com.talvovia.view;

import android.content.Context;

/**
 * A MathElement that holds children.
 */
public abstract class ParentElement extends MathElement {
	ParentElement(Context context) {
		super(context);
	}

	public abstract int getChildCount();

	public abstract MathElement getChildAt(int index);
}
