/*
 * Drives the calculator screen under Robolectric with native graphics, clicking keypad keys by
 * their resource id names and checking the text and markup of the input and history layouts. Every
 * test builds a fresh activity through start, which also drains the main looper. The press helper
 * then polls runningTask, so a calculation begun by the enter key has finished before anything is
 * asserted. Touch helpers build down and up events in the input layout's own coordinates, turning
 * window positions from locateInWindow into local ones by subtracting the layout's window origin.
 * Settings are written before start, so the new activity reads them when it is created.
 */
package com.talvovia.calculator;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.ClipboardManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talvovia.graph.GraphIO;
import com.talvovia.graph.storage.EquationStore;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.prefs.SettingsActivityTest;
import com.talvovia.reports.ReportServer;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathElement;
import com.talvovia.view.MathLayout;
import com.talvovia.view.SymbolView;

import java.time.Duration;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The calculator screen: the keypad, the history, step by step, the menu's copy and paste and the
 * report of an unfinished run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CalculatorUIActivityTest {
    /**
     * Replaced on each start, so a reference taken before a later start still points at the old
     * activity.
     */
    private CalculatorUIActivity activity;

    private void start() {
        activity = Robolectric.buildActivity(CalculatorUIActivity.class).setup().get();
        // Runs what the launch posted to the main thread, so callers such as confirmReport find
        // any dialog shown at startup.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the keys by id name, then waits for a calculation they started. */
    private void press(String... keys) throws InterruptedException {
        for (String key : keys) {
            activity.findViewById(activity.getResources().getIdentifier(key, "id",
                    activity.getPackageName())).performClick();
        }
        // Polls up to 1000 times with a 10 ms sleep each, about ten seconds in all. Sleeping lets
        // work off the main thread progress, and idling delivers its result. The assertNull fails
        // the test if a calculation is still running after that.
        for (int i = 0; i < 1000 && activity.runningTask != null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(activity.runningTask);
    }

    private MathLayout historyRow(int index) {
        // In these tests row 0 holds the entered expression and row 1 its result.
        return (MathLayout) activity.historyLayout.getChildAt(index);
    }

    private void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Both events carry the same timestamp and no looper time passes between them, so this is
        // a tap. The long-press tests instead idle a second between down and up.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void keypadCalculationGoesToHistory() throws InterruptedException {
        start();
        // 12×3+4 gives 36+4 = 40. One enter adds two history rows: the expression and its result.
        press("key_1", "key_2", "key_mult", "key_3", "key_add", "key_4", "key_enter");
        assertEquals(2, activity.historyLayout.getChildCount());
        assertEquals("12×3+4", historyRow(0).getHorizontalLayout().getText());
        assertEquals("40", historyRow(1).getHorizontalLayout().getText());
        assertEquals(View.VISIBLE, historyRow(1).getVisibility());
        // Once the calculation has finished, the running expression saved in settings is empty
        // again.
        assertEquals("", SettingsActivity.getRunningExpression(activity));

        // The next key starts a new input; delete takes the element before the cursor.
        press("key_sin", "key_9", "key_0", "key_close_parenthesis", "key_delete");
        // Only the close parenthesis was deleted. The sin key wrote "@sin(" as one element, so the
        // next three deletes remove 0, 9 and then sin with its parenthesis.
        assertEquals("@sin(90", activity.inputLayout.getHorizontalLayout().getMarkup());
        press("key_delete", "key_delete", "key_delete");
        assertEquals("", activity.inputLayout.getHorizontalLayout().getMarkup());
    }

    @Test
    public void syntaxErrorShowsEngineErrorStep() throws InterruptedException {
        start();
        // "3+" has no right operand, so the result row shows the syntax error string instead of a
        // number.
        press("key_3", "key_add", "key_enter");
        assertEquals(activity.getString(ResourceIds.syntax_error), historyRow(1).getHorizontalLayout().getText());
    }

    @Test
    public void resultOpensItsSteps() throws InterruptedException {
        start();
        press("key_7", "key_div", "key_2", "key_enter");
        shadowOf(Looper.getMainLooper()).idle();
        // A tap near the top-left of the result row opens SolutionActivity, with the expression
        // and its result as the steps.
        tap(historyRow(1), 5, 5);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolutionActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new String[] {"7÷2", "3.5"}, intent.getStringArrayExtra("steps"));

        // 250 steps make three pages of at most 100, each starting 97 after the one before.
        String[] steps = new String[250];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = String.valueOf(i);
        }
        // Replaces the steps on the captured intent so the solution screen is built from a known
        // list of 250.
        intent.putExtra("steps", steps);
        SolutionActivity solution = Robolectric.buildActivity(SolutionActivity.class, intent).setup().get();
        // Pages start at 0, 97 and 194. The last page is therefore page 3, holding steps 194 to
        // 249: 56 rows whose first text is "194".
        solution.findViewById(ViewIdResources.last_page).performClick();
        assertEquals("3", ((EditText) solution.findViewById(ViewIdResources.page_entry)).getText().toString());
        LinearLayout page = (LinearLayout) solution.findViewById(ViewIdResources.SoltuionLinearLayout);
        assertEquals(250 - 194, page.getChildCount());
        assertEquals("194", ((MathLayout) page.getChildAt(0)).getHorizontalLayout().getText());
    }

    @Test
    public void menuCopiesAndPastesSelection() throws InterruptedException {
        start();
        press("key_1", "key_2", "key_add", "key_3");
        shadowOf(Looper.getMainLooper()).idle();
        // A long press on "+" selects it.
        HorizontalLayout input = activity.inputLayout.getHorizontalLayout();
        int[] plus = new int[2];
        int[] origin = new int[2];
        // Window position of the "+" element, which is index 2 after the 1 and 2. Subtracting the
        // input layout's window origin and adding a few pixels gives a point inside it in the
        // layout's own coordinates.
        input.getChildAt(2).locateInWindow(plus);
        activity.inputLayout.getLocationInWindow(origin);
        float x = plus[0] - origin[0] + 2;
        float y = plus[1] - origin[1] + 5;
        long now = SystemClock.uptimeMillis();
        activity.inputLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the looper clock a full second while the finger is down, so the long-press
        // timeout fires before the up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.inputLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        shadowOf(activity).clickMenuItem(ViewIdResources.copy);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // Copy puts only the selected "+" on the clipboard, with no surrounding digits.
        assertEquals("+", clipboard.getText().toString());
        // Pasted at the cursor, which stayed at the end.
        shadowOf(activity).clickMenuItem(ViewIdResources.paste);
        // Pasting at the end of "12+3" appends the copied "+".
        assertEquals("12+3+", activity.inputLayout.getHorizontalLayout().getMarkup());
    }

    /** Whether key_1 lies left of the history. */
    private boolean keypadLeftOfHistory() {
        int[] key = new int[2];
        int[] history = new int[2];
        activity.findViewById(activity.getResources().getIdentifier("key_1", "id",
                activity.getPackageName())).getLocationInWindow(key);
        activity.historyScrollView.getLocationInWindow(history);
        // Compares window x positions only: true when key_1's left edge is left of the history
        // scroll view's.
        return key[0] < history[0];
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeKeypadGoesWhereTheSettingSays() {
        start();
        assertTrue(keypadLeftOfHistory());
        PreferenceManager.getDefaultSharedPreferences(activity).edit()
                .putString("keyboardLandscapePosition", "1").commit();
        start();
        assertFalse(keypadLeftOfHistory());
    }

    @Test
    public void oldGraphFilesMoveOnlyWhenTheyHoldSomething() {
        start();
        GraphIO.saveEquation("x^2", 0, 1, false);
        // With nothing in EquationStore, a restart leaves the equation GraphIO saved as it was.
        start();
        assertEquals("x^2", GraphIO.loadEquation(0, 1, false));
        // An equation in EquationStore is moved on the next start: GraphIO then reads "x+1" and
        // the store reads empty.
        EquationStore.saveEquation(activity, "x+1", 0, 1, false);
        start();
        assertEquals("x+1", GraphIO.loadEquation(0, 1, false));
        assertEquals("", EquationStore.loadEquation(activity, 0, 1, false));
    }

    /**
     * Starts the activity and expects the report question as the latest dialog. It then answers
     * yes and waits for a report posted to path. Before returning the posted fields, it checks
     * that the running-expression and solving-traces settings were cleared.
     */
    private Map<String, String> confirmReport(String path) throws Exception {
        start();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        // Back leaves the question open: only its buttons answer it.
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ReportServer.Report report = ReportServer.await(path, 10000);
        assertNotNull(report);
        assertEquals("", SettingsActivity.getRunningExpression(activity));
        assertFalse(SettingsActivity.isSolvingTraces(activity));
        return report.fields;
    }

    @Test
    public void unfinishedRunIsReported() throws Exception {
        // Started before the activity, so the report it posts has somewhere to arrive.
        ReportServer.start();
        Context app = RuntimeEnvironment.getApplication();
        // Setting the running expression before start makes the launch see a run that never
        // finished.
        SettingsActivity.setRunningExpression(app, "2^99999");
        Map<String, String> fields = confirmReport("/experror.php");
        assertEquals("2^99999", fields.get("exp"));
        assertEquals("calc", fields.get("type"));
        assertEquals("1", fields.get("version"));
        assertEquals("0", fields.get("trig_unit"));

        // A trace solve that never finished sends the graph's equations.
        SettingsActivity.setSolvingTraces(app, true);
        GraphIO.saveEquation("x^2", 0, 1, false);
        fields = confirmReport("/grapherror.php");
        assertEquals("x^2", fields.get("eq1"));
    }

    /** Chooses the entry at index of a setting (-1 ticks a check box) on the settings screen. */
    private static void setting(String key, int index) {
        // Builds a new SettingsActivity on each call. The choice is stored in preferences, so it
        // outlives that activity and is read by the next start.
        SettingsActivityTest.choose(Robolectric.buildActivity(SettingsActivity.class).setup().get(), key, index);
    }

    /** The layout as it shows: a symbol's own character, not the text it writes for the engine. */
    private static String shown(HorizontalLayout layout) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < layout.getChildCount(); i++) {
            MathElement item = layout.getChildAt(i);
            // getCode is a code point, so Character.toChars yields two chars for one beyond the
            // Basic Multilingual Plane. Other elements add their text.
            sb.append(item instanceof SymbolView ? new String(Character.toChars(((SymbolView) item).getCode()))
                    : item.getText());
        }
        return sb.toString();
    }

    @Test
    public void keysTypeWithoutPasteParentheses() throws InterruptedException {
        // Ticks the parenthesizePaste check box. Keys then type plainly, while inserted text is
        // wrapped in parentheses: "+1" becomes "(+1)" after "2×3", and 2×3×(+1) = 6.
        setting("parenthesizePaste", -1);
        start();
        press("key_2", "key_mult", "key_3");
        // Pasted text keeps them.
        activity.insertText("+1");
        press("key_enter");
        assertEquals("2×3(+1)", historyRow(0).getHorizontalLayout().getText());
        assertEquals("6", historyRow(1).getHorizontalLayout().getText());
    }

    @Test
    public void plainTextKeysTypeWhatTheEngineReads() throws InterruptedException {
        // In raw mode the sqrt key writes the plain "sqrt(" text, and sqrt(9)+1 = 4.
        setting("rawMode", -1);
        start();
        press("key_sqrt", "key_9", "key_close_parenthesis", "key_add", "key_1");
        assertEquals("sqrt(9)+1", activity.inputLayout.getHorizontalLayout().getMarkup());
        press("key_enter");
        assertEquals("4", historyRow(1).getHorizontalLayout().getText());
    }

    @Test
    public void pointKeyTypesDecimalMarkComma() throws InterruptedException {
        // Entry 1 of both separator settings. The test expects the point key to show a comma, and
        // 1,5+1 to give 2,5 in history.
        setting("decimalSeparator", 1);
        setting("argumentSeparator", 1);
        start();
        press("key_1", "key_dot", "key_5", "key_add", "key_1");
        assertEquals("1,5+1", shown(activity.inputLayout.getHorizontalLayout()));
        press("key_enter");
        assertEquals("1,5+1", shown(historyRow(0).getHorizontalLayout()));
        assertEquals("2,5", shown(historyRow(1).getHorizontalLayout()));
    }

    @Test
    public void minusPiAndSineKeysReachTheEngine() throws InterruptedException {
        start();
        press("key_1", "key_2", "key_mult", "key_3", "key_add", "key_sin", "key_9", "key_0",
                "key_close_parenthesis", "key_sub1", "key_pi", "key_div", "key_2", "key_enter");
        // sub1 writes U+2212, the minus sign, and pi writes U+03C0. The result is 36 + sin(90 rad)
        // − π/2, compared to within 1e-8.
        assertEquals("12\u00d73+sin(90)\u2212\u03c0\u00f72", historyRow(0).getHorizontalLayout().getText());
        // sin in radians, the default
        assertEquals(36 + Math.sin(90) - Math.PI / 2,
                Double.parseDouble(historyRow(1).getHorizontalLayout().getText()), 1e-8);
    }

    /** Window x, y just right of the middle of input element index. */
    private int[] middleOfInput(int index) {
        HorizontalLayout input = activity.inputLayout.getHorizontalLayout();
        int[] at = new int[2];
        int[] next = new int[2];
        input.getChildAt(index).locateInWindow(at);
        input.getChildAt(index + 1).locateInWindow(next);
        // Averaging the left edges of element index and index+1 gives the middle of element index.
        // This needs an element after index, and +2 moves just right of the middle. The +5 moves
        // below the element's top.
        at[0] = (at[0] + next[0]) / 2 + 2;
        at[1] += 5;
        return at;
    }

    @Test
    public void handleWidensSelectionThatMenuCutsAndPastesBack() throws InterruptedException {
        start();
        press("key_1", "key_2", "key_add", "key_3", "key_4");
        shadowOf(Looper.getMainLooper()).idle();
        // A long press on "+" selects it.
        int[] plus = middleOfInput(2);
        int[] origin = new int[2];
        activity.inputLayout.getLocationInWindow(origin);
        // Converts the window point to the input layout's coordinates before dispatching to it.
        float x = plus[0] - origin[0];
        float y = plus[1] - origin[1];
        long now = SystemClock.uptimeMillis();
        activity.inputLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        activity.inputLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));

        // Dragging the right handle past the middle of "3" takes it into the selection.
        int[] three = middleOfInput(3);
        activity.lowerHandle.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Drags the lower handle to the middle of "3", element 3 of "12+34", so the selection
        // grows from "+" to "+3".
        activity.lowerHandle.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, three[0], three[1], 0));
        activity.lowerHandle.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, three[0], three[1], 0));

        shadowOf(activity).clickMenuItem(android.R.id.cut);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("+3", clipboard.getText().toString());
        // The cut removes "+3" from the input, leaving "124".
        assertEquals("124", activity.inputLayout.getHorizontalLayout().getMarkup());
        // The cursor stayed where the cut was, so pasting puts the text back.
        shadowOf(activity).clickMenuItem(ViewIdResources.paste);
        // Pasting at the cursor, which stayed where the cut was, restores "12+34".
        assertEquals("12+34", activity.inputLayout.getHorizontalLayout().getMarkup());
    }

    /** Lets a second go by, then draws the screen: a scroll animation moves only when drawn. */
    private void drawLater() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        // The bitmap matches the decor view's size; it is drawn only so the scroll runs, then
        // discarded.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Whether the cursor shows: the views that hold it, the input's scroller too, clip none of it. */
    private boolean cursorShows() {
        Rect shown = new Rect();
        // getGlobalVisibleRect returns false when none of the cursor is visible. A visible width
        // narrower than the view means an ancestor clips part of it.
        return activity.cursorView.getGlobalVisibleRect(shown) && shown.width() == activity.cursorView.getWidth();
    }

    @Test
    public void inputScrollsToTheCursor() throws InterruptedException {
        start();
        // Five rounds of "123456789+" give an input 50 elements long.
        for (int i = 0; i < 5; i++) {
            press("key_1", "key_2", "key_3", "key_4", "key_5", "key_6", "key_7", "key_8", "key_9", "key_add");
        }
        drawLater();
        assertTrue(cursorShows());

        // A tap at the start puts the cursor there, and the input scrolls back to it.
        tap(activity.inputLayout, 1, activity.inputLayout.getHeight() / 2f);
        // The second draw checks that the input scrolled back, so the cursor is visible at the
        // start of the input.
        drawLater();
        assertTrue(cursorShows());
    }
}
