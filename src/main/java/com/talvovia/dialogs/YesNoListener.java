/*
 * Callback receiving a question's title id and whether Yes was pressed.
 */
package com.talvovia.dialogs;

public interface YesNoListener {

    public void onYesNoResult(int title, boolean wasYes);
}
