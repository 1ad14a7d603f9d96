package com.talvovia.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.text.ClipboardManager;
import android.view.MotionEvent;

import com.talvovia.codec.ExpressionCodec;
import com.talvovia.common.AppContextHolder;
import com.talvovia.parser.MathParser;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathLayout;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Typing, tapping, long-pressing and the selection's copy, cut and paste of CalculatorBaseActivity
 * on a MathLayout in a TwoDScrollView.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExpressionEditingTest {
    /** The smallest calculator screen: one expression in a scroller. */
    public static class EditorActivity extends CalculatorBaseActivity {
        MathLayout mathLayout;

        @Override
        public void onCreate(Bundle inState) {
            super.onCreate(inState);
            TwoDScrollView scroller = new TwoDScrollView(this);
            mathLayout = new MathLayout(this, MathParser.parse(this, "", 3, false));
            scroller.addView(mathLayout);
            setContentView(scroller);
            attachScroller(scroller);
        }

        @Override
        protected void onActiveLayoutChanged(MathLayout v) {
        }
    }

    private EditorActivity activity;

    @Before
    public void setUp() {
        // The calculator's start would have set it; this screen is not that start.
        AppContextHolder.context = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(EditorActivity.class).setup().get();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        activity.mathLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    // Window x, y of the middle of element index.
    private int[] middleOf(int index) {
        HorizontalLayout layout = activity.mathLayout.getHorizontalLayout();
        int[] at = new int[2];
        int[] next = new int[2];
        layout.getChildAt(index).locateInWindow(at);
        layout.getChildAt(index + 1).locateInWindow(next);
        at[0] = (at[0] + next[0]) / 2 + 2;
        at[1] += 5;
        return at;
    }

    @Test
    public void typedExpressionGivesEngineExpression() {
        touch(MotionEvent.ACTION_DOWN, 5, 5);
        touch(MotionEvent.ACTION_UP, 5, 5);
        String[] keys = { "1", "2", "\u00d7", "3", "+", "@sin(", "9", "0", ")", "\u2212", "\u03c0", "\u00f7", "2" };
        for (String key : keys) {
            activity.insertText(key);
        }
        HorizontalLayout typed = activity.mathLayout.getHorizontalLayout();
        String markup = "12\u00d73+@sin(90)\u2212\u03c0\u00f72";
        assertEquals(markup, typed.getMarkup());
        assertEquals("12*3+sin(90)-pi/2", typed.getEngineExpression());
        assertEquals("12*3+sin(90)-pi/2", ExpressionCodec.encode(markup));
        // Strings are left out, the determinant is det(.
        assertEquals("2*det([[1,2],[3,4]])", ExpressionCodec.encode("\"A\"2\u00d7@DETFUNC([[1,2],[3,4]])"));
    }

    @Test
    public void selectionIsCopiedCutAndPasted() {
        activity.mathLayout.setHorizontalLayout(MathParser.parse(activity, "12+34", 3, false));
        shadowOf(Looper.getMainLooper()).idle();

        // A long press on "+" selects it.
        int[] plus = middleOf(2);
        int[] origin = new int[2];
        activity.mathLayout.getLocationInWindow(origin);
        touch(MotionEvent.ACTION_DOWN, plus[0] - origin[0], plus[1] - origin[1]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        touch(MotionEvent.ACTION_UP, plus[0] - origin[0], plus[1] - origin[1]);
        assertSame(activity.mathLayout, activity.getActiveMathLayout());
        activity.copySelection();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(CalculatorBaseActivity.CLIPBOARD_SERVICE);
        assertEquals("+", clipboard.getText().toString());

        // Dragging the right handle past the middle of "3" takes it into the selection.
        int[] three = middleOf(3);
        long now = SystemClock.uptimeMillis();
        activity.lowerKeypad.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        activity.lowerKeypad.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, three[0], three[1], 0));
        activity.lowerKeypad.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, three[0], three[1], 0));

        activity.cutSelection();
        assertEquals("+3", clipboard.getText().toString());
        assertNull(activity.getActiveMathLayout());
        assertEquals("124", activity.mathLayout.getHorizontalLayout().getMarkup());

        // The cursor stayed where the cut was, so pasting puts the text back.
        activity.pasteClipboard();
        assertEquals("12+34", activity.mathLayout.getHorizontalLayout().getMarkup());
    }
}
