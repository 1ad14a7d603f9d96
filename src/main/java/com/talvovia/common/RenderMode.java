package com.talvovia.common;

/**
 * Tells the math elements whether they take part in a rendering pass (markup or source output).
 */
public class RenderMode {
    /**
     * Fixed when the object is made. A pass with another setting needs a new instance.
     */
    private final boolean enabled;

    public RenderMode(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
