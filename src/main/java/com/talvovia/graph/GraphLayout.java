/*
 * Arranges a GraphView with at most one side panel behind a thin accent divider, stacking them
 * vertically in portrait and side by side in landscape. setup builds the graph view, an ItemPanel,
 * an inflated equation-editing tab and the divider, but adds only the graph view; showPanel later
 * attaches one panel with the divider. The bounds panel is inflated by loadBoundsTab whenever
 * setMode changes the mode, and setMode also reloads the equation rows of the editing tab.
 * onMeasure keeps a portrait equation panel from shrinking below its minimum height.
 */
package com.talvovia.graph;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.talvovia.calculator.CalcEngIface;
import com.talvovia.calculator.ColorResources;
import com.talvovia.calculator.IntegerResources;
import com.talvovia.calculator.LayoutResources;
import com.talvovia.calculator.ProblemLayout;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.prefs.SettingsActivity;

/**
 * A panel combining:
 *      Graph View
 *      Equation panel
 *      Bounds panel
 *      Edit EQ tab
 * This class handles rotation of screen with a divider and weights.
 * It lets visible one of equation panel and bounds panel. They must not appear at a same time.
 */

class GraphLayout extends LinearLayout {
    // Divider
    private View divider;
    /**
     * Panel now attached after the divider, or null; onMeasure and loadBoundsTab compare it by
     * identity.
     */
    private View currentPanel;
    // Components made by this class
    private ItemPanel equationPanel;
    /**
     * Null until setMode first changes the mode and loadBoundsTab inflates it.
     */
    private ScrollView boundsPanel;
    private GraphView graphView;
    /**
     * Mode applied by setMode; because it starts at 0, a first call with 0 inflates no bounds
     * panel.
     */
    private int mode = 0;


    /**
     * In portrait the panel's weight is set against the graph's weight of 1, so the panel gets 0.6
     * of every 1.6 units of spare height.
     */
    private final float portraitWeight = 0.6f;
    /**
     * In landscape the panel and the graph split the spare width equally.
     */
    private final float landscapeWeight = 1.0f;
    private ProblemLayout equationList;
    private LinearLayout editTab;

    /* Constructors */
    public GraphLayout(Context context) {
        super(context);
        setup(context);
    }

