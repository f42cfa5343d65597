/*
 * Shows one day's food entries and trainings, taking the date from the first fragment argument,
 * with food totals and four circular progress rings measured against stored limits. onCreateView
 * inflates the layout, wires the header buttons and calls showDateFoodList and
 * showDateTrainingList. Those two read rows through ActivityDB, rebuild their tables and attach
 * tap, long-click and up/down handlers to each entry row. Moves and confirmed deletes write
 * through ActivityDB and then rebuild the affected list from the database using mParam1.
 * showDateFoodList sets the sumDateFood field and the ring fields before calling
 * showProgress_circles, which reads them, so that order must be kept. Navigation sets
 * mainActivity.i_fragment, stores the new fragment on a MainActivity field and then calls
 * displayFragment.
 */
package miho.ezfit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;

import kotlin.Unit;

import miho.ezfit.model.DateFood;
import miho.ezfit.model.DateFoodList;
import miho.ezfit.model.DateTraining;
import miho.ezfit.model.Food;
import miho.ezfit.model.FoodLimit;
import miho.ezfit.model.SumDateFood;
import miho.ezfit.model.Training;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

/**
 * Hosted in MainActivity: every click handler changes the screen only through MainActivity. It
 * records the target screen in i_fragment and the new fragment on a MainActivity field before
 * displayFragment replaces this fragment.
 */
