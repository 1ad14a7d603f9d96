package com.talvovia.calculator.workspace;

/**
 * One calculation as CalculateTask hands it to the workspace: the input, the result, the steps
 * that validate it and the digit grouping they are shown with.
 */
public class WorkspaceEntry {
    public final String input;
    public final String result;
    /**
     * May be null. showWorkspace then falls back to the engine's steps.
     */
    public final String[] validation;
    /**
     * Grouping size both for parsing the input again and for showing the steps.
     */
    public final int digitGrouping;

    public WorkspaceEntry(String input, String result, String[] validation, int digitGrouping) {
        this.input = input;
        this.result = result;
        this.validation = validation;
        this.digitGrouping = digitGrouping;
    }
}
