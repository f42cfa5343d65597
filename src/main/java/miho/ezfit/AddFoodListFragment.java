/*
 * Lists the foods stored in the database in a table and filters them by the text in the search
 * field. The user can tap a food to record it for a date, add a new food, or long-press a food to
 * edit or delete it. newInstance stores two strings that onCreate copies into mParam1 and mParam2.
 * onCreateView reads them to choose the layout, and row clicks read them to decide whether a tap
 * writes a date entry. Every rebuild of the list goes through showFoodList, which queries
 * ActivityDB and fills each row through setDataToRow. Navigation uses the static mainActivity,
 * assigned in onCreateView, and the static fragment, assigned in newInstance, so both must be set
 * before any click handler runs.
 */
package miho.ezfit;

import android.content.DialogInterface;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.text.style.MetricAffectingSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import miho.ezfit.model.Food;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

public class AddFoodListFragment extends Fragment {

    private View rootView;
    /**
     * Static and assigned from the inflated view's context in onCreateView; onResume and every
     * navigation handler rely on that assignment having happened.
     */
    private static MainActivity mainActivity;
    /**
     * Holds the AddFoodFragment most recently opened for adding or editing; the same instance is
     * also handed to mainActivity.addFoodFragment.
     */
    private AddFoodFragment addFoodFragment;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static and holds the instance last built by newInstance; it is passed to displayFragment as
     * the fragment being left.
     */
    private static AddFoodListFragment fragment;

    /**
     * When non-blank, the date shown in the header; it is also the date passed to
     * ActivityDB.writeDateFoodToDB when a food is tapped.
     */
    private String mParam1;
    private String mParam2;

    /**
     * Both arguments are later trimmed without a null check in onCreateView and the row click
     * handler, so callers pass non-null strings, using empty ones to open the plain food list.
     */
    public static AddFoodListFragment newInstance(String param1, String param2) {
        fragment = new AddFoodListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public AddFoodListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses the keyboard each time the fragment returns to the foreground, not only on
        // first creation.
        mainActivity.hideKeyboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_add_food_list, container, false);
        mainActivity = (MainActivity) rootView.getContext();

        mainActivity.hideKeyboard();

        Theme.themeAddFoodList(rootView);

