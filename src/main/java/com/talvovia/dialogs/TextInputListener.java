/*
 * Callback receiving a prompt's title id and the text typed when it was confirmed.
 */
package com.talvovia.dialogs;

public interface TextInputListener {
    public void onTextEntered(int title, String text);
}
