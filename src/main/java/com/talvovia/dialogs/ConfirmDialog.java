/*
 * Shows a confirmation dialog with a title, message and confirm-button label chosen by the caller,
 * plus a fixed cancel button, and reports the answer to the activity as a ConfirmResultListener.
 * displayConfirm stores the three resource ids in the fragment arguments and shows the fragment.
 * onCreateDialog reads them back and gives each button a listener that carries the title id.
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

public class ConfirmDialog extends DialogFragment {

    public static void displayConfirm(SherlockFragmentActivity activity, int title, int message,
            int positiveButton) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction fTrans = manager.beginTransaction();
        ConfirmDialog confirmDialog = new ConfirmDialog();

        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("message", message);
        args.putInt("pos_but", positiveButton);
        confirmDialog.setArguments(args);

        confirmDialog.show(fTrans, "dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Casting here, when the dialog is built, means a host that does not implement
        // ConfirmResultListener fails with ClassCastException before anything appears, not on the
        // click.
        ConfirmResultListener listener = (ConfirmResultListener) activity;
        int title = getArguments().getInt("title");
        int message = getArguments().getInt("message");
        int posButton = getArguments().getInt("pos_but");

        Builder builder = new Builder(activity);
        builder.setTitle(title);
        builder.setMessage(message);
        // Back presses and outside taps are blocked, so the user can leave only through one of the
        // two buttons.
        builder.setCancelable(false);
        // The fragment sets its own cancelable flag on the dialog, so it is cleared here too.
        setCancelable(false);
        builder.setPositiveButton(posButton, new ConfirmPositiveListener(this, listener, title));
        builder.setNegativeButton(ResourceIds.cancel, new ConfirmNegativeListener(this, listener, title));
        return builder.create();
    }
}
