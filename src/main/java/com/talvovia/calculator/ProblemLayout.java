package com.talvovia.calculator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * <p>This class extends LinearLayout to give its children a consistent width.</p>
 *
 * <p>It imposes a minimum width on its children. This minimum width starts as the width of the
 * parent and is increased whenever this layout reports a greater width. Children that are
 * WrapWidthAware are also given a wrap width, which starts as the width of the parent.</p>
 */
public class ProblemLayout extends LinearLayout
{
    /**
     * The minimum width of the children of this ProblemLayout instance. Any children
     * added to this ProblemLayout instance will have this minimum width set on them.
     */
    private int minWidth = -1;

    /**
     * Wrap width of children when wrapping is necessary. Initially the width of the
     * ProblemLayout instance's parent.
     */
    private int wrapWidth = -1;

    //region CONSTRUCTORS
    public ProblemLayout(Context context)
        { super(context); }

    public ProblemLayout(Context context, AttributeSet attrs)
        { super(context, attrs); }
    //endregion

    //region ADDING CHILDREN
    @Override
    public void addView(View child)
    {
        applyWidths(child);
        super.addView(child);
    }

    @Override
    public void addView(View child, int index)
    {
        applyWidths(child);
        super.addView(child, index);
    }

    /**
     * Apply the minimum width (and wrap width if possible) to the child.
     */
    private void applyWidths(View child)
    {
        // Until the first size change sets minWidth, new children get no width; onSizeChanged
        // applies it to them later.
        if(minWidth > 0)
        {
            child.setMinimumWidth(minWidth);

            // Children that support wrapping also get the wrap width
            if(child instanceof WrapWidthAware)
                ((WrapWidthAware)child).setWrapWidth(wrapWidth);
        }
    }
    //endregion

    //region SIZE-CHANGED HANDLERS
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        // The wrap width is pushed to children only on the first sizing; later growth changes only
        // the minimum width.
        boolean wrappingNeedsSet;

        // Widths are initialized the first time the size changes
        if(minWidth < 0)
        {
            // Parent's width has been measured so we can get it safely at this point
            minWidth = ((View)getParent()).getMeasuredWidth();
            wrapWidth = minWidth;
            wrappingNeedsSet = true;

            // Use the width of this layout if it is larger than its parent's
            if(w > minWidth)
                minWidth = w;
        }
        // This layout has grown wider, so increase the minimum width of the children
        else if(w > minWidth)
        {
            minWidth = w;
            wrappingNeedsSet = false;
        }
        // The width of this layout has not grown, so nothing needs to change
        else
            return;

        // Resize all child views
        int childCount = getChildCount();
        for(int i = 0; i < childCount; i++)
        {
            View child = getChildAt(i);
            child.setMinimumWidth(minWidth);

            // Post a layout request to the child
            child.post (new LayoutRequester(child));

            if(wrappingNeedsSet && child instanceof WrapWidthAware)
                ((WrapWidthAware)child).setWrapWidth(wrapWidth);
        }
    }

    /**
     * If the wrap width has been changed, then re-set it again.
     */
    void setWrapWidth(int newWrapWidth)
    {
        if(wrapWidth != newWrapWidth)
        {
            wrapWidth = newWrapWidth;

            boolean reAlign;
            // The minimum width only rises here, so a smaller wrap width never shrinks the
            // children.
            if(minWidth < wrapWidth)
            {
                minWidth = wrapWidth;
                reAlign = true;
            }
            else
                reAlign = false;

            // Go through children to re-align
            int childCount = getChildCount();
            for(int i = 0; i < childCount; i++)
            {
                View child = getChildAt(i);
                if(reAlign)
                    child.setMinimumWidth(minWidth);
                if(child instanceof WrapWidthAware)
                    ((WrapWidthAware)child).setWrapWidth(wrapWidth);
            }
        }
    }
    //endregion
}
