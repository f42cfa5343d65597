/*
 * Shows and edits the stored fat, carbs, protein and calorie limits, each paired with a MAX or MIN
 * type chosen in a spinner. onCreateView inflates and themes the layout, wires the four spinners
 * and four text fields, then reads the stored FoodLimit through ActivityDB and fills the form with
 * writeDataToForm. The Save button runs readDataFromForm to build a new FoodLimit and writes it
 * with ActivityDB.updateFoodLimitInDB. On success, the screen returns to the date or calendar
 * fragment chosen by the flag passed to newInstance. The back arrow makes the same return without
 * saving. The static ma and fragment fields must already be set, by onCreateView and newInstance,
 * before either handler navigates.
 */
package miho.ezfit;

import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.CharacterStyle;
import android.text.style.MetricAffectingSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import miho.ezfit.model.FoodLimit;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

public class MyProfileActivityFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two arguments and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Set in onCreateView from the inflated view's context and used to hide the keyboard and
     * switch fragments; being static, it holds whichever activity last created this view.
     */
    private static MainActivity ma;
    /**
     * Instance last built by newInstance; the back and save handlers pass it to displayFragment as
     * the fragment being left, so navigation assumes the screen was created through newInstance.
     */
    private static MyProfileActivityFragment fragment;
    /**
     * Root view from onCreateView; the touch listener and both DB calls use it for view lookups
     * and a Context, so they only work once onCreateView has run.
     */
    private View vw;
    private EditText fat_EditText, carbs_EditText, protein_EditText, calories_EditText;
    private Spinner spinnerF, spinnerC, spinnerP, spinnerKcal;

    /**
     * Read from ARG_PARAM1; true sends back and save navigation to the date fragment with F_DATE,
     * false to the calendar fragment with F_TOP.
     */
    private boolean toDateActivityFragment;
    private String mParam2;

    /**
     * Text of the item last picked in each spinner, written by the item-selected listeners and by
     * writeDataToForm from the stored limit; readDataFromForm reads the spinners directly instead
     * of these fields.
     */
    private String selectedF = "";
    private String selectedC = "";
    private String selectedP = "";
    private String selectedKcal = "";

    // Consume the D-pad center key so it does not open the spinner
    private static View.OnKeyListener spinnerOnKey= new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Returning true marks the key as handled; every other key returns false and gets the
            // spinner's normal handling.
            if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                return true;
            } else
                return false;
        }
    };

    /**
     * Gives press feedback on a spinner's dropdown triangle: a light colour while the finger is
     * down, the theme colour on release. It returns false so the spinner still receives the touch
     * and opens its list.
     */
    private View.OnTouchListener spinnerOnTouch= new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The spinner is found again by the touched view's id inside vw, which lets this one
            // listener serve all four spinners.
            Spinner curentSpinner = (Spinner) vw.findViewById(v.getId());
            int curentColorTriangle;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // Same white-or-border rule as the initial colouring in onCreateView, so release
                // restores the starting look; only DOWN and UP change the colour, other actions
                // such as a cancel leave the last colour in place.
                curentColorTriangle = (Settings.isCheckBoxColor_thSelected ? R.color.white : R.color.menu_row_border);
                Settings.setSpinnerTriangle(getResources(), curentSpinner, curentColorTriangle);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                curentColorTriangle = R.color.calendar_ezfit_light;
                Settings.setSpinnerTriangle(getResources(), curentSpinner, curentColorTriangle);
            }
            return false;
        }
    };

    public MyProfileActivityFragment() {
        // Required empty public constructor
    }

    /**
     * Packs both parameters into the arguments Bundle, so they survive recreation and reach
     * onCreate, and records the instance in the static fragment field used when leaving the
     * screen.
     */
    public static MyProfileActivityFragment newInstance(boolean toDateActivityFragment, String param2) {
        fragment = new MyProfileActivityFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_PARAM1, toDateActivityFragment);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the flag keeps its default false, so navigation goes to the calendar
        // fragment.
        if (getArguments() != null) {
            toDateActivityFragment = getArguments().getBoolean(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        vw = inflater.inflate(R.layout.fragment_my_profile_activity, container, false);
        // The cast requires the host to be MainActivity; any other host throws ClassCastException
        // here.
        ma = (MainActivity) vw.getContext();
        ma.hideKeyboard();

        // SET THEME
        Theme.themeMyProfile(vw);
        // Colour for the collapsed text of every spinner, captured by the four item-selected
        // listeners below: white under Settings.isCheckBoxColor_thSelected, the dark-theme colour
        // otherwise.
        int i_TextView_spinner = Settings.isCheckBoxColor_thSelected ? R.color.white : R.color.holo_dark_theme;

        // Spinner F
        spinnerF = (Spinner) vw.findViewById(R.id.spinnerF);
        // Idle triangle colour, chosen by the same rule spinnerOnTouch applies on release.
        int curentColorTriangle1 = Settings.isCheckBoxColor_thSelected ? R.color.white : R.color.menu_row_border;
        // Tints the spinner's background drawable white with SRC_ATOP whatever the theme; the
        // triangle colour is set separately through Settings.setSpinnerTriangle.
        spinnerF.getBackground().setColorFilter(ContextCompat.getColor(vw.getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        // The adapter must be in place before writeDataToForm calls setSelection, since getIndex
        // counts items through it.
        addItemsToSpinnerF();
        spinnerF.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            // Recolours and right-aligns the collapsed text view (child 0 of the spinner), then
            // records the chosen string; this also runs for the first selection after the adapter
            // is set.
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(vw.getContext(), i_TextView_spinner));
                ((TextView) parent.getChildAt(0)).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                Object item = parent.getItemAtPosition(pos);
                selectedF = (String) item;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Shares the touch and key listeners used by all four spinners.
        spinnerF.setOnTouchListener(spinnerOnTouch);
        spinnerF.setOnKeyListener(spinnerOnKey);
        // Applies the idle triangle colour once the listeners are attached.
        Settings.setSpinnerTriangle(getResources(), spinnerF, curentColorTriangle1);

        // Spinner C
        spinnerC = (Spinner) vw.findViewById(R.id.spinnerC);
        // spinnerC gets the same setup as spinnerF, with its selection stored in selectedC.
        int curentColorTriangle2 = Settings.isCheckBoxColor_thSelected ? R.color.white : R.color.menu_row_border;
        spinnerC.getBackground().setColorFilter(ContextCompat.getColor(vw.getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        addItemsToSpinnerC();
        spinnerC.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(vw.getContext(), i_TextView_spinner));
                ((TextView) parent.getChildAt(0)).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                Object item = parent.getItemAtPosition(pos);
                selectedC = (String) item;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerC.setOnTouchListener(spinnerOnTouch);
        spinnerC.setOnKeyListener(spinnerOnKey);
        Settings.setSpinnerTriangle(getResources(), spinnerC, curentColorTriangle2);

        // Spinner P
        spinnerP = (Spinner) vw.findViewById(R.id.spinnerP);
        // spinnerP gets the same setup as spinnerF, with its selection stored in selectedP.
        int curentColorTriangle3 = Settings.isCheckBoxColor_thSelected ? R.color.white : R.color.menu_row_border;
        spinnerP.getBackground().setColorFilter(ContextCompat.getColor(vw.getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        addItemsToSpinnerP();
        spinnerP.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(vw.getContext(), i_TextView_spinner));
                ((TextView) parent.getChildAt(0)).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                Object item = parent.getItemAtPosition(pos);
                selectedP = (String) item;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerP.setOnTouchListener(spinnerOnTouch);
        spinnerP.setOnKeyListener(spinnerOnKey);
        Settings.setSpinnerTriangle(getResources(), spinnerP, curentColorTriangle3);

        // Spinner Kcal
        spinnerKcal = (Spinner) vw.findViewById(R.id.spinnerKcal);
        // spinnerKcal gets the same setup as spinnerF, with its selection stored in selectedKcal.
        int curentColorTriangle4 = Settings.isCheckBoxColor_thSelected ? R.color.white : R.color.menu_row_border;
        spinnerKcal.getBackground().setColorFilter(ContextCompat.getColor(vw.getContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
        addItemsToSpinnerKcal();
        spinnerKcal.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                ((TextView) parent.getChildAt(0)).setTextColor(ContextCompat.getColor(vw.getContext(), i_TextView_spinner));
                ((TextView) parent.getChildAt(0)).setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                Object item = parent.getItemAtPosition(pos);
                selectedKcal = (String) item;
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerKcal.setOnTouchListener(spinnerOnTouch);
        spinnerKcal.setOnKeyListener(spinnerOnKey);
        Settings.setSpinnerTriangle(getResources(), spinnerKcal, curentColorTriangle4);

        // Set DecimalDigitsInputFilter
        fat_EditText = (EditText) vw.findViewById(R.id.fat_EditText);
        carbs_EditText = (EditText) vw.findViewById(R.id.carbs_EditText);
        protein_EditText = (EditText) vw.findViewById(R.id.protein_EditText);
        calories_EditText = (EditText) vw.findViewById(R.id.calories_EditText);
        // Each of the three fields gets its own filter allowing four whole digits and one decimal
        // digit; setFilters replaces any filters from the layout. calories_EditText gets no filter
        // here.
        fat_EditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 1)});
        carbs_EditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 1)});
        protein_EditText.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 1)});
        // Strip metric-affecting spans from the entered text
        fat_EditText.addTextChangedListener(new TextWatcher()  {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){ }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   }
            @Override
            public void afterTextChanged(Editable s) {
                // MetricAffectingSpan extends CharacterStyle, so the results fit this array;
                // removing them after every change keeps pasted or IME-styled text from altering
                // size or typeface while the characters stay.
                CharacterStyle[] styleSpans = s.getSpans(0, s.length(), MetricAffectingSpan.class);
                for (int i = 0; i < styleSpans.length; i++){
                    s.removeSpan(styleSpans[i]);
                }
            }
        });
        // Same span stripping for the carbs field.
        carbs_EditText.addTextChangedListener(new TextWatcher()  {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){ }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   }
            @Override
            public void afterTextChanged(Editable s) {
                CharacterStyle[] styleSpans = s.getSpans(0, s.length(), MetricAffectingSpan.class);
                for (int i = 0; i < styleSpans.length; i++){
                    s.removeSpan(styleSpans[i]);
                }
            }
        });
        // Same span stripping for the protein field.
        protein_EditText.addTextChangedListener(new TextWatcher()  {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){ }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   }
            @Override
            public void afterTextChanged(Editable s) {
                CharacterStyle[] styleSpans = s.getSpans(0, s.length(), MetricAffectingSpan.class);
                for (int i = 0; i < styleSpans.length; i++){
                    s.removeSpan(styleSpans[i]);
                }
            }
        });
        // Same span stripping for the calories field, which has no digit filter.
        calories_EditText.addTextChangedListener(new TextWatcher()  {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count){ }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   }
            @Override
            public void afterTextChanged(Editable s) {
                CharacterStyle[] styleSpans = s.getSpans(0, s.length(), MetricAffectingSpan.class);
                for (int i = 0; i < styleSpans.length; i++){
                    s.removeSpan(styleSpans[i]);
                }
            }
        });

        // Set ClickListener for imageview: imageViewBackMyProfile
        ImageView imgView = (ImageView) vw.findViewById(R.id.imageViewBackMyProfile);
        // Leaves without saving: sets i_fragment first, then shows the date or calendar fragment
        // according to toDateActivityFragment, matching the target used after a successful save.
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View noteView) {
                if (toDateActivityFragment) {
                    ma.i_fragment = EZFit_Types.F_DATE;
                    ma.displayFragment(ma.dateActivityFragment, fragment);
                }
                else {
                    ma.i_fragment = EZFit_Types.F_TOP;
                    ma.displayFragment(ma.calendarActivityFragment, fragment);
                }
            }
        });

        Button buttonSave = (Button) vw.findViewById(R.id.buttonSave);
        TextView textView = (TextView) vw.findViewById(R.id.textMyProfile_title);
        // Hides the keyboard, then reads the form and writes it to the database in one step; any
        // navigation happens inside updateDataInDB.
        buttonSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View noteView) {
                ma.hideKeyboard();
                updateFoodLimitDB();
            }
        });

        // Get Limits from DB
        FoodLimit foodLimitDB = ActivityDB.readFoodLimitFromDB(vw.getContext());

        // ...and write to form
        writeDataToForm(foodLimitDB);

        return vw;
    }

    /**
     * Gives the spinner two entries from string resources, MAX at position 0 and MIN at 1; stored
     * limit types are matched against these display strings by getIndex.
     */
    public void addItemsToSpinnerF() {

        // Create an ArrayAdapter using the list and a spinner item layout
        List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.MAX));
        list.add(getResources().getString(R.string.MIN));
        ArrayAdapter<String> dataAdapterFull = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, list);

        // Specify the layout to use when the list of choices appears
        dataAdapterFull.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerF.setAdapter(dataAdapterFull);
    }//addItemsToSpinnerF

    /**
     * Same two MAX/MIN entries for spinnerC.
     */
    public void addItemsToSpinnerC() {

        // Create an ArrayAdapter using the list and a spinner item layout
        List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.MAX));
        list.add(getResources().getString(R.string.MIN));
        ArrayAdapter<String> dataAdapterFull = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, list);

        // Specify the layout to use when the list of choices appears
        dataAdapterFull.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerC.setAdapter(dataAdapterFull);
    }//addItemsToSpinnerC

    /**
     * Same two MAX/MIN entries for spinnerP.
     */
    public void addItemsToSpinnerP() {

        // Create an ArrayAdapter using the list and a spinner item layout
        List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.MAX));
        list.add(getResources().getString(R.string.MIN));
        ArrayAdapter<String> dataAdapterFull = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, list);

        // Specify the layout to use when the list of choices appears
        dataAdapterFull.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerP.setAdapter(dataAdapterFull);
    }//addItemsToSpinnerP

    /**
     * Same two MAX/MIN entries for spinnerKcal.
     */
    public void addItemsToSpinnerKcal() {

        // Create an ArrayAdapter using the list and a spinner item layout
        List<String> list = new ArrayList<String>();
        list.add(getResources().getString(R.string.MAX));
        list.add(getResources().getString(R.string.MIN));
        ArrayAdapter<String> dataAdapterFull = new ArrayAdapter<String>(getContext(), R.layout.spinner_item, list);

        // Specify the layout to use when the list of choices appears
        dataAdapterFull.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerKcal.setAdapter(dataAdapterFull);
    }//addItemsToSpinnerKcal

    // Get the position of the given value in the dropdown list (0 if absent)
    private int getIndex(Spinner spinner, String myString)
    {
        // Every item is compared, so the last match would win. A stored type equal to the MIN
        // string gives 1. An empty or unknown value, or a null, matches nothing and gives 0, the
        // MAX entry.
        int index = 0;
        for (int i = 0; i < spinner.getCount(); i++)
        {
            if (spinner.getItemAtPosition(i).equals(myString)) {
                index = i;
            }
        }
        return index;
    }//getIndex


    // Update value in DB
    private void updateFoodLimitDB() {
        // The whole form is parsed into a FoodLimit before the single database call.
        FoodLimit foodLimit = readDataFromForm();
        updateDataInDB(foodLimit);
    }//updateFoodLimitDB

    /**
     * Builds a fresh FoodLimit from the four text fields and the current spinner selections; it
     * touches no database and changes no fields.
     */
    private FoodLimit readDataFromForm(){
        String fat_temp = fat_EditText.getText().toString();
        String carbs_temp = carbs_EditText.getText().toString();
        String protein_temp = protein_EditText.getText().toString();
        String calories_temp = calories_EditText.getText().toString();
        // Blank or whitespace-only fields, and a lone ".", are saved as 0 rather than passed to
        // parseFloat.
        if (fat_temp == null || fat_temp.trim().equals("") || fat_temp.trim().equals(".")) fat_temp = "0";
        if (carbs_temp == null || carbs_temp.trim().equals("") || carbs_temp.trim().equals(".")) carbs_temp = "0";
        if (protein_temp == null || protein_temp.trim().equals("") || protein_temp.trim().equals(".")) protein_temp = "0";
        if (calories_temp == null || calories_temp.trim().equals("")) calories_temp = "0";

        // The saved type is the spinner's display text itself, trimmed, so it only maps back to a
        // position in getIndex while it equals the same resource string.
        String select_f = spinnerF.getSelectedItem().toString();
        if (select_f == null) select_f = "";
        select_f = select_f.trim();

        String select_c = spinnerC.getSelectedItem().toString();
        if (select_c == null) select_c = "";
        select_c = select_c.trim();

        String select_p = spinnerP.getSelectedItem().toString();
        if (select_p == null) select_p = "";
        select_p = select_p.trim();

        String select_kcal = spinnerKcal.getSelectedItem().toString();
        if (select_kcal == null) select_kcal = "";
        select_kcal = select_kcal.trim();

        // Make food limits.
        FoodLimit foodLimitDB = new FoodLimit();
        // Each field becomes a float, for example "12.5" to 12.5 and a blank field to 0 after the
        // substitution above.
        foodLimitDB.setProgress_max_f(Float.parseFloat(fat_temp));
        foodLimitDB.setProgress_max_c(Float.parseFloat(carbs_temp));
        foodLimitDB.setProgress_max_p(Float.parseFloat(protein_temp));
        foodLimitDB.setProgress_max_kcal(Float.parseFloat(calories_temp));
        foodLimitDB.setTypLIMIT_f(select_f);
        foodLimitDB.setTypLIMIT_c(select_c);
        foodLimitDB.setTypLIMIT_p(select_p);
        foodLimitDB.setTypLIMIT_kcal(select_kcal);

        return foodLimitDB;
    }//readDataFromForm

    /**
     * Pushes the stored values into the fields and spinners. Each setText runs the span-stripping
     * watchers, and each setSelection leads to the item-selected listeners that colour the spinner
     * text.
     */
    private void writeDataToForm(FoodLimit foodLimitDB) {
        // String concatenation uses the float's text form, so 120f becomes "120.0" before the
        // trimming below; substring cuts at the first "." in that text.
        String fat_temp = "" + foodLimitDB.getProgress_max_f();
        String carbs_temp = "" + foodLimitDB.getProgress_max_c();
        String protein_temp = "" + foodLimitDB.getProgress_max_p();
        String calories_temp = "" + foodLimitDB.getProgress_max_kcal();
        // A stored zero shows as an empty field, and readDataFromForm turns an empty field back
        // into "0". A whole value loses the ".0" of the float's text, so 120.0 is shown as "120",
        // while 120.5 keeps its decimal.
        if (foodLimitDB.getProgress_max_f()==0) fat_temp="";
        else if (fat_temp.endsWith(".0")) fat_temp = fat_temp.substring(0, fat_temp.indexOf("."));
        if (foodLimitDB.getProgress_max_c()==0) carbs_temp="";
        else if (carbs_temp.endsWith(".0")) carbs_temp = carbs_temp.substring(0, carbs_temp.indexOf("."));
        if (foodLimitDB.getProgress_max_p()==0) protein_temp="";
        else if (protein_temp.endsWith(".0")) protein_temp = protein_temp.substring(0, protein_temp.indexOf("."));
        if (foodLimitDB.getProgress_max_kcal()==0) calories_temp="";
        else if (calories_temp.endsWith(".0")) calories_temp = calories_temp.substring(0, calories_temp.indexOf("."));

        // ...and write to form
        fat_EditText.setText(fat_temp);
        carbs_EditText.setText(carbs_temp);
        protein_EditText.setText(protein_temp);
        calories_EditText.setText(calories_temp);
        // Stored type strings are kept in the selected fields, then getIndex turns each into a
        // position, falling back to 0 when the string is absent.
        selectedF = foodLimitDB.getTypLIMIT_f();
        selectedC = foodLimitDB.getTypLIMIT_c();
        selectedP = foodLimitDB.getTypLIMIT_p();
        selectedKcal = foodLimitDB.getTypLIMIT_kcal();
        int spinnerPositionF = getIndex(spinnerF, selectedF);
        spinnerF.setSelection(spinnerPositionF);
        int spinnerPositionC = getIndex(spinnerC, selectedC);
        spinnerC.setSelection(spinnerPositionC);
        int spinnerPositionP = getIndex(spinnerP, selectedP);
        spinnerP.setSelection(spinnerPositionP);
        int spinnerPositionKcal = getIndex(spinnerKcal, selectedKcal);
        spinnerKcal.setSelection(spinnerPositionKcal);

    }//writeDataToForm

    /**
     * Tells callers whether leaving this screen returns to the date fragment rather than the
     * calendar.
     */
    public boolean isToDateActivityFragment() {
        return toDateActivityFragment;
    }

    // Set values in DB
    private void updateDataInDB(FoodLimit foodLimitDB) {
        // A result of zero or less keeps the user on the form and shows a long error toast; a
        // positive result leaves the screen exactly as the back arrow does.
        int updValue = ActivityDB.updateFoodLimitInDB(vw.getContext(), foodLimitDB);
        if (updValue <= 0){
            Toast toast = Toast.makeText(vw.getContext(), vw.getContext().getResources().getString(R.string.updateDataERROR), Toast.LENGTH_LONG);
            toast.show();
            return;
        }
        else {
            if (toDateActivityFragment) {
                ma.i_fragment = EZFit_Types.F_DATE;
                ma.displayFragment(ma.dateActivityFragment, fragment);
            } else {
                ma.i_fragment = EZFit_Types.F_TOP;
                ma.displayFragment(ma.calendarActivityFragment, fragment);
            }
        }
    }

    // Custom InputFilter
    class DecimalDigitsInputFilter implements InputFilter {

        /**
         * Compiled once in the constructor and reused for every keystroke.
         */
        private Pattern mPattern;

        /**
         * The regex is checked against the text as it would read after the edit. With (4, 1) the
         * pattern allows up to four digits, "1234", and one decimal digit after a ".", giving
         * "123.5"; further input is refused.
         */
        DecimalDigitsInputFilter(int digitsBeforeZero, int digitsAfterZero) {
            // The "||" leaves an empty alternative between the number branch and the optional lone
            // "." branch, so an empty field or "." is accepted. With (4, 1), "12345" is refused
            // because the possessive {0,4}+ takes four digits and the fifth matches nothing.
            mPattern = Pattern.compile("[0-9]{0," + digitsBeforeZero + "}+((\\.[0-9]{0,"
                    + digitsAfterZero + "})?)||(\\.)?");
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The source replaces dest's range from dstart to dend. Deletions pass either way,
            // because returning "" for an empty source still removes the range.
            Matcher matcher = mPattern.matcher(dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length()));
            if (!matcher.matches())
                return "";
            return null;
        }

    }

}//MyProfileActivityFragment
