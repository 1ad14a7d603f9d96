package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

/**
 * Used when a click listener is required, but the listener
 * does nothing.
 */
class NoOpClickListener implements OnClickListener {

    /**
     * Clicking a dialog button dismisses the dialog without any action from here.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {

    }

}