    public GraphLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup(context);
    }

    /**
     * Picks the orientation from the current configuration and gives every weighted child a size
     * of 0 along that axis, so LinearLayout splits the space by weight alone. The context must be
     * an Activity, because the tab is inflated through its layout inflater.
     */
    private void setup(Context context)
    {
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        boolean isInLandscape = config.orientation == Configuration.ORIENTATION_LANDSCAPE;

        int width;
        int height;
        if(isInLandscape) {
            setOrientation(LinearLayout.HORIZONTAL);

            width = 0;
            height = LayoutParams.MATCH_PARENT;
        }
        else {
            setOrientation(LinearLayout.VERTICAL);
            width = LayoutParams.MATCH_PARENT;
            height = 0;
        }

        // Generate graph view;
        graphView = new GraphView(context);
        LayoutParams graphParams = new LayoutParams(width, height);
        graphParams.weight = 1.0f;
        graphView.setLayoutParams(graphParams);
        addView(graphView);

        // Generate equation panel;
        equationPanel = new ItemPanel(context, this, graphView);
        LayoutParams panelParams = new LayoutParams(width, height);
        panelParams.weight = isInLandscape? landscapeWeight : portraitWeight;
        equationPanel.setLayoutParams(panelParams);

        // Genrate editet tab
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        editTab = (LinearLayout)inflater.inflate(LayoutResources.graph_eq_tab, null);
        LayoutParams tabParams = new LayoutParams(width, height);
        tabParams.weight = isInLandscape? landscapeWeight : portraitWeight;
        editTab.setLayoutParams(tabParams);

        // Initialization of equations views
        equationList = (ProblemLayout)editTab.findViewById(ViewIdResources.graphEqProblemLinearLayout);
        // The edit tab's list must hold at least eq_count GraphEqLayout children; each equation
        // starts out inactive.
        final int count = getResources().getInteger(IntegerResources.eq_count);
        for(int i = 0 ; i < count; i++)
            ((GraphEqLayout) equationList.getChildAt(i)).deactivateEquation();

        // No panel is attached yet; only graphView has been added.
        currentPanel = null;

        // Define divider
        float density = res.getDisplayMetrics().density;
        // Converts 3 dp to pixels, rounded: density 2.0 gives 6.5, which the cast cuts to 6, and
        // density 1.5 gives 5.
        int dividerThickness = (int)(density * 3.0f + 0.5f);
        divider = new View(context);
        LayoutParams dividerParams;
        if(isInLandscape)
            dividerParams = new LayoutParams(dividerThickness, LayoutParams.MATCH_PARENT);
        else
            dividerParams = new LayoutParams(LayoutParams.MATCH_PARENT, dividerThickness);
        // Weight 0 keeps the divider at its fixed thickness while the graph and the panel share
        // the rest.
        dividerParams.weight = 0.0f;
        divider.setLayoutParams(dividerParams);
        divider.setBackgroundColor(res.getColor(ColorResources.accent));

        // Links the graph view to the same item container object that the equation panel holds.
        graphView.setItemContainer(equationPanel.getItemContainer());
    }

    /**
     * Measures a portrait equation panel in two passes: first by weight, then, if that leaves it
     * shorter than getMinHeight, again with weight 0 and a fixed height of that minimum, so the
     * graph absorbs the shortfall. With 797 pixels to share after the divider, weights 1 and 0.6
     * give the panel about 298; with a minimum of 350, the panel gets 350 and the graph the
     * remaining 447.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean fix = false;
        if(currentPanel == equationPanel && getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            /* Reset the equation panel to its weighted height before measuring.
             */
            LayoutParams lParams = (LayoutParams) equationPanel.getLayoutParams();
            // Restoring the weight on every pass undoes an earlier fixed-height fallback, so the
            // panel can grow again once enough space is available.
            lParams.weight = portraitWeight;
            lParams.height = 0;
            fix = true;
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        /* If the weighted height is below the panel's minimum height, use a fixed height instead.
         */
        if(fix && equationPanel.getMeasuredHeight() < equationPanel.getMinHeight()) {
            LayoutParams lParams = (LayoutParams) equationPanel.getLayoutParams();
            lParams.weight = 0;
            lParams.height = equationPanel.getMinHeight();

            // forceLayout marks the panel, the graph and this layout as needing measurement, so
            // the second pass measures them again instead of reusing the first results.
            equationPanel.forceLayout();
            graphView.forceLayout();
            forceLayout();

            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /* Methods */
    private void loadBoundsTab(final Context context)
    {
        final LayoutInflater layoutInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Taken before boundsPanel is replaced, because afterwards it would point at the new,
        // unattached panel.
        final boolean visible = (currentPanel == boundsPanel && currentPanel != null);

        switch (mode) {
            default:
                boundsPanel = (ScrollView) layoutInflater.inflate(LayoutResources.graph_bounds_tab_layout_fast_cartesian, null);
                break;
            case 2:
                boundsPanel = (ScrollView) layoutInflater.inflate(LayoutResources.graph_bounds_tab_layout_parametric, null);
                break;
            case 3:
                boundsPanel = (ScrollView) layoutInflater.inflate(LayoutResources.graph_bounds_tab_layout_polar, null);
                break;
            case 4:
                boundsPanel = (ScrollView) layoutInflater.inflate(LayoutResources.graph_bounds_tab_layout_all_cartesian, null);
                break;
            case 5:
                boundsPanel = (ScrollView) layoutInflater.inflate(LayoutResources.graph_bounds_tab_layout_fast_cartesian, null);
                break;
        }

        // Apply
        Resources res = getResources();
        Configuration config = res.getConfiguration();
        if(config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Apply weight and size in landscape mode
            setOrientation(LinearLayout.HORIZONTAL);
            LayoutParams boundsParams = new LayoutParams(0, LayoutParams.MATCH_PARENT);
            boundsParams.weight = landscapeWeight;
            boundsPanel.setLayoutParams(boundsParams);
        }
        else {
            // Apply weight and size in portrait mode
            setOrientation(LinearLayout.VERTICAL);
            LayoutParams boundsParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            boundsParams.weight = portraitWeight;
            boundsPanel.setLayoutParams(boundsParams);
        }

        // Connect EditTexts in Bounds panel
        EditText leftView = (EditText) boundsPanel.findViewById(ViewIdResources.graphTabBoundsLeft);
        EditText rightView = (EditText) boundsPanel.findViewById(ViewIdResources.graphTabBoundsRight);
        EditText topView = (EditText) boundsPanel.findViewById(ViewIdResources.graphTabBoundsTop);
        EditText bottomView = (EditText) boundsPanel.findViewById(ViewIdResources.graphTabBoundsBottom);

        EditText varMinView = null;
        EditText varMaxView = null;
        EditText varStepSizeView = null;

        if(mode == 2 || mode == 3) {
            varMinView = (EditText) boundsPanel.findViewById(ViewIdResources.graphTabVarMin);
            varMaxView = (EditText) boundsPanel.findViewById(ViewIdResources.graphTabVarMax);
            varStepSizeView = (EditText) boundsPanel.findViewById(ViewIdResources.graphTabVarStep);
        }

        CheckBox logXView = null;
        CheckBox logYView = null;

        if(mode == 1 || mode == 2 || mode == 5) {
            logXView = (CheckBox) boundsPanel.findViewById(ViewIdResources.graphTabBoundsLogX);
            logYView = (CheckBox) boundsPanel.findViewById(ViewIdResources.graphTabBoundsLogY);
        }

        graphView.bindBoundsViews(leftView, rightView, topView, bottomView, varMinView, varMaxView, varStepSizeView, logXView, logYView);

        // Swap views if bounds panel is currently displayed
        if(visible) {
            removeView(currentPanel);
            currentPanel = boundsPanel;
            addView(currentPanel);
        }
    }

    /**
     * Reloads the bounds panel only when the mode changes, but always reloads every equation row,
     * so a call with the same mode still refreshes the equations. In mode 5, row 0 shows the
     * regression equation from CalcEngIface, and the other rows only receive the mode and are
     * deactivated. In every other mode, row i loads its saved equation for that mode from GraphIO.
     */
    final void setMode(final int value)
    {
        int count;

        if(mode != value) {
            mode = value;
            loadBoundsTab(getContext());
        }

        count = equationList.getChildCount();
        boolean basicText = SettingsActivity.isBasicText();

        if(value == 5) {
            GraphEqLayout view = (GraphEqLayout)equationList.getChildAt(0);
            view.setMode(value, 0);

            // Use first equation view to show regression calculation result.
            String equation = CalcEngIface.regressionCalcEquation();
            view.replaceEquation(equation);
            // Deactivation follows the replacement, because replaceEquation keeps the new layout
            // active when the old one was active.
            view.deactivateEquation();
            // syncWidths runs last, so the square view takes the row height of the equation just
            // installed.
            view.syncWidths();

            for(int i = 1 ; i < count ; i++) {
                view = (GraphEqLayout)equationList.getChildAt(i);
                view.setMode(value, i);
                view.deactivateEquation();
            }
        }
        else {
            for (int i = 0; i < count; i++) {
                GraphEqLayout view = (GraphEqLayout) equationList.getChildAt(i);
                view.setMode(value, i);

                String equation = GraphIO.loadEquation(i, value, basicText);
                view.replaceEquation(equation);
                view.deactivateEquation();

                view.syncWidths();
            }
        }
    }

    final ItemPanel getEquationPanel() {
        return equationPanel;
    }

    final GraphView getGraphView() {
        return graphView;
    }

    final void resetGraph() {
        graphView.reset();
    }

    final void refreshGraph() {
        graphView.redraw();
    }

    /**
     * Shows a panel with a divider according to argument value
     *
     * @param value
     *          1 : equation panel
     *          2 : bounds panel
     *          3 : edit equation tab
     *          other : none
     */
    final void showPanel(final int value)
    {
        // The divider is attached only together with a panel, so it is removed only when a panel
        // was attached.
        if(currentPanel != null) {
            removeView(currentPanel);
            removeView(divider);
        }

        switch(value) {
            case 1:
                // Turn on panel
                currentPanel = equationPanel;

                addView(divider);
                addView(equationPanel);

                // Graph controls are off only while the equation panel is shown; every other
                // choice turns them on.
                graphView.setControlsEnabled(false);
                break;
            case 2:
                // Turn on panel
                currentPanel = boundsPanel;

                addView(divider);
                addView(boundsPanel);

                graphView.setControlsEnabled(true);
                break;
            case 3:
                // With display option 1, the option is changed to 2 and the tab's views are not
                // touched; with option 2, the edit_equations_text view is hidden; any other value
                // changes neither.
                int option = SettingsActivity.getDisplayOption(getContext());
                if (option == 1) {
                    SettingsActivity.setDisplayOption(getContext(), 2);
                } else if (option == 2) {
                    editTab.findViewById(ViewIdResources.edit_equations_text).setVisibility(View.GONE);
                }

                currentPanel = editTab;

                addView(divider);
                addView(editTab);

                graphView.setControlsEnabled(true);
                break;
            default:
                // Nothing is added, so only the graph view remains.
                currentPanel = null;

                graphView.setControlsEnabled(true);
            break;
        }
    }
}
