/*
 * Callback receiving the parsed row and column counts and the determinant flag.
 */
package com.talvovia.dialogs;

public interface MatrixCreatedListener {
    public void onMatrixCreated(int rows, int columns, boolean hasDeterminant); 
}
