/*
 * Shows a monthly calendar of days with food or training entries, plus a list of recent days, and
 * lets the user open a day or delete its entries. onCreateView inflates and styles the layout and
 * wires the day click and long-click callbacks. onResume then calls setCalendarViewDate, which
 * normalizes Settings.selDate, reloads events from ActivityDB into the calendar and rebuilds the
 * recent-days list. Long clicks go through deleteActionFoodTraining to a yes/no dialog, whose
 * positive button deletes through ActivityDB and redraws everything. Each recent-days row is built
 * by setDataToRow, which sets the isFood field that showProgress_circles_day reads next, so the
 * two must run in that order for each row.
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
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Unit;

import miho.ezfit.listener.CalendarDayClickListener;
import miho.ezfit.listener.CalendarDayLongClickListener;
import miho.ezfit.model.DateFood;
import miho.ezfit.model.DayContainerModel;
import miho.ezfit.model.Event;
import miho.ezfit.model.FoodLimit;
import miho.ezfit.model.SumDateFood;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Theme;

public class CalendarActivityFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Set by setDataToRow for the row being built and read right after by showProgress_circles_day
     * for that same row. It carries state only between those two calls, so its value after
     * showLast10Days finishes reflects the last row built.
     */
    private boolean isFood;
    private String mParam1;
    private String mParam2;
    private View rootView;
    /**
     * Static, so it is shared by every instance of this fragment. It is assigned in onCreateView
     * from the inflated view's context, and the click listeners and dialogs reach the hosting
     * activity through it.
     */
    private static MainActivity mainActivity;
    /**
     * Both calendar widgets exist in the layout; only the one whose container is made visible in
     * onCreateView receives events and month setup.
     */
    private CalendarEvent calendarViewDark, calendarViewLight;

    /**
     * Fragments are recreated by the framework through this no-argument constructor, so any values
     * must travel through the arguments Bundle, as newInstance does.
     */
    public CalendarActivityFragment()
    {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CalendarActivityFragment.
     */
    public static CalendarActivityFragment newInstance(String param1, String param2) {
        // The values go into the arguments Bundle rather than fields so they are restored when the
        // framework recreates the fragment; onCreate reads them back under the same keys.
        CalendarActivityFragment fragment = new CalendarActivityFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when the fragment was built with the plain constructor instead of
        // newInstance, so the two params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
        // Declares that this fragment takes part in the options menu of the hosting activity.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
      // attachToRoot is false because the fragment manager adds the returned view to the container
      // itself.
      rootView = inflater.inflate(R.layout.fragment_calendar_activity, container, false);
      // The cast assumes the inflater's context is the MainActivity hosting this fragment; any
      // other host would throw ClassCastException here.
      mainActivity = (MainActivity) rootView.getContext();
      mainActivity.hideKeyboard();
      Theme.themeCalendar(rootView);
      mainActivity.setImageViewRightMenu();
      // Non-premium users get the ad started; premium users skip it and have Settings.fromStart
      // cleared instead.
      if(!Settings.isPremiumVersion)
        mainActivity.startGoogleAd();
      else
          Settings.fromStart = false;
      LinearLayout ll_calendarLight = (LinearLayout)rootView.findViewById(R.id.ll_calendarLight);
      LinearLayout ll_calendarDark = (LinearLayout)rootView.findViewById(R.id.ll_calendarDark);
      calendarViewDark = (CalendarEvent)rootView.findViewById(R.id.calendarViewDark);
      calendarViewLight = (CalendarEvent)rootView.findViewById(R.id.calendarViewLight);
      // The checkbox setting selects which background drawable the calendar gets; both branches
      // show the dark calendar container and hide the light one.
      if(Settings.isCheckBoxColor_thSelected)
      {
          ll_calendarDark.setVisibility(View.VISIBLE);
          ll_calendarLight.setVisibility(View.GONE);
          calendarViewSet(calendarViewDark,R.drawable.calendar_dark_theme);
      }
      else
      {
         ll_calendarDark.setVisibility(View.VISIBLE);
         ll_calendarLight.setVisibility(View.GONE);
         calendarViewSet(calendarViewDark,R.drawable.calendar_dark_for_light_theme);
      }
      return rootView;
    }

@Override
public void onResume() {
    super.onResume();
    // Runs on every return to this fragment, so edits made on a day screen, or deletions, show up
    // in the calendar and the recent-days list without recreating the view.
    setCalendarViewDate(Settings.selDate);
}

    /**
     * Normalizes a "dd/MM/yyyy" date, stores it back in Settings.selDate, reloads calendar events
     * for that month and then rebuilds the recent-days list. A null or blank input falls back to
     * Settings.getCurrentDate().
     */
    private void setCalendarViewDate(String selDate) {
        if(selDate == null || selDate.trim().equals(""))
            selDate = Settings.getCurrentDate();
        // Calendar.getInstance() starts at the current moment, so if parsing fails below, the
        // exception is only printed and the calendar shows the current month instead.
        Calendar cal = Calendar.getInstance();

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
        try {
            cal.setTimeInMillis(simpleDateFormat.parse(selDate).getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Calendar.MONTH is zero-based, so it is kept as fictitious_m for initCalendar while m is
        // the one-based month used in the text date.
        int day = cal.get(Calendar.DAY_OF_MONTH);
        int fictitious_m = cal.get(Calendar.MONTH);
        int m = fictitious_m + 1;
        int y = cal.get(Calendar.YEAR);
        // Rebuilds the date with two-digit day and month. Day 7 with month index 0 gives m = 1 and
        // "07/01/" followed by the year, so unpadded input such as "7/1/yyyy" is stored in padded
        // form.
        Settings.selDate = (day <= 9)?"0"+day:""+day;
        Settings.selDate += "/" + ((m <= 9)?"0"+m:""+m);
        Settings.selDate += "/" + y;
        // If the calendar view checked in the chosen branch is null, the method returns early and
        // the recent-days list is not refreshed either.
        if(Settings.isCheckBoxColor_thSelected) {
            if (calendarViewDark == null)
                return;
            // Events are loaded before initCalendar so the month is drawn with the current event
            // set already in place.
            showEventsFromDB(calendarViewDark, R.color.calendar_F, R.color.calendar_T, R.color.calendar_TF);
            calendarViewDark.initCalendar(y, fictitious_m);
        }
        else
        {
            if (calendarViewLight == null)
                return;
            showEventsFromDB(calendarViewDark, R.color.calendar_F, R.color.calendar_T, R.color.calendar_TF);
            calendarViewDark.initCalendar(y, fictitious_m);
        }

        showLast10Days();
    }

    /**
     * Clearing first means repeated refreshes (onResume, after a deletion) replace the events
     * instead of piling duplicates onto the calendar. The three colour resource ids are handed to
     * ActivityDB, which attaches them to the Event objects it builds.
     */
    private void showEventsFromDB(CalendarEvent calendarView,int colorF,int colorT,int colorTF) {
        calendarView.clearEvents();
        for (Event event: ActivityDB.readEventFromDB(rootView.getContext(),colorF,colorT,colorTF)) {
            calendarView.addEvent(event);
        }
    }

    /**
     * Sets the themed background and installs both day callbacks. Each callback turns the tapped
     * day into a zero-padded "dd/MM/yyyy" string the same way setCalendarViewDate does.
     */
    private void calendarViewSet(CalendarEvent calendarView,int theme_background)
    {
        calendarView.setBackground(ContextCompat.getDrawable(rootView.getContext(),theme_background));
        calendarView.initCaldarItemClickCallback(new CalendarDayClickListener() {
            @Override
            public void onGetDay(DayContainerModel modelDayContainerModel) {
                int day = modelDayContainerModel.getDay();
                // getMonthNumber() is treated as zero-based like Calendar.MONTH, hence the +1
                // before formatting.
                int fictitious_m = modelDayContainerModel.getMonthNumber();
                int m = fictitious_m + 1;
                int y = modelDayContainerModel.getYear();
                String selDate;
                selDate = (day <= 9)?"0"+day:""+day;
                selDate += "/" + ((m <= 9)?"0"+m:""+m);
                selDate += "/" + y;
                // Saved in Settings before navigating so that, when this fragment resumes,
                // setCalendarViewDate reopens the month of the day last chosen.
                Settings.selDate = selDate;
                mainActivity.displayDateActivityFragment(selDate);
              }
        });
        // A long press selects the day too but opens the delete chooser instead of the day screen.
        calendarView.initCaldarItemLongClickCallback(new CalendarDayLongClickListener() {
            @Override
            public void onGetDay(DayContainerModel modelDayContainerModel) {
                 int day = modelDayContainerModel.getDay();
                 int fictitious_m = modelDayContainerModel.getMonthNumber();
                 int m = fictitious_m + 1;
                 int y = modelDayContainerModel.getYear();
                 String selDate;
                 selDate = (day <= 9)?"0"+day:""+day;
                 selDate += "/" + ((m <= 9)?"0"+m:""+m);
                 selDate += "/" + y;
                 Settings.selDate = selDate;
                 deleteActionFoodTraining(rootView,selDate);
            }
        });
    }
    /**
     * Builds the chooser that asks whether to delete the day's training or its food. Each option
     * closes the chooser and opens a separate confirmation dialog, so nothing is removed until the
     * user confirms there.
     */
    private void deleteActionFoodTraining(View rootView,String selDay) {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(rootView.getContext());
        final LinearLayout mlinearLayout = (LinearLayout)mainActivity.getLayoutInflater().
                inflate(R.layout.training_food_action,null);
        TextView dayTrainingFood = (TextView)mlinearLayout.findViewById(R.id.dayTrainingFood);
        dayTrainingFood.setText(selDay);
        TextView id_text_delete_training = (TextView)mlinearLayout.findViewById(R.id.id_text_delete_training);
        TextView id_text_delete_food = (TextView)mlinearLayout.findViewById(R.id.id_text_delete_food);

        // Cancelable, so back or an outside tap simply dismisses the chooser with no deletion.
        mBuilder.setCancelable(true);
        mBuilder.setView(mlinearLayout);
        final AlertDialog dialog = mBuilder.create();
        // The dialog is shown before its window background is changed, because the window styling
        // below is applied to the live dialog.
        dialog.show();

        if(Settings.isCheckBoxColor_thSelected)
        {
            // The transparent variants give the inner layout an alpha of 0 so only the window's
            // drawable shows through; the solid variants paint the layout in the theme's base
            // colour.
            if(Settings.transparentTheme) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_dark_transparent_theme);
                mlinearLayout.setBackgroundColor(Color.argb(0, 44, 43, 43));
            }
            else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_dark_theme);
                mlinearLayout.setBackgroundColor(Color.rgb(44, 43, 43));
            }
            dayTrainingFood.setTextColor(Color.WHITE);
            id_text_delete_training.setTextColor(Color.WHITE);
            id_text_delete_food.setTextColor(Color.WHITE);
        }
        else
        {
            if(Settings.transparentTheme) {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_light_transparent_theme);
                mlinearLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
            }
            else {
                dialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_food_light_theme);
                mlinearLayout.setBackgroundColor(Color.WHITE);
            }
            dayTrainingFood.setTextColor(Color.rgb(44, 43, 43));
            id_text_delete_training.setTextColor(Color.rgb(44, 43, 43));
            id_text_delete_food.setTextColor(Color.rgb(44, 43, 43));
        }

        LinearLayout layout_delete_training = (LinearLayout)mlinearLayout.findViewById(R.id.id_layout_delete_training);
        layout_delete_training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the confirmation first and then cancels this chooser; selDay is captured
                // from the enclosing call, so the confirmation targets the same day.
                deleteDateTraining(selDay);
                dialog.cancel();
            }
        }
        );
        LinearLayout layout_delete_food = (LinearLayout)mlinearLayout.findViewById(R.id.id_layout_delete_food);
        layout_delete_food.setOnClickListener(new View.OnClickListener() {
                                                  @Override
                                                  public void onClick(View v) {
                                                      deleteDateFood(selDay);
                                                      dialog.cancel();
                                                  }
                                              }
        );
    }
    /**
     * Loads the localized title, message and button labels and hands them to the training
     * confirmation dialog; the food variant below differs only in its strings and target method.
     */
    private void deleteDateTraining(String selDay) {
        showAlertDialogYesNo_delTraining(selDay,rootView.getContext().getResources().getString(R.string.delTrainingTitle),R.mipmap.ezfit_logo,rootView.getContext().getResources().
                        getString(R.string.delTrainingMessage),rootView.getContext().getResources().
                        getString(R.string.YES), rootView.getContext().getResources().
                        getString(R.string.NO));
    }
    private void deleteDateFood(String selDay) {
        showAlertDialogYesNo_delFood(selDay,rootView.getContext().getResources().getString(R.string.delFoodTitle),R.mipmap.ezfit_logo,rootView.getContext().getResources().
                getString(R.string.delFoodMessage),rootView.getContext().getResources().
                getString(R.string.YES), rootView.getContext().getResources().
                getString(R.string.NO));
    }

    /**
     * Yes/no confirmation for deleting a day's food. Only the positive button leads to
     * deleteDateFoodRealy; the negative button and cancelling both just close the dialog.
     */
    private void showAlertDialogYesNo_delFood(String selDay, String title, int icon, String message, String yes, String no) {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(rootView.getContext());
        builder1.setCancelable(true);
        builder1.setTitle(title);
        builder1.setIcon(icon);
        // The message colour is forced through an HTML font tag so the text stays readable on the
        // themed dialog background set further down: white for the checkbox theme, black
        // otherwise.
        if(Settings.isCheckBoxColor_thSelected)
            builder1.setMessage(Html.fromHtml("<font color='#FFFFFF'>" + message + "</font>"));
        else
            builder1.setMessage(Html.fromHtml("<font color='#000000'>" + message + "</font>"));

        builder1.setPositiveButton(
                yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The dialog is closed before the deletion, so the calendar and list
                        // redraw behind it.
                        dialog.cancel();
                        deleteDateFoodRealy(selDay);
                    }
                });

        builder1.setNegativeButton(
                no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.app.AlertDialog alert1 = builder1.create();
        alert1.show();
        // The framework's title view id is looked up by name at runtime to recolour the title,
        // which the builder offers no setter for.
        int titleAlert = alert1.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView titleTxt = (TextView) alert1.findViewById(titleAlert);
        int textMessage = alert1.getContext().getResources().getIdentifier("android:id/alertItems", null, null);
        // Button and title lookups happen after show() because they are taken from the dialog's
        // views, which exist only once the dialog has been shown.
        Button btn_positive = alert1.getButton(DialogInterface.BUTTON_POSITIVE); //YES
        Button btn_negative = alert1.getButton(DialogInterface.BUTTON_NEGATIVE);//NO
        Button btn_neutral = alert1.getButton(DialogInterface.BUTTON_NEUTRAL);
        // The title takes the opposite theme's background colour, and the buttons white or dark
        // grey, to contrast with the chosen bubble background.
        if(Settings.isCheckBoxColor_thSelected)
        {
            titleTxt.setTextColor(getResources().getColor(R.color.EZFit_BkgLight_Theme));
            alert1.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_dark_theme);
            btn_positive.setTextColor(Color.WHITE);
            btn_negative.setTextColor(Color.WHITE);    //NO
            btn_neutral.setTextColor(Color.WHITE);
        }
        else
        {
            titleTxt.setTextColor(getResources().getColor(R.color.EZFit_BkgDark_Theme));
            alert1.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_light_theme);
            btn_positive.setTextColor(Color.rgb(44,43,43));
            btn_negative.setTextColor(Color.rgb(44,43,43));    //NO
            btn_neutral.setTextColor(Color.rgb(44,43,43));
        }
        alert1.show();

    }
    /**
     * Same flow as the food confirmation, but the positive button leads to
     * deleteDateTrainingRealy.
     */
    private void showAlertDialogYesNo_delTraining(String selDay, String title, int icon, String message, String yes, String no) {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(rootView.getContext());
        builder1.setCancelable(true);
        builder1.setTitle(title);
        builder1.setIcon(icon);
        if(Settings.isCheckBoxColor_thSelected)
            builder1.setMessage(Html.fromHtml("<font color='#FFFFFF'>" + message + "</font>"));
            else
             builder1.setMessage(Html.fromHtml("<font color='#000000'>" + message + "</font>"));

        builder1.setPositiveButton(
                yes,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        deleteDateTrainingRealy(selDay);
                    }
                });

        builder1.setNegativeButton(
                no,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        android.app.AlertDialog alert1 = builder1.create();
        alert1.show();
        int titleAlert = alert1.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView titleTxt = (TextView) alert1.findViewById(titleAlert);
        int textMessage = alert1.getContext().getResources().getIdentifier("android:id/alertItems", null, null);
        Button btn_positive = alert1.getButton(DialogInterface.BUTTON_POSITIVE); //YES
        Button btn_negative = alert1.getButton(DialogInterface.BUTTON_NEGATIVE);//NO
        Button btn_neutral = alert1.getButton(DialogInterface.BUTTON_NEUTRAL);
        if(Settings.isCheckBoxColor_thSelected)
        {
            titleTxt.setTextColor(getResources().getColor(R.color.EZFit_BkgLight_Theme));
            alert1.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_dark_theme);
            btn_positive.setTextColor(Color.WHITE);
            btn_negative.setTextColor(Color.WHITE);    //NO
            btn_neutral.setTextColor(Color.WHITE);
        }
        else
        {
            titleTxt.setTextColor(getResources().getColor(R.color.EZFit_BkgDark_Theme));
            alert1.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_light_theme);
            btn_positive.setTextColor(Color.rgb(44,43,43));
            btn_negative.setTextColor(Color.rgb(44,43,43));    //NO
            btn_neutral.setTextColor(Color.rgb(44,43,43));
        }
        alert1.show();

    }
    /**
     * Deletes the training rows stored for the given "dd/MM/yyyy" day, then redraws through
     * setCalendarViewDate with that day. This keeps the calendar on the affected month and
     * refreshes the recent-days list.
     */
    private void deleteDateTrainingRealy(String selDay) {
        ActivityDB.deleteDateTrainingFromDB(rootView.getContext(),selDay);
        setCalendarViewDate(selDay);
    }
    /**
     * Same as the training deletion but removes the day's food entries from the database.
     */
    private void deleteDateFoodRealy(String selDay) {
        ActivityDB.deleteDateFoodFromDB(rootView.getContext(),selDay);
        setCalendarViewDate(selDay);
    }
    /**
     * Rebuilds the recent-days list from scratch, one themed row per event returned by
     * readLast10EventFromDB. When the query yields no events, a single placeholder row is added
     * instead.
     */
    private void showLast10Days() {
        LinearLayout ll = (LinearLayout)rootView.findViewById(R.id.last10Days_list_layout);
        LinearLayout.LayoutParams mParamLinearLayout;
        LayoutInflater inflater;
        inflater = LayoutInflater.from(rootView.getContext());
        // Clearing first keeps rows from accumulating, since this runs on every resume and after
        // every deletion.
        ll.removeAllViews();
        boolean emptyFromDB=true;
        for (Event event: ActivityDB.readLast10EventFromDB(rootView.getContext(),R.color.calendar_F,R.color.calendar_T,R.color.calendar_TF)) {
          LinearLayout mview = null;
          if((Settings.isCheckBoxColor_thSelected))
              mview = (LinearLayout)inflater.inflate(R.layout.row_calendar_last_10days_event_dark,null,false);
          else
              mview = (LinearLayout)inflater.inflate(R.layout.row_calendar_last_10days_event_light,null,false);

          // setDataToRow must run before showProgress_circles_day because it sets isFood for this
          // row.
          setDataToRow(mview, event);

          LinearLayout mlinearLayout = (LinearLayout)mview.findViewById(R.id.row_layout_last10days);
          // New MATCH_PARENT/WRAP_CONTENT params are set first so the cast below gets
          // LinearLayout.LayoutParams, which carry margins. Each row then gets a 5 dp top gap.
          mlinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
          mParamLinearLayout = (LinearLayout.LayoutParams) mlinearLayout.getLayoutParams();
          mParamLinearLayout.setMargins(0, Settings.dpToPx(5), 0, 0);
          mlinearLayout.setLayoutParams(mParamLinearLayout);
          LinearLayout ll_progress_circles = mview.findViewById(R.id.id_ll_progress_circles);
          ll_progress_circles.setVisibility(View.VISIBLE);
          showProgress_circles_day(ll_progress_circles,event);
          ll.addView(mview);

          // Any event at all marks the list as non-empty, so the placeholder branch below is
          // skipped.
          emptyFromDB = false;
        }
        if(emptyFromDB)
        {
            LinearLayout mview = null;
            if((Settings.isCheckBoxColor_thSelected))
               mview = (LinearLayout)inflater.inflate(R.layout.row_calendar_last_10days_event_dark,null,false);
            else
               mview = (LinearLayout)inflater.inflate(R.layout.row_calendar_last_10days_event_light,null,false);

            // A null event makes setDataToRow show the empty-list text and leaves its click
            // handlers inert.
            setDataToRow(mview, null);

             LinearLayout mlinearLayout = (LinearLayout)mview.findViewById(R.id.row_layout_last10days);
            mlinearLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            mParamLinearLayout = (LinearLayout.LayoutParams) mlinearLayout.getLayoutParams();
            mParamLinearLayout.setMargins(0, Settings.dpToPx(5), 0, 0);
            mlinearLayout.setLayoutParams(mParamLinearLayout);
            LinearLayout ll_progress_circles = mview.findViewById(R.id.id_ll_progress_circles);
            // INVISIBLE rather than GONE keeps the placeholder row at the same height as a real
            // row.
            ll_progress_circles.setVisibility(View.INVISIBLE);
            ll.addView(mview);
        }
    }
    /**
     * Decides whether a row gets nutrition circles. Rows without food have all four circles and
     * labels hidden; food rows have the bars styled and then filled from that day's totals.
     */
    private void showProgress_circles_day(LinearLayout ll_progress_circles, Event event) {
        String currentDate = "";

        // event.getTime() is converted back to the same "dd/MM/yyyy" text used as the database key
        // for the day's food.
        if(event != null)
            currentDate = Settings.getDateFromMillis(event.getTime());
        final CircularProgressBar progressBar_f = (CircularProgressBar)ll_progress_circles.findViewById(R.id.progressBar_f);
        final CircularProgressBar progressBar_c = (CircularProgressBar)ll_progress_circles.findViewById(R.id.progressBar_c);
        final CircularProgressBar progressBar_p = (CircularProgressBar)ll_progress_circles.findViewById(R.id.progressBar_p);
        final CircularProgressBar progressBar_kcal = (CircularProgressBar)ll_progress_circles.findViewById(R.id.progressBar_kcal);
        final TextView progress_name_f = (TextView) ll_progress_circles.findViewById(R.id.progress_name_f);
        final TextView progress_name_c = (TextView) ll_progress_circles.findViewById(R.id.progress_name_c);
        final TextView progress_name_p = (TextView) ll_progress_circles.findViewById(R.id.progress_name_p);
        final TextView progress_name_kcal = (TextView) ll_progress_circles.findViewById(R.id.progress_name_kcal);

        // INVISIBLE keeps the circle area's space so rows with and without food line up.
        if(!isFood)
        {
            progressBar_f.setVisibility(View.INVISIBLE);
            progressBar_c.setVisibility(View.INVISIBLE);
            progressBar_p.setVisibility(View.INVISIBLE);
            progressBar_kcal.setVisibility(View.INVISIBLE);
            progress_name_f.setVisibility(View.INVISIBLE);
            progress_name_c.setVisibility(View.INVISIBLE);
            progress_name_p.setVisibility(View.INVISIBLE);
            progress_name_kcal.setVisibility(View.INVISIBLE);
        }

        // event is null only for the placeholder row, which leaves currentDate empty and returns
        // here.
        if (currentDate.trim().equals("") || !isFood)
            return;
        // Styling comes before showProgress_circles because that call overrides the end colours
        // through setColorForMax when a limit is set or reached.
        setProgress_circles(progressBar_f);
        setProgress_circles(progressBar_c);
        setProgress_circles(progressBar_p);
        setProgress_circles(progressBar_kcal);
        showProgress_circles(currentDate,ll_progress_circles,progressBar_f,progressBar_c,progressBar_p,progressBar_kcal,progress_name_f,progress_name_c,progress_name_p,progress_name_kcal);
    }
    /**
     * Sums fat, carbs, protein and calories over every DateFood logged on currentDate and sets
     * each circle against the matching limit from FoodLimit. An empty list leaves sum null, and
     * every current value is then 0.
     */
    private void showProgress_circles(String currentDate, LinearLayout ll_progress_circles, CircularProgressBar progressBar_f, CircularProgressBar progressBar_c, CircularProgressBar progressBar_p, CircularProgressBar progressBar_kcal,TextView progress_name_f,TextView progress_name_c,TextView progress_name_p,TextView progress_name_kcal) {
        FoodLimit l = ActivityDB.readFoodLimitFromDB(rootView.getContext());
        double sumF=0,sumC=0,sumP=0;
        int sumKcal=0;
        ArrayList<DateFood> dateFoodList = ActivityDB.readDateFoodFromDB(rootView.getContext(), currentDate);
        LinearLayout ll_progressBar_f = (LinearLayout)ll_progress_circles.findViewById(R.id.ll_progressBar_f);
        LinearLayout ll_progressBar_c = (LinearLayout)ll_progress_circles.findViewById(R.id.ll_progressBar_c);
        LinearLayout ll_progressBar_p = (LinearLayout)ll_progress_circles.findViewById(R.id.ll_progressBar_p);
        LinearLayout ll_progressBar_kcal = (LinearLayout)ll_progress_circles.findViewById(R.id.ll_progressBar_kcal);

        boolean isSumZero = true;

        // isSumZero records whether the list had any entries, not whether the totals are zero. One
        // item with all nutrients at 0 still creates a SumDateFood.
        for (DateFood dateFood: dateFoodList)
        {
                sumF = sumF + dateFood.getFat();
                sumC = sumC + dateFood.getCarbs();
                sumP = sumP + dateFood.getProtein();
                sumKcal = sumKcal + dateFood.getCalories();

                isSumZero = false;
        }

        SumDateFood sum = null;
        if(!isSumZero) {
            sum = new SumDateFood();
            sum.setFat(sumF);
            sum.setCarbs(sumC);
            sum.setProtein(sumP);
            sum.setCalories(sumKcal);

        }

        // Values are narrowed to float for the progress bar API; a null sum maps each current
        // value to 0.
        float currentF = (sum == null)?0:(float)sum.getFat();
        float maxF = l.getProgress_max_f();
        float currentC = (sum == null)?0:(float)sum.getCarbs();
        float maxC = l.getProgress_max_c();
        float currentP = (sum == null)?0:(float)sum.getProtein();
        float maxP = l.getProgress_max_p();
        float currentKcal = (sum == null)?0:(float)sum.getCalories();
        float maxKcal = l.getProgress_max_kcal();

        String typ_f = l.getTypLIMIT_f();
        String typ_c = l.getTypLIMIT_c();
        String typ_p = l.getTypLIMIT_p();
        String typ_kcal = l.getTypLIMIT_kcal();

        // A limit of 0 means no limit is set, so that circle is hidden
        if ((currentF == 0) || (maxF == 0)) {
            if(maxF == 0) {
                progressBar_f.setVisibility(View.GONE);
                progress_name_f.setVisibility(View.GONE);

                ll_progressBar_f.setVisibility(View.GONE);
            }

        } else {
            // The animation runs for 1000 ms. Eating 45 g of fat against a 60 g limit fills the
            // ring to 45 out of a maximum of 60, three quarters of a full turn.
            progressBar_f.setProgressWithAnimation(currentF, 1000L);
            progressBar_f.setProgressMax(maxF);
        }

        if ((currentC==0) || (maxC == 0) ){
            if(maxC == 0) {
                progressBar_c.setVisibility(View.GONE);
                progress_name_c.setVisibility(View.GONE);
                ll_progressBar_c.setVisibility(View.GONE);
            }

        } else {
            progressBar_c.setProgressWithAnimation(currentC, 1000L);
            progressBar_c.setProgressMax(maxC);

        }

        if ((currentP == 0) || (maxP == 0)){
            if(maxP == 0) {
                progressBar_p.setVisibility(View.GONE);
                progress_name_p.setVisibility(View.GONE);
                ll_progressBar_p.setVisibility(View.GONE);
            }

        } else {
            progressBar_p.setProgressWithAnimation(currentP, 1000L);
            progressBar_p.setProgressMax(maxP);

        }

        if ((currentKcal == 0) || (maxKcal == 0)){
            if(maxKcal == 0) {
                progressBar_kcal.setVisibility(View.GONE);
                progress_name_kcal.setVisibility(View.GONE);

                ll_progressBar_kcal.setVisibility(View.GONE);
            }

        } else {
            progressBar_kcal.setProgressWithAnimation(currentKcal, 1000L);
            progressBar_kcal.setProgressMax(maxKcal);

        }

        // Runs for every nutrient, including hidden ones, so a 0 limit still gets its fallback
        // colours.
        setColorForMax(progress_name_f,progressBar_f,currentF,maxF,typ_f);
        setColorForMax(progress_name_c,progressBar_c,currentC,maxC,typ_c);
        setColorForMax(progress_name_p,progressBar_p,currentP,maxP,typ_p);
        setColorForMax(progress_name_kcal,progressBar_kcal,currentKcal,maxKcal,typ_kcal);
        String proc_f_string, proc_c_string,proc_p_string,proc_kcal_string;

        // Each percentage is current divided by limit times 100, to one decimal: 45 over 60 gives
        // "75.0". The guard avoids dividing by a 0 limit.
        if (maxF != 0){
            proc_f_string = String.format("%.1f",currentF / maxF * 100);
        }
        if (maxC != 0){
            proc_c_string = String.format("%.1f",currentC / maxC * 100);
        }
        if (maxP != 0){
            proc_p_string = String.format("%.1f",currentP / maxP * 100);
        }
        if (maxKcal != 0){
            proc_kcal_string = String.format("%.1f",currentKcal / maxKcal * 100);
        }
    }

    /**
     * Picks the bar's end colours. A 0 limit gets the neutral progress colour and a light label.
     * Otherwise the colours change only once the limit is reached: "MAX" turns the bar red because
     * the cap was hit, "MIN" turns it green because the target was met.
     */
    private void setColorForMax(TextView progress_name,CircularProgressBar progressBar_temp,float current_temp,float max_temp,String typ_temp) {
        if (max_temp == 0){
            if(Settings.isCheckBoxColor_thSelected) {
                progressBar_temp.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.progress_color_dark));
                progressBar_temp.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.progress_color_dark));
            }
            else
            {
                progressBar_temp.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.progress_color_dark));
                progressBar_temp.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.progress_color_dark));
            }
            progress_name.setTextColor(ContextCompat.getColor(rootView.getContext(), R.color.progress_color_light));
        }
        else
        if (current_temp >= max_temp){
            if (typ_temp.trim().equals("MAX")){
                progressBar_temp.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.holo_red_dark));
                progressBar_temp.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.holo_red_dark));
            }else if (typ_temp.trim().equals("MIN")){
                progressBar_temp.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.ezfitGreen));
                progressBar_temp.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.ezfitGreen));
            }
        }

    }

    /**
     * Gives a bar its base look: a top-to-bottom gradient for both the progress and the background
     * ring, a 4 dp progress stroke over a 2 dp background stroke, and rounded ends. Progress
     * starts at 180 degrees and grows to the right.
     */
    private void setProgress_circles(CircularProgressBar progressBar_temp){
        progressBar_temp.setProgressBarColor(ContextCompat.getColor(rootView.getContext(), R.color.black));
        progressBar_temp.setProgressBarColorStart(ContextCompat.getColor(rootView.getContext(), R.color.row_pair_light));
        progressBar_temp.setProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.calendar_theme));
        progressBar_temp.setProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);
        progressBar_temp.setBackgroundProgressBarColor(ContextCompat.getColor(rootView.getContext(), R.color.row_pair_light));
        progressBar_temp.setBackgroundProgressBarColorStart(ContextCompat.getColor(rootView.getContext(), R.color.white));
        progressBar_temp.setBackgroundProgressBarColorEnd(ContextCompat.getColor(rootView.getContext(), R.color.calendar_theme));
        progressBar_temp.setBackgroundProgressBarColorDirection(CircularProgressBar.GradientDirection.TOP_TO_BOTTOM);
        progressBar_temp.setProgressBarWidth(4f); // in DP
        progressBar_temp.setBackgroundProgressBarWidth(2f); // in DP
        progressBar_temp.setRoundBorder(true);
        progressBar_temp.setStartAngle(180f);
        progressBar_temp.setProgressDirection(CircularProgressBar.ProgressDirection.TO_RIGHT);
        // The library's listeners are Kotlin function types, so the Java lambdas must return
        // Unit.INSTANCE; both do nothing else.
        progressBar_temp.setOnIndeterminateModeChangeListener(isIndeterminate -> Unit.INSTANCE);
        progressBar_temp.setOnProgressChangeListener(progress -> Unit.INSTANCE);
    }

    /**
     * Fills one recent-days row and attaches its click handlers. A null event marks the
     * placeholder row, which shows the empty-list text. A real event shows its date and food and
     * training icons according to its text, and sets isFood for the following circle call.
     */
    private void setDataToRow(LinearLayout ll, Event event) {
        ll.setLongClickable(true);
        ll.setOnLongClickListener(new View.OnLongClickListener() {
            public boolean onLongClick(View view) {
                // The long-press listener returns true even when it does nothing, so the press is
                // consumed and no plain click follows it.
                if ((event != null) && (event.getTime() != 0)) {
                    String currentDate = Settings.getDateFromMillis(event.getTime());
                    Settings.selDate = currentDate;
                    deleteActionFoodTraining(rootView, currentDate);
                }
                return true;
            }
        });
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String currentDate="";
                // Requires a real event with a non-zero time, so tapping the placeholder row does
                // nothing.
                if((event != null) && (event.getTime() != 0)) {
                    currentDate = Settings.getDateFromMillis(event.getTime());
                    Settings.selDate = currentDate;
                    mainActivity.displayDateActivityFragment(currentDate);
                }
            }
        });
        TextView date_last10days = (TextView)ll.findViewById(R.id.date_last10days);
        ImageView imageViewFood = (ImageView)ll.findViewById(R.id.imageViewLast10Food);
        ImageView imageViewExercise = (ImageView)ll.findViewById(R.id.imageViewLast10Exercise);
        imageViewFood.setVisibility(View.GONE);
        imageViewExercise.setVisibility(View.GONE);
        // Reset for every row so a food flag left by an earlier row cannot carry over to this one.
        isFood = false;
        if(event == null)
            date_last10days.setText(rootView.getContext().getResources().getString(R.string.empty_last_10_days));
         else
         {
             String eventText = event.getEventText().trim();
             String currentDate = Settings.getDateFromMillis(event.getTime());
             date_last10days.setText(currentDate);
             // The event text is searched for the localized FOOD and TRAINING strings. A text
             // containing both shows both icons, and only the FOOD match turns on the nutrition
             // circles.
             if(eventText.indexOf(rootView.getContext().getResources().getString(R.string.FOOD)) >= 0){
                 imageViewFood.setVisibility(View.VISIBLE);
                 isFood = true;
             }
             if(eventText.indexOf(rootView.getContext().getResources().getString(R.string.TRAINING)) >= 0)
                 imageViewExercise.setVisibility(View.VISIBLE);
         }
    }

}
