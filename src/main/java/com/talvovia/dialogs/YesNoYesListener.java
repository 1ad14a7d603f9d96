/*
 * Reports a press of the Yes button by calling onYesNoResult with the dialog's title id and true;
 * the dialog closes by itself after the press.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class YesNoYesListener implements OnClickListener {

    final YesNoDialog dialog;
    private final YesNoListener resultListener;
    private final int title;

    YesNoYesListener(YesNoDialog dialog, YesNoListener resultListener, int title) {
        this.dialog = dialog;
        this.resultListener = resultListener;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        resultListener.onYesNoResult(title, true);
    }
}
