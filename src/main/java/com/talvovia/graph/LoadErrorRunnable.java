package com.talvovia.graph;

import com.talvovia.calculator.ResourceIds;
import com.talvovia.dialogs.MessageDialog;

/**
 * Runnable class to report errors on loading a file
 */
class LoadErrorRunnable implements Runnable {
	final GraphActivity owner;
	
	LoadErrorRunnable(GraphActivity owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		MessageDialog.displayMessageId(owner, ResourceIds.error, ResourceIds.load_file_error);
	}
}
