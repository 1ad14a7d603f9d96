/*
 * Reports a press of the No button by calling onYesNoResult with the dialog's title id and false;
 * the dialog closes by itself after the press.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;

class YesNoNoListener implements OnClickListener {

    final YesNoDialog dialog;
    private final YesNoListener resultListener;
    private final int title;
    
    YesNoNoListener(YesNoDialog dialog, YesNoListener resultListener, int title) {
        this.dialog = dialog;
        this.resultListener = resultListener;
        this.title = title;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        resultListener.onYesNoResult(title, false);
    }
}
