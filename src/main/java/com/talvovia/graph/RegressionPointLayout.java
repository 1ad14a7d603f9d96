/*
 * Lays out one regression data point as two MathLayout children reached by index: a variable label
 * at index 0 and an editable value at index 1. It works like the equation row without the square
 * view. onMeasure sums the child widths and gives the value child what is left of the wrap width,
 * and onLayout stretches the value child over the remaining space. setVariable must run before
 * refreshVariable, which expects the label's first item to be a VariableTerm.
 */
package com.talvovia.graph;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.talvovia.parser.MathParser;
import com.talvovia.calculator.ColorResources;
import com.talvovia.calculator.WrapWidthAware;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathLayout;
import com.talvovia.view.VariableTerm;

import junit.framework.Assert;

/**
 * A custom layout class for regression points
 * It used two custom view class to display a label and editable equation expression.
 */

class RegressionPointLayout extends ViewGroup implements WrapWidthAware {
    // State
    private boolean initialized = false;
    /**
     * Set through setWrapWidth; it stays -1 until that call.
     */
    private int wrapWidth = -1;


    public RegressionPointLayout(Context context) {
        super(context);
    }

    public RegressionPointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once, on the first measure pass, when the label child is already attached.
     */
    private void initialize() {
        if(!initialized) {
            initialized = true;
            // Put the label into its inactive state once
            MathLayout labelLayout = (MathLayout)getChildAt(0);
            labelLayout.deactivate();
            labelLayout.clearCursor();
        }
    }

    /**
     * Swaps the value child at index 1 for a newly parsed one; the new layout loses its cursor and
     * is deactivated only if the old one was inactive.
     */
    public final void replaceEquation(String equation) {
        MathLayout oldLayout = (MathLayout)getChildAt(1);
        removeViewAt(1);

        // Replace contents
        HorizontalLayout hLayout = MathParser.parse(getContext(), equation, 3, SettingsActivity.isBasicText());
        MathLayout layout = new MathLayout(getContext(), hLayout);
        if (!oldLayout.isActive()) {
            layout.clearCursor();
            layout.deactivate();
        }

        addView(layout, 1);
    }

    /**
     * Recomputes the value layout and then the label layout; unlike the equation row, there is no
     * square view to resize here.
     */
    public final void updateLayouts() {
        MathLayout editLayout = (MathLayout)getChildAt(1);
        MathLayout labelLayout = (MathLayout)getChildAt(0);

        editLayout.getHorizontalLayout().updateLayout();
        labelLayout.getHorizontalLayout().updateLayout();
    }

    /**
     * Returns the equation form of the value, not its plain text.
     */
    public final String getText() {
        return ((MathLayout)getChildAt(1)).getHorizontalLayout().toEquation();
    }

    public final MathLayout getMathLayout() {
        return (MathLayout)getChildAt(1);
    }

    /**
     * Follows the same rules as the equation row: both specs must be UNSPECIFIED, positive layout
     * params become exact sizes, the width is the sum of the children and the height is the
     * tallest child.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        initialize();

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        Assert.assertTrue(widthMode == MeasureSpec.UNSPECIFIED);
        Assert.assertTrue(heightMode == MeasureSpec.UNSPECIFIED);

        int count = getChildCount();
        int defaultSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int width = 0;
        int height = 0;
        for(int i = 0 ; i < count ; i++) {
            View child = getChildAt(i);
            LayoutParams layoutParams = child.getLayoutParams();

            int childWidthMeasureSpec = defaultSpec;
            int childHeightMeasureSpec = defaultSpec;
            if(layoutParams.width > 0) {
                childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.width, MeasureSpec.EXACTLY);
            }
            if(layoutParams.height > 0) {
                childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY);
            }

            // With a wrap width of 400 and an 80-pixel label, the value wraps at 320.
            if(i == 1) {
                ((MathLayout)child).setWrapWidth(wrapWidth - width);
            }
            child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            int childHeight = child.getMeasuredHeight();
            height = childHeight > height ? childHeight : height;
            width += child.getMeasuredWidth();
        }

        // Consider minimum size
        int suggestedMinimumWidth = getSuggestedMinimumWidth();
        int measuredWidth = width < suggestedMinimumWidth ? suggestedMinimumWidth : width;
        setMeasuredDimension(measuredWidth, height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int layoutWidth = right - left;
        int layoutHeight = bottom - top;

        int count = getChildCount();
        int height = 0;
        for(int i = 0 ; i < count ; i++) {
            int childHeight = getChildAt(i).getMeasuredHeight();
            height = childHeight > height ? childHeight : height;
        }
        int childLeft = 0;
        // With two children this loop places only the label, vertically centered; the value then
        // fills from the label's right edge to the full width and height.
        for(int i = 0 ; i < count - 1 ; i++) {
            View child = getChildAt(i);
            int measuredHeight = child.getMeasuredHeight();
            int childTop = (layoutHeight - measuredHeight) / 2;
            int measuredWidth = child.getMeasuredWidth();
            child.layout(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
            childLeft += measuredWidth;
        }

        View child = getChildAt(1);
        child.layout(childLeft, 0, layoutWidth, layoutHeight);
    }

    /**
     * Labels even positions x and odd positions y, both numbered pos / 2 + 1, so positions 0 and 1
     * give x and y numbered 1, and positions 4 and 5 give number 3. The background alternates the
     * same way: problem_bg for x, result_bg for y.
     */
    public final void setVariable(int pos) {
        Context context = getContext();
        MathLayout view = (MathLayout)getChildAt(0);
        HorizontalLayout layout = view.getHorizontalLayout();
        layout.clear();

        if(pos % 2 == 0) {
            layout.addItem(new VariableTerm(context, "x", pos / 2 + 1));
            setBackgroundColor(context.getResources().getColor(ColorResources.problem_bg));
        }
        else {
            layout.addItem(new VariableTerm(context, "y", pos / 2 + 1));
            setBackgroundColor(context.getResources().getColor(ColorResources.result_bg));
        }
    }

    /**
     * Stores the limit and asks for a new layout pass, so onMeasure applies it.
     */
    @Override
    public void setWrapWidth(int wrapWidth) {
        this.wrapWidth = wrapWidth;
        requestLayout();
    }

    /**
     * Updates the label's text and refreshes the value layout; the cast fails unless setVariable
     * has put a VariableTerm first.
     */
    final void refreshVariable() {
        // Refresh variable term
        MathLayout labelLayout = (MathLayout)getChildAt(0);
        VariableTerm var = (VariableTerm) labelLayout.getHorizontalLayout().getItem(0);
        var.updateText();

        MathLayout layout = (MathLayout)getChildAt(1);
        layout.refresh();
    }
}
