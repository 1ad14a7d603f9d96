/*
 * Lays out one graph equation row as three children placed left to right, reached only by index: a
 * square view at index 0, a label MathLayout at index 1 and an editable equation MathLayout at
 * index 2. GraphLayout drives each row through setMode, which rewrites the label and sets
 * visibility and background from the row index. It then calls replaceEquation, deactivateEquation
 * and syncWidths. onMeasure sums child widths and passes the equation child whatever is left of
 * the wrap width, and onLayout gives that child all the remaining width.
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
import com.talvovia.view.SymbolView;

import junit.framework.Assert;

/**
 * A custom layout class for graph's equation problem.
 * It used two custom view class to display a label and editable equation expression.
 */

class GraphEqLayout extends ViewGroup implements WrapWidthAware {
    // State
    private boolean initialized = false;
    /**
     * Last mode applied by setMode; it starts at 0, so the first call with any other mode rewrites
     * the label.
     */
    private int mode = 0;
    /**
     * Width limit set through setWrapWidth; it stays -1 until that call, and onMeasure subtracts
     * the widths of the earlier children from it.
     */
    private int wrapWidth = -1;


    public GraphEqLayout(Context context) {
        super(context);
    }

    public GraphEqLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs once, from the first measure pass, when the children are already attached; later calls
     * return at once.
     */
    private void initialize() {
        if(!initialized) {
            initialized = true;
            // Put the equation label into its inactive state once
            MathLayout labelLayout = (MathLayout)getChildAt(1);
            labelLayout.deactivate();
            labelLayout.clearCursor();
        }
    }

    /**
     * Swaps the equation child for a freshly parsed one at the same index 2, so getEquation and
     * the other index-based accessors keep working. The new layout inherits only the inactive
     * state: if the old one was inactive, the new one loses its cursor and is deactivated;
     * otherwise it is left as the MathLayout constructor made it.
     */
    public final void replaceEquation(String equation) {
        MathLayout oldLayout = (MathLayout)getChildAt(2);
        // Removing before adding keeps the child count at three and puts the new view back at
        // index 2.
        removeViewAt(2);

        // Replace contents
        HorizontalLayout hLayout = MathParser.parse(getContext(), equation, 3, SettingsActivity.isBasicText());
        MathLayout layout = new MathLayout(getContext(), hLayout);
        if (!oldLayout.isActive()) {
            layout.clearCursor();
            layout.deactivate();
        }

        addView(layout, 2);
    }

    /**
     * Recomputes both math layouts, then sizes the view at index 0 to a square whose side is the
     * equation row height, so a row height of 48 gives a 48 by 48 view. onMeasure reads those
     * positive layout params as exact sizes, so the square follows the text height.
     */
    public final void syncWidths() {
        MathLayout editLayout = (MathLayout)getChildAt(2);
        MathLayout labelLayout = (MathLayout)getChildAt(1);

        editLayout.getHorizontalLayout().updateLayout();
        labelLayout.getHorizontalLayout().updateLayout();

        // Setup checking view
        int rowHeight = editLayout.getHorizontalLayout().getRowHeight();
        View checkingView = getChildAt(0);
        LayoutParams layoutParams = checkingView.getLayoutParams();
        layoutParams.width = rowHeight;
        layoutParams.height = rowHeight;
        // Changing layout params alone starts no new measure pass, so one is requested here.
        checkingView.requestLayout();
    }

    public final String getEquation() {
        return ((MathLayout)getChildAt(2)).getHorizontalLayout().toEquation();
    }

    public final String getEquationText() {
        return ((MathLayout)getChildAt(2)).getHorizontalLayout().toText();
    }

    public final void deactivateEquation() {
        MathLayout equationView = (MathLayout)getChildAt(2);
        equationView.clearCursor();
        equationView.deactivate();
    }

    public final MathLayout getMathLayout() {
        return (MathLayout)getChildAt(2);
    }

    /**
     * Does the same index swap as replaceEquation, but with a layout the caller built and without
     * changing its active state.
     */
    public final void replaceLayout(MathLayout layout) {
        removeViewAt(2);
        addView(layout, 2);
    }

