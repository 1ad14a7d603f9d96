/*
 * Receives each key code that the letter keyboard does not handle itself.
 */
package com.talvovia.library;

interface AbcKeyPressListener {
    void onCodePressed(int code);
}
