package com.talvovia.calculator;

import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.ClipboardManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.talvovia.common.Position;
import com.talvovia.common.RenderMode;
import com.talvovia.dialogs.CreateMatrixDialog;
import com.talvovia.dialogs.MatrixCreatedListener;
import com.talvovia.library.LibraryStore;
import com.talvovia.parser.MathParser;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.view.DragHandle;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathElement;
import com.talvovia.view.MathLayout;
import com.talvovia.view.SelectionView;

/**
 * CalculatorBaseActivity is responsible for handling calculator actions like closing editing, displaying a popup,
 * inserting cursor/layouts and copy/paste events
 * 
 */
public abstract class CalculatorBaseActivity extends SherlockFragmentActivity implements ScrollChangedListener,
        MatrixCreatedListener {
    // Base size in pixels, computed once from the display density.
    private static int baseSize = 0;
    // Popups holding the selection handles.
    private PopupWindow upperPopup;
    private PopupWindow lowerPopup;
    // Selection handles shown in the popups.
    DragHandle upperHandle;
    DragHandle lowerHandle;
    // Window positions of the popups.
    int upperPopupX;
    int upperPopupY;
    int lowerPopupX;
    int lowerPopupY;
    // Popup size in pixels.
    int popupWidth;
    private int popupHeight;
    private SelectionView selectionView = null;

    // Blinking cursor, attached to the current layout.
    ImageView cursorView = null;
    // Current cursor height
    private int cursorHeight = 1;

    // Layout that currently holds the cursor.
    HorizontalLayout currentLayout = null;

    // Handles task for long touches
    private Handler handler = new Handler();
    // Pending long-press task.
    LongPressRunnable longPressTask = null;
    // Layout with an active selection.
    MathLayout activeMathLayout = null;
    // Layouts of the two selection handles.
    private HorizontalLayout slotOneLayout = null;
    private HorizontalLayout slotTwoLayout = null;
    // Editing mode: 0 for the cursor, 1 or 2 when a selection handle has focus.
    private int mode = 0;
    // Scroller the popups are placed against.
    TwoDScrollView scrollView = null;

    private static String copiedText = "";

    public static int getBaseSize() {
        return baseSize;
    }

    public static boolean isSelectionView(MathElement elem) {
        return (elem instanceof SelectionView);
    }

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);

        DisplayMetrics dm = getResources().getDisplayMetrics();
        if (baseSize == 0) {
            // Computed only once per process, from the density of the first activity created; 30
            // dp rounded to whole pixels.
            baseSize = (int) (30.0f * dm.density + 0.5f);
        }
        // The cursor and selection view are built only when absent, and onDestroy sets them back
        // to null.
        if (cursorView == null) {
            selectionView = new SelectionView(this);
            cursorView = new ImageView(this);
            ViewGroup.LayoutParams cursorParams = new ViewGroup.MarginLayoutParams(1, 1);
            ((ViewGroup.MarginLayoutParams) cursorParams).setMargins(0, 0, 0, 0);
            cursorView.setLayoutParams(cursorParams);
            cursorView.setBackgroundResource(CursorResources.cursor);
            cursorView.setScaleType(ImageView.ScaleType.FIT_XY);
        }

        upperPopup = new PopupWindow(this);
        upperPopup.setBackgroundDrawable(null);
        upperHandle = new DragHandle(this, true);
        upperHandle.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        upperHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        upperPopup.setContentView(upperHandle);
        // With clipping off, the handles can sit partly outside the window.
        upperPopup.setClippingEnabled(false);

        lowerPopup = new PopupWindow(this);
        lowerPopup.setBackgroundDrawable(null);
        lowerHandle = new DragHandle(this, false);
        lowerHandle.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        lowerHandle.setScaleType(ImageView.ScaleType.FIT_XY);
        lowerPopup.setContentView(lowerHandle);
        lowerPopup.setClippingEnabled(false);

        // Handles are 25 by 45 dp, rounded to the nearest pixel.
        popupWidth = (int) (25.0f * dm.density + 0.5f);
        popupHeight = (int) (45.0f * dm.density + 0.5f);
        upperPopup.setWidth(popupWidth);
        lowerPopup.setWidth(popupWidth);
        upperPopup.setHeight(popupHeight);
        lowerPopup.setHeight(popupHeight);
    }

    /**
     * The keypad goes below the rest in portrait, and to the side the setting names in landscape:
     * the bottom, left or right layout of a screen.
     */
    protected final int chooseLayout(int bottom, int left, int right) {
        if (getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
            return bottom;
        }
        return SettingsActivity.getKeyboardLandscapePosition(this) == 1 ? right : left;
    }

    /**
     * The keypad's custom keys follow the library, which the custom key screens change: a key per
     * entry, labelled with its key label, typing its name, with "(" after a function's.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ViewGroup customKeys = (ViewGroup) findViewById(R.id.custom_keys);
        if (customKeys == null) {
            return;
        }
        customKeys.removeAllViews();
        View.OnClickListener typeKey = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyClick(v);
            }
        };
        for (Object name : LibraryStore.listNames()) {
            Button key = new Button(this);
            key.setText(LibraryStore.getKeyLabel((String) name));
            key.setTag(name + (LibraryStore.hasFunction((String) name) ? "(" : ""));
            key.setOnClickListener(typeKey);
            customKeys.addView(key);
        }
        ((View) customKeys.getParent()).setVisibility(customKeys.getChildCount() > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        if (currentLayout != null) {
            currentLayout.releaseCursor();
        }
        cursorView = null;
        selectionView = null;
        if (upperPopup.isShowing()) {
            upperPopup.dismiss();
        }
        if (lowerPopup.isShowing()) {
            lowerPopup.dismiss();
        }

        super.onDestroy();
    }

    // Called when the window gains or loses focus
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            // Restart the cursor blinking.
            AnimationDrawable anim = (AnimationDrawable) cursorView.getBackground();
            anim.setCallback(cursorView);
            anim.start();
        }
    }

    // Convenience methods for animating the cursor.
    public void stopCursorAnimation() {
        AnimationDrawable anim = (AnimationDrawable) cursorView.getBackground();
        anim.stop();
        // Keep the first frame showing.
        anim.selectDrawable(0);
    }

    public void startCursorAnimation() {
        if (cursorView != null) {
            AnimationDrawable anim = (AnimationDrawable) cursorView.getBackground();
            anim.start();
        }
    }

    /**
     * Detaches the cursor from the current layout, if there is one.
     */
    public final void removeCursor() {
        if (currentLayout != null) {
            currentLayout.releaseCursor();
            // Remove cursor from current layout.
            currentLayout.getRootLayout().removeView(cursorView);
        }
        // Cleared even when there was no layout, so afterwards currentLayout is always null.
        currentLayout = null;
    }

    /**
     * Attach the cursor to an inputLayout.
     */
    public final SelectionView attachCursor(HorizontalLayout layout) {
        // Will actually be setting currentLayout to 'layout', but we need to remove the cursor from the
        // previous one first.
        removeCursor();

        layout.getRootLayout().addView(cursorView);
        currentLayout = layout;
        onLayoutAttached(currentLayout);
        return selectionView;
    }

    protected void onLayoutAttached(HorizontalLayout newLayout) {
    }

    /**
     * Set the height of the cursor. The width will be 5% of the height.
     */
    public final void setCursorHeight(int height) {
        // Skipped when the height is unchanged; width is 5% of the height, rounded. For example, a
        // height of 40 gives a width of 2.
        if (cursorHeight != height) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cursorView.getLayoutParams();
            selectionView.setHeight(height);
            mlp.width = (int) ((0.05f * height) + 0.5f);
            mlp.height = height;
            cursorHeight = height;
        }
    }

    /**
     * Slot 1 and slot 2 map to the handle layouts; any other value returns the cursor layout.
     */
    protected final HorizontalLayout getLayoutBySlot(int slot) {
        HorizontalLayout mfl = currentLayout;
        switch (slot) {
        case 1:
            mfl = slotOneLayout;
            break;
        case 2:
            mfl = slotTwoLayout;
            break;
        default:
        }
        return mfl;
    }

    /**
     * After the system long-press timeout, the runnable starts selection on the layout.
     */
    public final void scheduleLongPress(MathLayout mv) {
        longPressTask = new LongPressRunnable(this, mv);
        handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
    }

    public final void cancelLongPress() {
        if (longPressTask != null) {
            handler.removeCallbacks(longPressTask);
        }
        longPressTask = null;
    }

    public final void closeEditing() {
        if (activeMathLayout != null) {
            // The layout is deactivated before the fields are cleared, and setMode(0) shows the
            // cursor again.
            activeMathLayout.endSelection(this);
            activeMathLayout = null;
            slotOneLayout = null;
            slotTwoLayout = null;
            if (upperPopup.isShowing()) {
                upperPopup.dismiss();
            }
            if (lowerPopup.isShowing()) {
                lowerPopup.dismiss();
            }
            // This shows the cursor again.
            setMode(0);
            onActiveLayoutChanged(null);
        }
    }

    public final void showPopupAt(MathElement element, int x, int y, boolean displayOnTop) {
        // retrieve coordinates of a reference point at the point touched by the user
        int [] windowLoc = new int[2];
        element.locateInWindow(windowLoc);

        // Popups need to be relative to the window, and x,y are relative to
        // the element.
        x += windowLoc[0];
        y += windowLoc[1];
        PopupWindow popup;
        DragHandle handle;
        if (displayOnTop) {
            popup = upperPopup;
            handle = upperHandle;
            // The upper handle is drawn to the left of the point, so it is moved back by its
            // width.
            x -= popupWidth;
            upperPopupX = x;
            upperPopupY = y;
        } else {
            popup = lowerPopup;
            handle = lowerHandle;
            lowerPopupX = x;
            lowerPopupY = y;
        }

        // The popup is hidden once its point leaves the scroller's area in the window, unless its
        // handle is being dragged.
        scrollView.getLocationInWindow(windowLoc);
        if (!handle.isDragging() &&
                (((x + popupWidth) < windowLoc[0]) ||
                 (x > windowLoc[0] + scrollView.getWidth()) ||
                 (y < windowLoc[1]) ||
                 (y > windowLoc[1] + scrollView.getHeight()))) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        } else {
            if (popup.isShowing()) {
                popup.update(x, y, popupWidth, popupHeight);
            } else {
                // The view is used only to retrieve a reference to a WindowToken.
                if (activeMathLayout != null) {
                    // Showing needs an active layout to supply a window token; without one the
                    // popup stays hidden.
                    popup.showAtLocation(activeMathLayout, Gravity.NO_GRAVITY, x, y);
                }
            }
        }
    }

    // Dismiss selections when the user scrolls.
    @Override
    public void onScrollChanged(TwoDScrollView tdsv, int x, int y, int oldX, int oldY) {
        if (activeMathLayout != null) {
            HorizontalLayout mfl = activeMathLayout.getHorizontalLayout();
            mfl.setSelected(this, false, true);
        }
    }

    protected final void attachScroller(TwoDScrollView tdsv) {
        scrollView = tdsv;

        upperHandle.setProblemScroller(scrollView);
        lowerHandle.setProblemScroller(scrollView);
        scrollView.setOnScrollChangedListener(this);
    }

    // copy to clipboard and remove the portion of text selected in the 'activeMathLayout' widget
    protected final void cutSelection() {
        copySelection();
        deleteSelection();
    }
    
    // Copy to the clipboard, and also to the internal copy buffer unless raw mode is used
    protected final void copySelection() {
        if (activeMathLayout == null) // valid 'activeMathLayout' is required
            return;
        
        HorizontalLayout mfl = activeMathLayout.getHorizontalLayout();

        if (!SettingsActivity.isRawMode())
        {
	        // Store the selection in the internal buffer if raw mode is not used
	        copiedText = mfl.getSelectionMarkup(new RenderMode(false));
        }

        // Readable text of the selection
        String clipBoardText = mfl.getSelectionText(new RenderMode(false));
        if (clipBoardText != null)
        {
        	// Store it in the clipboard 
            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            clipboard.setText(clipBoardText);
        }
        // Keeps the buffer non-null when the selection markup came back null.
        if (copiedText == null) {
            copiedText = "";
        }
    }

    // paste the clipboard if raw mode is used, otherwise the internal buffer
    protected final void pasteClipboard() {
        String text = "";
        // Raw mode pastes the system clipboard; otherwise it pastes the internal markup buffer,
        // which is empty until something is copied.
        if (SettingsActivity.isRawMode()) {
            ClipboardManager clipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
            if (clipboard.hasText()) {
                CharSequence chars = clipboard.getText();
                if (chars != null) {
                    text = chars.toString();
                }
            }
        } else {
            text = copiedText;
        }
        insertText(text);
    }

    /**
     * Insert an expression where the cursor is located, in parentheses if
     * that setting is on.
     */
    public final void insertText(String text) {
        if (SettingsActivity.parenthesizePaste()) {
            text = "(" + text + ")";
        }
        insertMarkup(text);
    }

    // Inserts the markup as it is where the cursor is located.
    private void insertMarkup(String text) {
        Position pos = new Position(0, false);
        // Assumes a cursor is attached; currentLayout must not be null.
        HorizontalLayout mfl = (HorizontalLayout) currentLayout.getOuterLayout();
        mfl.getCursorPosition(pos);
        int offset = ((Integer) pos.value).intValue();
        String screenText = mfl.getMarkup();
        // An offset past the end of the markup appends the text instead.
        if (offset > screenText.length()) {
            screenText += text;
        } else {
            screenText = screenText.substring(0, offset) + text + screenText.substring(offset);
        }
        // Re-parses the whole markup with the text inserted, then puts the cursor right after it.
        showMarkup(mfl.getMathLayout(), screenText, offset + text.length());
    }

    /**
     * Shows the markup in the layout, parsed afresh, with the cursor after its first count
     * characters, and scrolls the cursor into view.
     */
    private void showMarkup(MathLayout mv, String markup, int count) {
        removeCursor();
        HorizontalLayout layout = MathParser.parse(this, markup, mv.getDigitGroupingSize(),
                SettingsActivity.isRawMode());
        mv.setHorizontalLayout(layout);
        layout.countAfter(count);
        scrollToCursor(0);
    }

    /**
     * A key of the shared keypad (calculator_keypad) that types: inserts the markup in its tag at
     * the cursor.
     */
    public void keyClick(View key) {
        insertKey((String) key.getTag());
    }

    /**
     * A key types its markup without the parentheses of pasted text: the "." key the decimal mark
     * and the "," key the argument separator that the settings give, and in plain-text mode a
     * function key the text that the engine reads (sqrt( for @sqrt().
     */
    protected void insertKey(String markup) {
        if (markup.equals(".") && (SettingsActivity.getDecimalSeparator() == 1)) {
            markup = ",";
        } else if (markup.equals(",")) {
            markup = String.valueOf(",;:".charAt(SettingsActivity.getArgumentSeparator()));
        } else if (SettingsActivity.isRawMode() && markup.startsWith("@")) {
            markup = MathParser.parse(this, markup, 0, false).getText();
        }
        insertMarkup(markup);
    }

    /**
     * Removes the element before the cursor.
     */
    public void deleteClick(View key) {
        boolean useRawMode = SettingsActivity.isRawMode();
        Position pos = new Position(0, false);
        HorizontalLayout mfl = (HorizontalLayout) currentLayout.getOuterLayout();
        mfl.getCursorPosition(pos);
        int offset = ((Integer) pos.value).intValue();
        String screenText = mfl.getMarkup();
        if (offset > screenText.length()) {
            offset = screenText.length();
        }
        if (offset == 0) {
            return;
        }
        // The markup before the cursor, parsed, ends with the element to remove.
        HorizontalLayout before = MathParser.parse(this, screenText.substring(0, offset), 0, useRawMode);
        int start = offset - before.getChildAt(before.getChildCount() - 1).getMarkup().length();
        showMarkup(mfl.getMathLayout(), screenText.substring(0, start) + screenText.substring(offset), start);
    }

    /**
     * Empties the layout that holds the cursor.
     */
    public void clearClick(View key) {
        clearLayout(currentLayout.getRootLayout());
    }

    protected final void clearLayout(MathLayout mv) {
        showMarkup(mv, "", 0);
    }

    public void matrixClick(View key) {
        CreateMatrixDialog.display(this);
    }

    /**
     * Inserts a rows by columns matrix of zeros, inside det when the determinant was asked.
     */
    @Override
    public void onMatrixCreated(int rows, int columns, boolean hasDeterminant) {
        StringBuilder matrix = new StringBuilder("[");
        for (int i = 0; i < rows; i++) {
            if (i > 0) {
                matrix.append(',');
            }
            matrix.append('[');
            for (int j = 0; j < columns; j++) {
                if (j > 0) {
                    matrix.append(',');
                }
                matrix.append('0');
            }
            matrix.append(']');
        }
        matrix.append(']');
        if (hasDeterminant) {
            insertKey("@DETFUNC(" + matrix + ")");
        } else {
            insertKey(matrix.toString());
        }
    }

    // delete current selection
    protected final void deleteSelection() {
        // Use 'layout' because after 'closeEditing()' active layout is null.
        MathLayout layout = activeMathLayout;
        HorizontalLayout horizontalLayout = activeMathLayout.getHorizontalLayout();
        horizontalLayout.deleteSelected(false);
        // Reads the start before closeEditing so the cursor can be put back there after
        // re-parsing.
        int selStart = horizontalLayout.getSelectionStart();
        closeEditing();
        // Re-parse the remaining markup.
        showMarkup(layout, horizontalLayout.getMarkup(), selStart);
    }

    public final MathLayout getActiveMathLayout() {
        return activeMathLayout;
    }

    // Called when the active layout changes; null when editing is closed.
    protected abstract void onActiveLayoutChanged(MathLayout v);

    // Get the current mode for the calculator base activity.
    public final int getMode() {
        return mode;
    }

    // Set the current mode: focus the matching handle and hide or show the cursor.
    public void setMode(int newMode) {
        switch (newMode) {
        case 1:
            upperHandle.setFocus(true);
            lowerHandle.setFocus(false);
            if (cursorView != null) {
                cursorView.setVisibility(View.INVISIBLE);
            }
            break;
        case 2:
            upperHandle.setFocus(false);
            lowerHandle.setFocus(true);
            if (cursorView != null) {
                cursorView.setVisibility(View.INVISIBLE);
            }
            break;
        default:
            upperHandle.setFocus(false);
            lowerHandle.setFocus(false);
            if (cursorView != null) {
                cursorView.setVisibility(View.VISIBLE);
            }
            break;
        }
        // Any value other than 1 or 2 is treated as cursor mode.
        mode = newMode;
    }

    public void setSlotOneLayout(HorizontalLayout value) {
        slotOneLayout = value;
    }

    public void setSlotTwoLayout(HorizontalLayout value) {
        slotTwoLayout = value;
    }

    public void scrollToCursor(int cursorPosType) {
        scrollView.post(new ScrollToCursorRunnable(this, cursorPosType));
    }

    // Passes the cursor location on to the selection view.
    public final void setCursorLocation(int[] cursorLocation) {
        selectionView.setCursorLocation(cursorLocation);
    }
}