        LinearLayout add_food_list_Layout = (LinearLayout) rootView.findViewById(R.id.add_food_list_Layout);
        LinearLayout myFoodsLabel_Layout = (LinearLayout) rootView.findViewById(R.id.myFoodsLabel_Layout);
        // When both arguments are blank there is no date: the date header is hidden, the label bar
        // is resized to 60dp with no top margin and centred, and Settings.selDate is cleared so
        // that AddFoodFragment opened from here receives an empty date.
        if(mParam1.trim().equals("")&&mParam2.trim().equals("")){
            add_food_list_Layout.setVisibility(LinearLayout.GONE);
            myFoodsLabel_Layout.getLayoutParams().height = Settings.dpToPx(60);
            LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) myFoodsLabel_Layout.getLayoutParams();
            llParams.setMargins(0, Settings.dpToPx(0), 0, 0);
            llParams.gravity= Gravity.CENTER_VERTICAL;
            myFoodsLabel_Layout.setLayoutParams(llParams);
            TextView myFoodsLabel = rootView.findViewById(R.id.textMyFoodsLabel);
            myFoodsLabel.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams rlParams = (RelativeLayout.LayoutParams) myFoodsLabel.getLayoutParams();
            rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
            myFoodsLabel.setLayoutParams(rlParams);
            Settings.selDate = "";
        } else {
        TextView textSelDate = (TextView) rootView.findViewById(R.id.textSelDate);
        // The header shows mParam1 as given; mParam2 only affects whether the date mode is active.
        textSelDate.setText(mParam1);
        }
        //CLICK ON BACK ARROW
        ImageView imageViewBackAddFood = (ImageView) rootView.findViewById(R.id.imageViewBackAddFood);
        imageViewBackAddFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditText findFood_EditText = (EditText) rootView.findViewById(R.id.findFood_EditText);
                // Clearing the field fires the TextWatcher below, which rebuilds the list without
                // a filter before the date screen is displayed.
                findFood_EditText.setText("");
                mainActivity.i_fragment = EZFit_Types.F_DATE;
                mainActivity.displayFragment(mainActivity.dateActivityFragment, fragment);
            }
        });
        //CLICK ON ADD FOOD
        ImageView imageViewAddFood_List = (ImageView) rootView.findViewById(R.id.imageViewAddFoodList);
        imageViewAddFood_List.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addFood();
            }
        });
        //CLICK ON FIND FOOD
        ImageView imageViewFind_Food = (ImageView) rootView.findViewById(R.id.imageViewFindFoodList);
        imageViewFind_Food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String kewyord = ((EditText) rootView.findViewById(R.id.findFood_EditText)).getText().toString();
                showFoodList(kewyord);
            }
        });
        //FIND WHILE EDITING
        EditText findFood_EditText = ((EditText) rootView.findViewById(R.id.findFood_EditText));
        findFood_EditText.addTextChangedListener(new TextWatcher(){
            public void afterTextChanged(Editable s) {
                // Strips spans that change text size or typeface, such as those carried in by
                // pasted styled text, so the search field keeps its own font.
                Object[] spans = s.getSpans(0, s.length(), MetricAffectingSpan.class);
                for (int i = 0; i < spans.length; i++) {
                    s.removeSpan(spans[i]);
                }
            }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field passes null, the same keyword used for the first build, instead
                // of an empty string; any other text filters the list on every keystroke.
                if(s.length() != 0) {
                    String keyword=s.toString();
                    showFoodList(keyword);
                }
                else {
                    showFoodList(null);
                }
            }
        });

        //CREATE FOOD LIST
        showFoodList(null);
        return rootView;
    }

    /**
     * Rebuilds the whole table: it clears all rows, reads the foods matching keyword, and inflates
     * one themed row per food. Rows alternate between the base colour and the "pair" colour, and
     * the final row gets a "last" drawable matching its colour. Trace with 3 foods in the light
     * theme: row 1 is white, row 2 is row_pair_light, and row 3 is last and odd, so it gets
     * rows_last_light_theme. With no foods, a single placeholder row is shown instead.
     */
    private void showFoodList(String keyword){
        TableLayout foodListTableLayout = rootView.findViewById(R.id.foodListTableLayout);
        LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
        LinearLayout row;
        // Toggles on every row: false means the current row takes the base colour, true means it
        // takes the pair colour.
        boolean false_pair=false;
        boolean empty_food_row = true;
        // The initial value matters only when the list is empty in the light theme: the loop never
        // runs, so this drawable is still in place for the placeholder row.
        int back_row_id = R.drawable.rows_last_light_theme;
        foodListTableLayout.removeAllViews();
        ArrayList<Food> foodList = ActivityDB.readFoodFromDB(rootView.getContext(), keyword);
        int p = 0;
        for (Food food : foodList) {
            p++;
            // p is 1-based, so the food at index size-1 is the last one and receives the rounded
            // last-row background.
            boolean last = (p == foodList.size());
            int back_row_color_id;
            if (Settings.isCheckBoxColor_thSelected) {
                row = (LinearLayout) inflater.inflate(R.layout.row_food_list_dark, null, false);
                // back_row_id is reused, holding a colour id in the pair branch and a drawable id
                // in the base branch, so each branch reassigns it before use.
                back_row_id = R.color.row_pair_dark;
                back_row_color_id = R.color.black;
            } else {
                row = (LinearLayout) inflater.inflate(R.layout.row_food_list_light, null, false);
                back_row_id = R.color.row_pair_light;
                back_row_color_id = R.color.white;
            }
            TableRow table_row = (TableRow) row.findViewById(R.id.id_row_food_list);
            // Pair row: colour first, then, if it is the last row, the pair-style last drawable
            // replaces that colour.
            if(false_pair) {
                table_row.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), back_row_id));

            int back_last_row_id=0;
            if (Settings.isCheckBoxColor_thSelected) {
                back_last_row_id = R.drawable.rows_last_pair_dark_theme;
            }else{
                back_last_row_id = R.drawable.rows_last_pair_light_theme;
            }
            if (last){
                table_row.setBackground(ContextCompat.getDrawable(rootView.getContext(), back_last_row_id));
                }
                false_pair = false;
            }else {
                // Base row: colour first, then the base-style last drawable if this is the final
                // row.
                table_row.setBackgroundColor(ContextCompat.getColor(rootView.getContext(), back_row_color_id));
                if (Settings.isCheckBoxColor_thSelected) {
                    back_row_id = R.drawable.rows_last_dark_theme;
                } else
                    back_row_id = R.drawable.rows_last_light_theme;
                if (last )
                    table_row.setBackground(ContextCompat.getDrawable(rootView.getContext(), back_row_id));
                false_pair=true;
            }
            setDataToRow(row,food);
            foodListTableLayout.addView(row);
            empty_food_row=false;
        }
        // No food matched, so one placeholder row is added; setDataToRow shows the empty-food
        // text, and a tap on it opens the add screen.
        if(empty_food_row){
            if (Settings.isCheckBoxColor_thSelected) {
                row = (LinearLayout) inflater.inflate(R.layout.row_food_list_dark, null, false);
                back_row_id = R.drawable.rows_last_dark_theme;
            } else {
                row = (LinearLayout) inflater.inflate(R.layout.row_food_list_light, null, false);
            }
            TableRow table_row = (TableRow) row.findViewById(R.id.id_row_food_list);
            table_row.setBackground(ContextCompat.getDrawable(rootView.getContext(), back_row_id));
            setDataToRow(row,null);
            foodListTableLayout.addView(row);
        }
    }

    /**
     * Binds one row: long-press opens the edit/delete dialog only for a real food, and a tap
     * either records the food for the date or, for the placeholder row (food null), opens the add
     * screen. In the no-date mode a tap on a real food does nothing.
     */
    private void setDataToRow(LinearLayout row, Food food){
        row.setLongClickable(true);
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(food!=null){
                    selectActionFromDialog(rootView, food);
                }
                // Returning true consumes the long press, so the ordinary click listener does not
                // also fire.
                return true;
            }
        });

        //TO ADD DATE FOOD
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The date mode is active when either argument is non-blank, the reverse of the
                // test that hides the date header in onCreateView.
                if(!mParam1.trim().equals("")||!mParam2.trim().equals("")) {
                    if (food != null) {
                        addDateFoodToDB(food);
                    }
                }
                if (food==null) {
                    addFood();
                }
            }
        });
        TextView food_name = (TextView) row.findViewById(R.id.food_name);
        TextView food_g = (TextView) row.findViewById(R.id.food_g);
        TextView food_f = (TextView) row.findViewById(R.id.food_f);
        TextView food_c = (TextView) row.findViewById(R.id.food_c);
        TextView food_p = (TextView) row.findViewById(R.id.food_p);
        TextView food_kcal = (TextView) row.findViewById(R.id.food_kcal);
        // For the placeholder row only the name column is filled; the numeric columns keep
        // whatever the layout defines.
        if(food==null)
        {
            food_name.setText(rootView.getContext().getResources().getString(R.string.empty_food));
        }else {
            food_name.setText(food.getName());
            // Appending an empty string turns each numeric getter result into its text form for
            // the TextView.
            food_g.setText(food.getWeight()+"");
            food_f.setText(food.getFat()+"");
            food_c.setText(food.getCarbs()+"");
            food_p.setText(food.getProtein()+"");
            food_kcal.setText(food.getCalories()+"");
        }

    }

    /**
     * Clearing the search text triggers the TextWatcher, so the list here is reset before
     * switching. A fresh AddFoodFragment with no food means "create new"; it receives
     * Settings.selDate as its date.
     */
    private void addFood() {
        EditText findFood_EditText = (EditText) rootView.findViewById(R.id.findFood_EditText);
        findFood_EditText.setText("");
        mainActivity.i_fragment=EZFit_Types.F_ADDFOOD;
        addFoodFragment = AddFoodFragment.newInstance(Settings.selDate, null);
        mainActivity.addFoodFragment = addFoodFragment;
        mainActivity.displayFragment(addFoodFragment, fragment);
    }

    /**
     * Shows a small themed dialog with the food name and edit/delete choices. The window
     * background is set after show(), once the dialog window has been created. Both choices close
     * the dialog after acting.
     */
    private void selectActionFromDialog(View rootView, Food food) {
        AlertDialog.Builder builder= new AlertDialog.Builder(rootView.getContext());
        LinearLayout layoutFoodAction=(LinearLayout)mainActivity.getLayoutInflater().inflate(R.layout.food_action,null);
        TextView nameFood_TextView = (TextView) layoutFoodAction.findViewById(R.id.nameFood);
        nameFood_TextView.setText(food.getName());
        TextView idEditFood_TextView = (TextView) layoutFoodAction.findViewById(R.id.id_edit_food);
        TextView idDelFood_TextView = (TextView) layoutFoodAction.findViewById(R.id.id_delete_food);
        builder.setCancelable(true);
        builder.setView(layoutFoodAction);
        final AlertDialog dialog=builder.create();
        dialog.show();
        if(Settings.isCheckBoxColor_thSelected){
            if(Settings.transparentTheme) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_dark_transparent_theme);
                // An alpha of 0 makes the layout fully transparent so the transparent bubble
                // drawable behind it shows through.
                layoutFoodAction.setBackgroundColor(Color.argb(0, 44, 43, 43));
            }else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_dark_theme);
                layoutFoodAction.setBackgroundColor(Color.rgb(44, 43, 43));
            }
            nameFood_TextView.setTextColor(Color.WHITE);
            idEditFood_TextView.setTextColor(Color.WHITE);
            idDelFood_TextView.setTextColor(Color.WHITE);
        }else{
            if(Settings.transparentTheme) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_light_transparent_theme);
                layoutFoodAction.setBackgroundColor(Color.argb(0,255,255,255));
            }else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_light_theme);
                layoutFoodAction.setBackgroundColor(Color.WHITE);
            }
            nameFood_TextView.setTextColor(Color.rgb(44, 43, 43));
            idEditFood_TextView.setTextColor(Color.rgb(44, 43, 43));
            idDelFood_TextView.setTextColor(Color.rgb(44, 43, 43));
        }
