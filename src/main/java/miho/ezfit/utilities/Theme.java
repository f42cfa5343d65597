/*
 * Recolors the app's already inflated screens by hand, with one public static method per screen,
 * switching between light and dark resources. Each method reads the static
 * Settings.isCheckBoxColor_thSelected flag in an if/else, where false selects light resource ids
 * and true selects dark ones. It then looks up fixed view ids inside the passed view and applies
 * the chosen ids through ContextCompat. The screens with text entry also write to TextView's
 * non-public cursor field by reflection to swap the caret drawable. A failed lookup there only
 * prints a stack trace. Every call must come after the target layout is inflated and must run on
 * the UI thread, because any missing id makes findViewById return null and the next setter then
 * throws.
 */
package miho.ezfit.utilities;

import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdView;

import java.lang.reflect.Field;

import miho.ezfit.MainActivity;
import miho.ezfit.R;

/**
 * Every member is static, so callers use the class without an instance. Each method takes the root
 * view of the screen it recolors and searches only inside that view, except where noted in
 * themeCalendar.
 */
public class Theme {
    /**
     * Set from view.getContext() at the start of every method, but read back only by
     * themeCalendar, which uses it to reach views in the activity layout rather than in the passed
     * view. It keeps referring to the last activity after the call returns.
     */
    private static MainActivity mainActivity;

    /**
     * Themes the calendar screen. It also themes parts of the surrounding activity: the outer
     * frame, the ad or premium strip and the top menu bar. Example: with the flag false, the
     * frame, ad strip, AdView and calendar root get EZFit_BkgLight_Theme and the menu bar gets
     * menu_top. With the flag true they get EZFit_BkgDark_Theme, and the menu bar gets
     * calendar_theme.
     */
    public static void themeCalendar(View view) {
        // The cast is a precondition for every method in this class: the view must belong to a
        // MainActivity context, or a ClassCastException is thrown before any view is touched.
        mainActivity = (MainActivity) view.getContext();
        // themeColorBckgrnd is used below both as a drawable, through setBackground, and as a
        // color. menuColor is used only as a color for setBackgroundColor.
        int themeColorBckgrnd, menuColor;

        // false means the light theme, so the light page background is paired with the menu_top
        // bar color. true pairs the dark background with calendar_theme.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            menuColor = R.color.menu_top;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            menuColor = R.color.calendar_theme;
        }




