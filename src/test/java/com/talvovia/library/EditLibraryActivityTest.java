/*
 * The tests drive custom keys end to end. The calculator opens the list screen from its library
 * menu, the list screen's new item opens the editor, and entries are typed on the editor's letter
 * keyboard and calculator keypad, then saved. Each entry is then checked in the list, by
 * evaluating markup or custom keys in the calculator, and across export, delete and import. The
 * static LibraryStore is cleared before each test. AsyncTask work runs on the calling thread, so
 * loading finishes inside setup.
 */
package com.talvovia.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.talvovia.calculator.CalculatorUIActivity;
import com.talvovia.calculator.R;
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
    private ActivityController<CalculatorUIActivity> calculatorController;
    private CalculatorUIActivity calculator;
    private ActivityController<ManageLibraryActivity> manage;
    private EditLibraryActivity editor;

    /** The store is static and outlives a test; the calculator's start loads it from the file. */
    @Before
    public void startCalculator() {
        LibraryStore.getExpressions().clear();
        LibraryStore.getFunctions().clear();
        // Runnable::run makes each AsyncTask run at once on the thread that started it, with no
        // background wait.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        calculatorController = Robolectric.buildActivity(CalculatorUIActivity.class).setup();
        calculator = calculatorController.get();
        shadowOf(calculator).clickMenuItem(ViewIdResources.MenuItemLibrary);
        // The list screen is built from the intent the calculator started, as the app would start
        // it.
        manage = Robolectric.buildActivity(ManageLibraryActivity.class,
                shadowOf(calculator).getNextStartedActivity()).setup();
    }

    /** Opens the editor that the list screen asked for, the list screen paused behind it. */
    private void openEditor(Intent intent) {
        // Pausing the list screen stands in for the editor covering it; listed() resumes it.
        manage.pause();
        editor = Robolectric.buildActivity(EditLibraryActivity.class, intent).setup().get();
    }

    /** The list screen's new item on the expressions (0) or functions (1) tab. */
    private void newEntry(int tab) {
        // The selected tab decides whether the new entry is an expression or a function.
        manage.get().getSupportActionBar().getTabAt(tab).select();
        shadowOf(manage.get()).clickMenuItem(ViewIdResources.new_);
        openEditor(shadowOf(manage.get()).getNextStartedActivity());
    }

    /** Types on the letter keyboard, each letter a key that it shows. */
    private void type(String letters) {
        for (char c : letters.toCharArray()) {
            pressLetterKey(c);
        }
    }

    private void pressLetterKey(int code) {
        AbcKeyboardView keyboard = (AbcKeyboardView) editor.findViewById(ViewIdResources.abc_keyboard);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        for (Keyboard.Key key : keyboard.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                // The key must lie fully within the keyboard view's height, so a key cut off at
                // the bottom fails the test.
                assertTrue(key.y + key.height <= keyboard.getHeight());
                keyboard.onKey(code, key.codes);
                return;
            }
        }
        throw new AssertionError("no key " + (char) code);
    }

    /** Taps the end of a field, which puts the cursor there. */
    private void tap(int id) {
        View view = editor.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // Two pixels inside the right edge and 5 down; the idle lets the cursor move that the tap
        // posts.
        float x = view.getWidth() - 2;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void press(String... keys) {
        for (String key : keys) {
            // No idle here; save() idles after its click.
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
        // Resuming the list screen gives it the chance to show what the editor saved.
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
        // Clears, inserts the markup, then presses enter; the result is read from the last row of
        // the history.
        calculatorKey("key_clr");
        calculator.insertText(markup);
        calculatorKey("key_enter");
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout history = (LinearLayout) calculator.findViewById(ViewIdResources.ProblemLinearLayout);
        return ((MathLayout) history.getChildAt(history.getChildCount() - 1)).getHorizontalLayout().getText();
    }

    /**
     * The result the calculator shows, back from the custom key screens, for its keys: a keypad key
     * by id name, a custom key by its label.
     */
    private String calculateWithKeys(String... keys) {
        // Pausing and resuming the calculator stands in for coming back from the custom key
        // screens. A custom key is clicked for every child whose text equals the label.
        calculatorController.pause().resume();
        ViewGroup customKeys = (ViewGroup) calculator.findViewById(R.id.custom_keys);
        for (String key : keys) {
            if (key.startsWith("key_")) {
                calculatorKey(key);
            } else {
                for (int i = 0; i < customKeys.getChildCount(); i++) {
                    if (key.equals(((TextView) customKeys.getChildAt(i)).getText().toString())) {
                        customKeys.getChildAt(i).performClick();
                    }
                }
            }
        }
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
        // Before any tap, letters go into the name field. The key name is also k, and the
        // expression is 3.
        type("k");
        tap(ViewIdResources.key_name_ml);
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
        // With k = 3, 2k gives 6.
        assertEquals("6", calculate("2k"));

        // Emptying the store and reloading shows that k was written to the file and is read back
        // from it.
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
        // f(x) = x², so f(3) = 9.
        press("key_x", "key_expon", "key_2");
        save();
        assertEquals(List.of("f"), listed());
        assertEquals("9", calculate("f(3)"));
    }

    /** Custom keys on the calculator's keypad, and the argument separator key on both keyboards. */
    @Test
    public void customKeysTypeTheirNames() {
        saveK();
        newEntry(1);
        type("f");
        tap(ViewIdResources.key_name_ml);
        type("f");
        tap(ViewIdResources.args_ml);
        // The comma of x,t comes from the letter keyboard; on the keypad it is key_comma. f(x, t)
        // = x² + t, so f(2, 5) = 4 + 5 = 9.
        type("x,t");
        tap(ViewIdResources.expression_ml);
        press("key_x", "key_expon", "key_2", "key_add", "key_t");
        save();
        // The k custom key after 2 gives 2k = 6.
        assertEquals("6", calculateWithKeys("key_2", "k", "key_enter"));
        assertEquals("9", calculateWithKeys("f", "key_2", "key_comma", "key_5", "key_close_parenthesis",
                "key_enter"));
    }

    @Test
    public void greekNameIsTypedAndUsed() {
        newEntry(0);
        // The Greek key switches the letter keyboard; the second press switches it back, so the
        // key label becomes αa while the name stays α. With α = 2, 3α gives 6.
        pressLetterKey(LibraryKeyboard.ABC_GREEK);
        type("\u03b1");
        tap(ViewIdResources.key_name_ml);
        type("\u03b1");
        pressLetterKey(LibraryKeyboard.ABC_GREEK);
        type("a");
        tap(ViewIdResources.expression_ml);
        press("key_2");
        save();
        assertEquals(List.of("\u03b1"), listed());
        assertEquals("6", calculateWithKeys("key_3", "\u03b1a", "key_enter"));
    }

    /** Export, delete the entry from the editor, then import brings it back. */
    @Test
    public void exportDeleteImport() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        saveK();
        listed();
        shadowOf(manage.get()).clickMenuItem(ViewIdResources.export);
        shadowOf(Looper.getMainLooper()).idle();
        // The export message only has to begin with the success text.
        assertTrue(dialogMessage().startsWith(manage.get().getString(ResourceIds.export_success_msg)));

        // Clicking the first row opens the editor for k, its name shown in the name field.
        manage.get().libraryFragment.onListItemClick(null, null, 0, 0);
        openEditor(shadowOf(manage.get()).getNextStartedActivity());
        assertEquals("k", ((MathLayout) editor.findViewById(ViewIdResources.name_ml)).getHorizontalLayout().getText());
        shadowOf(editor).clickMenuItem(ViewIdResources.delete);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        // Back leaves the question open: only yes or no answers it.
        question.onBackPressed();
        assertTrue(question.isShowing());
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
        // After yes, the editor closes and the list is empty.
        assertEquals(List.of(), listed());

        shadowOf(manage.get()).clickMenuItem(ViewIdResources.import_);
        // Import puts k back, and it evaluates as before.
        assertEquals(List.of("k"), listed());
        assertEquals("6", calculate("2k"));
    }

    /** The list screen shows one list, after tab switches and a rotation too. */
    @Test
    public void oneListAfterTabSwitchesAndRotation() {
        manage.get().getSupportActionBar().getTabAt(1).select();
        manage.get().getSupportActionBar().getTabAt(0).select();
        // recreate() stands in for a rotation after the tab switches; the content view must hold a
        // single child.
        manage.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewGroup) manage.get().findViewById(android.R.id.content)).getChildCount());
    }

    /** An empty name or an expression the engine can't parse keeps the editor open with a message. */
    @Test
    public void emptyNameOrBadExpressionIsRefused() {
        newEntry(0);
        tap(ViewIdResources.expression_ml);
        // The name is left empty, so saving shows invalid_name and the editor stays open.
        press("key_3");
        save();
        assertEquals(editor.getString(ResourceIds.invalid_name), dialogMessage());
        assertFalse(editor.isFinishing());

        tap(ViewIdResources.name_ml);
        type("k");
        tap(ViewIdResources.expression_ml);
        // The expression is only +, which can't be parsed; the message differs from invalid_name
        // and nothing is listed.
        press("key_add");
        save();
        assertNotEquals(editor.getString(ResourceIds.invalid_name), dialogMessage());
        assertFalse(editor.isFinishing());
        assertEquals(List.of(), listed());
    }
}
