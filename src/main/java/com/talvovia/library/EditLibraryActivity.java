package com.talvovia.library;

import android.os.Bundle;
import android.view.View;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.talvovia.calculator.CalcEngIface;
import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.calculator.LayoutResources;
import com.talvovia.calculator.MenuResources;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.calculator.TwoDScrollView;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.codec.ExpressionCodec;
import com.talvovia.dialogs.MessageDialog;
import com.talvovia.dialogs.YesNoDialog;
import com.talvovia.dialogs.YesNoListener;
import com.talvovia.parser.MathParser;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathLayout;

/**
 * The custom key editor: the name, key label, arguments (functions only) and expression of one
 * library entry. The intent's "type" is 0 for an expression and 1 for a function; its "name", when
 * present, is the entry to edit. Names are typed on the letter keyboard and the expression on the
 * calculator's keypad; the one for the field holding the cursor is shown.
 */
public class EditLibraryActivity extends CalculatorBaseActivity implements AbcKeyPressListener,
        YesNoListener {

    private EditLibraryState state;
    private MathLayout nameLayout;
    private MathLayout keyNameLayout;
    private MathLayout argsLayout;
    private MathLayout expressionLayout;
    private View keypad;
    private AbcKeyboardView abcKeyboard;

    @Override
    public void onCreate(Bundle inState) {
        super.onCreate(inState);

        // A missing "type" means an expression; a missing "name" means a new entry.
        state = new EditLibraryState(this, getIntent().getStringExtra("name"),
                getIntent().getIntExtra("type", 0));
        setContentView(chooseLayout(LayoutResources.library_edit_bottom, LayoutResources.library_edit_left,
                LayoutResources.library_edit_right));
        getSupportActionBar().setTitle(ResourceIds.CustomKeys);

        nameLayout = (MathLayout) findViewById(ViewIdResources.name_ml);
        keyNameLayout = (MathLayout) findViewById(ViewIdResources.key_name_ml);
        argsLayout = (MathLayout) findViewById(ViewIdResources.args_ml);
        expressionLayout = (MathLayout) findViewById(ViewIdResources.expression_ml);
        keypad = findViewById(ViewIdResources.calc_keypad);
        abcKeyboard = (AbcKeyboardView) findViewById(ViewIdResources.abc_keyboard);
        abcKeyboard.setOnAbcKeyPressListener(this);
        attachScroller((TwoDScrollView) findViewById(ViewIdResources.scroller));

        // An entry being edited fills the fields; a new one starts empty.
        LibraryEntry entry = null;
        if (state.name != null) {
            // The lookup uses the store of the entry's type. When it gives null, the fields start
            // empty.
            entry = (LibraryEntry) (state.type == 0 ? LibraryStore.getExpressions() : LibraryStore.getFunctions())
                    .get(state.name);
        }
        setMarkup(nameLayout, entry == null ? "" : entry.name);
        setMarkup(keyNameLayout, entry == null ? "" : entry.keyLabel);
        // Expressions have no arguments, so null shows as an empty field.
        setMarkup(argsLayout, entry == null || entry.args == null ? "" : entry.args);
        setMarkup(expressionLayout, entry == null ? "" : entry.body);
        if (state.type == 0) {
            findViewById(ViewIdResources.args_label).setVisibility(View.GONE);
            argsLayout.setVisibility(View.GONE);
        }
        HorizontalLayout name = nameLayout.getHorizontalLayout();
        name.countAfter(name.getMarkup().length());
    }

    private void setMarkup(MathLayout layout, String markup) {
        layout.setHorizontalLayout(MathParser.parse(this, markup, 0, SettingsActivity.isRawMode()));
    }

    /**
     * Nothing to do here; the keyboard is switched in onLayoutAttached.
     */
    @Override
    protected void onActiveLayoutChanged(MathLayout v) { }

    /**
     * The expression takes the calculator's keypad, the other fields the letter keyboard.
     */
    @Override
    protected void onLayoutAttached(HorizontalLayout newLayout) {
        // A field counts by its root, so a nested layout inside the expression still gets the
        // keypad.
        boolean expression = newLayout.getRootLayout() == expressionLayout;
        keypad.setVisibility(expression ? View.VISIBLE : View.GONE);
        abcKeyboard.setVisibility(expression ? View.GONE : View.VISIBLE);
    }

    /**
     * A letter from the letter keyboard goes in at the cursor; its delete key removes the element
     * before the cursor.
     */
    @Override
    public void onCodePressed(int code) {
        if (code == LibraryKeyboard.ABC_DELETE) {
            // No key view is passed; deleteClick is given null.
            deleteClick(null);
        } else {
            insertKey(String.valueOf((char) code));
        }
    }

    /**
     * The keypad's enter key saves the entry, as the menu's save does.
     */
    public void enterClick(View key) {
        save();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(MenuResources.library_edit_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == ViewIdResources.MenuItemSave) {
            save();
        } else if (itemId == ViewIdResources.delete) {
            // The answer arrives in onYesNoResult.
            YesNoDialog.displayYesNo(this, ResourceIds.delete, ResourceIds.delete_msg);
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Stores the entry and closes the editor, unless the engine can't parse the expression or the
     * name is refused; a message then says why. An entry saved under a new name no longer keeps its
     * old one.
     */
    private void save() {
        LibraryEntry entry = new LibraryEntry();
        entry.name = nameLayout.getHorizontalLayout().getMarkup();
        entry.keyLabel = keyNameLayout.getHorizontalLayout().getMarkup();
        entry.args = state.type == 0 ? null : argsLayout.getHorizontalLayout().getMarkup();
        entry.body = expressionLayout.getHorizontalLayout().getMarkup();

        // The body is checked before addEntry, so an expression the engine can't parse never
        // reaches the store.
        if (CalcEngIface.checkLibParseError(ExpressionCodec.encode(entry.body))) {
            MessageDialog.displayMessage(this, ResourceIds.error, CalcEngIface.getParseErrorReason());
        } else if (!LibraryStore.addEntry(entry)) {
            MessageDialog.displayMessageId(this, ResourceIds.error, ResourceIds.invalid_name);
        } else {
            // The old entry is removed only after addEntry succeeds, so a refused save leaves it
            // in place. Saving under the same name removes nothing.
            if (state.name != null && !state.name.equals(entry.name)) {
                LibraryStore.removeEntry(oldEntry());
            }
            finish();
        }
    }

    /**
     * The entry as it was opened, enough for removeEntry to find it.
     */
    private LibraryEntry oldEntry() {
        LibraryEntry entry = new LibraryEntry();
        entry.name = state.name;
        // Only the name and the args are set: null marks an expression, "" a function. The other
        // fields stay unset.
        entry.args = state.type == 0 ? null : "";
        return entry;
    }

    /**
     * Yes to the delete question removes the entry opened (a new one is just dropped) and closes
     * the editor.
     */
    @Override
    public void onYesNoResult(int title, boolean wasYes) {
        // No keeps the editor open with its fields as they are.
        if (wasYes) {
            if (state.name != null) {
                LibraryStore.removeEntry(oldEntry());
            }
            finish();
        }
    }
}
