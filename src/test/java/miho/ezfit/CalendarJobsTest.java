/*
 * Drives the app under Robolectric to check the month calendar, the last-10-days list below it,
 * the delete confirmations reached by long press, and the Back key. Each test seeds the content
 * provider through the food, training, exercise and series helpers, starts MainActivity with
 * AppDriver.start, and then acts through taps, long presses, synthetic swipes and dialog buttons.
 * It asserts on views, provider row counts and MainActivity.i_fragment. The Settings statics are
 * set before every test, so the calendar opens on March 2021 unless a test sets another date
 * before starting. The placeholder test seeds after starting and taps imgEZFit before it reads the
 * list again.
 */
package miho.ezfit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Table;

import java.time.Duration;

/** Jobs 2-5 and 23: the calendar, its delete dialog, the last-10-days list, and the Back key. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobsTest {

    /**
     * Settings fields are static, so they are set to known values before each test. selDate
     * 15/03/2021 makes the calendar open on March 2021, and the day(a, n) lookups depend on that
     * month.
     */
    @Before
    public void reset() {
        Settings.selDate = "15/03/2021";
        Settings.currentFragment = null;
        Settings.transparentTheme = false;
    }

    /** Job 2: food, training and both are marked; a swipe moves a month; a tap opens that day. */
    @Test
    public void calendarMarksDaysSwipesAMonthAndOpensTheTappedDay() {
        // Days 5, 6 and 7 get food only, training only and both, to check each marker colour. The
        // 10/04 food is in April, so March's cell 10 must stay unmarked.
        food("05/03/2021", "Apple", 10);
        training("06/03/2021", "Legs");
        food("07/03/2021", "Apple", 10);
        training("07/03/2021", "Arms");
        food("10/04/2021", "Apple", 10);
        MainActivity a = AppDriver.start();
        assertNotNull(AppDriver.text(a, "March 2021"));
        assertEquals(color(a, R.color.calendar_F), cellColor(day(a, 5)));
        assertEquals(color(a, R.color.calendar_T), cellColor(day(a, 6)));
        assertEquals(color(a, R.color.calendar_TF), cellColor(day(a, 7)));
        assertEquals(0, cellColor(day(a, 10)));

        // A right-to-left drag (x 500 to 100) moves forward a month and the reverse moves back.
        // Trace: March, forward to April, back twice to February, forward twice to April again, so
        // the tapped day 10 is 10/04/2021.
        swipe(a, 500, 100);
        assertNotNull(AppDriver.text(a, "April 2021"));
        assertEquals(color(a, R.color.calendar_F), cellColor(day(a, 10)));
        swipe(a, 100, 500);
        swipe(a, 100, 500);
        assertNotNull(AppDriver.text(a, "February 2021"));
        swipe(a, 500, 100);
        swipe(a, 500, 100);

        AppDriver.click(day(a, 10));
        // i_fragment 1 is the day screen, whose textSelDate shows the date that was opened.
        assertEquals(1, a.i_fragment);
        assertEquals("10/04/2021", ((TextView) AppDriver.view(a, R.id.textSelDate)).getText().toString());
    }

    /** Job 3: long press on a day -> delete training -> YES removes its trainings, exercises and series. */
    @Test
    public void longPressOnADayDeletesItsTrainingsWithExercisesAndSeries() {
        // Day 7 has two trainings with 2 and 3 series plus a food. Day 8 has one training with one
        // series, which must survive the delete.
        food("07/03/2021", "Apple", 10);
        int t1 = training("07/03/2021", "Arms");
        int t2 = training("07/03/2021", "Legs");
        int keep = training("08/03/2021", "Back");
        series(exercise(t1, "07/03/2021", "Biceps curl"), 2);
        series(exercise(t2, "07/03/2021", "Squat"), 3);
        series(exercise(keep, "08/03/2021", "Deadlift"), 1);
        MainActivity a = AppDriver.start();

        AppDriver.longClick(day(a, 7));
        assertNotNull(AppDriver.text(a, "07/03/2021"));
        AppDriver.click(AppDriver.view(a, R.id.id_layout_delete_training));
        answer(DialogInterface.BUTTON_POSITIVE);

        // After YES only day 8's rows remain: one training, one exercise and one series. Day 7's
        // food is untouched, so its cell falls back from the both-colour to the food colour.
        assertEquals(0, AppDriver.count(Table.CONTENT_URI_DateTRAINING, "sdate = ?", "07/03/2021"));
        assertEquals(0, AppDriver.count(Table.CONTENT_URI_DateEXERCISE, "sdate = ?", "07/03/2021"));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_ValuesEXERCISE, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateTRAINING, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateEXERCISE, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateFOOD, null));
        assertEquals(color(a, R.color.calendar_F), cellColor(day(a, 7)));
    }

    /** Job 4: long press on a row of the last-10-days list -> delete food -> YES removes only that day's food. */
    @Test
    public void longPressOnAListRowDeletesTheDaysFood() {
        // Day 7 has two foods and a training, and day 8 has one food. Deleting day 7's food must
        // leave day 8's food and the training in place.
        food("07/03/2021", "Apple", 10);
        food("07/03/2021", "Banana", 20);
        food("08/03/2021", "Apple", 10);
        training("07/03/2021", "Arms");
        MainActivity a = AppDriver.start();

        AppDriver.longClick(row(a, "07/03/2021"));
        AppDriver.click(AppDriver.view(a, R.id.id_layout_delete_food));
        answer(DialogInterface.BUTTON_POSITIVE);

        assertEquals(0, AppDriver.count(Table.CONTENT_URI_DateFOOD, "sdate = ?", "07/03/2021"));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateFOOD, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateTRAINING, null));
        // With only the training left, day 7 turns to the training colour and its list row hides
        // the food icon.
        assertEquals(color(a, R.color.calendar_T), cellColor(day(a, 7)));
        assertEquals(View.GONE, row(a, "07/03/2021").findViewById(R.id.imageViewLast10Food).getVisibility());
    }

    /** Job 5: one row per day, newest first, with its icons and circles against the limits; a tap opens the day. */
    @Test
    public void lastTenDaysListShowsIconsAndCirclesAgainstTheLimitsAndOpensTheDay() {
        // Limits go in as value/kind pairs in the order fat, carbs, protein, kcal, matching the
        // circle checks below. Protein's empty value leaves its circle hidden.
        AppDriver.limits("10", "MAX", "30", "MIN", "", "MAX", "100", "MAX");
        // Each food row carries fat 5.5 and carbs 20, so the two foods sum to fat 11, carbs 40 and
        // kcal 10 + 20 = 30.
        food("07/03/2021", "Apple", 10);
        food("07/03/2021", "Banana", 20);
        training("08/03/2021", "Legs");
        MainActivity a = AppDriver.start();
        // Advances the main looper by 1.5 s, so work posted with a delay on the main thread has
        // run before the circles are read.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));

        LinearLayout list = AppDriver.view(a, R.id.last10Days_list_layout);
        // Two dates give two rows, newest first: 08/03 (training only), then 07/03 (food only).
        assertEquals(2, list.getChildCount());
        View trainingRow = list.getChildAt(0);
        View foodRow = list.getChildAt(1);
        assertNotNull(AppDriver.find(trainingRow, "08/03/2021"));
        assertNotNull(AppDriver.find(foodRow, "07/03/2021"));
        assertEquals(View.VISIBLE, trainingRow.findViewById(R.id.imageViewLast10Exercise).getVisibility());
        assertEquals(View.GONE, trainingRow.findViewById(R.id.imageViewLast10Food).getVisibility());
        // A training-only row keeps the fat circle INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, trainingRow.findViewById(R.id.progressBar_f).getVisibility());
        assertEquals(View.VISIBLE, foodRow.findViewById(R.id.imageViewLast10Food).getVisibility());
        assertEquals(View.GONE, foodRow.findViewById(R.id.imageViewLast10Exercise).getVisibility());

        // fat 11 past MAX 10: red; carbs 40 past MIN 30: green; kcal 30 of MAX 100: unchanged colour
        assertCircle(a, foodRow, R.id.progressBar_f, 10f, R.color.holo_red_dark);
        assertCircle(a, foodRow, R.id.progressBar_c, 30f, R.color.ezfitGreen);
        // assertCircle returns the progress, and the kcal circle must show the summed 30 out of a
        // max of 100.
        assertEquals(30f, assertCircle(a, foodRow, R.id.progressBar_kcal, 100f, R.color.calendar_theme), 0.01f);
        assertEquals(View.GONE, foodRow.findViewById(R.id.ll_progressBar_p).getVisibility());

        AppDriver.click(foodRow);
        assertEquals(1, a.i_fragment);
        assertEquals("07/03/2021", ((TextView) AppDriver.view(a, R.id.textSelDate)).getText().toString());
    }

    /** The list keeps the 10 newest days, one row for a day with food and training; an empty diary shows a placeholder. */
    @Test
    public void lastTenDaysListKeepsTheTenNewestDaysAndShowsAPlaceholderWhenEmpty() {
        // With no entries at all, the list holds a single placeholder row. Tapping it does not
        // leave the calendar, so i_fragment stays 0.
        MainActivity a = AppDriver.start();
        LinearLayout list = AppDriver.view(a, R.id.last10Days_list_layout);
        assertEquals(1, list.getChildCount());
        assertNotNull(AppDriver.find(list, a.getString(R.string.empty_last_10_days)));
        AppDriver.click(list.getChildAt(0));
        assertEquals(0, a.i_fragment);

        // Eleven days of food, 01/02 to 11/02, is one more day than the list keeps. Day 11 also
        // gets a training, so its row shows both icons.
        for (int d = 1; d <= 11; d++) {
            food(String.format("%02d/02/2021", d), "Apple", 10);
        }
        training("11/02/2021", "Legs");
        // The rows were inserted after start, so the list is looked up again after the imgEZFit
        // tap.
        AppDriver.click(AppDriver.view(a, R.id.imgEZFit));
        list = AppDriver.view(a, R.id.last10Days_list_layout);
        // The ten newest days run from 11/02 down to 02/02. 01/02 is dropped, so row returns null
        // for it.
        assertEquals(10, list.getChildCount());
        assertNotNull(AppDriver.find(list.getChildAt(0), "11/02/2021"));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imageViewLast10Food).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.imageViewLast10Exercise).getVisibility());
        assertNotNull(AppDriver.find(list.getChildAt(9), "02/02/2021"));
        assertNull(row(a, "01/02/2021"));
    }

    /** NO in either confirmation deletes nothing; a long press does not open the day. */
    @Test
    public void answeringNoDeletesNothing() {
        // One food and one training with one exercise and one series on day 7. Every count must
        // still be 1 after both NO answers.
        food("07/03/2021", "Apple", 10);
        series(exercise(training("07/03/2021", "Arms"), "07/03/2021", "Squat"), 1);
        MainActivity a = AppDriver.start();
        // A long press shows the delete menu but, unlike a tap, leaves i_fragment at 0.
        AppDriver.longClick(day(a, 7));
        assertEquals(0, a.i_fragment);
        AppDriver.click(AppDriver.view(a, R.id.id_layout_delete_food));
        answer(DialogInterface.BUTTON_NEGATIVE);
        AppDriver.longClick(row(a, "07/03/2021"));
        AppDriver.click(AppDriver.view(a, R.id.id_layout_delete_training));
        answer(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateFOOD, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateTRAINING, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_DateEXERCISE, null));
        assertEquals(1, AppDriver.count(Table.CONTENT_URI_ValuesEXERCISE, null));
    }

    /** Swiping across a year boundary: January 2021 -> December 2020, whose days open with their own date. */
    @Test
    public void swipeAcrossTheYearOpensTheRightDate() {
        // Set before start, so the calendar opens on January 2021.
        Settings.selDate = "15/01/2021";
        MainActivity a = AppDriver.start();
        assertNotNull(AppDriver.text(a, "January 2021"));
        // Swiping back from January must roll the year to December 2020, and day 31 must then open
        // as 31/12/2020 rather than a 2021 date.
        swipe(a, 100, 500);
        assertNotNull(AppDriver.text(a, "December 2020"));
        AppDriver.click(day(a, 31));
        assertEquals("31/12/2020", ((TextView) AppDriver.view(a, R.id.textSelDate)).getText().toString());
    }

    /**
     * Job 23: Back walks calendar <- day <- food list; after the food list's own back arrow, Back shows the
     * calendar (the arrow set the food list's index, so Back showed the day screen again).
     */
    @Test
    public void backKeyWalksBackThroughTheScreens() {
        // With selDate 15/03/2021 from reset, day 7 opens 07/03/2021, and imageViewAddFood leads
        // to the food list at i_fragment 2.
        MainActivity a = AppDriver.start();
        AppDriver.click(day(a, 7));
        AppDriver.click(AppDriver.view(a, R.id.imageViewAddFood));
        assertEquals(2, a.i_fragment);
        assertNotNull(AppDriver.view(a, R.id.foodListTableLayout));

        // Back from the food list returns to the day screen with the same date. A second Back
        // returns to the calendar.
        AppDriver.back(a);
        assertEquals(1, a.i_fragment);
        assertNull(AppDriver.view(a, R.id.foodListTableLayout));
        assertEquals("07/03/2021", ((TextView) AppDriver.view(a, R.id.textSelDate)).getText().toString());
        AppDriver.back(a);
        assertCalendarShown(a);

        // Same path as above, but the food list is left by its own arrow before Back is pressed.
        AppDriver.click(day(a, 7));
        AppDriver.click(AppDriver.view(a, R.id.imageViewAddFood));
        AppDriver.click(AppDriver.view(a, R.id.imageViewBackAddFood));
        assertEquals(1, a.i_fragment);
        assertNotNull(AppDriver.view(a, R.id.textSelDate));
        AppDriver.back(a);
        assertCalendarShown(a);
    }

    /**
     * The calendar counts as shown when i_fragment is 0, the calendar view is present and the day
     * screen's date text is absent.
     */
    private static void assertCalendarShown(MainActivity a) {
        assertEquals(0, a.i_fragment);
        assertNotNull(AppDriver.view(a, R.id.calendarViewDark));
        assertNull(AppDriver.view(a, R.id.textSelDate));
    }

    /** Checks a shown circle's limit and end colour; returns its progress. */
    private static float assertCircle(MainActivity a, View row, int id, float max, int endColor) {
        CircularProgressBar bar = row.findViewById(id);
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(max, bar.getProgressMax(), 0.01f);
        // The end colour is cast to int so it compares with the ARGB int that color() returns.
        assertEquals(color(a, endColor), (int) bar.getProgressBarColorEnd());
        return bar.getProgress();
    }


    /**
     * Inserts one food diary row with fixed weight 100, fat 5.5, carbs 20 and protein 3, varying
     * only the calories. Returns the new row's id through AppDriver.id.
     */
    private static int food(String sdate, String name, int kcal) {
        return AppDriver.id(AppDriver.insert(Table.CONTENT_URI_DateFOOD, "position", 1, "sdate", sdate, "name", name,
                "weight", 100, "fat", "5.5", "carbs", "20", "protein", "3", "calories", kcal));
    }

    private static int training(String sdate, String name) {
        return AppDriver.id(AppDriver.insert(Table.CONTENT_URI_DateTRAINING, "position", 1, "sdate", sdate, "name", name));
    }

    /**
     * id_training ties the exercise to its training, and the day delete follows that link to
     * remove the exercise too.
     */
    private static int exercise(int trainingId, String sdate, String name) {
        return AppDriver.id(AppDriver.insert(Table.CONTENT_URI_DateEXERCISE, "id_training", trainingId, "position", 1,
                "sdate", sdate, "name", name));
    }

    /**
     * Inserts series numbered 1 to n, each 50 x 10. An n of 0 inserts nothing.
     */
    private static void series(int exerciseId, int n) {
        for (int i = 1; i <= n; i++) {
            AppDriver.insert(Table.CONTENT_URI_ValuesEXERCISE, "id_exercise", exerciseId, "series", i,
                    "weight", "50", "repeat", 10);
        }
    }

    private static int color(MainActivity a, int res) {
        return ContextCompat.getColor(a, res);
    }

    /** The day cell of the shown month: a TextView with the day number inside the calendar view. */
    private static TextView day(MainActivity a, int day) {
        // Looks the number up as text only inside the calendar view, so it resolves against the
        // month currently shown.
        return AppDriver.find(AppDriver.view(a, R.id.calendarViewDark), String.valueOf(day));
    }

    private static int cellColor(TextView cell) {
        Drawable bg = cell.getBackground();
        // The marker colour lives in a GradientDrawable background. Any other background counts as
        // unmarked and yields 0, as for March's day 10.
        return bg instanceof GradientDrawable ? ((GradientDrawable) bg).getColor().getDefaultColor() : 0;
    }

    /** The last-10-days row showing that date. */
    private static View row(MainActivity a, String date) {
        // Scans the rows in order and returns the first one containing the date, or null if none
        // does.
        LinearLayout list = AppDriver.view(a, R.id.last10Days_list_layout);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppDriver.find(list.getChildAt(i), date) != null) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void swipe(MainActivity a, float fromX, float toX) {
        View cal = AppDriver.view(a, R.id.calendarViewDark);
        // Sends DOWN, a MOVE at the midpoint and UP, all at y 300 over 100 ms and sharing one down
        // time so they form one gesture. settle runs before the caller's next assertion.
        long t = SystemClock.uptimeMillis();
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 300, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 300, 0));
        cal.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 300, 0));
        AppDriver.settle();
    }

    /** Presses a button of the shown confirmation (an android.app.AlertDialog). */
    private static void answer(int button) {
        // isShowing is asserted first, so the test fails here when no confirmation appeared rather
        // than pressing a button of an older dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
        AppDriver.settle();
    }
}