public class DateActivityFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back;
     * both methods must use the same keys or the values are lost.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Static, so it holds the instance made by the latest newInstance call; every navigation
     * handler passes it to displayFragment as the fragment being left.
     */
    private static DateActivityFragment fragment;
    /**
     * Static and assigned in onCreateView from the root view's context. onResume and all click
     * handlers depend on it, and the fragment lifecycle runs onCreateView before onResume.
     */
    private static MainActivity mainActivity;
    private View rootView;
    /**
     * The selected date string from the first argument: shown in the header and passed to every
     * database read when a list is rebuilt.
     */
    private String mParam1;
    private String mParam2;
    /**
     * Child screens are created on demand by the navigation handlers; each one is also stored on
     * the matching MainActivity field before it is displayed.
     */
    private AddFoodFragment addFoodFragment;
    private AddTopExerciseFragment addTopExerciseFragment;
    private AddTrainingFragment addTrainingFragment;
    private AddFoodListFragment addFoodListFragment;
    /**
     * Food rows from the latest showDateFoodList call. copyFood hands exactly this list on, so it
     * reflects the last rebuild after any move or delete.
     */
    private ArrayList<DateFood> arrayListDateFood;
    /**
     * Totals from the latest food rebuild, or null when the day has no food; showProgress_circles
     * reads it right after showDateFoodList sets it.
     */
    private SumDateFood sumDateFood;
    /**
     * The four rings and their labels are looked up again on every food rebuild; the _f, _c, _p
     * and _kcal sets match the fat, carbs, protein and calorie totals.
     */
    private CircularProgressBar progressBar_f;
    private CircularProgressBar progressBar_c;
    private CircularProgressBar progressBar_p;
    private CircularProgressBar progressBar_kcal;
    private TextView progress_name_f;
    private TextView progress_name_c;
    private TextView progress_name_p;
    private TextView progress_name_kcal;
    /**
     * Percentage labels filled by showProgress_circles; the plain name labels above are recolored
     * only by setColorForMax.
     */
    private TextView progress_name_f_per;
    private TextView progress_name_c_per;
    private TextView progress_name_p_per;
    private TextView progress_name_kcal_per;
    private CopyFoodFragment copyFoodFragment;
    private CopyTrainingFragment copyTrainingFragment;

    /**
     * Empty public constructor, needed because the framework recreates fragments through it; the
     * date then comes back from the arguments bundle set by newInstance.
     */
    public DateActivityFragment() {
    }

    /**
     * Puts both strings into the arguments bundle, which the framework keeps across recreation,
     * and records the new instance in the static fragment field. Calling it again replaces that
     * field for the handlers of any older instance too.
     */
    public static DateActivityFragment newInstance(String param1, String param2) {
        fragment = new DateActivityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Hides the keyboard each time this screen comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();

        mainActivity.hideKeyboard();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and the header and the database reads then
        // receive null as the date.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_date_activity, container, false);
        // The cast requires the inflater's context to be MainActivity; any other host fails here
        // with ClassCastException.
        mainActivity = ((MainActivity) rootView.getContext());
        mainActivity.hideKeyboard();
        Theme.themeDate(rootView);

        // set the selected date
        TextView textSelDate = (TextView) rootView.findViewById(R.id.textSelDate);
        // The date is shown exactly as it was passed in, without reformatting.
        textSelDate.setText(mParam1);

        ImageView imageViewBackDateActivity = (ImageView) rootView.findViewById(R.id.imageViewBackDateActivity);
        imageViewBackDateActivity.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Setting i_fragment before displayFragment records which screen MainActivity is
                // on; here the calendar fragment replaces this one.
                mainActivity.i_fragment = EZFit_Types.F_TOP;
                // go one level back in parent fragment
                mainActivity.displayFragment(mainActivity.calendarActivityFragment, fragment);
            }

        });

        // Header buttons: copy, add food and add training each delegate to a private method that
        // sets i_fragment and opens another fragment.
        ImageView imageViewCopyFood = (ImageView) rootView.findViewById(R.id.imageViewCopyFood);
        imageViewCopyFood.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                copyFood();
            }

        });

        ImageView imageViewAddFood = (ImageView) rootView.findViewById(R.id.imageViewAddFood);
        imageViewAddFood.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addFood();
            }

        });

        ImageView imageViewAddTraining = (ImageView) rootView.findViewById(R.id.imageViewAddTraining);
        imageViewAddTraining.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                addTraining();
            }

        });

        // Food is built first; besides its table it computes sumDateFood and fills the four rings,
        // while the training rebuild touches neither.
        showDateFoodList(mParam1);
        showDateTrainingList(mParam1);

        LinearLayout ll_progress_circles = (LinearLayout) rootView.findViewById(R.id.ll_progress_circles);
        ll_progress_circles.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mainActivity.setCmdStart(v, 100);
            }
        });

        // set the progress bar width
        LinearLayout ll_progress_circleBar_f = (LinearLayout) rootView.findViewById(R.id.ll_progressBar_f);
        LinearLayout ll_progress_circleBar_c = (LinearLayout) rootView.findViewById(R.id.ll_progressBar_c);
        LinearLayout ll_progress_circleBar_p = (LinearLayout) rootView.findViewById(R.id.ll_progressBar_p);
        LinearLayout ll_progress_circleBar_kcal = (LinearLayout) rootView.findViewById(R.id.ll_progressBar_kcal);
        // Each ring container gets a quarter of the screen width by integer division: a
        // screen_sizeX of 1080 gives 270 px each, and 1082 also gives 270, leaving 2 px
        // unassigned.
        int my_width = (Settings.screen_sizeX / 4);
        ll_progress_circleBar_f.getLayoutParams().width = my_width;
        ll_progress_circleBar_c.getLayoutParams().width = my_width;
        ll_progress_circleBar_p.getLayoutParams().width = my_width;
        ll_progress_circleBar_kcal.getLayoutParams().width = my_width;

        return rootView;
    }

    /**
     * Switches MainActivity to the copy-food screen, passing the date and the food rows of the
     * last rebuild wrapped in a DateFoodList.
     */
    private void copyFood() {

        mainActivity.i_fragment = EZFit_Types.F_COPYFOOD;

        DateFoodList dateFoodList = new DateFoodList();
        dateFoodList.setArrayListDateFood(arrayListDateFood);

        copyFoodFragment = CopyFoodFragment.newInstance(mParam1, dateFoodList);
        mainActivity.copyFoodFragment = copyFoodFragment;

        mainActivity.displayFragment(copyFoodFragment, fragment);

    }

    /**
     * Rebuilds the food table for selDate from the database: one row per entry with alternating
     * backgrounds, then either a placeholder or a totals row. It sets arrayListDateFood and
     * sumDateFood as side effects and ends by restyling and filling the rings, so a caller that
     * changes food data gets updated totals and progress from this one call.
     */
    private void showDateFoodList(String selDate) {
        TableLayout tableLayout_foodDate = (TableLayout) rootView.findViewById(R.id.dateFoodTableLayout);
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());

        LinearLayout v;

        // Fat, carbs and protein accumulate as doubles; weight and calories as ints, so the totals
        // row prints those two without a decimal.
        double sum_f = 0;
        double sum_c = 0;
        double sum_p = 0;
        int sum_calories = 0;
        int sum_weight = 0;

        // loop flips after each row, so rows 1, 3 and 5 get the plain background and rows 2 and 4
        // the pair color; isEmptyFood stays true unless at least one row is added.
        boolean loop = false;
        boolean isEmptyFood = true;
        int colorTheme = 0;
        int backGraundTheme = 0;
        int color = 0;

        // clear tableLayout_foodDate before view it
        tableLayout_foodDate.removeAllViews();

        // The list is read fresh on every rebuild, and rows appear in the order returned here,
        // which is the order the up and down buttons change.
        arrayListDateFood = ActivityDB.readDateFoodFromDB(rootView.getContext(), selDate);
        for (DateFood dateFood : arrayListDateFood) {

            sum_weight += dateFood.getWeight();
            sum_f += dateFood.getFat();
            sum_c += dateFood.getCarbs();
            sum_p += dateFood.getProtein();
            sum_calories += dateFood.getCalories();

            // Theme resources are picked inside the loop but come out the same for every row of
            // one rebuild, since Settings is not changed in the loop.
            if (Settings.isCheckBoxColor_thSelected == true) {
                colorTheme = R.layout.row_food_date_dark;
                color = R.color.row_pair_dark;
                backGraundTheme = R.color.black;
            } else {
                colorTheme = R.layout.row_food_date_light;
                color = R.color.row_pair_light;
                backGraundTheme = R.color.white;
            }

            // Each row is a newly inflated view with no parent, added to the table below.
            v = (LinearLayout) inflater.inflate(colorTheme, null, false);
            TableRow tableRow = (TableRow) v.findViewById(R.id.id_row_food_date);

            // change background color each 2 row
            if (loop == true) {
                tableRow.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), color));
                loop = false;
            } else {
                tableRow.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), backGraundTheme));
                loop = true;
            }

            // setUpDownFood makes the arrows visible and wires them before setDataToRowFood fills
            // the texts; the placeholder path skips it, so its arrows get no handlers.
            setUpDownFood(v, dateFood);
            setDataToRowFood(v, dateFood);
            tableLayout_foodDate.addView(v);

            isEmptyFood = false;
        }

        // The outer border depends on the branch taken: a bottom-padded border around the lone
        // placeholder, or a border without padding when a totals row closes the table.
        int linearLayout_foodDate_border = 0;
        LinearLayout linearLayout_foodDate = (LinearLayout) rootView.findViewById(R.id.dateFoodList_Layout);

        // With no entries, one placeholder row is shown, with no up or down handlers, and the
        // totals are cleared.
        if (isEmptyFood == true) {
            // sumDateFood is a field that outlives each rebuild, so it must be cleared here or
            // showProgress_circles would show the totals of a day whose last entry was just
            // deleted.
            sumDateFood = null;
            int last_move_theme;
            if (Settings.isCheckBoxColor_thSelected == true) {
                colorTheme = R.layout.row_food_date_dark;
                last_move_theme = R.drawable.rows_last_move_dark_theme;
                linearLayout_foodDate_border = R.drawable.rows_border_bottompanding_dark_theme;
            } else {
                colorTheme = R.layout.row_food_date_light;
                last_move_theme = R.drawable.rows_last_move_light_theme;
                linearLayout_foodDate_border = R.drawable.rows_border_bottompanding_light_theme;
            }

            v = (LinearLayout) inflater.inflate(colorTheme, null, false);
            TableRow tableRow = (TableRow) v.findViewById(R.id.id_row_food_date);
            // The placeholder takes the last-row drawable as its background instead of a plain
            // color, being the only row.
            tableRow.setBackground(ContextCompat.getDrawable(rootView.getContext(), last_move_theme));
            // Passing null makes the row show the empty-food text and open addFood on a tap.
            setDataToRowFood(v, null);
            tableLayout_foodDate.addView(v);

        } else {
            // afficher la somme
            if (Settings.isCheckBoxColor_thSelected == true) {
                // The totals row uses its own layout and is appended after the last food row.
                colorTheme = R.layout.row_sum_food_date_dark;
                linearLayout_foodDate_border = R.drawable.rows_border_nopanding_dark_theme;
            } else {
                colorTheme = R.layout.row_sum_food_date_light;
                linearLayout_foodDate_border = R.drawable.rows_border_nopanding_light_theme;
            }

            v = (LinearLayout) inflater.inflate(colorTheme, null, false);

            // Example: two entries with fat 2.5 and 10.0 and calories 120 and 300 give fat 12.5
            // and calories 420 in this object.
            sumDateFood = new SumDateFood();
            sumDateFood.setWeight(sum_weight);
            sumDateFood.setFat(sum_f);
            sumDateFood.setCarbs(sum_c);
            sumDateFood.setProtein(sum_p);
            sumDateFood.setCalories(sum_calories);
            setDataToRowSum(v, sumDateFood);
            tableLayout_foodDate.addView(v);

        }

        linearLayout_foodDate.setBackground(ContextCompat.getDrawable(rootView.getContext(), linearLayout_foodDate_border));

        // Looking the rings and labels up again on each rebuild keeps the fields pointing at views
        // of the current rootView.
        progressBar_f = (CircularProgressBar) rootView.findViewById(R.id.progressBar_f);
        progressBar_c = (CircularProgressBar) rootView.findViewById(R.id.progressBar_c);
        progressBar_p = (CircularProgressBar) rootView.findViewById(R.id.progressBar_p);
        progressBar_kcal = (CircularProgressBar) rootView.findViewById(R.id.progressBar_kcal);

        progress_name_f = (TextView) rootView.findViewById(R.id.progress_name_f);
        progress_name_c = (TextView) rootView.findViewById(R.id.progress_name_c);
        progress_name_p = (TextView) rootView.findViewById(R.id.progress_name_p);
        progress_name_kcal = (TextView) rootView.findViewById(R.id.progress_name_kcal);

        progress_name_f_per = (TextView) rootView.findViewById(R.id.progress_name_f_per);
        progress_name_c_per = (TextView) rootView.findViewById(R.id.progress_name_c_per);
        progress_name_p_per = (TextView) rootView.findViewById(R.id.progress_name_p_per);
        progress_name_kcal_per = (TextView) rootView.findViewById(R.id.progress_name_kcal_per);

        // setProgress_circles resets each ring to its default gradient, so a red or green end
        // color left by an earlier rebuild is removed before showProgress_circles decides again.
        setProgress_circles(progressBar_f);
        setProgress_circles(progressBar_c);
        setProgress_circles(progressBar_p);
        setProgress_circles(progressBar_kcal);

        showProgress_circles();

    }

    /**
     * The up and down areas of the row and the arrow images each get a handler, giving two tap
     * targets per direction; up passes -1 and down passes 1 to movePosFood for this entry.
     */
    private void setUpDownFood(LinearLayout v, DateFood dateFood) {

        LinearLayout llUp = v.findViewById(R.id.ll_Up);
        llUp.setVisibility(View.VISIBLE);
        llUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                movePosFood(dateFood, -1);
            }
        });

        LinearLayout llDown = v.findViewById(R.id.ll_Down);
        llDown.setVisibility(View.VISIBLE);
        llDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                movePosFood(dateFood, 1);
            }
        });

        ImageView imageViewUp = v.findViewById(R.id.imageViewFoodUp);
        imageViewUp.setVisibility(View.VISIBLE);
        imageViewUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                movePosFood(dateFood, -1);
            }
        });

        ImageView imageViewDown = v.findViewById(R.id.imageViewFoodDown);
        imageViewDown.setVisibility(View.VISIBLE);
        imageViewDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                movePosFood(dateFood, 1);
            }
        });

    }

    /**
     * Same wiring as setUpDownFood, for training rows, using the training arrow ids and
     * movePosTraining.
     */
    private void setUpDownTraining(LinearLayout v, DateTraining dateTraining) {

        LinearLayout llUp = v.findViewById(R.id.ll_Up);
        llUp.setVisibility(View.VISIBLE);
        llUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                movePosTraining(dateTraining, -1);
            }
        });

        LinearLayout llDown = v.findViewById(R.id.ll_Down);
        llDown.setVisibility(View.VISIBLE);
        llDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                movePosTraining(dateTraining, 1);
            }
        });

        ImageView imageViewUp = v.findViewById(R.id.imageViewTrainingUp);
        imageViewUp.setVisibility(View.VISIBLE);
        imageViewUp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                movePosTraining(dateTraining, -1);
            }
        });

        ImageView imageViewDown = v.findViewById(R.id.imageViewTrainingDown);
        imageViewDown.setVisibility(View.VISIBLE);
        imageViewDown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                movePosTraining(dateTraining, 1);
            }
        });

    }

    /**
     * ActivityDB applies the position change for dir, then the whole food list is rebuilt from the
     * database, which also refreshes totals and rings; what happens at the first or last row is
     * left to ActivityDB.
     */
    private void movePosFood(DateFood dateFood, int dir) {
        ActivityDB.updatePositionDateFoodInDB(rootView.getContext(), dateFood, dir);
         showDateFoodList(mParam1);
    }

    /**
     * Same as movePosFood for trainings; the rebuild touches only the training table.
     */
    private void movePosTraining(DateTraining dateTraining, int dir) {
        ActivityDB.updatePositionDateTrainingInDB(rootView.getContext(), dateTraining, dir);
         showDateTrainingList(mParam1);
    }

    /**
     * Wires taps and fills the six columns of a food row. A null dateFood marks the placeholder:
     * its long click is consumed without action and a tap opens addFood. A real row opens the
     * action dialog on long click and ignores plain taps.
     */
    private void setDataToRowFood(LinearLayout v, DateFood dateFood) {

        v.setLongClickable(true);
        v.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // test if v is not empty food
                if (dateFood != null) {
                    selectActionFromDialogFood(rootView, dateFood);
                }

                // true if the callback consumed the long click, false otherwise.
                return true;
            }
        });

        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (dateFood == null) {
                    addFood();
                }
            }
        });

        TextView tv_name;
        TextView tv_weight;
        TextView tv_f;
        TextView tv_c;
        TextView tv_p;
        TextView tv_kcal;

        tv_name = (TextView) v.findViewById(R.id.food_name);
        tv_weight = (TextView) v.findViewById(R.id.food_g);
        tv_f = (TextView) v.findViewById(R.id.food_f);
        tv_c = (TextView) v.findViewById(R.id.food_c);
        tv_p = (TextView) v.findViewById(R.id.food_p);
        tv_kcal = (TextView) v.findViewById(R.id.food_kcal);

        // The kcal column gets what the screen has left after 100, 160 and 50 dp; the leading
        // unary plus changes nothing. For example, if dpToPx gave 3 px per dp, the 310 dp become
        // 930 px, leaving 150 px on a 1080 px screen.
        int diff = Settings.screen_sizeX - ( +Settings.dpToPx(100)
                + (Settings.dpToPx(160)
                + Settings.dpToPx(50)));

        tv_kcal.getLayoutParams().width = diff;

        // For the placeholder only the name is set, so the numeric columns keep what the layout
        // defines; INVISIBLE hides the arrows but keeps their space in the layout.
        if (dateFood == null) {
            tv_name.setText(rootView.getContext().getResources().getString(R.string.empty_food));
            // hide imageView up and down
            ImageView imageViewUp = v.findViewById(R.id.imageViewFoodUp);
            imageViewUp.setVisibility(View.INVISIBLE);
            ImageView imageViewDown = v.findViewById(R.id.imageViewFoodDown);
            imageViewDown.setVisibility(View.INVISIBLE);
        } else {
            tv_name.setText(dateFood.getName());
            // Values use Java's default string conversion and print unrounded, unlike the
            // one-decimal format of the totals row.
            tv_weight.setText(dateFood.getWeight() + "");
            tv_f.setText(dateFood.getFat() + "");
            tv_c.setText(dateFood.getCarbs() + "");
            tv_p.setText(dateFood.getProtein() + "");
            tv_kcal.setText(dateFood.getCalories() + "");

        }
    }

    /**
     * The date handed to the food list is Settings.selDate, not mParam1, and the second argument
     * is null.
     */
    private void addFood() {
        mainActivity.i_fragment = EZFit_Types.F_FOOD;

        // display the list of food
        addFoodListFragment = AddFoodListFragment.newInstance(Settings.selDate, null);
        mainActivity.addFoodListFragment = addFoodListFragment;

        mainActivity.displayFragment(addFoodListFragment, fragment);
    }

    /**
     * Fills a training row. Both listeners sit on the name text, not the row, and the text is
     * widened to the screen minus 50 dp. For a real entry a tap opens the exercise screen and a
     * long click the action dialog; for the placeholder a tap opens addTraining and a long click
     * is consumed without action.
     */
    private void setDataToRowTraining(LinearLayout v, DateTraining dateTraining) {

        TextView tv_name = (TextView) v.findViewById(R.id.training_name);
        tv_name.getLayoutParams().width = Settings.screen_sizeX - (+Settings.dpToPx(50));

        tv_name.setLongClickable(true);
        tv_name.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View v) {
                // test if v is not empty training
                if (dateTraining != null) {
                    selectActionFromDialogTraining(rootView, dateTraining);
                }

                // true if the callback consumed the long click, false otherwise.
                return true;
            }
        });

        tv_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (dateTraining != null) {
                    // Only id and name are copied into the Training passed to the exercise screen,
                    // with Settings.selDate as its date.
                    Training training = new Training();
                    training.setId(dateTraining.getId());
                    training.setName(dateTraining.getName());

                    // open AddExercise fragment
                    mainActivity.i_fragment = EZFit_Types.F_TOPEXERCISE;
                    addTopExerciseFragment = AddTopExerciseFragment.newInstance(Settings.selDate, training);
                    mainActivity.addTopExerciseFragment = addTopExerciseFragment;
                    mainActivity.displayFragment(addTopExerciseFragment, fragment);
                } else {
                    addTraining();
                }
            }
        });

        if (dateTraining == null) {
            tv_name.setText(rootView.getContext().getResources().getString(R.string.empty_trainings));
            // hide imageView up and down
            ImageView imageViewUp = v.findViewById(R.id.imageViewTrainingUp);
            imageViewUp.setVisibility(View.INVISIBLE);
            ImageView imageViewDown = v.findViewById(R.id.imageViewTrainingDown);
            imageViewDown.setVisibility(View.INVISIBLE);
        } else {
            tv_name.setText(dateTraining.getName());
        }
    }

    /**
     * Opens the training list for Settings.selDate with null as the second argument.
     */
    private void addTraining() {
        mainActivity.i_fragment = EZFit_Types.F_ADDTRAINING;

        // display the list of training
        addTrainingFragment = AddTrainingFragment.newInstance(Settings.selDate, null);
        mainActivity.addTrainingFragment = addTrainingFragment;

        mainActivity.displayFragment(addTrainingFragment, fragment);

    }

    /**
     * Fills the totals row. In the shown callers sumDateFood is not null here, because
     * showDateFoodList adds a totals row only after building a new SumDateFood.
     */
    private void setDataToRowSum(LinearLayout v, SumDateFood sumDateFood) {
        TextView tv_name;
        TextView tv_weight;
        TextView tv_f;
        TextView tv_c;
        TextView tv_p;
        TextView tv_kcal;

        tv_name = (TextView) v.findViewById(R.id.food_name);
        tv_weight = (TextView) v.findViewById(R.id.food_g);
        tv_f = (TextView) v.findViewById(R.id.food_f);
        tv_c = (TextView) v.findViewById(R.id.food_c);
        tv_p = (TextView) v.findViewById(R.id.food_p);
        tv_kcal = (TextView) v.findViewById(R.id.food_kcal);

        // "0.0" always prints one decimal and keeps the integer zero of values below 1.
        DecimalFormat df = new DecimalFormat("0.0");

        if (sumDateFood == null) {
            tv_name.setText(rootView.getContext().getResources().getString(R.string.empty_food));
        } else {
            // Weight and calories print with default string conversion; only the three nutrients
            // go through df.
            tv_weight.setText(sumDateFood.getWeight() + "");
            // For example, a fat total of 0.5 formats as "0.5", exactly 0 as "0.0", 0.96 as "1.0"
            // and 12.34 as "12.3". The replace turns a comma decimal separator from the default
            // locale into a dot.
            tv_f.setText(df.format(sumDateFood.getFat()).replace(",", "."));
            tv_c.setText(df.format(sumDateFood.getCarbs()).replace(",", "."));
            tv_p.setText(df.format(sumDateFood.getProtein()).replace(",", "."));
            tv_kcal.setText(sumDateFood.getCalories() + "");

        }
    }

    /**
     * Shows a themed two-action dialog for one food entry. The dialog is shown before its window
     * background and colors are set, and its listeners capture it so each action closes it after
     * starting its work. Dark or light and transparent or opaque give four background
     * combinations, with texts in white on dark and dark gray on light.
     */
    private void selectActionFromDialogFood(View v, DateFood dateFood) {

        // create the builder
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

        // get the layout inflater
        LinearLayout layout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.food_action, null);

        TextView tv_name = (TextView) layout.findViewById(R.id.nameFood);
        tv_name.setText(dateFood.getName());

        TextView id_edit_food = (TextView) layout.findViewById(R.id.id_edit_food);
        TextView id_delete_food = (TextView) layout.findViewById(R.id.id_delete_food);

        // enable to hide ther dialog box when the user click on the screen
        builder.setCancelable(true);

        // inflate view layout
        builder.setView(layout);

        AlertDialog dialog = builder.create();
        // display the dialog
        dialog.show();

        if (Settings.isCheckBoxColor_thSelected == true) {
            if (Settings.transparentTheme == true) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_dark_transparent_theme);
                // Transparent theme: set linear layout background transparent
                layout.setBackgroundColor(Color.argb(0, 44, 43, 43));
            } else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_dark_theme);
                // Opaque theme: set linear layout background color to dark gray
                layout.setBackgroundColor(Color.rgb(44, 43, 43));
            }

            tv_name.setTextColor(Color.WHITE);
            id_edit_food.setTextColor(Color.WHITE);
            id_delete_food.setTextColor(Color.WHITE);

        } else {
            // light theme
            if (Settings.transparentTheme == true) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_light_transparent_theme);
                // Transparent theme: set linear layout background transparent
                layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            } else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_light_theme);
                // Opaque theme: set linear layout background color to White
                layout.setBackgroundColor(Color.WHITE);
            }

            tv_name.setTextColor(Color.rgb(44, 43, 43));
            id_edit_food.setTextColor(Color.rgb(44, 43, 43));
            id_delete_food.setTextColor(Color.rgb(44, 43, 43));
        }

        LinearLayout id_layout_edit_food = (LinearLayout) layout.findViewById(R.id.id_layout_edit_food);
        id_layout_edit_food.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Food food = new Food();
                food.setId(dateFood.getId());
                food.setName(dateFood.getName());
                food.setWeight(dateFood.getWeight());
                food.setFat(dateFood.getFat());
                food.setCarbs(dateFood.getCarbs());
                food.setProtein(dateFood.getProtein());
                food.setCalories(dateFood.getCalories());

                // open AddFood fragment
                mainActivity.i_fragment = EZFit_Types.F_ADDFOOD;
                // Edit copies every field of the entry into a new Food and opens AddFoodFragment
                // with the entry's date prefixed by "DF"; the prefix is part of the string that
                // screen receives.
                addFoodFragment = AddFoodFragment.newInstance("DF" + dateFood.getSdate(), food);
                mainActivity.addFoodFragment = addFoodFragment;
                mainActivity.displayFragment(addFoodFragment, fragment);

                dialog.cancel();
            }
        });

        LinearLayout id_layout_delete_food = (LinearLayout) layout.findViewById(R.id.id_layout_delete_food);
        id_layout_delete_food.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Delete removes nothing yet: deleteDateFood opens a yes/no confirmation, and this
                // action dialog is closed at once.
                deleteDateFood(dateFood.getId());

                dialog.cancel();
            }

        });
    }

    /**
     * Training counterpart of selectActionFromDialogFood, with a third action that copies the
     * training.
     */
    private void selectActionFromDialogTraining(View v, DateTraining dateTraining) {

        // create the builder
        AlertDialog.Builder builder = new AlertDialog.Builder(v.getContext());

        // get the layout inflater
        LinearLayout layout = (LinearLayout) mainActivity.getLayoutInflater().inflate(R.layout.training_action, null);

        TextView tv_name = (TextView) layout.findViewById(R.id.nameTraining);
        tv_name.setText(dateTraining.getName());

        TextView id_edit_training = (TextView) layout.findViewById(R.id.id_edit_training);
        TextView id_delete_training = (TextView) layout.findViewById(R.id.id_delete_training);

        // enable to hide ther dialog box when the user click on the screen
        builder.setCancelable(true);

        // inflate view layout
        builder.setView(layout);

        AlertDialog dialog = builder.create();
        // display the dialog
        dialog.show();

        if (Settings.isCheckBoxColor_thSelected == true) {
            if (Settings.transparentTheme == true) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_training_dark_transparent_theme);
                // Transparent theme: set linear layout background transparent
                layout.setBackgroundColor(Color.argb(0, 44, 43, 43));
            } else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_training_dark_theme);
                // Opaque theme: set linear layout background color to dark gray
                layout.setBackgroundColor(Color.rgb(44, 43, 43));
            }

            tv_name.setTextColor(Color.WHITE);
            id_edit_training.setTextColor(Color.WHITE);
            id_delete_training.setTextColor(Color.WHITE);

        } else {
            // light theme
            if (Settings.transparentTheme == true) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_training_light_transparent_theme);
                // Transparent theme: set linear layout background transparent
                layout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            } else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_training_light_theme);
                // Opaque theme: set linear layout background color to White
                layout.setBackgroundColor(Color.WHITE);
            }

            tv_name.setTextColor(Color.rgb(44, 43, 43));
            id_edit_training.setTextColor(Color.rgb(44, 43, 43));
            id_delete_training.setTextColor(Color.rgb(44, 43, 43));
        }

        LinearLayout id_layout_edit_training = (LinearLayout) layout.findViewById(R.id.id_layout_edit_training);
        id_layout_edit_training.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Training training = new Training();
                training.setId(dateTraining.getId());
                training.setName(dateTraining.getName());

                // open addTraining fragment
                mainActivity.i_fragment = EZFit_Types.F_ADDTRAINING;
                // Edit passes the date prefixed by "DT", while copy below passes getSdate()
                // without a prefix; in both only id and name travel in the Training.
                addTrainingFragment = AddTrainingFragment.newInstance("DT" + dateTraining.getSdate(), training);
                mainActivity.addTrainingFragment = addTrainingFragment;
                mainActivity.displayFragment(addTrainingFragment, fragment);

                dialog.cancel();
            }
        });

        LinearLayout id_layout_copy_training = (LinearLayout) layout.findViewById(R.id.id_layout_copy_training);
        id_layout_copy_training.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                Training training = new Training();
                training.setId(dateTraining.getId());
                training.setName(dateTraining.getName());

                // open CopyTrainingFragment fragment
                mainActivity.i_fragment = EZFit_Types.F_COPYTRAINING;
                // Copy hands the bare date with the id and name to CopyTrainingFragment under
                // i_fragment F_COPYTRAINING.
                copyTrainingFragment = CopyTrainingFragment.newInstance(dateTraining.getSdate(), training);
                mainActivity.copyTrainingFragment = copyTrainingFragment;
                mainActivity.displayFragment(copyTrainingFragment, fragment);

                dialog.cancel();
            }
        });

        LinearLayout id_layout_delete_training = (LinearLayout) layout.findViewById(R.id.id_layout_delete_training);
        id_layout_delete_training.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // As in the food dialog, this opens the confirmation first and closes the action
                // dialog.
                deleteDateTraining(dateTraining.getId());

                dialog.cancel();
            }

        });
    }

    /**
     * Looks up title, message and button labels from resources and asks for confirmation; the id
     * is used only if YES is chosen.
     */
    private void deleteDateFood(final int id) {
        showAlertDialogYesNo_delFood(id,
                rootView.getContext().getResources().getString(R.string.delFoodTitle),
                R.mipmap.ezfit_logo, rootView.getContext().getResources().getString(R.string.delFoodMessage),
                rootView.getContext().getResources().getString(R.string.YES), rootView.getContext().getResources().getString(R.string.NO));
    }

    /**
     * Training counterpart of deleteDateFood, with the training texts.
     */
    private void deleteDateTraining(final int id) {
        showAlertDialogYesNo_delTraining(id,
                rootView.getContext().getResources().getString(R.string.delTrainingTitle),
                R.mipmap.ezfit_logo, rootView.getContext().getResources().getString(R.string.delTrainingMessage),
                rootView.getContext().getResources().getString(R.string.YES), rootView.getContext().getResources().getString(R.string.NO));
    }

    /**
     * Builds and shows the platform AlertDialog asking to delete one food entry. YES closes the
     * dialog and then calls deleteDateFoodRealy with the captured id; NO and a tap outside only
     * close it. The message is wrapped in a font tag whose color follows the theme.
     */
    private void showAlertDialogYesNo_delFood(final int food_id, String title, int icon, String message, String btn1, String btn2) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(rootView.getContext());
        // enable to hide ther dialog box when the user click on the screen
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setTitle(title); // title of my alert
        alertDialogBuilder.setIcon(icon);

        if (Settings.isCheckBoxColor_thSelected == true) {
            // Html.fromHtml turns the font tag into colored text for the message.
            alertDialogBuilder.setMessage(Html.fromHtml("<font color='#FFFFFF'>" + message + "</font>"));
        } else {
            alertDialogBuilder.setMessage(Html.fromHtml("<font color='#000000'>" + message + "</font>"));
        }

        alertDialogBuilder.setPositiveButton(btn1, new DialogInterface.OnClickListener() {  // Message for YES button
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                // The rebuild that follows this call refreshes the table, the totals and the
                // rings.
                deleteDateFoodRealy(food_id);

            }
        });

        alertDialogBuilder.setNegativeButton(btn2, new DialogInterface.OnClickListener() {  // message for NO button
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        android.app.AlertDialog dialog = alertDialogBuilder.create();
        dialog.show(); // call dialog to show


        // Set Text color and background color
        TextView textView = (TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        int textViewId = dialog.getContext().getResources().getIdentifier("android:id/alertItems", null, null);

        // This are the buttons
        Button btn_positive = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        // Buttons, like the title view found above, exist only after show(), so these lookups must
        // follow it.
        Button btn_negative = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
        Button btn_neutral = dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL);

        if (Settings.isCheckBoxColor_thSelected == true) {  // if dark theme selected then set dark
            // DARK
            textView.setTextColor(getResources().getColor(R.color.EZFit_BkgLight_Theme)); // Set title text color
            // The dialog window gets a theme-specific drawable, and the buttons get white text on
            // dark or the shared dark gray on light.
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_dark_theme);
            btn_positive.setTextColor(Color.WHITE);
            btn_negative.setTextColor(Color.WHITE);
            btn_neutral.setTextColor(Color.WHITE);

        } else {
            // LIGHT
            textView.setTextColor(getResources().getColor(R.color.EZFit_BkgDark_Theme)); // Set title text color
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_light_theme); // set background to my
            btn_positive.setTextColor(Color.rgb(44, 43, 43));
            btn_negative.setTextColor(Color.rgb(44, 43, 43));
            btn_neutral.setTextColor(Color.rgb(44, 43, 43));
        }

        dialog.show();

    }

    /**
     * Training counterpart of showAlertDialogYesNo_delFood; YES calls deleteDateTrainingRealy with
     * the captured id.
     */
    private void showAlertDialogYesNo_delTraining(final int training_id, String title, int icon, String message, String btn1, String btn2) {
        android.app.AlertDialog.Builder alertDialogBuilder = new android.app.AlertDialog.Builder(rootView.getContext());
        // enable to hide ther dialog box when the user click on the screen
        alertDialogBuilder.setCancelable(true);
        alertDialogBuilder.setTitle(title); // title of my alert
        alertDialogBuilder.setIcon(icon);

        if (Settings.isCheckBoxColor_thSelected == true) {
            alertDialogBuilder.setMessage(Html.fromHtml("<font color='#FFFFFF'>" + message + "</font>"));
        } else {
            alertDialogBuilder.setMessage(Html.fromHtml("<font color='#000000'>" + message + "</font>"));
        }

        alertDialogBuilder.setPositiveButton(btn1, new DialogInterface.OnClickListener() {  // Message for YES button
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();

                deleteDateTrainingRealy(training_id);
            }
        });

        alertDialogBuilder.setNegativeButton(btn2, new DialogInterface.OnClickListener() {  // message for NO button
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });

        android.app.AlertDialog dialog = alertDialogBuilder.create();
        dialog.show(); // call dialog to show


        // Set Text color and background color
        TextView textView = (TextView) dialog.findViewById(dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null));
        int textViewId = dialog.getContext().getResources().getIdentifier("android:id/alertItems", null, null);

        // This are the buttons
        Button btn_positive = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        Button btn_negative = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
        Button btn_neutral = dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL);

        if (Settings.isCheckBoxColor_thSelected == true) {  // if dark theme selected then set dark
            // DARK
            textView.setTextColor(getResources().getColor(R.color.EZFit_BkgLight_Theme)); // Set title text color
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_dark_theme);
            btn_positive.setTextColor(Color.WHITE);
            btn_negative.setTextColor(Color.WHITE);
            btn_neutral.setTextColor(Color.WHITE);

        } else {
            // LIGHT
            textView.setTextColor(getResources().getColor(R.color.EZFit_BkgDark_Theme)); // Set title text color
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_light_theme); // set background to my
            btn_positive.setTextColor(Color.rgb(44, 43, 43));
            btn_negative.setTextColor(Color.rgb(44, 43, 43));
            btn_neutral.setTextColor(Color.rgb(44, 43, 43));
        }

        dialog.show();

    }

    /**
     * Deletes by id and rebuilds the food list, which recomputes the totals, clears them when the
     * last entry goes, and refreshes the rings.
     */
    private void deleteDateFoodRealy(int foodId) {
        ActivityDB.deleteDateFoodFromDB(rootView.getContext(), foodId);
        showDateFoodList(mParam1);
    }
    /**
     * Deletes by id and rebuilds only the training table.
     */
    private void deleteDateTrainingRealy(int trainingId) {
        ActivityDB.deleteDateTrainingFromDB(rootView.getContext(), trainingId);
        showDateTrainingList(mParam1);
    }

    /**
     * Rebuilds the training table for selDate. Rows alternate plain and pair backgrounds like the
     * food table, but the final row also gets a last-row drawable. With no trainings a single
     * placeholder row is added instead.
     */
    private void showDateTrainingList(String selDate) {
        TableLayout tableLayout_trainingDate = (TableLayout) rootView.findViewById(R.id.dateTrainingTableLayout);
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());

        LinearLayout v;

        boolean loop = false;
        boolean isEmptyTraining = true;
        // counter is the 1-based position of the current row, so last_move is true only when it
        // equals the list size.
        int counter = 0;
        boolean last_move = false;
        int colorTheme = 0;
        int backGraundTheme = 0;
        int last_move_theme = 0;
        int color = 0;

        // clear tableLayout_trainingDate before view it
        tableLayout_trainingDate.removeAllViews();

        ArrayList<DateTraining> arrayListDateTraining = ActivityDB.readDateTrainingFromDB(rootView.getContext(), selDate);
        for (DateTraining dateTraining : arrayListDateTraining) {
            counter ++;

            if(counter == arrayListDateTraining.size() ) {
                last_move = true;
            } else {
                last_move = false;
            }

            // This block must run on every pass: the pair branch below overwrites color with a
            // drawable id, and this resets it to the pair color before the next row uses it.
            if (Settings.isCheckBoxColor_thSelected == true) {
                colorTheme = R.layout.row_training_date_dark;
                color = R.color.row_pair_dark;
                backGraundTheme = R.color.black;
                last_move_theme = R.drawable.rows_last_move_dark_theme;
            } else {
                colorTheme = R.layout.row_training_date_light;
                color = R.color.row_pair_light;
                backGraundTheme = R.color.white;
                last_move_theme = R.drawable.rows_last_move_light_theme;
            }

            v = (LinearLayout) inflater.inflate(colorTheme, null, false);
            TableRow tableRow = (TableRow) v.findViewById(R.id.id_row_training_date);

            // change background color each 2 row
            if (loop == true) {
                // Worked trace: with 3 trainings, row 1 is plain, row 2 pair, and row 3 falls on
                // the plain slot and, being last, gets rows_last_move; with 2 trainings, row 2 is
                // last on the pair slot and gets rows_last_move_pair.
                tableRow.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), color));
                if(Settings.isCheckBoxColor_thSelected == true) {
                    color = R.drawable.rows_last_move_pair_dark_theme;
                } else {
                    color = R.drawable.rows_last_move_pair_light_theme;
                }
                if(last_move == true) {
                    // setBackground replaces the color set above, so the last row shows only the
                    // drawable.
                    tableRow.setBackground(ContextCompat.getDrawable(rootView.getContext(), color));
                }
                loop = false;
            } else {
                tableRow.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), backGraundTheme));
                if(last_move == true) {
                    tableRow.setBackground(ContextCompat.getDrawable(rootView.getContext(), last_move_theme));
                }
                loop = true;
            }

            setUpDownTraining(v, dateTraining);
            setDataToRowTraining(v, dateTraining);
            tableLayout_trainingDate.addView(v);

            isEmptyTraining = false;
        }

        // The placeholder gets no arrow handlers and takes the last-row drawable, being the only
        // row.
        if (isEmptyTraining == true) {
            if (Settings.isCheckBoxColor_thSelected == true) {
                colorTheme = R.layout.row_training_date_dark;
                last_move_theme = R.drawable.rows_last_move_dark_theme;
            } else {
                colorTheme = R.layout.row_training_date_light;
                last_move_theme = R.drawable.rows_last_move_light_theme;
            }

            v = (LinearLayout) inflater.inflate(colorTheme, null, false);
            TableRow tableRow = (TableRow) v.findViewById(R.id.id_row_training_date);
            tableRow.setBackground(ContextCompat.getDrawable(rootView.getContext(), last_move_theme));
            // Passing null makes the row show the empty-trainings text and open addTraining on a
            // tap.
            setDataToRowTraining(v, null);
            tableLayout_trainingDate.addView(v);

        }
    }

    /**
     * Restores one ring's default look: gradient colors for bar and background track, widths,
     * rounded ends, a start angle of 180 degrees and TO_RIGHT fill. setColorForMax later changes
     * only the end colors, so calling this first clears any earlier warning color.
     */
    private void setProgress_circles(CircularProgressBar progressBar) {
        // Set Progress
        progressBar.setProgressBarColor(ContextCompat.getColor(rootView.getContext(), R.color.black));

        progressBar.setProgressBarColorStart(ContextCompat.getColor(rootView.getContext(), R.color.row_pair_light));
        progressBar.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.calendar_ezfit_light));
        progressBar.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

        // Set background for the progress bar
        progressBar.setBackgroundProgressBarColor(ContextCompat.getColor(rootView.getContext(), R.color.row_pair_light));

        progressBar.setBackgroundProgressBarColorStart(ContextCompat.getColor(rootView.getContext(), R.color.white));
        progressBar.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.calendar_ezfit_light));
        progressBar.setBackgroundProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);

        // Set Width
        progressBar.setProgressBarWidth(7f); // in DP
        progressBar.setBackgroundProgressBarWidth(3f); // in DP

        // Other
        progressBar.setRoundBorder(true);
        progressBar.setStartAngle(180f);
        progressBar.setProgressDirection(CircularProgressBar.ProgressDirection.TO_RIGHT);


        // The library's Kotlin listener types expect a function returning Unit, so these Java
        // lambdas return Unit.INSTANCE and do nothing else.
        progressBar.setOnIndeterminateModeChangeListener(isEnable -> Unit.INSTANCE);

        progressBar.setOnProgressChangeListener(progress -> Unit.INSTANCE);

    }

    /**
     * Compares the day's totals with the limits from ActivityDB for fat, carbs, protein and
     * calories. For each, a zero total or zero limit empties the ring; otherwise the ring animates
     * to the total with the limit as its maximum. setColorForMax then colors each ring, and the
     * labels get the share of the limit in percent. It relies on sumDateFood and the ring fields
     * set by showDateFoodList just before.
     */
    private void showProgress_circles() {

        // My limits
        FoodLimit foodLimit = ActivityDB.readFoodLimitFromDB(rootView.getContext());

        // Fat
        float progress_f;
        // sumDateFood is null while the food list is empty, and every total counts as 0.
        if(sumDateFood == null) {
            progress_f = 0;
        } else {
            progress_f = (float) sumDateFood.getFat();
        }
        // A limit of 0 is treated as no limit, both for the ring and for the percentage text.
        float progress_maxR_f = foodLimit.getProgress_max_f();

        // Carbs
        float progress_c;
        if(sumDateFood == null) {
            progress_c = 0;
        } else {
            progress_c = (float) sumDateFood.getCarbs();
        }
        float progress_maxR_c = foodLimit.getProgress_max_c();

        // Protein
        float progress_p;
        if(sumDateFood == null) {
            progress_p = 0;
        } else {
            progress_p = (float) sumDateFood.getProtein();
        }
        float progress_maxR_p = foodLimit.getProgress_max_p();

        // Calories
        float progress_kcal;
        if(sumDateFood == null) {
            progress_kcal = 0;
        } else {
            progress_kcal = sumDateFood.getCalories();
        }
        float progress_maxR_kcal = foodLimit.getProgress_max_kcal();

        // My limits type
        String typLIMIT_f = foodLimit.getTypLIMIT_f();
        // These strings decide the color once a total reaches its limit: "MAX" gives red, "MIN"
        // green, and anything else leaves the default.
        String typLIMIT_c = foodLimit.getTypLIMIT_c();
        String typLIMIT_p = foodLimit.getTypLIMIT_p();
        String typLIMIT_kcal = foodLimit.getTypLIMIT_kcal();

        // Set progressBar_f
        if((progress_f == 0) || (progress_maxR_f == 0)) {
            // With no total or no limit the bar is emptied.
            progressBar_f.setProgress(0);
        } else {
            // The animation runs for 1000 ms.
            progressBar_f.setProgressWithAnimation(progress_f, 1000L); // =1s
            // Example: fat 45 with a limit of 60 animates to 45 on a scale of 60. A total of 80
            // against the same limit is larger than the maximum, and the percentage below shows
            // 133.3%.
            progressBar_f.setProgressMax(progress_maxR_f);
        }

        // Set progressBar_c
        if((progress_c == 0) || (progress_maxR_c == 0)) {
            progressBar_c.setProgress(0);
        } else {
            progressBar_c.setProgressWithAnimation(progress_c, 1000L); // =1s
            progressBar_c.setProgressMax(progress_maxR_c);
        }

        // Set progressBar_p
        if((progress_p == 0) || (progress_maxR_p == 0)) {
            progressBar_p.setProgress(0);
        } else {
            progressBar_p.setProgressWithAnimation(progress_p, 1000L); // =1s
            progressBar_p.setProgressMax(progress_maxR_p);
        }

        // Set progressBar_kcal
        if((progress_kcal == 0) || (progress_maxR_kcal == 0)) {
            progressBar_kcal.setProgress(0);
        } else {
            progressBar_kcal.setProgressWithAnimation(progress_kcal, 1000L); // =1s
            progressBar_kcal.setProgressMax(progress_maxR_kcal);
        }

        // set color for MAX_REACHED
        setColorForMax(progress_name_f, progress_name_f_per, progressBar_f, progress_f, progress_maxR_f, typLIMIT_f);
        // Each nutrient touches only its own ring and labels, so the order of these calls does not
        // matter.
        setColorForMax(progress_name_c, progress_name_c_per, progressBar_c, progress_c, progress_maxR_c, typLIMIT_c);
        setColorForMax(progress_name_p, progress_name_p_per, progressBar_p, progress_p, progress_maxR_p, typLIMIT_p);
        setColorForMax(progress_name_kcal, progress_name_kcal_per, progressBar_kcal, progress_kcal, progress_maxR_kcal, typLIMIT_kcal);

        // get per of f, c, p, kcal
        // f
        String str_f;
        // Percentages use one decimal: 45 of 60 gives "75.0", 0 of 60 gives "0.0", and a limit of
        // 0 gives the bare "0" without dividing. String.format uses the default locale, so the
        // separator may be a comma, while the totals row replaces commas with dots.
        if(progress_maxR_f == 0) {
            str_f = "0";
        } else {
            str_f = String.format("%.1f", progress_f / progress_maxR_f * 100);
        }
        // c
        String str_c;
        if(progress_maxR_c == 0) {
            str_c = "0";
        } else {
            str_c = String.format("%.1f", progress_c / progress_maxR_c * 100);
        }
        // p
        String str_p;
        if(progress_maxR_p == 0) {
            str_p = "0";
        } else {
            str_p = String.format("%.1f", progress_p / progress_maxR_p * 100);
        }
        // kcal
        String str_kcal;
        if(progress_maxR_kcal == 0) {
            str_kcal = "0";
        } else {
            str_kcal = String.format("%.1f", progress_kcal / progress_maxR_kcal * 100);
        }


        // "%s%%" appends a literal percent sign, so "75.0" becomes "75.0%".
        progress_name_f_per.setText(String.format("%s%%", str_f));
        progress_name_c_per.setText(String.format("%s%%", str_c));
        progress_name_p_per.setText(String.format("%s%%", str_p));
        progress_name_kcal_per.setText(String.format("%s%%", str_kcal));

    }

    /**
     * Sets a ring's end colors and, when there is no limit, its two labels. A zero limit gets a
     * neutral theme color and progress_color_light label text. A total at or above a nonzero limit
     * turns red for "MAX" and green for "MIN", compared after trimming; below the limit, or with
     * another type, the default gradient from setProgress_circles stays.
     */
    private void setColorForMax(TextView progress_name, TextView progress_name_per, CircularProgressBar progressBar, float progress, float progress_maxR, String typLIMIT) {

        // no limit set
        if(progress_maxR == 0) {
            // select color
            if (Settings.isCheckBoxColor_thSelected == true) {
                progressBar.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.progress_color_dark));
                progressBar.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.progress_color_dark));
            } else {
                progressBar.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.row_pair_light));
                progressBar.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.row_pair_light));
            }

            // Label colors change only in this branch; the other branches leave them as they are.
            progress_name.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.progress_color_light));
            progress_name_per.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.progress_color_light));
        } else
            // progress >= My MAX
            if(progress >= progress_maxR) {
                // The test uses >=, so reaching the limit exactly counts: 60 against a MAX limit
                // of 60 turns red, 59.9 does not. typLIMIT must be non-null when this line is
                // reached, since trim() is called on it.
                if(typLIMIT.trim().equals("MAX") == true) {
                    // le max red
                    progressBar.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.holo_red_dark));
                    progressBar.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.holo_red_dark));
                } else if(typLIMIT.trim().equals("MIN") == true) {
                    // le min green
                    progressBar.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.ezfitGreen));
                    progressBar.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.ezfitGreen));
                }
            }
    }
}
