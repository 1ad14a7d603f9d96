package com.talvovia.graph;

/**
 * Class to support refreshing equations on the UI thread
 */
class EquationRefreshRunnable implements Runnable {
	final GraphEquationActivity owner;
	private final String equation;
	
	/**
	 * Construct a runnable to execute equation update operations on the UI thread.
	 * @param owner
	 */
	EquationRefreshRunnable(GraphEquationActivity owner, String equation) {
		this.owner = owner;
		this.equation = equation;
	}
	
	/**
	 * Execute the update on the UI thread.
	 */
	@Override
	public final void run() {
		// Applies the equation text captured when this runnable was created.
		owner.setEquation(equation);
	}
	
}
