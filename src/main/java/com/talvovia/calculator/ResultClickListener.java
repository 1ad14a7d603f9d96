package com.talvovia.calculator;

import android.content.Intent;
import android.view.View;

/**
 * Opens the step by step screen with the steps of the calculation whose result row was tapped.
 */
class ResultClickListener implements View.OnClickListener {
    final CalculatorUIActivity activity;
    private final String[] steps;
    private final int digitGrouping;

    ResultClickListener(CalculatorUIActivity activity, String[] steps, int digitGrouping) {
        this.activity = activity;
        this.steps = steps;
        this.digitGrouping = digitGrouping;
    }

    @Override
    public void onClick(View unused) {
        Intent intent = new Intent(activity, SolutionActivity.class);
        // SolutionActivity reads the steps and grouping under these extra names, so both sides
        // must use the same keys.
        intent.putExtra("steps", steps);
        intent.putExtra("digit_grouping_size", digitGrouping);
        activity.startActivity(intent);
    }
}
