package com.talvovia.calculator;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.MenuItem;
import com.talvovia.parser.MathParser;
import com.talvovia.prefs.SettingsActivity;
import com.talvovia.view.HorizontalLayout;
import com.talvovia.view.MathLayout;

/**
 * Activity used to display the solution to a problem. The Activity uses MathLayout to directly
 * render the solution steps. The rendering lives in a scrolling area so it can be scrolled
 * horizontally and vertically.
 */
public final class SolutionActivity extends SherlockFragmentActivity implements
    View.OnFocusChangeListener, View.OnKeyListener
{
    /**
     * Array of the solution steps to be put up on the screen.
     */
    private String[] steps;

    /**
     * Size of the digit groups used when rendering numbers in the steps.
     */
    private int digitGroupingSize;

    /**
     * Scroller that controls the scrolling of solutionLayout.
     */
    private TwoDScrollView scroller;

    /**
     * Layout where the solution steps gets added to.
     */
    private LinearLayout solutionLayout;

    /**
     * Linear layout that serves as the page bar.
     */
    private LinearLayout pageBar;

    /**
     * Image views that serve as the buttons used to switch pages.
     */
    private ImageView firstPageButton, previousPageButton, nextPageButton, lastPageButton;

    /**
     * Text field that can be used to enter the page number of the page that should be drawn.
     */
    private EditText pageEntry;

    /**
     * Width of the screen (in pixels).
     */
    private int screenWidth;

    /**
     * The currently showing page.
     */
    private int currentPage;

    /**
     * The number of pages available in the activity.
     */
    private int pageCount;

    /**
     * Executed when the Activity is first created. The solution steps are taken from the intent
     * extras and the Action Bar is set up.
     * @param savedInstanceState Information required to setup the activity.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Get the solution steps and the digit grouping size out of the intent
        Bundle b = getIntent().getExtras();
        // Assumes the intent carries extras with a "steps" array; without either, the lines below
        // throw NullPointerException.
        steps = b.getStringArray("steps");

        if(b.containsKey("digit_grouping_size"))
            digitGroupingSize = b.getInt("digit_grouping_size");
        else
            digitGroupingSize = 3;

        // Setup the window for the thing
        setContentView(LayoutResources.solution);

        // Get the Action Bar, set its title and turn on the up button
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(ResourceIds.step_by_step);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // Get the layout to display the statement under
        scroller = (TwoDScrollView)findViewById(ViewIdResources.SolutionScroller);
        solutionLayout = (LinearLayout)findViewById(ViewIdResources.SoltuionLinearLayout);
        pageBar = (LinearLayout)findViewById(ViewIdResources.SolutionPageBar);

        // Get the components used by the page bar
        firstPageButton = (ImageView)findViewById(ViewIdResources.first_page);
        previousPageButton = (ImageView)findViewById(ViewIdResources.previous_page);
        nextPageButton = (ImageView)findViewById(ViewIdResources.next_page);
        lastPageButton = (ImageView)findViewById(ViewIdResources.last_page);
        pageEntry = (EditText)findViewById(ViewIdResources.page_entry);
        pageEntry.setOnKeyListener(this);
        pageEntry.setOnFocusChangeListener(this);

        // Get display metrics
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        // If there are too many steps, then we go to paging.
        int stepCount = steps.length;
        if(stepCount <= 100)
        {
            pageBar.setVisibility(View.GONE);
            pageCount = 1;
        }
        else
        {
            // Each page shows up to 100 steps. Pages start every 97 steps, so the last three
            // steps of a page are shown again at the start of the next page.
            int remainingStepCount = stepCount - 100;
            // Example: 250 steps gives (150 - 1) / 97 + 2 = 3 pages, starting at steps 0, 97 and
            // 194. The -1 keeps exactly 197 steps at 2 pages.
            pageCount = (remainingStepCount - 1) / 97;
            pageCount += 2;
        }

        // Page zero is always shown first
        showPage(0);
    }

    /**
     * Executed every time the Activity is brought to the front or first created.
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Apply the settings from the application preferences
        SettingsActivity.applySettings(SolutionActivity.this);
    }

    /**
     * Called when an item in the Options menu is selected. This method consumes the home
     * button.
     * @param featureId The panel the menu is in.
     * @param item The button that was pressed on the menu
     * @return True if the superclass consumed the event or the home button press otherwise false
     */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item)
    {
        // The home button closes this activity
        if(item.getItemId() == android.R.id.home)
        {
            finish();
            return true;
        }
        return super.onMenuItemSelected(featureId, item);
    }

    /**
     * Shows the indicated page of the problem layout.
     * @param pageNumber Zero-based page number to show.
     */
    private void showPage(int pageNumber)
    {
        currentPage = pageNumber;

        // Show the one-based page number in the page entry
        pageEntry.setText (Integer.toString (currentPage + 1));

        // Find the first step shown on this page
        int firstVisibleStep; // First visible step
        if(pageNumber == 0)
        {
            firstVisibleStep = 0;

            // On the first page, the previous buttons need to be hidden.
            firstPageButton.setVisibility(View.INVISIBLE);
            previousPageButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            // Compute the position of the first visible step
            firstVisibleStep = 97 * pageNumber;
            firstPageButton.setVisibility(View.VISIBLE);
            previousPageButton.setVisibility(View.VISIBLE);
        }

        int lastVisibleStep = firstVisibleStep + 100;
        if(lastVisibleStep >= steps.length)
        {
            // Clamping to the array length makes a shorter final page and marks it as the last.
            lastVisibleStep = steps.length;

            // This is the last page, so turn the page forward buttons off
            nextPageButton.setVisibility(View.INVISIBLE);
            lastPageButton.setVisibility(View.INVISIBLE);
        }
        else
        {
            nextPageButton.setVisibility(View.VISIBLE);
            lastPageButton.setVisibility(View.VISIBLE);
        }

        // Remove all of the views and add them back in
        solutionLayout.removeAllViews();
        solutionLayout.setMinimumWidth(screenWidth);

        // Loop through all of the steps
        final int resultColor = getResources().getColor(ColorResources.result_bg);
        final int problemColor = getResources().getColor(ColorResources.problem_bg);
        boolean drawResult = false;
        for(int i = firstVisibleStep; i < lastVisibleStep; i++)
        {
            // Get the solution component and set it into the math layout
            HorizontalLayout layoutTree = MathParser.parse(SolutionActivity.this,
                steps[i], digitGroupingSize, false);

            // Set up the layout
            MathLayout layout = new MathLayout (SolutionActivity.this, layoutTree);
            layout.setLayoutParams (new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Colours alternate per step starting from the problem colour on each page, so the
            // shared steps can swap colour between pages.
            layout.setBackgroundColor(drawResult ? resultColor : problemColor);
            layout.updateLayout();
            layout.hideCursor();
            solutionLayout.addView (layout);

            // Alternate the background colors of the steps
            drawResult = !drawResult;
        }

        // Scroll back to the origin
        scroller.scrollToPosition(0, 0);
    }

    /**
     * Called by the button that moves back to the first page. Immediately shows what is
     * now the first page.
     * @param view The button that was pressed
     */
    final public void firstPageClick(View view)
        { showPage(0); }

    /**
     * Called by the button that moves back one page. Immediately shows what is now the previous
     * page.
     * @param view The button that was pressed
     */
    final public void previousPageClick(View view)
    {
        if(currentPage != 0)
            showPage (currentPage - 1);
    }

    /**
     * Called by the button that moves forward one page. Immediately shows what is now the next
     * page.
     * @param view The button that was pressed
     */
    final public void nextPageClick(View view)
    {
        if(currentPage < pageCount - 1)
            showPage(currentPage + 1);
    }

    /**
     * Called by the button that moves forward to the last page. Immediately shows the last
     * page.
     * @param view The button that was pressed
     */
    final public void lastPageClick(View view)
        { showPage(pageCount - 1); }

    /**
     * Called when the focus of the page entry changes. Used to interpret the entered page into
     * the page bar.
     * @param view The view whose focus changed.
     * @param hasFocus True if the View now has focus.
     */
    @Override
    final public void onFocusChange(View view, boolean hasFocus)
    {
        // If the page entry's focus changed, we now need to show the indicated page
        if(view == pageEntry)
            goToEnteredPage();
    }

    /**
     * When the Return button is hit on the page entry box, we need to bring up the indicated
     * page.
     * @param view The view where the key event originated.
     * @param keyCode The key code intercepted by the system.
     * @param event Representation of the key event that took place.
     * @return True if the event was consumed; false otherwise.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // If the Enter key (on the bar) was clicked, then we need to jump to the given page
        if(view == pageEntry && event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER)
        {
            goToEnteredPage();
            return true;
        }
        return false;
    }

    private void goToEnteredPage()
    {
        // Get the string that was entered
        String input = pageEntry.getText().toString();
        try
        {
            // Convert the entered string into a page number and jump to the indicated page number.
            // Correct the indicated entry if it goes beyond the number of available pages.
            int chosenPage = Integer.valueOf(input) - 1;
            if(chosenPage >= pageCount)
                chosenPage = pageCount - 1;
            if(chosenPage < 0)
                chosenPage = 0;

            // Show the indicated page
            showPage(chosenPage);
        }
        catch (NumberFormatException e) {}
    }
}
