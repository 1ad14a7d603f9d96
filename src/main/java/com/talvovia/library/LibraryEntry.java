package com.talvovia.library;

/**
 * An expression or a function, told apart by whether args is null.
 */
class LibraryEntry {

    // Represents a library entry which is either an expression or a function

    public String name;
    public String keyLabel;
    /**
     * Null marks an expression; storeEntry and removeEntry choose the map by this field.
     */
    public String args;   // Null for expressions. Stores the argument list if it's a function.
    public String body;
}
