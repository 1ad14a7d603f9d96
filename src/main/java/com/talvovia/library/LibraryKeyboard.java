/*
 * Builds keyboard keys in code at a given pixel size: three rows of Latin or Greek letters in
 * lower or upper case, then a fourth row with the Greek toggle and a comma. The constructor splits
 * the size into equal key widths and heights with proportional gaps. It then loads the characters
 * for the current mode and lays out each row into its own key list. getKeys and getNearestKeys
 * work only on that list, so keys from the template given to the superclass are never seen through
 * them.
 */
package com.talvovia.library;

import android.content.Context;
import android.inputmethodservice.Keyboard;

import com.talvovia.calculator.CalcDrawables;
import com.talvovia.calculator.LayoutResources;

import java.util.ArrayList;
import java.util.List;

class LibraryKeyboard extends Keyboard {

    /**
     * Characters per row, indexed by row number. loadRows sets this before any layoutRow call.
     */
    private char[][] rows;
    private Context context;
    private boolean shifted;
    private boolean greek;
    /**
     * Every key in creation order; indices into this list are what getNearestKeys returns.
     */
    private List keys;
    private int keyboardWidth, keyboardHeight;

    public LibraryKeyboard(Context context, int width, int height, boolean shifted, boolean greek) {
        super(context, LayoutResources.keyboard_template);
        this.context = context;
        this.shifted = shifted;
        this.greek = greek;
        keys = new ArrayList();

        keyboardWidth = width;
        keyboardHeight = height;
        // The width is split into ten key columns and eleven gaps of 1% each. At 1000 px a gap is
        // 10 and a key is 89 wide, so ten keys and eleven gaps fill the width exactly.
        float xKeyGap = width * 0.01f;
        float keyWidth = (width - 11 * xKeyGap) / 10f;

        // Gaps are 2% of the height: at 400 px each gap is 8 and each key is (400 - 40) / 4 = 90
        // tall.
        float yKeyGap = height * 0.02f;
        // Four rows and five vertical gaps.
        float keyHeight = (height - 5 * yKeyGap) / 4f;

        loadRows();
        for (int i = 0; i < rows.length; i++) {
            layoutRow(i, rows[i], xKeyGap, keyWidth, yKeyGap, keyHeight);
        }
    }

    @Override
    public List getKeys() {
        return keys;
    }

    @Override
    public int[] getNearestKeys(int x, int y) {
        // Returns only the first key whose bounds contain the point, or an empty array when the
        // point falls in a gap or outside every key; no nearest-key search is made.
        int[] closest = null;

        for (int i = 0; i < keys.size(); i++) {
            Keyboard.Key key = (Keyboard.Key) keys.get(i);
            if (key.isInside(x, y)) {
                closest = new int[1];
                closest[0] = i;
                break;
            }
        }

        if (closest == null) {
            closest = new int[0];
        }
        return closest;
    }

    @Override
    public int getHeight() {
        return keyboardHeight;
    }

    @Override
    public int getMinWidth() {
        return keyboardWidth;
    }

    private void loadRows() {
        // Four rows: three of letters, then the Greek key and the argument separator.
        rows = new char[4][];
        rows[3] = new char[]{','};
        if (greek) {
            if (shifted) {
                rows[0] = new char[]{'\u0395', '\u03a1', '\u03a4', '\u03a5', '\u0398', '\u0399', '\u039f', '\u03a0'};
                rows[1] = new char[]{'\u0391', '\u03a3', '\u0394', '\u03a6', '\u0393', '\u0397', '\u039e', '\u039a', '\u039b'};
                rows[2] = new char[]{'\u0396', '\u03a7', '\u03a8', '\u03a9', '\u0392', '\u039d', '\u039c'};
            } else {
                rows[0] = new char[]{'\u03c2', '\u03b5', '\u03c1', '\u03c4', '\u03c5', '\u03b8', '\u03b9', '\u03bf', '\u03c0'};
                rows[1] = new char[]{'\u03b1', '\u03c3', '\u03b4', '\u03c6', '\u03b3', '\u03b7', '\u03be', '\u03ba', '\u03bb'};
                rows[2] = new char[]{'\u03b6', '\u03c7', '\u03c8', '\u03c9', '\u03b2', '\u03bd', '\u03bc'};
            }
        } else {
            if (shifted) {
                rows[0] = new char[]{'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P'};
                rows[1] = new char[]{'A', 'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L'};
                rows[2] = new char[]{'Z', 'X', 'C', 'V', 'B', 'N', 'M'};
            } else {
                rows[0] = new char[]{'q', 'w', 'e', 'r', 't', 'y', 'u', 'i', 'o', 'p'};
                rows[1] = new char[]{'a', 's', 'd', 'f', 'g', 'h', 'j', 'k', 'l'};
                rows[2] = new char[]{'z', 'x', 'c', 'v', 'b', 'n', 'm'};
            }
        }
    }

    /**
     * These codes lie above the char range, so they can never equal a letter key's code, which is
     * a char value.
     */
    static final int ABC_SHIFT = 0x10000000;
    static final int ABC_DELETE = 0x30000000;
    static final int ABC_GREEK = 0x20000000;

