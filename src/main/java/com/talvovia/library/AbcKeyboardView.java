/*
 * Shows a letter keyboard built by LibraryKeyboard and acts as its own action listener. The key
 * layout is built on the first measure pass, once the size is known. Each shift or Greek toggle
 * replaces it with a new keyboard that carries both flags. Every other key code, delete and the
 * comma included, is forwarded to the registered AbcKeyPressListener, or dropped when none is set.
 */
package com.talvovia.library;

import android.content.Context;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;
import android.view.View;

public class AbcKeyboardView extends KeyboardView implements KeyboardView.OnKeyboardActionListener {

    /**
     * Toggled by the shift and Greek keys. Each toggle rebuilds the layout with both flags, so the
     * two modes combine.
     */
    private boolean shiftOn = false;
    private boolean greekOn = false;
    private boolean keysBuilt = false;
    private AbcKeyPressListener keyPressListener = null;

    public AbcKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setOnKeyboardActionListener(this);
        setPreviewEnabled(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Built once only: a later rebuild here would pass false for both flags and drop the
        // current shift and Greek state.
        if (!keysBuilt) {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            int height = View.MeasureSpec.getSize(heightMeasureSpec);
            Keyboard keyboard = new LibraryKeyboard(getContext(), width, height, false, false);
            setKeyboard(keyboard);

            keysBuilt = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void swipeUp() {
    }

    @Override
    public void swipeDown() {
    }

    @Override
    public void swipeLeft() {
    }

    @Override
    public void swipeRight() {
    }

    @Override
    public void onPress(int primaryCode) {
        // Shift and delete show no preview popup while held, and onRelease turns it back on.
        if (primaryCode == LibraryKeyboard.ABC_SHIFT || primaryCode == LibraryKeyboard.ABC_DELETE) {
            this.setPreviewEnabled(false);
        }
    }

    @Override
    public void onRelease(int primaryCode) {
        if (primaryCode == LibraryKeyboard.ABC_SHIFT || primaryCode == LibraryKeyboard.ABC_DELETE) {
            this.setPreviewEnabled(true);
        }
    }

    @Override
    public void onText(CharSequence text) {
        System.out.println("AbcKeyboardView text = " + text);
    }

    @Override
    public void onKey(int primaryCode, int[] keyCodes) {
        if (primaryCode == LibraryKeyboard.ABC_SHIFT) {
            shiftOn = !shiftOn;
            // Uses the view's current size, so the new keyboard matches the one it replaces.
            Keyboard keyboard = new LibraryKeyboard(getContext(), getWidth(), getHeight(), shiftOn, greekOn);
            setKeyboard(keyboard);
        } else if (primaryCode == LibraryKeyboard.ABC_GREEK) {
            greekOn = !greekOn;
            Keyboard keyboard = new LibraryKeyboard(getContext(), getWidth(), getHeight(), shiftOn, greekOn);
            setKeyboard(keyboard);
        } else if (keyPressListener != null) {
            keyPressListener.onCodePressed(primaryCode);
        }
    }

    final void setOnAbcKeyPressListener(AbcKeyPressListener listener) {
        keyPressListener = listener;
    }

    final boolean isGreekEnabled() {
        return greekOn;
    }
}
