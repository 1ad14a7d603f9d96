/*
 * Hosts the table screen: onCreate inflates the table layout, finds the TableView and attaches a
 * TableController to the root layout. On every resume it applies the settings and applies
 * equations through GraphIO with a trace mode chosen from the normal-graph setting, then resumes
 * the table. Pause stops the table before the controller. The menu switches to the calculator and
 * graph screens, bringing existing instances forward.
 */
package com.talvovia.graph;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.talvovia.support.AdManager;
import com.talvovia.support.TableController;
import com.talvovia.calculator.CalculatorUIActivity;
import com.talvovia.calculator.LayoutResources;
import com.talvovia.calculator.MenuResources;
import com.talvovia.calculator.ResourceIds;
import com.talvovia.calculator.ViewIdResources;
import com.talvovia.prefs.SettingsActivity;

/**
 * A main activity for graph table.
 */
public class TableActivity extends SherlockFragmentActivity {
    private LinearLayout rootLayout;
    private TableView tableView;    // Main content view
    /**
     * Created in onCreate and then resumed, paused and destroyed in step with this activity.
     */
    private TableController adHelper;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResources.table);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(ResourceIds.Table);
        actionBar.setDisplayHomeAsUpEnabled(true);

        tableView = (TableView)findViewById(ViewIdResources.table_view);

        rootLayout = (LinearLayout) findViewById(ViewIdResources.root_ll);
        adHelper = TableController.create(this, rootLayout);
    }

    /** Called when the activity is becoming visible to the user. */
    @Override
    protected void onStart() {
        super.onStart();
        // Started in onStart and stopped in onStop, so it follows visibility rather than focus.
        AdManager.start(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        adHelper.resume();
        SettingsActivity.applySettings(this);

        // The trace mode is 2 when the normal-graph setting is on and 1 otherwise; equations are
        // applied before the table view resumes.
        int traceMode = SettingsActivity.useNormalGraph(this) ? 2 : 1;
        GraphIO.applyEquations(this, traceMode);

        tableView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause runs in the reverse order of resume: the table stops before the controller.
        tableView.pause();
        adHelper.pause();
    }

    /** Called when the activity is no longer visible to the user. */
    @Override
    protected void onStop() {
        super.onStop();
        AdManager.stop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        adHelper.destroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getSupportMenuInflater().inflate(MenuResources.table_menu, menu);
        return true;
    }

    /** Called when an option item is clicked. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        if (itemId == ViewIdResources.MenuItemCalculator) {
            Intent intent = new Intent(this, CalculatorUIActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        else if (itemId == ViewIdResources.MenuItemGraphEq) {
            Intent intent = new Intent(this, GraphEquationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        else if (itemId == ViewIdResources.MenuItemGraph) {
            Intent intent = new Intent(this, GraphActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(intent);
        }
        else if (itemId == ViewIdResources.MenuItemSettings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        else if (itemId == ViewIdResources.MenuItemPro) {
            // Hands the address to whatever app handles ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.calculator.pro")));
        }
        else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /** Called when an option menu item is clicked. */
    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent intent = new Intent(this, GraphEquationActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
            default:
                return super.onMenuItemSelected(featureId, item);
        }
        return true;
    }
}
