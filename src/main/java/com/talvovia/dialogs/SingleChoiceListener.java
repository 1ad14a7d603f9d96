/*
 * Callback receiving the array resource id and the index picked in a SingleChoiceDialog.
 */
package com.talvovia.dialogs;

public interface SingleChoiceListener {
    public void onSingleChoiceSelected(int choicesId, int which);
}
