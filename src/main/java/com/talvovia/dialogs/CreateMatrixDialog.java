/*
 * Shows a dialog that asks for a row count, a column count and a determinant checkbox, inflated
 * from the add_matrix layout. display shows a new fragment with no arguments. onCreateDialog hands
 * the three input views to CreateMatrixOkListener, which reads them only when the create button is
 * pressed and passes the parsed values to the activity. The cancel button sends nothing.
 */
package com.talvovia.dialogs;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.talvovia.calculator.LayoutResources;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.calculator.ViewIdResources;

public class CreateMatrixDialog extends DialogFragment {

    public static void display(SherlockFragmentActivity activity) {
        FragmentTransaction fTrans = activity.getSupportFragmentManager().beginTransaction();
        CreateMatrixDialog matrixDialog = new CreateMatrixDialog();
        matrixDialog.show(fTrans, "dialog");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        SherlockFragmentActivity activity = (SherlockFragmentActivity) getActivity();
        LayoutInflater inflater = activity.getLayoutInflater();
        // The root is null because the builder, through setView, hosts the layout rather than a
        // parent view.
        View view = inflater.inflate(LayoutResources.add_matrix, null);
        EditText rows = (EditText) view.findViewById(ViewIdResources.rows);
        EditText columns = (EditText) view.findViewById(ViewIdResources.columns);
        CheckBox determinant = (CheckBox) view.findViewById(ViewIdResources.determinant);

        Builder builder = new Builder(activity);
        builder.setTitle(ResourceIds.create_matrix);
        builder.setView(view);
        // The listener keeps the views rather than their values, so it sees whatever the user
        // typed by the time of the click.
        builder.setPositiveButton(ResourceIds.create, new CreateMatrixOkListener(this, rows, columns,
                determinant, activity));
        builder.setNegativeButton(ResourceIds.cancel, new CreateMatrixCancelListener(this));

        AlertDialog dialog = builder.create();
        // Focusing the rows field and asking for a visible soft keyboard lets typing start at
        // once; getWindow is called only after create has built the dialog.
        rows.requestFocus();
        dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        return dialog;

    }
}
