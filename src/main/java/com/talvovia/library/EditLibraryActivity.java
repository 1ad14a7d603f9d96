package com.talvovia.library;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.view.MathLayout;

/**
 * The custom key editor (SKELETON: to be written).
 */
public class EditLibraryActivity extends CalculatorBaseActivity {
	@Override
	protected void onActiveLayoutChanged(MathLayout v) { }
}
