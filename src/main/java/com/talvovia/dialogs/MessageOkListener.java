/*
 * Handles the message dialog's OK button with no action, because the press already closes the
 * dialog and nothing is reported.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class MessageOkListener implements OnClickListener {

    final MessageDialog dialog;
    
    MessageOkListener(MessageDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }

}
