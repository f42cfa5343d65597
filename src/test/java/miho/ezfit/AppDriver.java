package miho.ezfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import miho.ezfit.utilities.Table;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Test helper: starts the app from the manifest's launcher intent and drives its screens as a user would. */
public class AppDriver {

    public static MainActivity start() {
        // The app's AsyncTasks run on the main looper, one after another, as settle() idles it, so that each
        // step has finished its work before the test reads the screen.
        ShadowPausedAsyncTask.overrideExecutor(task -> new Handler(Looper.getMainLooper()).post(task));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        assertNotNull(launch);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper and lets the app's AsyncTasks finish. */
    public static void settle() {
        for (int i = 0; i < 6; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws frames for a second, so that animations which advance while drawing (the drawer's slide) finish. */
    public static void animate(MainActivity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    public static void click(View view) {
        assertNotNull(view);
        view.performClick();
        settle();
    }

    public static void longClick(View view) {
        assertNotNull(view);
        view.performLongClick();
        settle();
    }

    /** The shown view with that id, searched from the activity's window and every dialog window. */
    public static <T extends View> T view(MainActivity activity, int id) {
        for (View root : roots(activity)) {
            List<View> found = new ArrayList<>();
            collect(root, found);
            for (View v : found) {
                if (v.getId() == id) {
                    @SuppressWarnings("unchecked") T t = (T) v;
                    return t;
                }
            }
        }
        return null;
    }

    /** The first shown view whose text equals the given text. */
    public static TextView text(MainActivity activity, String text) {
        for (TextView v : texts(activity)) {
            if (text.contentEquals(v.getText())) {
                return v;
            }
        }
        return null;
    }

    /** The first TextView below root, root included, whose text equals the given text. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static List<TextView> texts(MainActivity activity) {
        List<TextView> result = new ArrayList<>();
        for (View root : roots(activity)) {
            List<View> found = new ArrayList<>();
            collect(root, found);
            for (View v : found) {
                if (v instanceof TextView) {
                    result.add((TextView) v);
                }
            }
        }
        return result;
    }

    /** The dialog windows first (they lie on top), then the activity's window. */
    private static List<View> roots(MainActivity activity) {
        List<View> roots = new ArrayList<>();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(activity.getWindow().getDecorView());
        return roots;
    }

    private static void collect(View v, List<View> found) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        found.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    /** Opens the right-hand drawer from the top bar's menu icon. */
    public static void openDrawer(MainActivity activity) {
        click(view(activity, R.id.imageViewMenu));
        animate(activity);
    }

    /** Opens the drawer, taps a row and lets the drawer slide shut. */
    public static void openDrawerRow(MainActivity activity, int rowId) {
        openDrawer(activity);
        click(view(activity, rowId));
        animate(activity);
    }

    public static void back(MainActivity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        settle();
    }

    public static int id(Uri uri) {
        return Integer.parseInt(uri.getLastPathSegment());
    }

    public static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    public static int count(Uri uri, String selection, String... args) {
        try (Cursor cursor = resolver().query(uri, null, selection, args.length == 0 ? null : args, null)) {
            return cursor.getCount();
        }
    }

    public static Uri insert(Uri uri, Object... columnsAndValues) {
        return resolver().insert(uri, values(columnsAndValues));
    }

    /** Sets the daily limits (food_limit): each value with its type, MAX or MIN. */
    public static void limits(String f, String typF, String c, String typC, String p, String typP, String kcal,
            String typKcal) {
        assertEquals(1, resolver().update(Table.CONTENT_URI_FOOD_LIMIT, values("limit_max_f", f, "limit_typ_f", typF,
                "limit_max_c", c, "limit_typ_c", typC, "limit_max_p", p, "limit_typ_p", typP,
                "limit_max_kcal", kcal, "limit_typ_kcal", typKcal), null, null));
    }

    private static ContentValues values(Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        return values;
    }
}
