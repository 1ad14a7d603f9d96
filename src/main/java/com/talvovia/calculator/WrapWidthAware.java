package com.talvovia.calculator;

/**
 * A view that can wrap its content at a width given by its ProblemLayout.
 */
public interface WrapWidthAware {
    /**
     * Set by the ProblemLayout. Content wider than this wraps.
     */
    void setWrapWidth(int wrapWidth);
}
