/*
 * Runnable that saves the graph according to the file extension: ".png" saves an image, and ".mcg"
 * exports the graph, showing an error dialog if the export fails.
 */
package com.talvovia.graph;

import com.talvovia.calculator.ResourceIds;
import com.talvovia.dialogs.MessageDialog;

/**
 * Runnable used for saving files - on UI thread
 */
class SaveFileRunnable implements Runnable {
	final GraphActivity owner;
	private final String fileName;
	
	SaveFileRunnable(GraphActivity owner, String fileName) {
		this.owner = owner;
		this.fileName = fileName;
	}

	@Override
	public void run() {
		// A name with any other extension saves nothing and shows no message.
		if (fileName.endsWith(".png")) {
			owner.saveGraphAsImage(fileName);
		} else if (fileName.endsWith(".mcg")) {
			if (!(GraphIO.exportGraph(fileName))) {
				MessageDialog.displayMessageId(owner, ResourceIds.error, ResourceIds.save_file_error);
			}
		}
	}
}
