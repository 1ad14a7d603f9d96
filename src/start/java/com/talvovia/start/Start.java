package com.talvovia.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.talvovia.calculator.CalculatorBaseActivity;
import com.talvovia.reports.ReportServer;
import com.talvovia.view.MathLayout;

import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Starts the app under Robolectric, its host here: launches the manifest's launcher activity,
 * carries out the steps given in -Dsteps (comma-separated: a view's id name or shown text to click,
 * or the list row that holds it,
 * back, menu:ID to pick a menu item, context:ID to pick one of the context menu open, type:ID=TEXT to type into a field or at the end of an expression, type:=TEXT at the cursor),
 * follows the activities they start and finish, writes a PNG of the screen to target/screen.png and
 * prints the screen's texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    // The activities started, the one shown last.
    private final ArrayDeque<ActivityController<? extends Activity>> shown =
            new ArrayDeque<ActivityController<? extends Activity>>();
    private Activity activity;

    @Test
    public void start() throws Exception {
        // The report server stand-in takes the error reports posted to calc-reports.example.
        ReportServer.start();
        // Background work (a calculation) runs at once, so the screen shows its result.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Context app = RuntimeEnvironment.getApplication();
        // The manifest must declare a launcher activity, since show needs the intent's component.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        show(launch);
        // Lets start-up posts run and follows any activity the launcher opens at once.
        idle();
        String steps = System.getProperty("steps", "");
        // An empty property runs no steps; split on its own would return one empty step.
        for (String step : steps.isEmpty() ? new String[0] : steps.split(",")) {
            System.out.println("> " + step);
            if (step.equals("back")) {
                // Back goes to a dialog shown over the screen first, as on a device.
                Dialog dialog = shownDialog();
                if (dialog != null) {
                    dialog.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
            } else if (step.startsWith("menu:")) {
                // An unknown id name resolves to 0.
                shadowOf(activity).clickMenuItem(id(step.substring(5)));
            } else if (step.startsWith("context:")) {
                // The item goes straight to the activity with only its id set; no long press comes
                // first.
                activity.onContextItemSelected(new RoboMenuItem(id(step.substring(8))));
            } else if (step.startsWith("type:")) {
                // Splits at the first = only, so the typed text may hold its own = signs. A type
                // step must hold an =, or field[1] does not exist.
                String[] field = step.substring(5).split("=", 2);
                // An empty id, as in type:=TEXT, types at the cursor.
                View view = field[0].isEmpty() ? null : find(field[0]);
                if (view == null) {
                    ((CalculatorBaseActivity) activity).insertText(field[1]);
                } else if (view instanceof MathLayout) {
                    // Taps the field's end, then types at the cursor.
                    long now = SystemClock.uptimeMillis();
                    // One pixel inside the right edge and halfway down, so the tap lands inside
                    // the field at its end.
                    float x = view.getWidth() - 1, y = view.getHeight() / 2f;
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
                    ((CalculatorBaseActivity) activity).insertText(field[1]);
                } else {
                    ((EditText) view).setText(field[1]);
                }
            } else {
                click(find(step));
            }
            // Idling after every step runs its posts and makes any activity it opens the current
            // one.
            idle();
        }
        // The clock stands still while the steps run: it moves on a second before the picture,
        // so that an animation (a scroll) shows where it ends.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream does not create directories, so target/ must already exist under the
        // working directory.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== " + activity.getClass().getSimpleName() + " (target/screen.png)");
        print(root);
        // A dialog has its own window, so it is printed separately from the screen.
        Dialog dialog = shownDialog();
        if (dialog != null) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
    }

    /** Runs what is posted, moves to any activity started and back from any that finished. */
    private void idle() {
        // At most ten rounds, so activities that keep starting one another cannot loop forever. A
        // quiet round returns early.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            // An intent without a component is skipped, since show needs a class name.
            if (next != null && next.getComponent() != null) {
                // The current activity is paused and stopped, not destroyed, so it can come back
                // when the new one finishes.
                shown.peek().pause().stop();
                show(next);
            } else if (activity.isFinishing() && shown.size() > 1) {
                shown.pop().pause().stop().destroy();
                activity = shown.peek().restart().resume().get();
            } else {
                return;
            }
        }
    }

    private void show(Intent intent) {
        try {
            // setup takes the activity through to resumed, and it goes on top of the stack.
            shown.push(Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        activity = shown.peek().get();
    }

    /** Clicks the view, or the list row that holds it (a dialog's choice, a setting). */
    private static void click(View view) {
        View row = view;
        // Climbs to the child of the nearest AdapterView, or to the top of the tree if there is
        // none.
        while (row.getParent() instanceof View && !(row.getParent() instanceof AdapterView)) {
            row = (View) row.getParent();
        }
        if (row.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) row.getParent();
            int position = list.getPositionForView(row);
            // The row is clicked through its list so the item listener runs; a click on the inner
            // view would not reach that listener.
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        } else {
            // Outside a list, the view itself is clicked, not the top of the tree.
            view.performClick();
        }
    }

    /** The dialog shown over the screen, or null. */
    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be closed; only a showing one counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private int id(String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The view with that id name or shown text, in a showing dialog first, then the screen. */
    private View find(String name) {
        Dialog dialog = shownDialog();
        View found = null;
        // A dialog covers the screen, so its views are searched first. Otherwise a screen view
        // with the same text would be chosen.
        if (dialog != null) {
            found = find(dialog.getWindow().getDecorView(), name);
        }
        if (found == null) {
            found = find(activity.getWindow().getDecorView(), name);
        }
        if (found == null) {
            throw new IllegalArgumentException("no view " + name);
        }
        return found;
    }

    private View find(View view, String name) {
        // A view matches by id name, by a TextView's text or by a MathLayout's text. The search is
        // depth-first, so the first match in tree order wins.
        if (view.getId() != View.NO_ID && view.getId() == id(name)
                || view instanceof TextView && name.contentEquals(((TextView) view).getText())
                || view instanceof MathLayout && name.equals(((MathLayout) view).getHorizontalLayout().getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print(View view) {
        // A hidden view's whole subtree is skipped.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof MathLayout) {
            String text = ((MathLayout) view).getHorizontalLayout().getText();
            // An empty math layout prints nothing, just like an empty TextView.
            if (!text.isEmpty()) {
                System.out.println(text);
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }
}
