/*
 * Reports a press of the confirmation dialog's confirm button by calling onConfirmResult with the
 * dialog's title id and true.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class ConfirmPositiveListener implements OnClickListener {

    final ConfirmDialog dialog;
    private final ConfirmResultListener resultListener;
    private final int title;

    ConfirmPositiveListener(ConfirmDialog dialog, ConfirmResultListener resultListener, int title) {
        this.dialog = dialog;
        this.resultListener = resultListener;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passing the title id lets one activity that handles several confirmations tell which one
        // was accepted.
        resultListener.onConfirmResult(title, true);
    }

}