    private void layoutRow(int row_num, char[] rowChars, float xKeyGap, float keyWidth, float yKeyGap, float keyHeight) {
        int key_width = (int) (keyWidth + 0.5f);
        int key_height = (int) (keyHeight + 0.5f);
        int hor_gap = (int) (xKeyGap + 0.5f);

        Keyboard.Row row = new Keyboard.Row(this);
        row.defaultHeight = key_height;
        row.defaultWidth = key_width;
        row.defaultHorizontalGap = hor_gap;
        row.verticalGap = (int) (yKeyGap + 0.5f);

        // Top of the row is one gap above each row plus the heights of the rows before it. With
        // the example sizes, row 1 starts at 8*2 + 90 = 106.
        int y = (int) (yKeyGap * (row_num + 1) + keyHeight * row_num + 0.5f);

        // Row 2 starts with a shift key one and a half keys wide at the left edge, and it shows
        // the locked icon while shifted.
        if (row_num == 2) {
            Keyboard.Key key = new Keyboard.Key(row);
            keys.add(key);
            key.edgeFlags |= Keyboard.EDGE_LEFT;
            key.x = hor_gap;
            key.y = y;
            key.width = (int) (1.5f * keyWidth + 0.5f);
            key.height = key_height;
            key.gap = hor_gap;
            key.codes = new int[]{ABC_SHIFT};
            if (shifted) {
                key.icon = context.getResources().getDrawable(CalcDrawables.sym_keyboard_shift_locked);
            } else {
                key.icon = context.getResources().getDrawable(CalcDrawables.sym_keyboard_shift);
            }
        } else if (row_num == 3) {
            // Create an extra 'greek/abc' key for the 4th row
            Keyboard.Key key = new Keyboard.Key(row);
            keys.add(key);
            key.edgeFlags |= Keyboard.EDGE_LEFT | Keyboard.EDGE_BOTTOM;
            key.x = hor_gap;
            key.y = y;
            key.width = (int) (1.5f * keyWidth + 0.5f);
            key.height = key_height;
            key.gap = hor_gap;
            key.codes = new int[]{ABC_GREEK};
            // The label names the mode the key switches to.
            if (greek) {
                key.label = "abc";
            } else {
                key.label = "\u03b1\u03b2\u03b3";
            }
        }

        // The first letter's x clears the wide keys on rows 2 and 3 and offsets other rows by half
        // a key. For row 2 at 1000 px it is 20 + 133.5, which rounds to 154: just past the shift
        // key at 10 with width 134, plus one gap.
        float start_hor;
        if (row_num == 0) {
            if (greek) {
                if (shifted) {
                    start_hor = xKeyGap * 2 + keyWidth * 1.5f;
                } else {
                    start_hor = xKeyGap + keyWidth / 2f;
                }
            } else {
                start_hor = xKeyGap;
            }
        } else if (row_num == 1) {
            start_hor = xKeyGap + keyWidth / 2f;
        } else if (row_num == 2) {
            start_hor = xKeyGap * 2 + keyWidth * 1.5f;
        } else {
            start_hor = xKeyGap * 3 + keyWidth * 2.5f;
        }

        int x = (int) (start_hor + 0.5f);

        // A normal row
        int len = rowChars.length;
        for (int i = 0; i < len; i++) {
            Keyboard.Key key = new Keyboard.Key(row);
            keys.add(key);
            if (i == 0 && row_num < 2) {
                key.edgeFlags |= Keyboard.EDGE_LEFT;
            } else if (i == len - 1 && row_num < 2) {
                key.edgeFlags |= Keyboard.EDGE_RIGHT;
            }
            if (row_num == 0) {
                key.edgeFlags |= Keyboard.EDGE_TOP;
            } else if (row_num == 4) {
                key.edgeFlags |= Keyboard.EDGE_BOTTOM;
            }

            key.x = x;
            key.y = y;
            key.width = key_width;
            key.height = key_height;
            key.gap = hor_gap;
            key.codes = new int[]{rowChars[i]};
            key.label = Character.toString(rowChars[i]);
            // Each x is recomputed from start_hor instead of added to the previous one, so
            // rounding does not accumulate along the row.
            x = (int) (start_hor + keyWidth * (i + 1) + xKeyGap * (i + 1) + 0.5f);
        }

        // x now holds the position after the last letter, so delete sits one gap to its right. In
        // the example, with seven letters, it starts at 847.
        if (row_num == 2) {
            Keyboard.Key key = new Keyboard.Key(row);
            keys.add(key);
            key.edgeFlags |= Keyboard.EDGE_RIGHT;
            key.x = x;
            key.y = y;
            key.width = (int) (1.5f * keyWidth + 0.5f);
            key.height = key_height;
            key.gap = hor_gap;
            key.codes = new int[]{ABC_DELETE};
            key.icon = context.getResources().getDrawable(CalcDrawables.sym_keyboard_delete);
        }
    }
}
