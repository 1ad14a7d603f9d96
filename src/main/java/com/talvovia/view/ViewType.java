/*
 * Lists the kinds of formula elements, and each element reports its kind through getViewType.
 */
package com.talvovia.view;

enum ViewType {
    HORIZONTAL_LAYOUT,
    DIVIDE_LAYOUT,
    EXPONENT_LAYOUT,
    FUNCTION_LAYOUT,
    ROOT_LAYOUT,
    MATRIX_LAYOUT,
    INTEGRAL_LAYOUT,
    IMAGE_VIEW,
    TEXT_VIEW,
    STRING_VIEW,
    TRANSPOSE_VIEW,
    MEM_VIEW,
    BRACKET_VIEW,
    REGRESSION_VARIABLE_VIEW,
    SIMPLE_FUNC,
    CURSOR
}
