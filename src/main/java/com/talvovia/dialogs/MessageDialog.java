/*
 * Shows a message with a single OK button. The message is stored as text in the fragment
 * arguments, so displayMessageId first turns its resource id into text and then goes through
 * displayMessage. onCreateDialog reads the title id and the text back. No result is reported to
 * the activity.
 */
package com.talvovia.dialogs;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.talvovia.calculator.ResourceIds;

public class MessageDialog extends DialogFragment {

    public static void displayMessage(SherlockFragmentActivity activity, int title, String message) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction fTrans = manager.beginTransaction();
        MessageDialog messageDialog = new MessageDialog();

        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putString("message", message);
        messageDialog.setArguments(args);

        messageDialog.show(fTrans, "dialog");
    }

    public static void displayMessageId(SherlockFragmentActivity activity, int title, int messageId) {
        // Resolving the string here means the dialog receives plain text whichever entry point was
        // used.
        displayMessage(activity, title, activity.getResources().getString(messageId));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        String message = getArguments().getString("message");
        Builder builder = new Builder(getActivity());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(false);
        // MessageOkListener does nothing, because the button press closes the dialog by itself.
        builder.setPositiveButton(ResourceIds.ok, new MessageOkListener(this));
        return builder.create();
    }
}
