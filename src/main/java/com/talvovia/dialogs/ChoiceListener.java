/*
 * Callback a host activity implements to receive the index picked in a ChoiceDialog.
 */
package com.talvovia.dialogs;

public interface ChoiceListener {
    public void onChoiceSelected(int choicesId, int which);
    public void onChoiceStringSelected(String[] choices, int which);
}
