/*
 * Checks that MathParser turns markup into a layout whose getMarkup writes the same markup back,
 * and that raw mode keeps the text literal. setUp runs under Robolectric before each test and
 * gives AppContextHolder the application context, which parsing needs.
 */
package com.talvovia.parser;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.talvovia.common.AppContextHolder;
import com.talvovia.view.HorizontalLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MathParserTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // The settings the symbols read come through the app context that the calculator's start sets.
        AppContextHolder.context = context;
    }

    @Test
    public void markupThatGetMarkupWroteParsesBackToTheSameMarkup() {
        // Each string mixes quoted text, @ functions, matrices, braces, absolute bars and the
        // typed operator characters ×, − and ÷; a round trip must return it unchanged.
        String[] markups = {
            "\"Area\"12\u00d73\u2212@sin(90)",
            "@DETFUNC([[1,2],[3,4]])+{x}\u00f7|\u22123|",
            "[[1,2]]@transpose``^2+@sqrt(@ln(e))",
        };
        for (String markup : markups) {
            // false asks for the normal parse rather than the raw mode tested below.
            assertEquals(markup, MathParser.parse(context, markup, 3, false).getMarkup());
        }

        // @LOC becomes the resource's text, which writes itself as a quoted string.
        String written = MathParser.parse(context, "1@LOC`syntax_error`", 3, false).getMarkup();
        assertEquals("1\"Syntax error\"", written);
        // The written form must itself be stable: parsing it again gives the same markup.
        assertEquals(written, MathParser.parse(context, written, 3, false).getMarkup());
    }

    @Test
    public void rawModeKeepsEveryCharacterAsTyped() {
        HorizontalLayout raw = MathParser.parse(context, "@sin(\"a\")", 3, true);
        // Nine is the input's length (@, s, i, n, (, ", a, ", )), so each character stays its own
        // child.
        assertEquals(9, raw.getChildCount());
        assertEquals("@sin(\"a\")", raw.getMarkup());
        assertEquals("@sin(\"a\")", raw.getEngineExpression());
    }
}
