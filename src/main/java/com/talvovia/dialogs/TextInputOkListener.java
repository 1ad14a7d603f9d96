/*
 * On the confirm button, reads the field's current text and passes it, together with the dialog's
 * title id, to the activity, cast to TextInputListener.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;

class TextInputOkListener implements OnClickListener {

    final TextInputDialog dialog;
    private final FragmentActivity activity;
    private final int title;
    /**
     * The view is kept rather than its text, so the value read is whatever had been typed by the
     * time of the click.
     */
    private final EditText textInput;

    TextInputOkListener(TextInputDialog dialog, FragmentActivity activity, int title, EditText textInput) {
        this.dialog = dialog;
        this.activity = activity;
        this.title = title;
        this.textInput = textInput;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((TextInputListener) activity).onTextEntered(title, textInput.getText().toString());
    }
}
