package com.talvovia.common;

/**
 * Two values carried together: a running value and its flag, a preference key and its type, or an
 * x and y coordinate. Callers read back the field that holds what they set.
 */
public class Position {
    /**
     * Both are Object, so callers cast back to the type they stored. A wrong cast throws
     * ClassCastException.
     */
    public Object value;
    public Object type;

    public Position(Object value, Object type) {
        this.value = value;
        this.type = type;
    }
}
