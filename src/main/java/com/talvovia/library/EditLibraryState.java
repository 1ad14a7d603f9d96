package com.talvovia.library;

/**
 * Holds the name and type being edited, together with the activity it belongs to.
 */
class EditLibraryState {

    final EditLibraryActivity activity; // The edit view which this state object works for

    String name;
    int type;

    EditLibraryState(EditLibraryActivity activity, String name, int type) {
        this.activity = activity;
        this.name = name;
        this.type = type;
    }
}