        // Looked up through the activity, not through view, so this id must exist in the
        // activity's own layout. ContextCompat.getDrawable on a color resource returns a drawable
        // filled with that color, which is why a color id works here as a background.
        LinearLayout linearLayoutFrame = mainActivity.findViewById(R.id.linearLayoutFrame);
        linearLayoutFrame.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd));

        //Google AdView
        LinearLayout linearLayoutGoogleAd = mainActivity.findViewById(R.id.linearLayoutGoogleAd);
        // Both strips are fetched before the branch so that exactly one ends up VISIBLE and the
        // other GONE, whatever state an earlier call left them in.
        LinearLayout linearLayoutPremium = mainActivity.findViewById(R.id.linearLayoutPremium);

        // Non-premium hides the premium strip and shows the ad strip. Premium does the reverse.
        // GONE, unlike INVISIBLE, also removes the hidden strip's space from the layout.
        if (!Settings.isPremiumVersion) {
            linearLayoutPremium.setVisibility(View.GONE);
            linearLayoutGoogleAd.setVisibility(View.VISIBLE);
            // The AdView is looked up only in the non-premium branch. With the premium flag set it
            // is neither found nor recolored.
            AdView adView = mainActivity.findViewById(R.id.adView);

            // Both the strip and the AdView get the same page background, so the area around the
            // ad follows the current theme.
            linearLayoutGoogleAd.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd));
            adView.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd));
        } else {
            // Premium branch: the ad strip is removed from layout and the premium strip is shown
            // instead. Nothing inside either strip is recolored here.
            linearLayoutGoogleAd.setVisibility(View.GONE);
            linearLayoutPremium.setVisibility(View.VISIBLE);
        }

        // Unlike the activity views above, these two corners are searched in the passed view, so
        // they must be part of the calendar fragment's layout.
        LinearLayout corner_light_theme = view.findViewById(R.id.ll_calendarLight);
        LinearLayout corner_dark_theme = view.findViewById(R.id.ll_calendarDark);
        // This first step gives each corner its own bubble: light on the light corner, dark on the
        // dark corner.
        corner_light_theme.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.my_shape_buble_main_light_theme));
        corner_dark_theme.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.my_shape_buble_main_dark_theme));

        // In the light theme the dark corner is overwritten with the light bubble, so both corners
        // end up light. In the dark theme they keep different bubbles. This check must stay after
        // the two calls above, or they would undo it.
        if (!Settings.isCheckBoxColor_thSelected) {
            corner_dark_theme.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.my_shape_buble_main_light_theme));
        }

        // The calendar root is a RelativeLayout and takes the background as a drawable built from
        // the color resource, the same way as the frame above.
        RelativeLayout calendar_activity = view.findViewById(R.id.rl_fragment_calendar_activity);
        calendar_activity.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd));

        // setBackgroundColor expects an ARGB value, so the resource id is first resolved through
        // ContextCompat.getColor. Passing the raw id would be read as a color value itself.
        LinearLayout menuLayout = mainActivity.findViewById(R.id.sys_menuLayout);
        menuLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), menuColor));
    }

    /**
     * Themes the day view. It covers the page background, the selected-date label, the trainings
     * and foods label bars, both list containers with their title rows, and the nutrient progress
     * captions. Header texts are white in both themes. Only the eight progress captions switch, to
     * holo_dark_theme in the light theme and to white in the dark theme.
     */
    public static void themeDate(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorBckgrnd_sel_date_label;
        int themeColorBckgrnd_list_trainings;
        int themeColorBckgrnd_list_trainings_title;
        int themeColorBckgrnd_list_foods;
        int themeColorBckgrnd_list_title_foods;
        int themeColorText_progress_names;
        int themeColorBckgrnd_list_trainings_label = R.drawable.list_layout_label_dark_theme;
        int themeColorBckgrnd_list_foods_label = R.drawable.list_layout_label_dark_theme;

        // Example with the flag true: the background is EZFit_BkgDark_Theme, the three label bars
        // get list_layout_label_dark_theme, the food rows get rows_border_nopanding_dark_theme,
        // the training rows get rows_border_bottompanding_dark_theme, and the progress captions
        // get white.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorBckgrnd_sel_date_label = R.drawable.list_layout_label_light_theme;
            // The food list and the training list use different row border drawables. Each pair
            // must stay in step across the two branches when a drawable is renamed.
            themeColorBckgrnd_list_foods = R.drawable.rows_border_nopanding_light_theme;
            themeColorBckgrnd_list_foods_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_list_trainings_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_list_trainings_title = R.drawable.title_border_line_bott_light_theme;
            themeColorBckgrnd_list_title_foods = R.drawable.title_border_line_bott_light_theme;
            themeColorBckgrnd_list_trainings = R.drawable.rows_border_bottompanding_light_theme;
            // This is the only text color in the method that depends on the flag. Every other text
            // below is set to plain white.
            themeColorText_progress_names = R.color.holo_dark_theme;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorBckgrnd_sel_date_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_list_foods = R.drawable.rows_border_nopanding_dark_theme;
            themeColorBckgrnd_list_foods_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_list_trainings_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_list_trainings_title = R.drawable.title_border_line_bott_dark_theme;
            themeColorBckgrnd_list_title_foods = R.drawable.title_border_line_bott_dark_theme;
            themeColorBckgrnd_list_trainings = R.drawable.rows_border_bottompanding_dark_theme;
            themeColorText_progress_names = R.color.white;
        }



        // findViewById's generic return is assigned to FrameLayout, so if this id belonged to
        // another view type the assignment would throw ClassCastException.
        FrameLayout frameLayout = view.findViewById(R.id.fragment_date_activity);
        // The root takes a plain color through setBackgroundColor. The inner bars and lists below
        // take shaped drawables through setBackground.
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        // This bar and the two label bars further down get the same list_layout_label drawable
        // family in both themes.
        LinearLayout dateLayout = view.findViewById(R.id.sel_dateLayout);
        dateLayout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_sel_date_label));

        // White in both themes. Only the label drawable behind the text changes with the flag.
        TextView textSelDate = view.findViewById(R.id.textSelDate);
        textSelDate.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The trainings label bar uses the drawable chosen in the branch. Its default initializer
        // is always replaced there.
        LinearLayout trainingsLabel_Layout = view.findViewById(R.id.trainingsLabel_Layout);
        trainingsLabel_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_list_trainings_label));

        TextView textTrainingsLabel = view.findViewById(R.id.textTrainingsLabel);
        textTrainingsLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The training list container gets the bottom-padding row border. Its title row, below,
        // gets the title border line drawable.
        LinearLayout dateTrainingList_Layout = view.findViewById(R.id.dateTrainingList_Layout);
        dateTrainingList_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_list_trainings));

        LinearLayout dateTrainingListTitle_Layout = view.findViewById(R.id.dateTrainingListTitle_Layout);
        dateTrainingListTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_list_trainings_title));

        // findViewById returns the first view in the hierarchy that carries this id, so each of
        // these calls recolors exactly one view, the header text in the title row.
        TextView textViewTrainingNames = view.findViewById(R.id.text_view_training_name);
        textViewTrainingNames.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The food section mirrors the training section above: a label bar with white text, then a
        // list container and a title row.
        LinearLayout foodsLabel_Layout = view.findViewById(R.id.foodListLabel_Layout);
        foodsLabel_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_list_foods_label));

        TextView textFoodsLabel = view.findViewById(R.id.textFoodListLabel);
        textFoodsLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));


        // The food list uses the no-padding row border, unlike the training list above.
        LinearLayout foodList_Layout = view.findViewById(R.id.dateFoodList_Layout);
        foodList_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_list_foods));

        LinearLayout foodListTitle_Layout = view.findViewById(R.id.dateFoodListTitle_Layout);
        foodListTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_list_title_foods));

        // The header columns for name, g, f, c, p and kcal all get white text. A new column header
        // needs its own lookup added here.
        TextView textViewFoodNames = view.findViewById(R.id.text_view_food_name);
        textViewFoodNames.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodG = view.findViewById(R.id.text_view_g);
        textViewFoodG.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodF = view.findViewById(R.id.text_view_f);
        textViewFoodF.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodC = view.findViewById(R.id.text_view_c);
        textViewFoodC.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodP = view.findViewById(R.id.text_view_p);
        textViewFoodP.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodKcal = view.findViewById(R.id.text_view_kcal);
        textViewFoodKcal.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The four _per captions and the four plain captions below all use
        // themeColorText_progress_names. With the flag false they become holo_dark_theme, and with
        // it true they become white.
        TextView textViewProgressFPer = view.findViewById(R.id.progress_name_f_per);
        textViewProgressFPer.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_progress_names));

        TextView textViewProgressCPer = view.findViewById(R.id.progress_name_c_per);
        textViewProgressCPer.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_progress_names));

        TextView textViewProgressPPer = view.findViewById(R.id.progress_name_p_per);
        textViewProgressPPer.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_progress_names));

        TextView textViewProgressKcalPer=view.findViewById(R.id.progress_name_kcal_per);
        textViewProgressKcalPer.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_progress_names));

        // These are the plain captions, matching the _per ones above one for one.
        TextView textViewProgressF=view.findViewById(R.id.progress_name_f);
        textViewProgressF.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_progress_names));

        TextView textViewProgressC=view.findViewById(R.id.progress_name_c);
        textViewProgressC.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_progress_names));

        TextView textViewProgressP=view.findViewById(R.id.progress_name_p);
        textViewProgressP.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_progress_names));

        // The last caption of the method. Any caption added to the layout stays in its XML color
        // until it is added here.
        TextView textViewProgressKcal=view.findViewById(R.id.progress_name_kcal);
        textViewProgressKcal.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_progress_names));

    }

    /**
     * Themes the food search screen. It covers the page background, the add-food-list and my-foods
     * label bars, a search box with text, hint and caret colors, and the food list with its title
     * row. The caret drawable is swapped by reflection, and if that lookup fails the rest of the
     * theming still runs.
     */
    public static void themeAddFoodList(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorBckgrnd_add_food_list_label = R.drawable.list_layout_label_light_theme;
        int themeColorBckgrnd_my_foods_list_label;
        int themeColorBckgrnd_find_food_edittext;
        int themeColorText_find_food_edittext;
        int themeColorText_hint_find_food_edittext;
        int themeColorBckgrnd_food_list;
        int themeColorBckgrnd_food_list_title;
        int themeColor_cursor;

        // Example with the flag false: the search box container gets find_light_theme, the typed
        // text gets holo_dark_theme, the hint gets hint_find_color_light, and the caret gets
        // cursor_light. With the flag true these become find_dark_theme, white,
        // hint_find_color_dark and cursor_dark.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorBckgrnd_add_food_list_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_my_foods_list_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_find_food_edittext = R.drawable.find_light_theme;
            themeColorText_find_food_edittext = R.color.holo_dark_theme;
            themeColorText_hint_find_food_edittext = R.color.hint_find_color_light;
            themeColorBckgrnd_food_list = R.drawable.rows_border_bottompanding_light_theme;
            themeColorBckgrnd_food_list_title = R.drawable.title_border_line_bott_light_theme;
            themeColor_cursor = R.drawable.cursor_light;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorBckgrnd_add_food_list_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_my_foods_list_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_find_food_edittext = R.drawable.find_dark_theme;
            themeColorText_find_food_edittext = R.color.white;
            themeColorText_hint_find_food_edittext = R.color.hint_find_color_dark;
            themeColorBckgrnd_food_list = R.drawable.rows_border_bottompanding_dark_theme;
            themeColorBckgrnd_food_list_title = R.drawable.title_border_line_bott_dark_theme;
            themeColor_cursor = R.drawable.cursor_dark;
        }




        // The root id is fragment_add_food_list. Each method searches only its own passed view, so
        // it does not matter that other screens reuse ids such as textSelDate.
        FrameLayout frameLayout = view.findViewById(R.id.fragment_add_food_list);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        // The label bar drawable comes from the branch. Its light default is always reassigned
        // there.
        LinearLayout add_food_list_Label_Layout = view.findViewById(R.id.add_food_list_Layout);
        add_food_list_Label_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_food_list_label));

        // The same id as the date label in themeDate. Here it is found inside this screen's view,
        // so only this screen's label turns white.
        TextView textSelDateLabel = view.findViewById(R.id.textSelDate);
        textSelDateLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        LinearLayout myFoodsLabel_Layout = view.findViewById(R.id.myFoodsLabel_Layout);
        myFoodsLabel_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_my_foods_list_label));

        TextView textMyFoodsLabel = view.findViewById(R.id.textMyFoodsLabel);
        textMyFoodsLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The find_* drawable goes on the container. The EditText inside it gets only text, hint
        // and caret changes.
        LinearLayout findFood_Layout = view.findViewById(R.id.findFood_Layout);
        findFood_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_find_food_edittext));

        // get the cursor resource id
        Field fCursorDrawableRes = null;
        // fCursorDrawableRes stays null when the lookup throws. Every later use checks for null
        // first, so the remaining colors are still applied.
        try {

            // mCursorDrawableRes is a non-public TextView field holding the resource id of the
            // cursor drawable, and there is no setter for it, so it is reached by name through
            // reflection. The name must match exactly. Where it is not found, as on versions that
            // hide it, the exception is printed and every EditText keeps its default cursor.
            fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            // Printing the trace is the only handling. Execution continues with a null Field.
            e.printStackTrace();
        }
        // setAccessible(true) must come before any set call. Without it, writing the non-public
        // field fails with IllegalAccessException, which is caught further down.
        if (fCursorDrawableRes != null) fCursorDrawableRes.setAccessible(true);
        EditText findFood_EditText = view.findViewById(R.id.findFood_EditText);
        // The text color and the hint color are set separately. The hint uses its own
        // hint_find_color resource, so it stays distinguishable from typed text.
        findFood_EditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_find_food_edittext));
        findFood_EditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint_find_food_edittext));

        // Set new cursor drawable
        try {
            // Writes the caret drawable's resource id into this one EditText's field. Field.set
            // boxes the int, and reflection unboxes it into the int field. Other EditTexts keep
            // their own value.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(findFood_EditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            // An access failure is only printed. The list styling after this point still runs.
            e.printStackTrace();
        }


        // The food list container and its title row follow the same pattern as the lists in
        // themeDate, but this screen uses the bottom-padding row border for food.
        LinearLayout foodList_Layout = view.findViewById(R.id.foodList_Layout);
        foodList_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_food_list));

        LinearLayout foodListTitle_Layout = view.findViewById(R.id.foodListTitle_Layout);
        foodListTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_food_list_title));

        // Six header texts, for name, g, f, c, p and kcal, are all set to white in both themes.
        TextView textViewFoodNames = view.findViewById(R.id.text_view_food_name);
        textViewFoodNames.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodG = view.findViewById(R.id.text_view_g);
        textViewFoodG.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodF = view.findViewById(R.id.text_view_f);
        textViewFoodF.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodC = view.findViewById(R.id.text_view_c);
        textViewFoodC.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodP = view.findViewById(R.id.text_view_p);
        textViewFoodP.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewFoodKcal = view.findViewById(R.id.text_view_kcal);
        textViewFoodKcal.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

    }

    /**
     * Themes the add-food form. It covers the title bar, six captions and six inputs: name,
     * weight, fat, carbs, protein and calories. Every input gets the same four steps, in order:
     * container drawable, text color, hint color and caret. The reflected Field is looked up once
     * and reused for all six inputs.
     */
    public static void themeAddFood(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorText_add_food_label;
        int themeColorBckgrnd_add_food_title;
        int themeColorBckgrnd_add_food_edittext;
        int themeColorText_add_food_edittext;
        int themeColorText_hint;
        int themeColor_cursor;

        // Example with the flag false: the captions get holo_dark_theme, the input boxes get
        // my_shape_buble_border_light_theme, the hints get hint_color_light, and the caret gets
        // cursor_light. With the flag true: holo_blue_dark captions, the dark box border, white
        // text, hint_color_dark and cursor_dark.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorText_add_food_label = R.color.holo_dark_theme;
            themeColorBckgrnd_add_food_title = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_add_food_edittext = R.drawable.my_shape_buble_border_light_theme;
            themeColorText_add_food_edittext = R.color.holo_dark_theme;
            themeColorText_hint = R.color.hint_color_light;
            themeColor_cursor = R.drawable.cursor_light;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorText_add_food_label = R.color.holo_blue_dark;
            themeColorBckgrnd_add_food_title = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_add_food_edittext = R.drawable.my_shape_buble_border_dark_theme;
            themeColorText_add_food_edittext = R.color.white;
            themeColorText_hint = R.color.hint_color_dark;
            themeColor_cursor = R.drawable.cursor_dark;
        }



        FrameLayout frameLayout = view.findViewById(R.id.fragment_add_food);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        // Title bar and title text: the bar follows the theme, and the title text is white in both
        // themes.
        LinearLayout add_foodTitle_Layout = view.findViewById(R.id.add_foodTitle_Layout);
        add_foodTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_food_title));

        TextView textAddFoodTitle = view.findViewById(R.id.textAddFood_title);
        textAddFoodTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // All six captions share themeColorText_add_food_label, so changing that one assignment
        // recolors every caption on this form.
        TextView textAddFoodName = view.findViewById(R.id.textAddFood_name);
        textAddFoodName.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_label));

        TextView textAddFoodWeight = view.findViewById(R.id.textAddFood_weight);
        textAddFoodWeight.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_label));

        TextView textAddFoodFat = view.findViewById(R.id.textAddFood_fat);
        textAddFoodFat.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_label));

        TextView textAddFoodCarbs = view.findViewById(R.id.textAddFood_carbs);
        textAddFoodCarbs.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_label));

        TextView textAddFoodProtein = view.findViewById(R.id.textAddFood_protein);
        textAddFoodProtein.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_label));

        TextView textAddFoodCalories = view.findViewById(R.id.textAddFood_calories);
        textAddFoodCalories.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_label));

        // get the cursor resource id
        Field fCursorDrawableRes = null;
        try {
            // This is the same non-public field lookup as in themeAddFoodList. It is repeated in
            // each method because nothing stores the Field between calls.
            fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Without this call, each set below would fail with IllegalAccessException, be printed,
        // and leave the default caret in place.
        if (fCursorDrawableRes != null) fCursorDrawableRes.setAccessible(true);


        //Name_EditText
        LinearLayout name_EditText_Layout = view.findViewById(R.id.name_EditText_Layout);
        // The border drawable goes on the wrapping LinearLayout, not on the EditText, so the
        // input's own background is not replaced.
        name_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_food_edittext));

        EditText name_EditText = view.findViewById(R.id.name_EditText);
        name_EditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_edittext));
        name_EditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            // Each caret write has its own try, so a failure on one input does not skip the inputs
            // that follow.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(name_EditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }

        // Weight input: same container, text, hint and caret sequence as the name input.
        LinearLayout weight_EditText_Layout = view.findViewById(R.id.weight_EditText_Layout);
        weight_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_food_edittext));

        EditText weightEditText = view.findViewById(R.id.weight_EditText);
        weightEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_edittext));
        weightEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            // The same Field object is reused. Only the target EditText changes.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(weightEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Fat input, themed the same way as the inputs above.
        LinearLayout fat_EditText_Layout = view.findViewById(R.id.fat_EditText_Layout);
        fat_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_food_edittext));

        EditText fatEditText = view.findViewById(R.id.fat_EditText);
        fatEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_edittext));
        fatEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(fatEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Carbs input, themed the same way as the inputs above.
        LinearLayout carbs_EditText_Layout = view.findViewById(R.id.carbs_EditText_Layout);
        carbs_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_food_edittext));

        EditText carbsEditText = view.findViewById(R.id.carbs_EditText);
        carbsEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_edittext));
        carbsEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(carbsEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Protein input, themed the same way as the inputs above.
        LinearLayout protein_EditText_Layout = view.findViewById(R.id.protein_EditText_Layout);
        protein_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_food_edittext));

        EditText proteinEditText = view.findViewById(R.id.protein_EditText);
        proteinEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_edittext));
        proteinEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(proteinEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Calories input, the last of the six. A seventh field would need its own lookup and try
        // block added here.
        LinearLayout calories_EditText_Layout = view.findViewById(R.id.calories_EditText_Layout);
        calories_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_food_edittext));

        EditText caloriesEditText = view.findViewById(R.id.calories_EditText);
        caloriesEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_food_edittext));
        caloriesEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(caloriesEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Themes the exercise search screen. It has the same shape as themeAddFoodList with exercise
     * ids, and it has two white header texts, for date and training name, above the list label.
     * The list has a single column header.
     */
    public static void themeAddExerciseList(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorBckgrnd_add_exercise_list_label = R.drawable.list_layout_label_light_theme;
        int themeColorBckgrnd_my_exercises_list_label;
        int themeColorBckgrnd_find_exercise_edittext;
        int themeColorText_find_exercise_edittext;
        int themeColorText_hint_find_exercise_edittext;
        int themeColorBckgrnd_exercise_list;
        int themeColorBckgrnd_exercise_list_title;
        int themeColor_cursor;

        // Example with the flag true: the background is EZFit_BkgDark_Theme, the search container
        // is find_dark_theme, the text is white, the hint is hint_find_color_dark, and the caret
        // is cursor_dark. The flag false gives the light counterparts.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorBckgrnd_add_exercise_list_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_my_exercises_list_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_find_exercise_edittext = R.drawable.find_light_theme;
            themeColorText_find_exercise_edittext = R.color.holo_dark_theme;
            themeColorText_hint_find_exercise_edittext = R.color.hint_find_color_light;
            themeColorBckgrnd_exercise_list = R.drawable.rows_border_bottompanding_light_theme;
            themeColorBckgrnd_exercise_list_title = R.drawable.title_border_line_bott_light_theme;
            themeColor_cursor = R.drawable.cursor_light;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorBckgrnd_add_exercise_list_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_my_exercises_list_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_find_exercise_edittext = R.drawable.find_dark_theme;
            themeColorText_find_exercise_edittext = R.color.white;
            themeColorText_hint_find_exercise_edittext = R.color.hint_find_color_dark;
            themeColorBckgrnd_exercise_list = R.drawable.rows_border_bottompanding_dark_theme;
            themeColorBckgrnd_exercise_list_title = R.drawable.title_border_line_bott_dark_theme;
            themeColor_cursor = R.drawable.cursor_dark;
        }




        FrameLayout frameLayout = view.findViewById(R.id.fragment_add_exercise_list);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        // The label bar drawable comes from the branch, which always replaces the light default.
        LinearLayout add_exercise_list_Label_Layout = view.findViewById(R.id.add_exercise_list_Layout);
        add_exercise_list_Label_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_exercise_list_label));

        TextView textSelDateLabel = view.findViewById(R.id.textSelDate);
        textSelDateLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The training name label sits beside the date label, and both are white in both themes.
        TextView textSelTrainingNameLabel = view.findViewById(R.id.textSelTrainingName);
        textSelTrainingNameLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        LinearLayout myExercisesLabel_Layout = view.findViewById(R.id.myExercisesLabel_Layout);
        myExercisesLabel_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_my_exercises_list_label));

        TextView textMyExercisesLabel = view.findViewById(R.id.textMyExercisesLabel);
        textMyExercisesLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The container id is findExercise_Layout, singular, even though the local variable name
        // is plural.
        LinearLayout findExercises_Layout = view.findViewById(R.id.findExercise_Layout);
        findExercises_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_find_exercise_edittext));

        // get the cursor resource id
        Field fCursorDrawableRes = null;
        try {
            // Same hidden-field lookup as in the food screens, and it degrades the same way when
            // the field is absent.
            fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fCursorDrawableRes != null) fCursorDrawableRes.setAccessible(true);

        // The search EditText's text and hint colors are set before its caret.
        EditText findEditText = view.findViewById(R.id.findExercise_EditText);
        findEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_find_exercise_edittext));
        findEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint_find_exercise_edittext));

        // Set new cursor drawable
        try {
            // The caret is written only when the Field was found and made accessible above.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(findEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // The exercise list container and its title row use the bottom-padding row border and the
        // title border line drawables for the current theme.
        LinearLayout exerciseList_Layout = view.findViewById(R.id.exerciseList_Layout);
        exerciseList_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_exercise_list));

        LinearLayout exerciseListTitle_Layout = view.findViewById(R.id.exerciseListTitle_Layout);
        exerciseListTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_exercise_list_title));

        // A single column header, the exercise name, unlike the five nutrient columns in the food
        // lists.
        TextView textViewExerciseNames = view.findViewById(R.id.text_view_exercise_name);
        textViewExerciseNames.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

    }

    /**
     * Themes the add-training form. It covers the title bar, one caption and one name input with
     * container, text, hint and caret. The flag selects the same light and dark resource ids as
     * the add-food form.
     */
    public static void themeAddTraining(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorText_add_training_label;
        int themeColorBckgrnd_add_training_title;
        int themeColorBckgrnd_add_training_edittext;
        int themeColorText_add_training_edittext;
        int themeColorText_hint;
        int themeColor_cursor;

        // false gives the holo_dark_theme caption, the light bubble border, hint_color_light and
        // cursor_light. true gives holo_blue_dark, the dark border, white text, hint_color_dark
        // and cursor_dark.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorText_add_training_label = R.color.holo_dark_theme;
            themeColorBckgrnd_add_training_title = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_add_training_edittext = R.drawable.my_shape_buble_border_light_theme;
            themeColorText_add_training_edittext = R.color.holo_dark_theme;
            themeColorText_hint = R.color.hint_color_light;
            themeColor_cursor = R.drawable.cursor_light;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorText_add_training_label = R.color.holo_blue_dark;
            themeColorBckgrnd_add_training_title = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_add_training_edittext = R.drawable.my_shape_buble_border_dark_theme;
            themeColorText_add_training_edittext = R.color.white;
            themeColorText_hint = R.color.hint_color_dark;
            themeColor_cursor = R.drawable.cursor_dark;
        }




        FrameLayout frameLayout = view.findViewById(R.id.fragment_add_training);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        LinearLayout add_trainingTitle_Layout = view.findViewById(R.id.add_trainingTitle_Layout);
        add_trainingTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_training_title));

        // The title text is white in both themes. Only the caption below follows the flag.
        TextView textAddTrainingTitle = view.findViewById(R.id.textAddTraining_title);
        textAddTrainingTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textAddTrainingName = view.findViewById(R.id.textAddTraining_name);
        textAddTrainingName.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_training_label));

        // get the cursor resource id
        Field fCursorDrawableRes = null;
        try {
            // The Field is looked up here for the single name input below.
            fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fCursorDrawableRes != null) fCursorDrawableRes.setAccessible(true);


        //Name_EditText
        LinearLayout name_EditText_Layout = view.findViewById(R.id.name_EditText_Layout);
        // The name input's wrapper carries the bubble border for the current theme.
        name_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_training_edittext));

        EditText name_EditText = view.findViewById(R.id.name_EditText);
        name_EditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_training_edittext));
        name_EditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            // This is the only caret write in this method. If the field is missing, the name input
            // keeps its default caret.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(name_EditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }


    }

    /**
     * Themes the copy-training screen. It covers the page background, the title bar, and the title
     * and name texts, which are white in both themes. The date picker's container always gets
     * rows_border_nopanding_light_theme, because that drawable is chosen outside the flag branch.
     */
    public static void themeCopyTraining(View view) {
        mainActivity = (MainActivity) view.getContext();
        DatePicker datePicker = view.findViewById(R.id.date_picker_training);

        int themeColorBckgrnd;
        int themecopy_training_label_bckgrnd;

        // Only two resources depend on the flag here: the page background and the title bar
        // drawable.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themecopy_training_label_bckgrnd = R.drawable.list_layout_label_light_theme;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themecopy_training_label_bckgrnd = R.drawable.list_layout_label_dark_theme;
        }




        // The root id is fragment_copy_training, a FrameLayout colored with setBackgroundColor.
        FrameLayout frameLayout = view.findViewById(R.id.fragment_copy_training);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        LinearLayout copy_trainingTitle_Layout = view.findViewById(R.id.copy_trainingTitle_Layout);
        copy_trainingTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themecopy_training_label_bckgrnd));

        // The title and the name text are both white, whichever theme is active.
        TextView textcopy_trainingTitle = view.findViewById(R.id.textCopyTraining_title);
        textcopy_trainingTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textcopy_trainingName = view.findViewById(R.id.textCopyTraining_name);
        textcopy_trainingName.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // get the cursor resource id
        Field fCursorDrawableRes = null;
        try {
            fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fCursorDrawableRes != null) fCursorDrawableRes.setAccessible(true);


        LinearLayout date_picker_Layout = view.findViewById(R.id.date_picker_Layout);
        // The id date_picker_Layout is also used by themeCopyFood. Each call finds it inside its
        // own passed view, so the two screens do not interfere.
        date_picker_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.rows_border_nopanding_light_theme));


    }

    /**
     * Themes the copy-food screen, the food counterpart of themeCopyTraining with
     * fragment_copy_food, copy_foodTitle_Layout and the textCopyFood_* ids. The date picker's
     * container also gets rows_border_nopanding_light_theme in both themes here.
     */
    public static void themeCopyFood(View view) {
        mainActivity = (MainActivity) view.getContext();
        DatePicker datePicker_food = view.findViewById(R.id.date_picker_food);

        int themeColorBckgrnd;
        int themecopy_food_label_bckgrnd;

        // Light: EZFit_BkgLight_Theme and list_layout_label_light_theme. Dark: EZFit_BkgDark_Theme
        // and list_layout_label_dark_theme.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themecopy_food_label_bckgrnd = R.drawable.list_layout_label_light_theme;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themecopy_food_label_bckgrnd = R.drawable.list_layout_label_dark_theme;
        }




        FrameLayout frameLayout = view.findViewById(R.id.fragment_copy_food);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        LinearLayout copy_foodTitle_Layout = view.findViewById(R.id.copy_foodTitle_Layout);
        copy_foodTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themecopy_food_label_bckgrnd));

        // Both texts in the title area are white, matching the other copy screen.
        TextView textcopy_foodTitle = view.findViewById(R.id.textCopyFood_title);
        textcopy_foodTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textcopy_foodName = view.findViewById(R.id.textCopyFood_name);
        textcopy_foodName.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // get the cursor resource id
        Field fCursorDrawableRes = null;
        try {
            fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fCursorDrawableRes != null) fCursorDrawableRes.setAccessible(true);


        LinearLayout date_picker_Layout = view.findViewById(R.id.date_picker_Layout);
        // This drawable is a fixed id rather than one of the branch variables, so a theme switch
        // leaves this container unchanged.
        date_picker_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.rows_border_nopanding_light_theme));


    }

    /**
     * Themes the add-exercise form. It has the same structure and resource choices as
     * themeAddTraining: title bar, one caption and one name input. Only the view ids carry
     * exercise names.
     */
    public static void themeAddExercise(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorText_add_exercise_label;
        int themeColorBckgrnd_add_exercise_title;
        int themeColorBckgrnd_add_exercise_edittext;
        int themeColorText_add_exercise_edittext;
        int themeColorText_hint;
        int themeColor_cursor;

        // false gives the holo_dark_theme caption, my_shape_buble_border_light_theme,
        // holo_dark_theme text, hint_color_light and cursor_light. true gives holo_blue_dark, the
        // dark border, white, hint_color_dark and cursor_dark.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorText_add_exercise_label = R.color.holo_dark_theme;
            themeColorBckgrnd_add_exercise_title = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_add_exercise_edittext = R.drawable.my_shape_buble_border_light_theme;
            themeColorText_add_exercise_edittext = R.color.holo_dark_theme;
            themeColorText_hint = R.color.hint_color_light;
            themeColor_cursor = R.drawable.cursor_light;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorText_add_exercise_label = R.color.holo_blue_dark;
            themeColorBckgrnd_add_exercise_title = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_add_exercise_edittext = R.drawable.my_shape_buble_border_dark_theme;
            themeColorText_add_exercise_edittext = R.color.white;
            themeColorText_hint = R.color.hint_color_dark;
            themeColor_cursor = R.drawable.cursor_dark;
        }




        FrameLayout frameLayout = view.findViewById(R.id.fragment_add_exercise);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        LinearLayout add_exerciseTitle_Layout = view.findViewById(R.id.add_exerciseTitle_Layout);
        add_exerciseTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_exercise_title));

        TextView textAddExerciseTitle = view.findViewById(R.id.textAddExercise_title);
        textAddExerciseTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The caption uses the theme label color, while the title above stays white.
        TextView textAddExerciseName = view.findViewById(R.id.textAddExercise_name);
        textAddExerciseName.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_exercise_label));

        // get the cursor resource id
        Field fCursorDrawableRes = null;
        try {
            // Same hidden-field lookup as the other form screens. A NoSuchFieldException is
            // printed, and the name input keeps its default caret.
            fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fCursorDrawableRes != null) fCursorDrawableRes.setAccessible(true);


        //Name_EditText
        LinearLayout name_EditText_Layout = view.findViewById(R.id.name_EditText_Layout);
        // name_EditText_Layout and name_EditText are the same ids used by the training form. They
        // are found only inside this view.
        name_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_exercise_edittext));

        EditText name_EditText = view.findViewById(R.id.name_EditText);
        name_EditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_exercise_edittext));
        name_EditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            // This is guarded by the null check, so no exception arises when the lookup above
            // failed.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(name_EditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();

        }


    }

    /**
     * Themes the screen for adding exercises to a training. It covers the page background, the
     * date and training-name bar, the exercises label bar, and the list with its title row and two
     * white column headers. It has no inputs, so no reflection is used.
     */
    public static void themeAddTopExercise(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorBckgrnd_sel_date_label = R.drawable.list_layout_label_light_theme;
        int themeColorBckgrnd_exercises_label;
        int themeColorBckgrnd_add_top_exercise_list;
        int themeColorBckgrnd_add_top_exercise_list_title;

        // Example with the flag false: the background is EZFit_BkgLight_Theme, both bars are
        // list_layout_label_light_theme, the list is rows_border_bottompanding_light_theme, and
        // the title row is title_border_line_bott_light_theme.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorBckgrnd_sel_date_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_exercises_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_add_top_exercise_list = R.drawable.rows_border_bottompanding_light_theme;
            themeColorBckgrnd_add_top_exercise_list_title = R.drawable.title_border_line_bott_light_theme;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorBckgrnd_sel_date_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_exercises_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_add_top_exercise_list = R.drawable.rows_border_bottompanding_dark_theme;
            themeColorBckgrnd_add_top_exercise_list_title = R.drawable.title_border_line_bott_dark_theme;
        }




        FrameLayout frameLayout = view.findViewById(R.id.fragment_add_top_exercise);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        // Same sel_dateLayout id as in themeDate, found within this screen's view.
        LinearLayout dateLayout = view.findViewById(R.id.sel_dateLayout);
        dateLayout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_sel_date_label));

        TextView textSelDate = view.findViewById(R.id.textSelDate);
        textSelDate.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The training name text is white, like the date text.
        TextView textSelTrainingName = view.findViewById(R.id.textSelTrainingName);
        textSelTrainingName.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        LinearLayout exercisesLabel_Layout = view.findViewById(R.id.exercisesLabel_Layout);
        exercisesLabel_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_exercises_label));

        TextView textAddTopExercisesLabel = view.findViewById(R.id.textAddTopExercisesLabel);
        textAddTopExercisesLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The list container and its title row follow the same drawable pairing as the other list
        // screens.
        LinearLayout addTopExercises_Layout = view.findViewById(R.id.addTopExercises_Layout);
        addTopExercises_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_top_exercise_list));

        LinearLayout addTopExerciseTitle_Layout = view.findViewById(R.id.addTopExerciseTitle_Layout);
        addTopExerciseTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_top_exercise_list_title));

        TextView textViewExerciseName = view.findViewById(R.id.text_view_exercise_name);
        textViewExerciseName.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The series column header is white in both themes.
        TextView textViewExerciseSeries = view.findViewById(R.id.text_view_exercise_series);
        textViewExerciseSeries.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

    }

    /**
     * Themes the screen listing the recorded values of one exercise. It covers the page
     * background, the label bar with date and training name, the my-exercise label bar, and the
     * values list with white series, weight and repeat column headers. There are no inputs and no
     * reflection.
     */
    public static void themeValuesExercise(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorBckgrnd_values_exercise_list_label = R.drawable.list_layout_label_light_theme;
        int themeColorBckgrnd_my_exercise_label;
        int themeColorBckgrnd_values_exercise_list;
        int themeColorBckgrnd_values_exercise_list_title;

        // Light uses the list_layout_label, rows_border_bottompanding and title_border_line_bott
        // light drawables over EZFit_BkgLight_Theme. Dark uses their dark counterparts over
        // EZFit_BkgDark_Theme.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorBckgrnd_values_exercise_list_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_my_exercise_label = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_values_exercise_list = R.drawable.rows_border_bottompanding_light_theme;
            themeColorBckgrnd_values_exercise_list_title = R.drawable.title_border_line_bott_light_theme;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorBckgrnd_values_exercise_list_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_my_exercise_label = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_values_exercise_list = R.drawable.rows_border_bottompanding_dark_theme;
            themeColorBckgrnd_values_exercise_list_title = R.drawable.title_border_line_bott_dark_theme;
        }




        FrameLayout frameLayout = view.findViewById(R.id.fragment_values_exercise_list);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        // The label bar drawable always comes from the branch, replacing the light initializer.
        LinearLayout values_exercise_list_Label_Layout = view.findViewById(R.id.values_exercise_list_Layout);
        values_exercise_list_Label_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_values_exercise_list_label));

        TextView textSelDateLabel = view.findViewById(R.id.textSelDate);
        textSelDateLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textSelTrainingNameLabel = view.findViewById(R.id.textSelTrainingName);
        textSelTrainingNameLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The ids here are myExerciseLabel_Layout and textMyExerciseLabel, singular, which differ
        // from the myExercisesLabel ids on the exercise search screen.
        LinearLayout myExercisesLabel_Layout = view.findViewById(R.id.myExerciseLabel_Layout);
        myExercisesLabel_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_my_exercise_label));

        TextView textMyExercisesLabel = view.findViewById(R.id.textMyExerciseLabel);
        textMyExercisesLabel.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The values list container id is valuesExerciseList_Layout, and its title row is
        // valuesExerciseListTitle_Layout.
        LinearLayout valuesExercise_Layout = view.findViewById(R.id.valuesExerciseList_Layout);
        valuesExercise_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_values_exercise_list));

        LinearLayout valuesExerciseListTitle_Layout = view.findViewById(R.id.valuesExerciseListTitle_Layout);
        valuesExerciseListTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_values_exercise_list_title));

        // The three column headers (series, weight and repeat) are white in both themes.
        TextView textViewValuesExerciseSeries = view.findViewById(R.id.text_view_values_exercise_series);
        textViewValuesExerciseSeries.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewValuesExerciseWeight = view.findViewById(R.id.text_view_values_exercise_weight);
        textViewValuesExerciseWeight.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        TextView textViewValuesExerciseRepeats = view.findViewById(R.id.text_view_values_exercise_repeat);
        textViewValuesExerciseRepeats.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

    }

    /**
     * Themes the form for entering one set's values. It covers the title bar, weight and repeat
     * captions, and two inputs with container, text, hint and caret. The Field is looked up once
     * and used for both inputs.
     */
    public static void themeAddValuesExercise(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorText_add_values_exercise_label;
        int themeColorBckgrnd_add_values_exercise_title;
        int themeColorBckgrnd_add_values_exercise_edittext;
        int themeColorText_add_values_exercise_edittext;
        int themeColorText_hint;
        int themeColor_cursor;

        // false gives holo_dark_theme captions and text, the light bubble border, hint_color_light
        // and cursor_light. true gives holo_blue_dark captions, white text, the dark border,
        // hint_color_dark and cursor_dark.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorText_add_values_exercise_label = R.color.holo_dark_theme;
            themeColorBckgrnd_add_values_exercise_title = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_add_values_exercise_edittext = R.drawable.my_shape_buble_border_light_theme;
            themeColorText_add_values_exercise_edittext = R.color.holo_dark_theme;
            themeColorText_hint = R.color.hint_color_light;
            themeColor_cursor = R.drawable.cursor_light;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorText_add_values_exercise_label = R.color.holo_blue_dark;
            themeColorBckgrnd_add_values_exercise_title = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_add_values_exercise_edittext = R.drawable.my_shape_buble_border_dark_theme;
            themeColorText_add_values_exercise_edittext = R.color.white;
            themeColorText_hint = R.color.hint_color_dark;
            themeColor_cursor = R.drawable.cursor_dark;
        }




        FrameLayout frameLayout = view.findViewById(R.id.fragment_add_values_exercise);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        LinearLayout add_valuesExerciseTitle_Layout = view.findViewById(R.id.add_valuesExerciseTitle_Layout);
        add_valuesExerciseTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_values_exercise_title));

        TextView textAddValuesExerciseTitle = view.findViewById(R.id.textAddValuesExercise_title);
        textAddValuesExerciseTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // Both captions use the flag-dependent label color, while the title stays white.
        TextView textAddValuesExerciseWeight = view.findViewById(R.id.textAddValuesExercise_weight);
        textAddValuesExerciseWeight.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_values_exercise_label));

        TextView textAddValuesExerciseRepeats = view.findViewById(R.id.textAddValuesExercise_repeat);
        textAddValuesExerciseRepeats.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_values_exercise_label));

        // get the cursor resource id
        Field fCursorDrawableRes = null;
        try {
            // The same non-public field lookup as the other input screens, guarded by a null check
            // below.
            fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fCursorDrawableRes != null) fCursorDrawableRes.setAccessible(true);

        LinearLayout weight_EditText_Layout = view.findViewById(R.id.weight_EditText_Layout);
        // The weight input's wrapper takes the bubble border. The EditText gets text and hint
        // colors and then its caret.
        weight_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_values_exercise_edittext));

        EditText weightEditText = view.findViewById(R.id.weight_EditText);
        weightEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_values_exercise_edittext));
        weightEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            // Each of the two caret writes has its own try, so the repeat input is still themed if
            // this write fails.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(weightEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        LinearLayout repeat_EditText_Layout = view.findViewById(R.id.repeat_EditText_Layout);
        // The repeat input is themed with the same sequence as weight.
        repeat_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_add_values_exercise_edittext));

        EditText repeatEditText = view.findViewById(R.id.repeat_EditText);
        repeatEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_add_values_exercise_edittext));
        repeatEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            // This is the last write. After it, both inputs carry the theme's caret drawable when
            // the field was available.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(repeatEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Themes the profile form. It covers the title bar, eight captions (four plain and four with
     * the _for suffix) and four inputs for fat, carbs, protein and calories. Each input gets
     * container, text, hint and caret in that order.
     */
    public static void themeMyProfile(View view) {
        mainActivity = (MainActivity) view.getContext();
        int themeColorBckgrnd;
        int themeColorText_myProfile_label;
        int themeColorBckgrnd_myProfile_title;
        int themeColorBckgrnd_myProfile_edittext;
        int themeColorText_myProfile_edittext;
        int themeColorText_hint;
        int themeColor_cursor;

        // Example with the flag true: EZFit_BkgDark_Theme, holo_blue_dark captions,
        // list_layout_label_dark_theme title, my_shape_buble_border_dark_theme inputs, white text,
        // hint_color_dark and cursor_dark.
        if (!Settings.isCheckBoxColor_thSelected) {
            themeColorBckgrnd = R.color.EZFit_BkgLight_Theme;
            themeColorText_myProfile_label = R.color.holo_dark_theme;
            themeColorBckgrnd_myProfile_title = R.drawable.list_layout_label_light_theme;
            themeColorBckgrnd_myProfile_edittext = R.drawable.my_shape_buble_border_light_theme;
            themeColorText_myProfile_edittext = R.color.holo_dark_theme;
            themeColorText_hint = R.color.hint_color_light;
            themeColor_cursor = R.drawable.cursor_light;
        } else {
            themeColorBckgrnd = R.color.EZFit_BkgDark_Theme;
            themeColorText_myProfile_label = R.color.holo_blue_dark;
            themeColorBckgrnd_myProfile_title = R.drawable.list_layout_label_dark_theme;
            themeColorBckgrnd_myProfile_edittext = R.drawable.my_shape_buble_border_dark_theme;
            themeColorText_myProfile_edittext = R.color.white;
            themeColorText_hint = R.color.hint_color_dark;
            themeColor_cursor = R.drawable.cursor_dark;
        }



        FrameLayout frameLayout = view.findViewById(R.id.fragment_my_profile_activity);
        frameLayout.setBackgroundColor(ContextCompat.getColor(view.getContext(), themeColorBckgrnd));

        LinearLayout my_profileTitle_Layout = view.findViewById(R.id.my_profileTitle_Layout);
        my_profileTitle_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_myProfile_title));

        TextView textMyProfileTitle = view.findViewById(R.id.textMyProfile_title);
        textMyProfileTitle.setTextColor(ContextCompat.getColor(view.getContext(), R.color.white));

        // The four plain captions and the four _for captions below all use
        // themeColorText_myProfile_label.
        TextView textMyProfileFat_per = view.findViewById(R.id.textMyProfile_fat);
        textMyProfileFat_per.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_label));

        TextView textMyProfileCarbs_per = view.findViewById(R.id.textMyProfile_carbs);
        textMyProfileCarbs_per.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_label));

        TextView textMyProfileProtein_per = view.findViewById(R.id.textMyProfile_protein);
        textMyProfileProtein_per.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_label));

        TextView textMyProfileCalories_per = view.findViewById(R.id.textMyProfile_calories);
        textMyProfileCalories_per.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_label));

        // These are the _for captions, which match the plain ones one for one.
        TextView textMyProfileFat_For = view.findViewById(R.id.textMyProfile_fat_for);
        textMyProfileFat_For.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_label));

        TextView textMyProfileCarbs_For = view.findViewById(R.id.textMyProfile_carbs_for);
        textMyProfileCarbs_For.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_label));

        TextView textMyProfileProtein_For = view.findViewById(R.id.textMyProfile_protein_for);
        textMyProfileProtein_For.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_label));

        TextView textMyProfileCalories_For = view.findViewById(R.id.textMyProfile_calories_for);
        textMyProfileCalories_For.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_label));

        // get the cursor resource id
        Field fCursorDrawableRes = null;
        try {
            // Looked up once for the four profile inputs that follow.
            fCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        if (fCursorDrawableRes != null) fCursorDrawableRes.setAccessible(true);


        // The fat input comes first, and the carbs, protein and calories inputs repeat its steps.
        LinearLayout fat_EditText_Layout = view.findViewById(R.id.fat_EditText_Layout);
        fat_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_myProfile_edittext));

        EditText fatEditText = view.findViewById(R.id.fat_EditText);
        fatEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_edittext));
        fatEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            // Each input's caret write is isolated in its own try.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(fatEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Carbs input, themed with the same steps as fat.
        LinearLayout carbs_EditText_Layout = view.findViewById(R.id.carbs_EditText_Layout);
        carbs_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_myProfile_edittext));

        EditText carbsEditText = view.findViewById(R.id.carbs_EditText);
        carbsEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_edittext));
        carbsEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(carbsEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Protein input, themed with the same steps.
        LinearLayout protein_EditText_Layout = view.findViewById(R.id.protein_EditText_Layout);
        protein_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_myProfile_edittext));

        EditText proteinEditText = view.findViewById(R.id.protein_EditText);
        proteinEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_edittext));
        proteinEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(proteinEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Calories input, the last of the four.
        LinearLayout calories_EditText_Layout = view.findViewById(R.id.calories_EditText_Layout);
        calories_EditText_Layout.setBackground(ContextCompat.getDrawable(view.getContext(), themeColorBckgrnd_myProfile_edittext));

        EditText caloriesEditText = view.findViewById(R.id.calories_EditText);
        caloriesEditText.setTextColor(ContextCompat.getColor(view.getContext(), themeColorText_myProfile_edittext));
        caloriesEditText.setHintTextColor(ContextCompat.getColor(view.getContext(), themeColorText_hint));

        try {
            // After this write, every profile input has the caret drawable for the current theme,
            // unless the field lookup failed.
            if (fCursorDrawableRes != null) fCursorDrawableRes.set(caloriesEditText, themeColor_cursor);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
