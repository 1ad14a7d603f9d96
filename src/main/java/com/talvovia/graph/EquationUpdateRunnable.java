package com.talvovia.graph;

/**
 * Class to support runnable equation updating on a UI thread
 */
class EquationUpdateRunnable implements Runnable {
	final GraphEquationActivity owner;
	private final String sessionId;
	
	/**
	 * Construct a runnable to execute equation update operations on the UI thread.
	 * @param owner
	 */
	EquationUpdateRunnable(GraphEquationActivity owner, String sessionId) {
		this.owner = owner;
		this.sessionId = sessionId; 
	}
	
	/**
	 * Execute the update on the UI thread.
	 */
	@Override
	public final void run() {
		// The session id is passed through so the owner can match the update to the graph mode it
		// was made in.
		owner.saveRowsIfCurrent(sessionId);
	}
}
