package com.talvovia.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

import com.talvovia.calculator.CalculatorUIActivity;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.view.MathLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Custom keys from the calculator's menu: the list screen, the editor, and the keys in use.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditLibraryActivityTest {
    private CalculatorUIActivity calculator;
    private ActivityController<ManageLibraryActivity> manage;
    private EditLibraryActivity editor;

    /** The store is static and outlives a test; the calculator's start loads it from the file. */
    @Before
    public void startCalculator() {
        LibraryStore.getExpressions().clear();
        LibraryStore.getFunctions().clear();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        calculator = Robolectric.buildActivity(CalculatorUIActivity.class).setup().get();
        shadowOf(calculator).clickMenuItem(ViewIdResources.MenuItemLibrary);
        manage = Robolectric.buildActivity(ManageLibraryActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup();
    }

    /** Opens the editor that the list screen asked for, the list screen paused behind it. */
    private void openEditor(Intent intent) {
        manage.pause();
        editor = Robolectric.buildActivity(EditLibraryActivity.class, intent).setup().get();
    }

    /** The list screen's new item on the expressions (0) or functions (1) tab. */
    private void newEntry(int tab) {
        manage.get().getSupportActionBar().getTabAt(tab).select();
        shadowOf(manage.get()).clickMenuItem(ViewIdResources.new_);
        openEditor(shadowOf(manage.get()).getNextStartedActivity());
    }

    /** Types on the letter keyboard. */
    private void type(String letters) {
        AbcKeyboardView keyboard = (AbcKeyboardView) editor.findViewById(ViewIdResources.abc_keyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        for (char c : letters.toCharArray()) {
            keyboard.onKey(c, new int[] {c});
        }
    }

    /** Taps the end of a field, which puts the cursor there. */
    private void tap(int id) {
        View view = editor.findViewById(id);
        long now = SystemClock.uptimeMillis();
        float x = view.getWidth() - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(String... keys) {
        for (String key : keys) {
            editor.findViewById(editor.getResources().getIdentifier(key, "id", editor.getPackageName()))
                    .performClick();
        }
    }

    private void save() {
        shadowOf(editor).clickMenuItem(ViewIdResources.MenuItemSave);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The names the list screen shows, once back from the editor. */
    private List<Object> listed() {
        manage.resume();
        ListAdapter adapter = manage.get().libraryFragment.getListAdapter();
        List<Object> names = new ArrayList<Object>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(adapter.getItem(i));
        }
        return names;
    }

    /** The result the calculator shows for the markup. */
    private String calculate(String markup) {
        calculatorKey("key_clr");
        calculator.insertText(markup);
        calculatorKey("key_enter");
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout history = (LinearLayout) calculator.findViewById(ViewIdResources.ProblemLinearLayout);
        return ((MathLayout) history.getChildAt(history.getChildCount() - 1)).getHorizontalLayout().getText();
    }

    private void calculatorKey(String key) {
        calculator.findViewById(calculator.getResources().getIdentifier(key, "id", calculator.getPackageName()))
                .performClick();
    }

    private String dialogMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    private void saveK() {
        newEntry(0);
        type("k");
        tap(ViewIdResources.expression_ml);
        assertEquals(View.VISIBLE, editor.findViewById(ViewIdResources.calc_keypad).getVisibility());
        assertEquals(View.GONE, editor.findViewById(ViewIdResources.abc_keyboard).getVisibility());
        press("key_3");
        save();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void savedExpressionIsListedUsedAndReloaded() {
        saveK();
        assertEquals(List.of("k"), listed());
        assertEquals("6", calculate("2k"));

        LibraryStore.getExpressions().clear();
        LibraryStore.reload();
        assertEquals("6", calculate("2k"));
    }

    @Test
    public void savedFunctionIsUsed() {
        newEntry(1);
        type("f");
        tap(ViewIdResources.args_ml);
        type("x");
        tap(ViewIdResources.expression_ml);
        press("key_x", "key_expon", "key_2");
        save();
        assertEquals(List.of("f"), listed());
        assertEquals("9", calculate("f(3)"));
    }

    /** Export, delete the entry from the editor, then import brings it back. */
    @Test
    public void exportDeleteImport() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        saveK();
        listed();
        shadowOf(manage.get()).clickMenuItem(ViewIdResources.export);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dialogMessage().startsWith(manage.get().getString(ResourceIds.export_success_msg)));

        manage.get().libraryFragment.onListItemClick(null, null, 0, 0);
        openEditor(shadowOf(manage.get()).getNextStartedActivity());
        assertEquals("k", ((MathLayout) editor.findViewById(ViewIdResources.name_ml)).getHorizontalLayout().getText());
        shadowOf(editor).clickMenuItem(ViewIdResources.delete);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        assertEquals(List.of(), listed());

        shadowOf(manage.get()).clickMenuItem(ViewIdResources.import_);
        assertEquals(List.of("k"), listed());
        assertEquals("6", calculate("2k"));
    }

    /** An empty name or an expression the engine can't parse keeps the editor open with a message. */
    @Test
    public void emptyNameOrBadExpressionIsRefused() {
        newEntry(0);
        tap(ViewIdResources.expression_ml);
        press("key_3");
        save();
        assertEquals(editor.getString(ResourceIds.invalid_name), dialogMessage());
        assertFalse(editor.isFinishing());

        tap(ViewIdResources.name_ml);
        type("k");
        tap(ViewIdResources.expression_ml);
        press("key_add");
        save();
        assertNotEquals(editor.getString(ResourceIds.invalid_name), dialogMessage());
        assertFalse(editor.isFinishing());
        assertEquals(List.of(), listed());
    }
}
