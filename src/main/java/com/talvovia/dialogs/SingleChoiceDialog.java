/*
 * Shows a radio-button list built from a string-array resource with one entry already selected,
 * and reports the tapped index to the activity through SingleChoiceClickListener.
 * displaySingleChoice stores the title, the array id and the checked index in the fragment
 * arguments. onCreateDialog rebuilds the list from them.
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

public class SingleChoiceDialog extends DialogFragment {

    public static void displaySingleChoice(SherlockFragmentActivity activity, int title, int choices,
            int checked) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction fTrans = manager.beginTransaction();
        SingleChoiceDialog singleChoiceDialog = new SingleChoiceDialog();

        Bundle args = new Bundle();
        args.putInt("title", title);
        args.putInt("choices", choices);
        // checked is an index into the array, and AlertDialog treats -1 as no item selected.
        args.putInt("checked", checked);
        singleChoiceDialog.setArguments(args);

        singleChoiceDialog.show(fTrans, "dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        int title = getArguments().getInt("title");
        int choices = getArguments().getInt("choices");
        int checked = getArguments().getInt("checked");
        FragmentActivity activity = getActivity();
        // The array id is passed to the listener so the activity can tell which list answered when
        // it shows several.
        return new AlertDialog.Builder(activity)
            .setTitle(title)
            .setSingleChoiceItems(choices, checked, new SingleChoiceClickListener(this, activity, choices))
            .create();
    }
}
