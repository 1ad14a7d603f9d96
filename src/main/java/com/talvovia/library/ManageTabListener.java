/*
 * Tab callbacks for ManageLibraryActivity that swap its list fragment inside the transaction they
 * are given and keep its currentType in step with the tab.
 */
package com.talvovia.library;

import android.support.v4.app.FragmentTransaction;

import com.actionbarsherlock.app.ActionBar;

/**
 * Shows a fresh list fragment for each selected tab and removes the previous one on unselect.
 */
class ManageTabListener implements ActionBar.TabListener {

    final ManageLibraryActivity activity;

    ManageTabListener(ManageLibraryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
        // Expression tab
        if (tab == activity.expressionsTab) {
            // Any tab other than the expressions tab shows functions.
            activity.showLibraryFragment(ft, 0);
            activity.currentType = 0;
        } else {
            activity.showLibraryFragment(ft, 1);
            activity.currentType = 1;
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
        // The null check covers an unselect with no list recorded. Clearing the field keeps the
        // import from refreshing a removed list.
        if (activity.libraryFragment != null) {
            ft.remove(activity.libraryFragment);
            activity.libraryFragment = null;
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
    }
}
