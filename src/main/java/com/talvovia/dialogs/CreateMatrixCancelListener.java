/*
 * Does nothing on the matrix dialog's cancel button, because the AlertDialog closes itself after
 * the click and no result is sent.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class CreateMatrixCancelListener implements OnClickListener {

    final CreateMatrixDialog dialog;
    
    CreateMatrixCancelListener(CreateMatrixDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        
    }
}