//-----------------------------------------set content of the alerts
        //choose edit:
        LinearLayout idEditFoodLayout = (LinearLayout) layoutFoodAction.findViewById(R.id.id_layout_edit_food);
        idEditFoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mainActivity.i_fragment=EZFit_Types.F_ADDFOOD;
                // Passing the tapped food, instead of null as addFood does, opens AddFoodFragment
                // in edit mode for that food.
                addFoodFragment = AddFoodFragment.newInstance(Settings.selDate, food);
                mainActivity.addFoodFragment = addFoodFragment;
                mainActivity.displayFragment(addFoodFragment, fragment);
                dialog.cancel();
            }
        });
        //choose delete:
        LinearLayout idDelFoodLayout = (LinearLayout) layoutFoodAction.findViewById(R.id.id_layout_delete_food);
        idDelFoodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only asks for confirmation; nothing is deleted until the user answers yes in the
                // following dialog.
                deleteFood(food.getId());
                dialog.cancel();
            }
        });
    }

    private void deleteFood(int food_id) {
        showAlertDialogYesNo_delFood(food_id, rootView.getContext().getResources().getString(R.string.delFoodTitle), R.mipmap.ezfit_logo,
                (rootView.getContext().getResources().getString(R.string.delFoodMessage)),
                rootView.getContext().getResources().getString(R.string.YES),
                rootView.getContext().getResources().getString(R.string.NO));
    }

    /**
     ** ALERT DIALOG: YES NO
     **/
    private void showAlertDialogYesNo_delFood(final int food_id, String title, int icon_id, String message, String button_yes, String button_no) {
        // Builds a yes/no confirmation. The message colour is embedded as an HTML font tag because
        // the builder accepts only text: white for the dark theme, black for the light one. Yes
        // cancels the dialog and then deletes; no just cancels. The title and buttons are looked
        // up only after show(), since those views exist only once the dialog is shown.
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(rootView.getContext());
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setIcon(icon_id);

        if (Settings.isCheckBoxColor_thSelected) {
            builder.setMessage(Html.fromHtml("<font color='#FFFFFF'>" + message + "</font>"));
        } else {
            builder.setMessage(Html.fromHtml("<font color='#000000'>" + message + "</font>"));
        }

        builder.setPositiveButton(button_yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                deleteFoodRealy(food_id);
            }
        });
        builder.setNegativeButton(button_no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        android.app.AlertDialog dialog = builder.create();

        dialog.show();
        // Looks up the platform's title view by its resource name so its colour can be matched to
        // the theme.
        int titleId = dialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView alertTitle = (TextView) dialog.findViewById(titleId);

        dialog.getContext().getResources().getIdentifier("android:id/alertItems", null, null);

        // getButton returns the button views created by show(), which are recoloured here to match
        // the window drawable.
        Button pos = dialog.getButton(android.app.AlertDialog.BUTTON_POSITIVE);
        Button neg = dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE);
        Button nut = dialog.getButton(android.app.AlertDialog.BUTTON_NEUTRAL);

        if (Settings.isCheckBoxColor_thSelected) {

            alertTitle.setTextColor(getResources().getColor(R.color.EZFit_BkgLight_Theme));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_dark_theme);
            pos.setTextColor(Color.WHITE);
            neg.setTextColor(Color.WHITE);
            nut.setTextColor(Color.WHITE);
        } else {
            alertTitle.setTextColor(getResources().getColor(R.color.EZFit_BkgDark_Theme));
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_light_theme);
            pos.setTextColor(Color.rgb(44, 43, 43));
            neg.setTextColor(Color.rgb(44, 43, 43));
            nut.setTextColor(Color.rgb(44, 43, 43));
        }
        dialog.show();

    }

    /**
     * After deleting, the list is rebuilt with the text still in the search field, so the current
     * filter stays applied.
     */
    private void deleteFoodRealy(int food_id) {
        ActivityDB.deleteFoodFromDB(rootView.getContext(), food_id);
        String kewyord = ((EditText) rootView.findViewById(R.id.findFood_EditText)).getText().toString();
        showFoodList(kewyord);
    }

    private void addDateFoodToDB(Food food) {
        // A food with a null or blank name is rejected with a toast built from the "must fill" and
        // "name" strings; anything else is written.
        if (food != null && ((food.getName() == null) || (food.getName().trim().equals("")))) {
            Toast.makeText(rootView.getContext(), rootView.getContext().getResources().getString(R.string.mustFill) + " " + rootView.getContext().getResources().getString(R.string.nameName), Toast.LENGTH_LONG).show();
        } else {
            writeDataDateFoodToDB(food);
        }
    }

    private void writeDataDateFoodToDB(Food food) {
        // mParam1 is the date under which the food is recorded.
        Uri uriNewRow = ActivityDB.writeDateFoodToDB(rootView.getContext(), food, mParam1);
        //RowID
        String row_id = (uriNewRow == null) ? null : uriNewRow.getPathSegments().get(1);
        if (row_id != null && !row_id.trim().equals("")) {/*IF writing is OK go to date activity fragment*/
            // On success the app returns to the date screen; on failure it stays here and shows an
            // error toast.
            mainActivity.i_fragment=EZFit_Types.F_DATE;
            mainActivity.displayFragment(mainActivity.dateActivityFragment,fragment);
        } else {
            Toast.makeText(rootView.getContext(), rootView.getContext().getResources().getString(R.string.writeDataERROR), Toast.LENGTH_LONG).show();
        }
    }
}
