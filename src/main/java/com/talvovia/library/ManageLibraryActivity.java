/*
 * Hosts the library manager: two action-bar tabs, one for expressions and one for functions, each
 * showing a LibraryListFragment for its type. The tab listener and this activity share currentType
 * and libraryFragment. The menu actions read these to open the editor for the selected type and to
 * refresh the list after an import. Menu items also export the library, with the resulting path
 * shown in a dialog, and the home button returns to the calculator.
 */
package com.talvovia.library;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.talvovia.calculator.CalculatorUIActivity;
import com.talvovia.calculator.MenuResources;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.dialogs.MessageDialog;

public class ManageLibraryActivity extends SherlockFragmentActivity {

    /**
     * Package-visible so the tab listener can tell which tab was selected by comparing against it.
     */
    ActionBar.Tab expressionsTab;
    private ActionBar.Tab functionsTab;
    int currentType = 0; // Determines which tab is currently selected
    /**
     * The list currently shown, or null between one tab being unselected and the next being
     * selected.
     */
    LibraryListFragment libraryFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);

        // Adding the first tab selects it, and its listener then shows the expressions list.
        expressionsTab = actionBar.newTab().setText(ResourceIds.Expressions).setTabListener(new ManageTabListener(this));
        actionBar.addTab(expressionsTab);
        functionsTab = actionBar.newTab().setText(ResourceIds.Functions).setTabListener(new ManageTabListener(this));
        actionBar.addTab(functionsTab);

        actionBar.setTitle(ResourceIds.CustomKeys);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(MenuResources.library_manage_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean returnValue = true;

        int id = item.getItemId();
        if (id == ViewIdResources.new_) {
            Intent intent = new Intent(this, EditLibraryActivity.class);
            // New opens the editor with the selected tab's type and no name.
            intent.putExtra("type", (currentType == 0 ? 0 : 1));
            startActivity(intent);
        } else if (id == ViewIdResources.import_) {
            boolean success = LibraryStore.importLibrary();
            if (!success) {
                MessageDialog.displayMessageId(this, ResourceIds.error, ResourceIds.import_error);
            } else {
                // The visible list is refreshed here because the import changes the maps while the
                // list stays on screen.
                if (libraryFragment != null) {
                    libraryFragment.refreshList();
                }
            }
        } else if (id == ViewIdResources.export) {
            // Save the library file
            String exportedFile = LibraryStore.exportLibrary();
            // A null path from the export is reported as an external storage error.
            if(exportedFile==null){
                MessageDialog.displayMessageId(this, ResourceIds.error, ResourceIds.no_exteral_storage_acces);
            }else{
                String msgStr = getResources().getString(ResourceIds.export_success_msg);
                // The path is appended after a space to the localized success text.
                msgStr += " ";
                msgStr += exportedFile;
                MessageDialog.displayMessage(this, ResourceIds.export_success, msgStr);
            }
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        boolean returnValue;
        int id = item.getItemId();
        if (id == android.R.id.home) {
            Intent intent = new Intent(this, CalculatorUIActivity.class);
            // CLEAR_TOP finishes any activities above an existing calculator in the task, so the
            // calculator is not stacked again.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            returnValue = true;
        } else {
            returnValue = super.onMenuItemSelected(featureId, item);
        }
        return returnValue;
    }

    /**
     * Puts a new list fragment for the given type in place of any shown (one restored after a
     * rotation too) and remembers it so the tab listener can remove it and the import can refresh it.
     */
    final LibraryListFragment showLibraryFragment(FragmentTransaction ft, int type) {
        LibraryListFragment fragment = new LibraryListFragment();

        Bundle args = new Bundle();
        args.putInt("type", type);
        fragment.setArguments(args);

        ft.replace(android.R.id.content, fragment);

        libraryFragment = fragment;
        return fragment;
    }
}
