/*
 * Checks the food and exercise catalogues reached from the drawer, the training screen of a day,
 * the series screen of an exercise, and the kg/lb setting, all through MainActivity under
 * Robolectric. Tests that need a workout call addTraining first. It seeds today's training, two
 * exercises and three series, and keeps the training and bench ids in fields for later queries.
 * openTraining and openSeries then walk calendar → day → training → exercise. Each step goes
 * through AppDriver and the type, yes, row and cells helpers, and is checked against
 * MainActivity.i_fragment, the table texts, toasts and provider row counts.
 */
package miho.ezfit;

import static miho.ezfit.AppDriver.click;
import static miho.ezfit.AppDriver.count;
import static miho.ezfit.AppDriver.find;
import static miho.ezfit.AppDriver.id;
import static miho.ezfit.AppDriver.longClick;
import static miho.ezfit.AppDriver.openDrawer;
import static miho.ezfit.AppDriver.openDrawerRow;
import static miho.ezfit.AppDriver.settle;
import static miho.ezfit.AppDriver.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Table;

/** Jobs 11-15: the food and exercise catalogues, the training and series screens, the weight unit. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {

    /**
     * Today's date as Settings returns it; openTraining reads the day number from its first two
     * characters.
     */
    private String today;
    /**
     * Row ids set by addTraining; in tests that do not call it they stay 0.
     */
    private long training;
    private long bench;

    @Before
    public void reset() {
        // selDate is emptied and premium is turned off before each test. today is read once here,
        // so seeding and queries use the same date.
        Settings.selDate = "";
        Settings.currentFragment = null;
        Settings.isPremiumVersion = false;
        today = Settings.getCurrentDate();
    }

    /** Job 11: drawer "Foods" -> add a food, edit it, delete it. */
    @Test
    public void foodCatalogueAddsEditsAndDeletesAFood() {
        MainActivity activity = AppDriver.start();
        openDrawerRow(activity, R.id.mrowFoods);
        // The drawer's Foods row opens the food list (i_fragment 2), which already holds foods
        // such as Banana before any insert.
        assertEquals(2, activity.i_fragment);
        assertTrue(cells(activity, R.id.foodListTableLayout, R.id.food_name).contains("Banana"));

        click(view(activity, R.id.imageViewAddFoodList));
        type(activity, R.id.name_EditText, "Rye bread");
        type(activity, R.id.weight_EditText, "50");
        type(activity, R.id.fat_EditText, "1");
        // A lone "." for carbs is stored as 0.0, and whole numbers are stored with a decimal part,
        // as the query's "1.0" and "0.0" show.
        type(activity, R.id.carbs_EditText, ".");
        type(activity, R.id.calories_EditText, "110");
        click(view(activity, R.id.buttonAdd));
        assertEquals(2, activity.i_fragment);
        // After saving, the screen returns to the list (i_fragment 2).
        assertEquals(1, count(Table.CONTENT_URI_FOOD, "name = ? AND weight = ? AND fat = ? AND carbs = ? AND calories = ?",
                "Rye bread", "50", "1.0", "0.0", "110"));

        longClick(row(activity, "Rye bread"));
        click(view(activity, R.id.id_layout_edit_food));
        // The edit form opens prefilled with the stored weight.
        assertEquals("50", ((EditText) view(activity, R.id.weight_EditText)).getText().toString());
        type(activity, R.id.weight_EditText, "60");
        click(view(activity, R.id.buttonAdd));
        assertEquals(1, count(Table.CONTENT_URI_FOOD, "name = ? AND weight = ?", "Rye bread", "60"));

        longClick(row(activity, "Rye bread"));
        click(view(activity, R.id.id_layout_delete_food));
        yes();
        assertEquals(0, count(Table.CONTENT_URI_FOOD, "name = ?", "Rye bread"));
        assertFalse(cells(activity, R.id.foodListTableLayout, R.id.food_name).contains("Rye bread"));
    }

    /** Rule of jobs 11 and 13: the search box filters as you type, ignoring accents and case. */
    @Test
    public void searchIgnoresAccentsAndCase() {
        // Names with accents are inserted directly, then found by unaccented queries in upper and
        // lower case.
        AppDriver.insert(Table.CONTENT_URI_FOOD, "name", "Crème brûlée", "weight", 100, "calories", 300);
        AppDriver.insert(Table.CONTENT_URI_EXERCISE, "name", "Příťahy");
        MainActivity activity = AppDriver.start();
        openDrawerRow(activity, R.id.mrowFoods);
        type(activity, R.id.findFood_EditText, "CREME BRU");
        assertEquals(List.of("Crème brûlée"), cells(activity, R.id.foodListTableLayout, R.id.food_name));
        type(activity, R.id.findFood_EditText, "zzz");
        // With no match, the table keeps one row whose food_name cell holds the placeholder text.
        assertEquals(List.of("No food yet"), cells(activity, R.id.foodListTableLayout, R.id.food_name));

        openDrawerRow(activity, R.id.mrowExercises);
        type(activity, R.id.findExercise_EditText, "pritahy");
        assertEquals(List.of("Příťahy"), cells(activity, R.id.exerciseListTableLayout, R.id.exercise_name));
    }

    /** Rule of jobs 11, 13 and 14: a required field left empty is refused with a message, nothing is written. */
    @Test
    public void emptyRequiredFieldsAreRefused() {
        addTraining();
        MainActivity activity = AppDriver.start();
        openSeries(activity);
        click(view(activity, R.id.imageViewValuesExerciseList));
        // The repeats box is emptied on purpose: the add form prefills it from the last series (5
        // here), so otherwise it would not be empty.
        type(activity, R.id.repeat_EditText, "");
        click(view(activity, R.id.buttonAdd));
        assertEquals("Please fill in the repeats", ShadowToast.getTextOfLatestToast());
        // The refused form stays open (9 is the series form), and the three seeded series remain
        // the only ones.
        assertEquals(9, activity.i_fragment);
        assertEquals(3, count(Table.CONTENT_URI_ValuesEXERCISE, null));

        openDrawerRow(activity, R.id.mrowFoods);
        click(view(activity, R.id.imageViewAddFoodList));
        type(activity, R.id.weight_EditText, "50");
        click(view(activity, R.id.buttonAdd));
        assertEquals("Please fill in the name", ShadowToast.getTextOfLatestToast());
        assertEquals(3, activity.i_fragment);
        // This test inserts no food, so 17 is the count the app starts with.
        assertEquals(17, count(Table.CONTENT_URI_FOOD, null));

        openDrawerRow(activity, R.id.mrowExercises);
        click(view(activity, R.id.imageViewAddExerciseList));
        // A name of only spaces is refused like an empty one.
        type(activity, R.id.name_EditText, "  ");
        click(view(activity, R.id.buttonAdd));
        assertEquals("Please fill in the name", ShadowToast.getTextOfLatestToast());
        assertEquals(7, activity.i_fragment);
        // No exercise is added, so the count stays at the 8 the catalogue starts with.
        assertEquals(8, count(Table.CONTENT_URI_EXERCISE, null));
    }

    /** Job 12: the training screen lists its exercises with series counts; move, add, rename, delete. */
    @Test
    public void trainingScreenMovesAddsRenamesAndDeletesExercises() {
        addTraining();
        MainActivity activity = AppDriver.start();
        openTraining(activity);
        assertEquals(5, activity.i_fragment);
        assertEquals(List.of("Bench press", "Squat"), cells(activity, R.id.addTopExerciseTableLayout, R.id.exercise_name));
        // The series column counts each exercise's rows: 3 for Bench press and 0 for Squat.
        assertEquals(List.of("3", "0"), cells(activity, R.id.addTopExerciseTableLayout, R.id.exercise_series));

        // The down arrow sits in the same row as the name and is reached through the name's
        // parent.
        click(((View) AppDriver.text(activity, "Bench press").getParent()).findViewById(R.id.ll_Down));
        assertEquals(List.of("Squat", "Bench press"), cells(activity, R.id.addTopExerciseTableLayout, R.id.exercise_name));

        click(view(activity, R.id.imageViewAddExercise));
        // Choosing Deadlift from the catalogue adds it at position 3 of today's training and jumps
        // straight to its series screen (i_fragment 8).
        click(row(activity, "Deadlift"));
        assertEquals(8, activity.i_fragment);
        assertEquals(1, count(Table.CONTENT_URI_DateEXERCISE, "name = ? AND id_training = ? AND sdate = ? AND position = ?",
                "Deadlift", "" + training, today, "3"));
        // The series screen's arrow returns to the training screen before the rename.
        click(view(activity, R.id.imageViewBackValuesExercise));

        longClick(AppDriver.text(activity, "Squat"));
        click(view(activity, R.id.id_layout_edit_exercise));
        type(activity, R.id.name_EditText, "Front squat");
        click(view(activity, R.id.buttonAdd));
        // The renamed exercise keeps Squat's place at the top of the list.
        assertEquals(List.of("Front squat", "Bench press", "Deadlift"),
                cells(activity, R.id.addTopExerciseTableLayout, R.id.exercise_name));

        longClick(AppDriver.text(activity, "Bench press"));
        click(view(activity, R.id.id_layout_delete_exercise));
        yes();
        assertEquals(List.of("Front squat", "Deadlift"), cells(activity, R.id.addTopExerciseTableLayout, R.id.exercise_name));
        // Deleting Bench press also removes its three series; no other series existed, so the
        // count is 0.
        assertEquals(0, count(Table.CONTENT_URI_ValuesEXERCISE, null));
    }

    /** Job 13: drawer "Exercises" -> search, add, edit, delete. */
    @Test
    public void exerciseCatalogueSearchesAddsEditsAndDeletes() {
        MainActivity activity = AppDriver.start();
        openDrawerRow(activity, R.id.mrowExercises);
        // The exercise catalogue is i_fragment 6, and "press" leaves three names.
        assertEquals(6, activity.i_fragment);
        type(activity, R.id.findExercise_EditText, "press");
        assertEquals(List.of("Bench press", "Leg press", "Military press"),
                cells(activity, R.id.exerciseListTableLayout, R.id.exercise_name));

        click(view(activity, R.id.imageViewAddExerciseList));
        type(activity, R.id.name_EditText, "Pull-up");
        click(view(activity, R.id.buttonAdd));
        assertEquals(6, activity.i_fragment);
        assertEquals(1, count(Table.CONTENT_URI_EXERCISE, "name = ?", "Pull-up"));

        longClick(row(activity, "Pull-up"));
        click(view(activity, R.id.id_layout_edit_exercise));
        type(activity, R.id.name_EditText, "Chin-up");
        click(view(activity, R.id.buttonAdd));
        assertEquals(1, count(Table.CONTENT_URI_EXERCISE, "name = ?", "Chin-up"));
        assertEquals(0, count(Table.CONTENT_URI_EXERCISE, "name = ?", "Pull-up"));

        longClick(row(activity, "Chin-up"));
        click(view(activity, R.id.id_layout_delete_exercise));
        yes();
        // The count is back to the 8 exercises the catalogue started with.
        assertEquals(8, count(Table.CONTENT_URI_EXERCISE, null));
        assertNull(AppDriver.text(activity, "Chin-up"));
    }

    /** Job 14: the series screen; add one prefilled from the last, edit one. */
    @Test
    public void seriesScreenAddsPrefilledAndEdits() {
        addTraining();
        MainActivity activity = AppDriver.start();
        openSeries(activity);
        assertEquals(8, activity.i_fragment);
        // Weights are shown with one decimal, in the same form as the seeded "60.0" values.
        assertEquals(List.of("60.0", "70.0", "80.0"), cells(activity, R.id.valuesExerciseListTableLayout, R.id.valuesExercise_weight));

        click(view(activity, R.id.imageViewValuesExerciseList));
        // The add form copies weight and repeats from the last series (80.0 x 5). Only repeats is
        // changed to 4 before the form saves as series 4.
        assertEquals("80.0", ((EditText) view(activity, R.id.weight_EditText)).getText().toString());
        assertEquals("5", ((EditText) view(activity, R.id.repeat_EditText)).getText().toString());
        type(activity, R.id.repeat_EditText, "4");
        click(view(activity, R.id.buttonAdd));
        assertEquals(List.of("1", "2", "3", "4"), cells(activity, R.id.valuesExerciseListTableLayout, R.id.valuesExercise_series));
        assertEquals(1, count(Table.CONTENT_URI_ValuesEXERCISE, "id_exercise = ? AND series = 4 AND weight = 80.0 AND repeat = 4", "" + bench));

        longClick(row(activity, "60.0"));
        click(view(activity, R.id.id_layout_edit_values_exercise));
        type(activity, R.id.weight_EditText, "65,5"); // a comma keyboard
        click(view(activity, R.id.buttonAdd));
        // The comma is read as a decimal point, so 65,5 shows as 65.5, and the edit keeps the
        // series order.
        assertEquals(List.of("65.5", "70.0", "80.0", "80.0"), cells(activity, R.id.valuesExerciseListTableLayout, R.id.valuesExercise_weight));
    }

    /** Rule of job 14: deleting a series renumbers the later ones. */
    @Test
    public void deletingASeriesRenumbersTheLaterOnes() {
        addTraining();
        MainActivity activity = AppDriver.start();
        openSeries(activity);
        // Deleting series 2 (70.0) moves series 3 down to number 2, so no row keeps series 3.
        longClick(row(activity, "70.0"));
        click(view(activity, R.id.id_layout_delete_values_exercise));
        yes();
        assertEquals(List.of("1", "2"), cells(activity, R.id.valuesExerciseListTableLayout, R.id.valuesExercise_series));
        assertEquals(List.of("60.0", "80.0"), cells(activity, R.id.valuesExerciseListTableLayout, R.id.valuesExercise_weight));
        assertEquals(1, count(Table.CONTENT_URI_ValuesEXERCISE, "series = 2 AND weight = 80.0"));
        assertEquals(0, count(Table.CONTENT_URI_ValuesEXERCISE, "series = 3"));
    }

    /** Mend of ValuesExerciseListFragment:118: the series screen's arrow leads to the training, then Back to the day. */
    @Test
    public void seriesBackArrowThenBackKeyLeadsToTheDay() {
        addTraining();
        MainActivity activity = AppDriver.start();
        openSeries(activity);
        // Series screen (8) → arrow → training screen (5) → Back → day screen (1), where the
        // training screen's arrow is gone.
        click(view(activity, R.id.imageViewBackValuesExercise));
        assertEquals(5, activity.i_fragment);
        assertNotNull(view(activity, R.id.imageViewBackAddTopExercise));
        AppDriver.back(activity);
        assertEquals(1, activity.i_fragment);
        assertNotNull(view(activity, R.id.imageViewBackDateActivity));
        assertNull(view(activity, R.id.imageViewBackAddTopExercise));
    }

    /** Job 15: the drawer's kg / lb boxes store the unit and relabel the series screens. */
    @Test
    public void weightUnitBoxesStoreTheUnitAndRelabelTheSeries() {
        addTraining();
        MainActivity activity = AppDriver.start();
        openSeries(activity);
        // The label is read once and checked again after the drawer changes the unit, so it must
        // update in place.
        TextView label = view(activity, R.id.text_view_values_exercise_weight);
        assertEquals("Weight [kg]", label.getText().toString());

        openDrawer(activity);
        // Ticking lb stores metric 2 in the app table and unticks kg. Ticking kg later stores
        // metric 1 and unticks lb.
        click(view(activity, R.id.checkBoxSettingWeightB));
        assertEquals(1, count(Table.CONTENT_URI_APP, "metric = 2"));
        assertEquals("Weight [lb]", label.getText().toString());
        assertFalse(((CheckBox) view(activity, R.id.checkBoxSettingWeightA)).isChecked());
        // The drawer is closed and AppDriver.animate is run before the add button behind it is
        // clicked.
        activity.closeMenu();
        AppDriver.animate(activity);
        click(view(activity, R.id.imageViewValuesExerciseList));
        assertEquals("lb", ((EditText) view(activity, R.id.weight_EditText)).getHint().toString());

        openDrawer(activity);
        click(view(activity, R.id.checkBoxSettingWeightA));
        assertEquals(1, count(Table.CONTENT_URI_APP, "metric = 1"));
        // Switching back while the series form is open relabels its weight hint at once.
        assertEquals("kg", ((EditText) view(activity, R.id.weight_EditText)).getHint().toString());
        assertFalse(((CheckBox) view(activity, R.id.checkBoxSettingWeightB)).isChecked());
    }

    // ---------------------------------------------------------------- helpers

    /** Today: training "Push day" with "Bench press" (series 60x10, 70x8, 80x5) and "Squat" (none). */
    private void addTraining() {
        // The ids are kept in fields for later queries. Series weights go in as text such as
        // "60.0".
        training = id(AppDriver.insert(Table.CONTENT_URI_DateTRAINING, "position", 1, "sdate", today, "name", "Push day"));
        bench = id(AppDriver.insert(Table.CONTENT_URI_DateEXERCISE, "id_training", training, "position", 1, "sdate", today, "name", "Bench press"));
        AppDriver.insert(Table.CONTENT_URI_DateEXERCISE, "id_training", training, "position", 2, "sdate", today, "name", "Squat");
        // Each triple is series number, weight and repeats.
        int[][] series = {{1, 60, 10}, {2, 70, 8}, {3, 80, 5}};
        for (int[] s : series) {
            AppDriver.insert(Table.CONTENT_URI_ValuesEXERCISE, "id_exercise", bench, "series", s[0], "weight", s[1] + ".0", "repeat", s[2]);
        }
    }

    /** Calendar -> today's cell -> the day screen -> the training "Push day". */
    private void openTraining(MainActivity activity) {
        // Parsing drops a leading zero ("07" becomes "7") to match the calendar cell's text.
        String day = "" + Integer.parseInt(today.substring(0, 2));
        click(find(view(activity, R.id.calendarViewDark), day));
        assertEquals(1, activity.i_fragment);
        // The training is opened by tapping its name on the day screen.
        click(AppDriver.text(activity, "Push day"));
    }

    private void openSeries(MainActivity activity) {
        openTraining(activity);
        click(AppDriver.text(activity, "Bench press"));
    }

    private static void type(MainActivity activity, int id, String text) {
        // Fails at once if the field is not on screen. setText triggers the screens' as-you-type
        // reactions, such as search filtering, and settle runs before the caller checks them.
        EditText edit = view(activity, id);
        assertNotNull(edit);
        edit.setText(text);
        settle();
    }

    /** Presses YES on the shown confirmation (a framework AlertDialog). */
    private static void yes() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    /** The list row (the TableLayout's child) holding the shown text. */
    private static View row(MainActivity activity, String text) {
        // Climbs from the text view to the ancestor whose parent is a TableLayout, so clicks hit
        // the whole row. The text serves as the failure message when it is absent.
        View v = AppDriver.text(activity, text);
        assertNotNull(text, v);
        while (!(v.getParent() instanceof android.widget.TableLayout)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** The texts of one cell id over the rows of a shown table. */
    private static List<String> cells(MainActivity activity, int tableId, int cellId) {
        ViewGroup table = view(activity, tableId);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < table.getChildCount(); i++) {
            // Every row, the placeholder row included, is expected to hold a view with cellId; a
            // row without one would throw here.
            texts.add(((TextView) table.getChildAt(i).findViewById(cellId)).getText().toString());
        }
        return texts;
    }
}
