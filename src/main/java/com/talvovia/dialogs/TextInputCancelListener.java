/*
 * Gives the text dialog's cancel button no action: the press closes the dialog, and the typed text
 * is dropped without being reported.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class TextInputCancelListener implements OnClickListener {

    final TextInputDialog dialog;
    
    TextInputCancelListener(TextInputDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }   
}
