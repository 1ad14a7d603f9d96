/*
 * Shows a question with Yes and No buttons and reports the answer to the activity as a
 * YesNoListener. displayYesNo stores the title and message ids in the fragment arguments.
 * onCreateDialog reads them back, and each button's listener sends the title id with true or
 * false.
 */
package com.talvovia.dialogs;

import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.talvovia.calculator.ResourceIds;

public class YesNoDialog extends DialogFragment {

    public static void displayYesNo(SherlockFragmentActivity activity, int title, int message) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction fTrans = manager.beginTransaction();
        YesNoDialog yesNoDialog = new YesNoDialog();

        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        yesNoDialog.setArguments(args);

        yesNoDialog.show(fTrans, "dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Casting when the dialog is built means a host that does not implement YesNoListener
        // fails with ClassCastException as the dialog is created, not on the click.
        YesNoListener listener = (YesNoListener) activity;
        int title = getArguments().getInt("title");
        int message = getArguments().getInt("message");

        Builder builder = new Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and outside taps are blocked, so the user can leave only through Yes or No.
        builder.setCancelable(false);
        // The fragment sets its own cancelable flag on the dialog, so it is cleared here too.
        setCancelable(false);
        // The title id is passed so the activity can tell which question was answered.
        builder.setPositiveButton(ResourceIds.yes, new YesNoYesListener(this, listener, title));
        builder.setNegativeButton(ResourceIds.no, new YesNoNoListener(this, listener, title));
        return builder.create();
    }

}
