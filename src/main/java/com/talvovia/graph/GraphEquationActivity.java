package com.talvovia.graph;

import android.view.View;
import android.view.ViewGroup;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.view.MathLayout;

/**
 * The graph equations screen (SKELETON: to be written).
 */
public class GraphEquationActivity extends CalculatorBaseActivity {
	final Object regressionLock = new Object();
	RegressionTask regressionTask;
	View progressView;
	ViewGroup equationsLayout;

	void setEquation(String equation) { throw new UnsupportedOperationException(); }
	void updateSegment(String sessionId) { throw new UnsupportedOperationException(); }
	@Override
	protected void onActiveLayoutChanged(MathLayout v) { }
}
