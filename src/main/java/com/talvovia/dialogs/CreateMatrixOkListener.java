/*
 * When the matrix dialog's create button is pressed, parses the row and column fields and reads
 * the determinant checkbox, then hands the values to the activity, cast to MatrixCreatedListener.
 */
package com.talvovia.dialogs;

import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.widget.CheckBox;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockFragmentActivity;

class CreateMatrixOkListener implements OnClickListener {

    final CreateMatrixDialog dialog;
    private final EditText rowsInput;
    private final EditText columnsInput;
    private final CheckBox determinantBox;
    private final SherlockFragmentActivity activity;

    CreateMatrixOkListener(CreateMatrixDialog dialog, EditText rowsInput,
            EditText columnsInput, CheckBox determinantBox,
            SherlockFragmentActivity activity) {
        this.dialog = dialog;
        this.rowsInput = rowsInput;
        this.columnsInput = columnsInput;
        this.determinantBox = determinantBox;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            // Integer.valueOf throws NumberFormatException for an empty field, for text such as
            // 2.5 or for a number beyond the int range such as 99999999999. The throw jumps to the
            // catch, so the activity is not called, while the dialog still closes after the button
            // press. If rows fails, columns is never parsed. Values such as 0 or -3 parse and are
            // passed on as they are.
            int rows = Integer.valueOf(rowsInput.getText().toString());
            int columns = Integer.valueOf(columnsInput.getText().toString());
            boolean hasDeterm = determinantBox.isChecked();
            ((MatrixCreatedListener) activity).onMatrixCreated(rows, columns, hasDeterm);       
        }
        catch (NumberFormatException e) {
            // Sizes that are not valid numbers are ignored
        }
    }
}
