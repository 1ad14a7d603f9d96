/*
 * Shows the sorted names of either the expressions or the functions in the library, chosen by the
 * "type" argument, and opens the editor for a tapped name. The adapter is rebuilt from
 * LibraryStore on creation and again on every resume, so changes made elsewhere appear when the
 * list comes back into view.
 */
package com.talvovia.library;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.talvovia.calculator.LayoutResources;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class LibraryListFragment extends SherlockListFragment {

    private int type;
    private ArrayAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Any type other than 0 lists functions.
        type = 0; // Default type
        Bundle args = getArguments();
        if (args != null && args.containsKey("type")) {
            type = args.getInt("type");
        }

        refreshList();

        return inflater.inflate(LayoutResources.library_manage, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshList();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(getActivity(), EditLibraryActivity.class);
        // The type is normalized to 0 or 1 for the editor, and the name comes from the adapter
        // built by the last refreshList.
        intent.putExtra("type", (type == 0 ? 0 : 1));
        intent.putExtra("name", (String) adapter.getItem(position));
        startActivity(intent);
    }

    final void refreshList() {
        ArrayList entries = new ArrayList();

        TreeMap treemap;
        if (type == 0) {
            treemap = LibraryStore.getExpressions();
        } else {
            treemap = LibraryStore.getFunctions();
        }

        // TreeMap iteration yields the names in ascending key order.
        for (Iterator it = treemap.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry pairs = (Map.Entry) it.next();
            String name = (String) pairs.getKey();
            entries.add(name);
        }

        adapter = new ArrayAdapter(getActivity(), android.R.layout.simple_list_item_1, android.R.id.text1, entries);
        setListAdapter(adapter);
    }
}
