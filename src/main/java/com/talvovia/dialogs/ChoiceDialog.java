/*
 * Shows a list dialog whose items come either from a string-array resource id or from a String
 * array passed by the caller, and reports the picked index to the activity through
 * ChoiceClickListener. Both public entry points go through displayChoicesInternal, which stores
 * the title and one of the two item sources in the fragment arguments. onCreateDialog reads them
 * back and picks the matching setItems overload. Keeping the values in the arguments rather than
 * in fields lets them survive the fragment being recreated.
 */
package com.talvovia.dialogs;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.SherlockFragmentActivity;

public class ChoiceDialog extends DialogFragment {

    public static void displayChoices(SherlockFragmentActivity activity, int title, int choices) {
        displayChoicesInternal(activity, title, choices, null);
    }

    public static void displayChoiceStrings(SherlockFragmentActivity activity, int title, String[] choiceStrings) {
        // Passing 0 as the resource id has no effect, because a non-null array means the choices
        // key is never written.
        displayChoicesInternal(activity, title, 0, choiceStrings);
    }

    private static void displayChoicesInternal(SherlockFragmentActivity activity, int title, int choices,
            String[] choiceStrings) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction fTrans = manager.beginTransaction();
        ChoiceDialog choiceDialog = new ChoiceDialog();

        Bundle args = new Bundle();
        args.putInt("title", title);
        // Only one of the two keys is written, and onCreateDialog treats a missing choices_strs
        // array as the signal to use the resource id.
        if (choiceStrings == null) {
            args.putInt("choices", choices);
        } else {
            args.putStringArray("choices_strs", choiceStrings);
        }
        choiceDialog.setArguments(args);

        // show commits the transaction itself, under the tag dialog that every dialog in this
        // package uses.
        choiceDialog.show(fTrans, "dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        // getInt gives 0 when the key was not stored, which is the case for string-array choices,
        // and that 0 is then handed to the listener alongside the array.
        int choices = getArguments().getInt("choices");
        String[] choiceStrings = getArguments().getStringArray("choices_strs");

        FragmentActivity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(title);
        ChoiceClickListener listener = new ChoiceClickListener(this, choiceStrings, activity, choices);
        if (choiceStrings == null) {
            builder.setItems(choices, listener);
        } else {
            builder.setItems(choiceStrings, listener);
        }

        return builder.create();
    }
}
