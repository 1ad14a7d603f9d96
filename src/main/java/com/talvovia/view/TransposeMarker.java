/*
 * An empty marker interface that tags an element as a transpose symbol.
 */
package com.talvovia.view;

interface TransposeMarker {
}
