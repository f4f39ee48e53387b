package com.galvarel.carservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The program's start (see README): starts the back-end stand-in on 127.0.0.1, launches the
 * launcher activity that AndroidManifest.xml names under Robolectric, and prints what the screen
 * shows. Run it with {@code mvn -q test -Dtest=StartApp}; the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        String url = TestBackend.start();
        System.out.println("back-end stand-in: " + url);

        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher activity declared for this package; if the manifest declares
        // none, get(0) throws IndexOutOfBoundsException.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends Activity> cls = Class.forName(launcher.activityInfo.name).asSubclass(Activity.class);
        // setup() runs the activity through create, start and resume with the launcher intent, as
        // a device launch would.
        Activity home = Robolectric.buildActivity(cls, main).setup().get();
        // the version check's answer comes back on the main looper and is stored
        TestBackend.waitFor(() -> !AppPreference.getIsNeedCheck(home).isEmpty());

        System.out.println("launcher activity: " + cls.getName());
        View root = home.findViewById(android.R.id.content);
        // Assumes the content view's root is a drawer layout: child 0 is the main screen and child
        // 1 is the left drawer.
        ViewGroup drawerLayout = (ViewGroup) ((ViewGroup) root).getChildAt(0);
        System.out.println("screen: " + texts(drawerLayout.getChildAt(0)));
        GridView grid = firstGrid(drawerLayout);
        List<String> items = new ArrayList<>();
        // texts() skips grids, so each cell is built from the adapter instead; a null convertView
        // makes every cell a fresh view.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            items.add(texts(grid.getAdapter().getView(i, null, grid)).toString());
        }
        System.out.println("grid: " + items);
        ViewGroup drawer = (ViewGroup) drawerLayout.getChildAt(1);
        List<String> menu = new ArrayList<>();
        for (int i = 0; i < drawer.getChildCount(); i++) {
            menu.addAll(texts(drawer.getChildAt(i)));
        }
        System.out.println("left drawer: " + menu);
        // Null when no dialog was ever shown in this run.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }
    }

    /**
     * Depth-first in child order, so the outermost, earliest grid wins; returns null when there is
     * none.
     */
    private static GridView firstGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = firstGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }

    /** The texts of the visible text views under v, in layout order; a grid's cells are left out. */
    private static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        // GONE and INVISIBLE views hide their whole subtree, and a grid is skipped because its
        // cells are read through its adapter.
        if (v.getVisibility() != View.VISIBLE || v instanceof GridView) {
            return out;
        }
        // This also matches TextView subclasses such as buttons; an empty text adds nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
