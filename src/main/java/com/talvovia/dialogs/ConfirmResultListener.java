/*
 * Callback receiving a confirmation's title id and whether the confirm button was pressed.
 */
package com.talvovia.dialogs;

public interface ConfirmResultListener {
    
    public void onConfirmResult(int title, boolean didConfirm);
}
