package com.talvovia.graph;

import android.os.AsyncTask;

import com.talvovia.calculator.CalcEngIface;
import com.talvovia.data.RegressionData;

class RegressionTask extends AsyncTask<Void, Void, String> {

	final GraphEquationActivity owner;
	String[] inputs = null; // Local copy of values to set
	
	RegressionTask(GraphEquationActivity owner) {
		this.owner = owner;
	}	
	
	/**
	 * Cancellation clears the owner's task reference if it is this task
	 */
	@Override
	protected void onCancelled(String results) {
		synchronized(owner.regressionLock) {
			if (owner.regressionTask == this) {
				owner.regressionTask = null;
			}
		}
	}
	
	/**
	 * Copy values from user input layouts--avoid need to synchronize on layout during value input
	 */
	@Override
	protected void onPreExecute() {
		// Child 0 is the equation layout; the remaining children are taken as
		// RegressionPointLayout rows, giving n inputs.
		int n = owner.regressionLayout.getChildCount() - 1;
		inputs = new String[n];
		for (int i = 1; i < n + 1; i++) {
			RegressionPointLayout point = (RegressionPointLayout)owner.regressionLayout.getChildAt(i);
			inputs[i - 1] = point.getText();
		}
	}

	/**
	 * Set the equation result into the graphing engine
	 */
	@Override
	protected String doInBackground(Void... params) {
		String result = null;

		// Create regression data from inputs: the rows are x, y pairs, and a pair goes in only
		// when both are numbers, so an empty or bad entry shifts no later pair.
		RegressionData regressionData = new RegressionData();
		for (int i = 0; i + 1 < inputs.length; i += 2) {
			if (!(inputs[i].equals("")) && !(inputs[i + 1].equals(""))) {
				// Unicode minus signs (U+2212) are turned into ASCII '-' so Double.parseDouble
				// accepts them.
				try {
					double x = Double.parseDouble(inputs[i].replace('\u2212', '-'));
					double y = Double.parseDouble(inputs[i + 1].replace('\u2212', '-'));
					regressionData.add(x);
					regressionData.add(y);
				} catch (NumberFormatException exception) {
					// Skip pairs that are not numbers
				}
			}
		}
		// Cancellation is checked between each stage so a cancelled task stops before writing
		// values into the engine or computing an equation.
		if (!(isCancelled())) {

			// Copy regression values into graphing engine
			int n = regressionData.size();
			double[] values = new double[n];
			for (int i = 0; i < n; i++) {
				values[i] = regressionData.get(i);
			}
			if (!(isCancelled())) {
				CalcEngIface.setRegressionValues(values);
				if (!(isCancelled())) {
					// result stays null if cancelled before this point.
					result = CalcEngIface.regressionCalcEquation();
				}
			}
		}

		// Return the result
		return result;
	}

	/**
	 * Display the result
	 */
	@Override
	protected void onPostExecute(String result) {
		synchronized (owner.regressionLock) {

			// Set equation
			GraphEqLayout equationLayout = (GraphEqLayout)owner.regressionLayout.getChildAt(0);
			// onPostExecute runs only for uncancelled tasks; result may still be null if
			// cancellation happened after the last check.
			equationLayout.replaceEquation(result);
			// The reference is cleared under regressionLock so a start running concurrently does
			// not see a finished task; a newer task started since keeps it.
			if (owner.regressionTask == this) {
				owner.regressionTask = null;
			}
			
			// Disable progress if shown
			if (owner.progressView != null) {
				equationLayout.getMathLayout().removeView(owner.progressView);
				owner.progressView = null;
			}
		}
	}
}
