package com.talvovia.graph;

/**
 * Class to handle starting regressions on the UI thread
 */
class RegressionStartRunnable implements Runnable {

	final GraphEquationActivity owner;
	
	RegressionStartRunnable(GraphEquationActivity owner) {
		this.owner = owner;
	}
	
	@Override
	public final void run() {
		// Assignment and start happen under the same lock that onCancelled and onPostExecute use
		// to clear the reference, so they see a consistent task.
		synchronized (owner.regressionLock) {
			owner.regressionTask = new RegressionTask(owner);
			owner.regressionTask.execute();
		}
	}

}
