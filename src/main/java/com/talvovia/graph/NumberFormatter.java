/*
 * Turns doubles into text for marker coordinates. It picks a fixed-decimal pattern by magnitude,
 * giving larger values fewer decimals, and uses scientific notation for very small or very large
 * ones. Every pattern uses US symbols, so output starts with ',' grouping and '.' decimals, which
 * applySeparators then rewrites in place to match the user's settings. formatValue and
 * formatValueShort append to the caller's buffer and return it. getListSeparator supplies the text
 * placed between two coordinates.
 */
package com.talvovia.graph;

import com.talvovia.prefs.SettingsActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.util.Locale;

class NumberFormatter {
    /**
     * Fixed US symbols give applySeparators a known form to rewrite, whatever the device locale.
     */
    private static final DecimalFormatSymbols symbols =
        new DecimalFormatSymbols(Locale.US);
    private static final DecimalFormat sciFormat =
        new DecimalFormat("0.########E0", symbols);
    private static final DecimalFormat thousandsFormat =
        new DecimalFormat("###,###.000", symbols);
    private static final DecimalFormat fourDecFormat =
        new DecimalFormat("##,###.0000", symbols);
    private static final DecimalFormat fiveDecFormat =
        new DecimalFormat("#,###.00000", symbols);
    private static final DecimalFormat sixDecFormat =
        new DecimalFormat("###.000000", symbols);
    private static final DecimalFormat sevenDecFormat =
        new DecimalFormat("##.0000000", symbols);
    private static final DecimalFormat eightDecFormat =
        new DecimalFormat("0.00000000", symbols);
    private static final DecimalFormat shortSciFormat =
        new DecimalFormat("0.###E0", symbols);
    private static final DecimalFormat integerFormat =
        new DecimalFormat("#,###", symbols);
    private static final DecimalFormat oneDecFormat =
        new DecimalFormat("###.0", symbols);
    private static final DecimalFormat twoDecFormat =
        new DecimalFormat("##.00", symbols);
    private static final DecimalFormat threeDecFormat =
        new DecimalFormat("0.000", symbols);
    /**
     * The format calls require a FieldPosition; its result is never read.
     */
    private static final FieldPosition fieldPos =
        new FieldPosition(NumberFormat.FRACTION_FIELD);
    /**
     * Chooses the pattern by absolute value. For example, 3.14159 uses eightDecFormat and gives
     * 3.14159000, 1234.5 uses fiveDecFormat and gives 1,234.50000, and 0.005 uses sciFormat and
     * gives 5E-3. Zero is tested first so it prints as 0.00000000 and not in scientific form.
     */
    static StringBuffer formatValue(double value, StringBuffer buf) {
        final double absv = Math.abs(value);
        // Start of the newly appended text, so applySeparators leaves whatever the caller already
        // put in the buffer untouched.
        final int ndx = buf.length();
        if (absv == 0.0) {
            eightDecFormat.format(value, buf, fieldPos);
        } else if (absv < 0.01) {
            sciFormat.format(value, buf, fieldPos);
        } else if (absv < 10.0) {
            eightDecFormat.format(value, buf, fieldPos);
        } else if (absv < 100.0) {
            sevenDecFormat.format(value, buf, fieldPos);
        } else if (absv < 1000.0) {
            sixDecFormat.format(value, buf, fieldPos);
        } else if (absv < 10000.0) {
            fiveDecFormat.format(value, buf, fieldPos);
        } else if (absv < 100000.0) {
            fourDecFormat.format(value, buf, fieldPos);
        } else if (absv < 1000000.0) {
            thousandsFormat.format(value, buf, fieldPos);
        } else {
            sciFormat.format(value, buf, fieldPos);
        }
        applySeparators(ndx, buf);
        return buf;
    }
    /**
     * Same magnitude bands with three to zero decimals. For example, 3.14159 gives 3.142, 42 gives
     * 42.00, 123.46 gives 123.5 and 1234.7 gives 1,235. From 10000 up it uses shortSciFormat, so
     * 56789 gives 5.679E4.
     */
    static StringBuffer formatValueShort(double value, StringBuffer buf) {
        final double absv = Math.abs(value);
        final int ndx = buf.length();
        if (absv == 0.0) {
            threeDecFormat.format(value, buf, fieldPos);
        } else if (absv < 0.01) {
            shortSciFormat.format(value, buf, fieldPos);
        } else if (absv < 10.0) {
            threeDecFormat.format(value, buf, fieldPos);
        } else if (absv < 100.0) {
            twoDecFormat.format(value, buf, fieldPos);
        } else if (absv < 1000.0) {
            oneDecFormat.format(value, buf, fieldPos);
        } else if (absv < 10000.0) {
            integerFormat.format(value, buf, fieldPos);
        } else {
            shortSciFormat.format(value, buf, fieldPos);
        }
        applySeparators(ndx, buf);
        return buf;
    }
    /**
     * Maps the argument-separator setting to the text between coordinates; any value other than 1
     * or 2 gives comma and space.
     */
    public static String getListSeparator() {
        String sep;
        switch (SettingsActivity.getArgumentSeparator()) {
            case 1:
                sep = "; ";
                break;
            case 2:
                sep = ": ";
                break;
            default:
                sep = ", ";
                break;
        }
        return sep;
    }
    // rewrites grouping and decimal marks from index ndx on, per the user settings
    public static void applySeparators(int ndx, StringBuffer sb) {
        // Grouping setting: 0 deletes the ',' marks, 1 turns them into spaces, 3 turns them into
        // ';' as a placeholder, and any other value keeps ','.
        int grouping = SettingsActivity.getThousandsSeparator();
        int len = sb.length();
        switch (grouping) {
            case 0:
                for (int i = ndx; i < len; ++i) {
                    char c = sb.charAt(i);
                    if (c == ',') {
                        sb.deleteCharAt(i);
                        // Stepping back and shrinking len after a deletion makes the loop check
                        // the character that moved into i and stay within the buffer.
                        --i;
                        --len;
                    }
                }
                break;
            case 1:
                for (int i = ndx; i < len; ++i) {
                    char c = sb.charAt(i);
                    if (c == ',') {
                        sb.setCharAt(i, ' ');
                    }
                }
                break;
            case 3:
                for (int i = ndx; i < len; ++i) {
                    char c = sb.charAt(i);
                    if (c == ',') {
                        sb.setCharAt(i, ';');
                    }
                }
                break;
            default:
                break;
        }
        // Decimal setting 1 turns the first '.' of the number into ','. With grouping 3 the ';'
        // marks then become '.', so 1,234.50000 becomes 1;234.50000 and ends as 1.234,50000
        // without the two marks colliding.
        if (SettingsActivity.getDecimalSeparator() == 1) {
            for (int i = ndx; i < len; ++i) {
                char c = sb.charAt(i);
                if (c == '.') {
                    sb.setCharAt(i, ',');
                    break;
                }
            }
            if (grouping == 3) {
                for (int i = ndx; i < len; ++i) {
                    char c = sb.charAt(i);
                    if (c == ';') {
                        sb.setCharAt(i, '.');
                    }
                }
            }
        }
    }
}
