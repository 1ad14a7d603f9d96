/*
 * Reports a tap in a SingleChoiceDialog's radio list to the host activity, cast to
 * SingleChoiceListener, with the array resource id and the tapped index.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.support.v4.app.FragmentActivity;

class SingleChoiceClickListener implements OnClickListener {

    final SingleChoiceDialog dialog;
    private final FragmentActivity activity;
    private final int choicesId;
    
    SingleChoiceClickListener(SingleChoiceDialog dialog, FragmentActivity activity, int choicesId) {
        this.dialog = dialog;
        this.activity = activity;
        this.choicesId = choicesId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((SingleChoiceListener) activity).onSingleChoiceSelected(choicesId, which);
        // A tap on a radio-list item does not close an AlertDialog by itself, so this dismiss
        // makes one tap both select the item and close the dialog.
        dialog.dismiss();
    }

}
