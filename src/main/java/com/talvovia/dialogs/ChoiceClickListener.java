/*
 * Forwards a tap on an item of a ChoiceDialog list to the host activity, cast to ChoiceListener,
 * and then dismisses the dialog.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.support.v4.app.FragmentActivity;

class ChoiceClickListener implements OnClickListener {

    final ChoiceDialog dialog;
    private final String[] items;
    private final FragmentActivity activity;
    private final int choicesId;

    ChoiceClickListener(ChoiceDialog dialog, String[] items, FragmentActivity activity, int choicesId) {
        this.dialog = dialog;
        this.items = items;
        this.activity = activity;
        this.choicesId = choicesId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null items array means the list was built from the string-array resource choicesId, so
        // that id is reported; otherwise the array itself goes back, so the receiver can look up
        // the chosen string.
        if (items == null) {
            ((ChoiceListener) activity).onChoiceSelected(choicesId, which);
        } else {
            ((ChoiceListener) activity).onChoiceStringSelected(items, which);
        }
        dialog.dismiss();
    }
}
