/*
 * Shows a dialog with one text field holding a default string, a confirm button labelled by the
 * caller and a cancel button. displayTextInput stores the title id, the button label id and the
 * default text in the fragment arguments. onCreateDialog builds an EditText from them and hands it
 * to TextInputOkListener, which reads the field's text on confirm. Unlike the other dialogs here,
 * it accepts any FragmentActivity.
 */
package com.talvovia.dialogs;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import com.talvovia.calculator.ResourceIds;

public class TextInputDialog extends DialogFragment {

    public static void displayTextInput(FragmentActivity activity, int title, int posButton,
            String defaultText) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction fTrans = manager.beginTransaction();
        TextInputDialog textInputDialog = new TextInputDialog();

        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("positive_button", posButton);
        args.putString("default_text", defaultText);
        textInputDialog.setArguments(args);

        textInputDialog.show(fTrans, "dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        int title = getArguments().getInt("title");
        int posButton = getArguments().getInt("positive_button");
        String defaultText = getArguments().getString("default_text");
        // The field is created in code rather than from a layout, and the listener reads its text
        // directly from this instance.
        EditText textInput = new EditText(activity);
        textInput.setText(defaultText);
        Builder builder = new Builder(activity);
        builder.setTitle(title);
        builder.setView(textInput);

        // The title id goes to the listener so the activity can tell which prompt the text belongs
        // to.
        builder.setPositiveButton(posButton, new TextInputOkListener(this, activity, title, textInput));
        builder.setNegativeButton(ResourceIds.cancel, new TextInputCancelListener(this));

        AlertDialog dialog = builder.create();
        // Focusing the field and asking for a visible soft keyboard lets typing start at once;
        // getWindow is called only after create has built the dialog.
        textInput.requestFocus();
        dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;
    }
}