    /**
     * Measures the children in order with no limit, unless their layout params give a positive
     * size, which becomes an exact size. The row is as wide as the sum of child widths (at least
     * the suggested minimum) and as tall as its tallest child. The asserts require both specs to
     * be UNSPECIFIED, so a parent must measure this row unbounded.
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

            // The equation child gets what is left of the wrap width after the earlier children:
            // with a wrap width of 600, a 48-pixel square and a 60-pixel label, it wraps at 492.
            if(i == 2) {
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

    /**
     * Places every child but the last at the running left edge, centered vertically: in a 60-pixel
     * row, a 40-pixel child gets top 10. The child at index 2 then spans from that edge to the
     * right side at full height, so this assumes exactly three children.
     */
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
        for(int i = 0 ; i < count - 1 ; i++) {
            View child = getChildAt(i);
            int measuredHeight = child.getMeasuredHeight();
            int childTop = (layoutHeight - measuredHeight) / 2;
            int measuredWidth = child.getMeasuredWidth();
            child.layout(childLeft, childTop, childLeft + measuredWidth, childTop + measuredHeight);
            childLeft += measuredWidth;
        }

        View child = getChildAt(2);
        child.layout(childLeft, 0, layoutWidth, layoutHeight);
    }

    /**
     * Rebuilds the label and sets visibility and background only when the mode changes; a repeat
     * call with the same mode does nothing, even if the index differs. Mode 2 alternates x and y
     * labels and backgrounds by index parity. Mode 3 labels every row r, and like the fallback
     * branch, which leaves the label empty, it shows only even indices and colors them by index
     * modulo 4. Mode 5 shows only index 0, empties the label and leaves the background as it was.
     */
    public final void setMode(int newMode, int index) {
        if(newMode != mode) {
            Context context = getContext();
            MathLayout labelView = (MathLayout)getChildAt(1);
            HorizontalLayout hLayout = labelView.getHorizontalLayout();
            hLayout.clear();

            if (newMode == 2) {
                if(index % 2 == 0) {
                    hLayout.addItem(new SymbolView(context, 'x', true));
                    setBackgroundColor(context.getResources().getColor(ColorResources.problem_bg));
                }
                else {
                    hLayout.addItem(new SymbolView(context, 'y', true));
                    setBackgroundColor(context.getResources().getColor(ColorResources.result_bg));
                }
                hLayout.addItem(new SymbolView(context, '=', false));
                setVisibility(View.VISIBLE);
            }
            else if (newMode == 3) {
                hLayout.addItem(new SymbolView(context, 'r', true));
                hLayout.addItem(new SymbolView(context, '=', false));
                if (index % 2 == 1) {
                    setVisibility(View.GONE);
                }
                else {
                    setVisibility(View.VISIBLE);
                }
                // Indices 0 and 4 get problem_bg, while the visible indices 2 and 6 get result_bg,
                // so shown rows alternate colors.
                if (index % 4 == 0) {
                    setBackgroundColor(context.getResources().getColor(ColorResources.problem_bg));
                }
                else {
                    setBackgroundColor(context.getResources().getColor(ColorResources.result_bg));
                }
            }
            else if (newMode == 5) {
                labelView.clearCursor();

                // hide equations except first one
                if (index != 0) {
                    setVisibility(View.GONE);
                }
                else {
                    setVisibility(View.VISIBLE);
                }
            }
            else {
                if (index % 2 == 1) {
                    setVisibility(View.GONE);
                }
                else {
                    setVisibility(View.VISIBLE);
                }
                if (index % 4 == 0) {
                    setBackgroundColor(context.getResources().getColor(ColorResources.problem_bg));
                }
                else {
                    setBackgroundColor(context.getResources().getColor(ColorResources.result_bg));
                }
            }
            mode = newMode;
        }
    }

    /**
     * Stores the limit and requests layout, so the next onMeasure passes the new remainder to the
     * equation child.
     */
    @Override
    public void setWrapWidth(int wrapWidth) {
        this.wrapWidth = wrapWidth;
        requestLayout();
    }

    /**
     * Refreshes the label and the equation child; the square view at index 0 is not touched.
     */
    final void refreshChildren() {
        final MathLayout labelLayout = (MathLayout)getChildAt(1);
        labelLayout.refresh();

        final MathLayout equationLayout = (MathLayout)getChildAt(2);
        equationLayout.refresh();
    }
}
