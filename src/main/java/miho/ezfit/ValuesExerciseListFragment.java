/*
 * Shows the recorded series of one exercise (series number, weight, repetitions) for a training on
 * the selected date as a striped table, and lets the user add, edit or delete them. newInstance
 * packs the Training and DateExercise into the arguments bundle, onCreate reads them back, and
 * onCreateView inflates the layout, fills the header labels and builds the table from records read
 * through ActivityDB. The add icon or the empty placeholder row opens AddValuesExerciseFragment
 * with the last saved series; a long press on a row opens an edit/delete dialog, and a confirmed
 * delete removes the record and rebuilds the table. The static fields ma and fragment are shared
 * by every instance, and navigation always sets ma.i_fragment before calling ma.displayFragment.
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

import java.util.ArrayList;

import miho.ezfit.model.DateExercise;
import miho.ezfit.model.Training;
import miho.ezfit.model.ValuesExercise;
import miho.ezfit.utilities.ActivityDB;
import miho.ezfit.utilities.Settings;
import miho.ezfit.utilities.Theme;
import miho.ezfit.utilities.EZFit_Types;

public class ValuesExerciseListFragment extends Fragment {

    /**
     * Bundle keys: ARG_PARAM1 carries the Training, ARG_PARAM2 the DateExercise whose series are
     * listed.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private Training training;
    private DateExercise dateExercise;
    /**
     * Set from the inflated view's context in onCreateView; onResume and every click handler use
     * it, so they depend on onCreateView having run at least once.
     */
    private static MainActivity ma;
    /**
     * Holds the instance most recently built by newInstance; it is passed to displayFragment as
     * the fragment being left.
     */
    private static ValuesExerciseListFragment fragment=null;
    private static AddValuesExerciseFragment addValuesExerciseFragment= null;

    /**
     * Root of the inflated layout; every helper that calls vw.getContext() or vw.findViewById must
     * run after onCreateView assigns it.
     */
    private View vw=null;

    /**
     * Each call replaces the static fragment reference. Both objects go in as Serializable, so
     * they come back as fresh objects in onCreate.
     */
    public static ValuesExerciseListFragment newInstance(Training param1, DateExercise param2) {
        fragment = new ValuesExerciseListFragment();

        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putSerializable(ARG_PARAM2, param2);

        fragment.setArguments(args);


        return fragment;
    }
    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the list becomes visible again, for example when
        // returning from the add form.
        ma.hideKeyboard();
    }

    /**
     * The framework recreates fragments through this public no-argument constructor; the state
     * then comes only from the arguments bundle read in onCreate.
     */
    public ValuesExerciseListFragment(){
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, training and dateExercise stay null and onCreateView dereferences
        // both, so the fragment must be created through newInstance.
        if (getArguments() != null) {
            training = (Training) getArguments().getSerializable(ARG_PARAM1);
            dateExercise = (DateExercise) getArguments().getSerializable(ARG_PARAM2);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        vw = inflater.inflate(R.layout.fragment_values_exercise_list, container, false);
        // Precondition: the hosting activity must be MainActivity, or this cast throws
        // ClassCastException.
        ma = ((MainActivity)vw.getContext());
        ma.hideKeyboard();
        Theme.themeValuesExercise(vw);


        TextView selDateLabel =(TextView)vw.findViewById(R.id.textSelDate);
        selDateLabel.setText(Settings.selDate);

        TextView selTrainingLabel =(TextView)vw.findViewById(R.id.textSelTrainingName);
        selTrainingLabel.setText(training.getName());

        TextView exerciseLabel =(TextView)vw.findViewById(R.id.textMyExerciseLabel);
        exerciseLabel.setText(dateExercise.getName());

        // Runs after vw is assigned, because setWeightLabel looks up its TextView in vw.
        setWeightLabel();

        ImageView btn_BackExercisesList =(ImageView)vw.findViewById((R.id.imageViewBackValuesExercise));
        btn_BackExercisesList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity's current-screen marker is updated before the swap back to the
                // exercise list.
                ma.i_fragment = EZFit_Types.F_TOPEXERCISE;
                ma.displayFragment(ma.addTopExerciseFragment, fragment);
            }
        });


        ImageView btn_NewValuesExercise =(ImageView)vw.findViewById((R.id.imageViewValuesExerciseList));
        btn_NewValuesExercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addValuesExercise();
            }
        });
        // The table is filled last, once the header and both icons are wired.
        showValuesExerciseList(dateExercise);
        return vw;
    }



    /**
     * Fetches the newest stored series for the given DateExercise id; addValuesExercise passes the
     * result to the add form.
     */
    private ValuesExercise getValuesExerciseFromLastSeries( int id){
        return ActivityDB.getValuesExerciseFromLastSerie(vw.getContext(),id);
    }


    /**
     * The label is the weight string plus the unit hint in brackets, for example "<weight>
     * [<hint>]". Only EZFit_Types.METRIC picks the metric hint; any other setting value picks the
     * imperial one.
     */
    public void setWeightLabel(){
        TextView weightLabel =(TextView)vw.findViewById(R.id.text_view_values_exercise_weight);
        String label;
        int app_metricField;

        app_metricField = Settings.app_set.getApp_metricField();
        if (app_metricField==EZFit_Types.METRIC){
            label=vw.getContext().getResources().getString(R.string.weight) +" ["
                    +vw.getContext().getResources().getString(R.string.hint_values_exercise_weight)+"]";
        }else {
            label=vw.getContext().getResources().getString(R.string.weight) +" ["
                    +vw.getContext().getResources().getString(R.string.hint_values_exercise_weight_imp)+"]";
        }
        weightLabel.setText(label);
    }



    /**
     * Rebuilds the whole table from the database in ascending order; it is also called after a
     * delete to refresh the list.
     */
    private void showValuesExerciseList(DateExercise dateExercise){
        boolean isEmptyExercise = true;
        LinearLayout ll_ = null;
        TableLayout tl = null;

        tl = (TableLayout)vw.findViewById(R.id.valuesExerciseListTableLayout);

        LayoutInflater inflater = LayoutInflater.from(vw.getContext());
        // Clearing first keeps repeated calls from stacking duplicate rows.
        tl.removeAllViews();
        ArrayList<ValuesExercise> valuesExercisesList = ActivityDB.readValuesExerciseFromDB(vw.getContext(),dateExercise.getId(),"asc");

        int i=0;
        int baseColor=0;
        int color;
        int rowLast;
        // i is 1-based, so it drives both the odd/even striping and the last-row test.
        for(ValuesExercise valuesExercise : valuesExercisesList ){
            i++;
            isEmptyExercise=false;
            boolean last;
            // Only the final record gets last=true; with one record, that record is also the last.
            if (i == valuesExercisesList.size()){
                last=true;
            }else {
                last=false;
            }
            // ROW for themes .................................
            if  (Settings.isCheckBoxColor_thSelected){
                ll_ = (LinearLayout) inflater.inflate(R.layout.row_values_exercise_list_dark, null, false);
                color = R.color.row_pair_dark;
                baseColor = R.color.black;
            }else{
                ll_ = (LinearLayout) inflater.inflate(R.layout.row_values_exercise_list_light, null, false);
                color = R.color.row_pair_light;
                baseColor = R.color.white;
            }
            TableRow tableRow = (TableRow) ll_.findViewById(R.id.id_row_values_exercise_list);
            // odd rows use the plain theme color, even rows the "pair" color
            if (i % 2 == 1) {
                tableRow.setBackgroundColor(ContextCompat.getColor(vw.getContext(), baseColor));
                if (Settings.isCheckBoxColor_thSelected) {
                    rowLast = R.drawable.rows_last_dark_theme;
                } else {
                    rowLast = R.drawable.rows_last_light_theme;
                }
                // Example with 3 records: row 1 plain, row 2 pair color, row 3 plain; row 3 is
                // last and odd, so its color is replaced by the rows_last dark or light drawable.
                if (last) {
                    // setBackground replaces the color set just above, so only the drawable
                    // remains visible on the final row.
                    tableRow.setBackground(ContextCompat.getDrawable(vw.getContext(), rowLast));
                }
            }else{
                tableRow.setBackgroundColor(ContextCompat.getColor(vw.getContext(), color));
                if (Settings.isCheckBoxColor_thSelected) {
                    rowLast = R.drawable.rows_last_pair_dark_theme;
                } else {
                    rowLast = R.drawable.rows_last_pair_light_theme;
                }
                if (last) {
                    tableRow.setBackground(ContextCompat.getDrawable(vw.getContext(), rowLast));
                }
            }
            // Data and listeners are attached before the row is added to the table.
            setDataToRow(ll_, valuesExercise);
            tl.addView(ll_);
        }
        // With no records, a single placeholder row is shown, styled with the same last-row
        // drawable that a lone odd row would get.
        if (isEmptyExercise){
            rowLast=0;
            // ROW for themes .................................
            if  (Settings.isCheckBoxColor_thSelected){
                ll_ = (LinearLayout) inflater.inflate(R.layout.row_values_exercise_list_dark, null, false);
                rowLast = R.drawable.rows_last_dark_theme;
            }else{
                ll_ = (LinearLayout) inflater.inflate(R.layout.row_values_exercise_list_light, null, false);
                rowLast = R.drawable.rows_last_light_theme;
            }
            TableRow tableRow = (TableRow) ll_.findViewById(R.id.id_row_values_exercise_list);
            tableRow.setBackground(ContextCompat.getDrawable(vw.getContext(), rowLast));


            // Passing null marks the placeholder: a tap opens the add form, and a long press is
            // ignored.
            setDataToRow(ll_, null);
            tl.addView(ll_);
        }
    }


    /**
     * Wires the click behaviour and fills the three columns; a null valuesExercise means the
     * placeholder row.
     */
    private void setDataToRow(LinearLayout li, final ValuesExercise valuesExercise){

        li.setLongClickable(true);
        li.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Long press on the placeholder does nothing but still returns true, so the event
                // counts as handled.
                if (valuesExercise!=null) {
                    selectActionFromDialog(vw, valuesExercise);
                }
                return true;
            }
        });

        li.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on a real record row does nothing; editing is reached only through the
                // long-press dialog.
                if (valuesExercise == null) {
                    addValuesExercise();
                }
            }
        });


        TextView seriesTV = (TextView)li.findViewById(R.id.valuesExercise_series);
        TextView weightTV = (TextView)li.findViewById(R.id.valuesExercise_weight);
        TextView repeatTV = (TextView)li.findViewById(R.id.valuesExercise_repeat);

        // The placeholder shows the empty_series text in the series column and leaves weight and
        // repeat as inflated.
        if (valuesExercise == null){
            seriesTV.setText(vw.getContext().getResources().getString(R.string.empty_series));
        }else {
            // Appending "" turns the numeric values into text for setText.
            seriesTV.setText(valuesExercise.getSeries() +"");
            weightTV.setText(valuesExercise.getWeight() +"");
            repeatTV.setText(valuesExercise.getRepeat() +"");
        }
    }





    // ---------------------------------------------- addValuesExercise ------------------------------------------------
    private void addValuesExercise(){
        ValuesExercise valuesExercise;
        // get data from last saved series for selected exerciseName
        valuesExercise = getValuesExerciseFromLastSeries(dateExercise.getId());

        // The same navigation sequence as the edit action: set the marker, build the form, store
        // it on the activity, then display it in place of this fragment.
        ma.i_fragment = EZFit_Types.F_ADDVALUESEXERCISE;
        addValuesExerciseFragment = AddValuesExerciseFragment.newInstance(dateExercise,valuesExercise);
        // The new form is also stored on the activity, so the activity holds a reference to the
        // form now on screen.
        ma.addValuesExerciseFragment = addValuesExerciseFragment;
        ma.displayFragment(addValuesExerciseFragment, fragment);
    }
    // ---------------------------------------------- addValuesExercise ------------------------------------------------


    private void selectActionFromDialog(View vw, final ValuesExercise valuesExercise) {

        // Builds a custom dialog with edit and delete entries for one record; its title reads the
        // series label followed by the record's series number.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(vw.getContext());
        final View dialogView = (LinearLayout) ma.getLayoutInflater().inflate(R.layout.values_exercise_action, null);
        TextView seriesLabel = (TextView) dialogView.findViewById(R.id.seriesValuesExercise);
        seriesLabel.setText(vw.getContext().getResources().getString(R.string.add_values_exercise_series) +" "+ valuesExercise.getSeries());
        TextView editAction = (TextView) dialogView.findViewById(R.id.id_edit_values_exercise);
        TextView deleteAction = (TextView) dialogView.findViewById(R.id.id_delete_values_exercise);

        dialogBuilder.setCancelable(true);
        dialogBuilder.setView(dialogView);
        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();


        // Styling is applied after show: dark or light bubble drawable, with a transparent variant
        // when transparentTheme is set.
        if (Settings.isCheckBoxColor_thSelected) {
            if (Settings.transparentTheme) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_dark_transparent_theme);
                // Alpha 0 makes the content view fully transparent so the window drawable shows
                // through; the non-transparent branch uses the same gray at full opacity.
                dialogView.setBackgroundColor(Color.argb(0,44, 43, 43));
            } else {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_dark_theme);
                dialogView.setBackgroundColor(Color.rgb(44, 43, 43));

            }
            seriesLabel.setTextColor(Color.WHITE);
            editAction.setTextColor(Color.WHITE);
            deleteAction.setTextColor(Color.WHITE);
        }else{
            if (Settings.transparentTheme) {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_light_transparent_theme);
                dialogView.setBackgroundColor(Color.argb(0,255,255,255));
            } else {
                alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_exercise_light_theme);
                dialogView.setBackgroundColor(Color.WHITE);

            }
            seriesLabel.setTextColor(Color.rgb(44, 43, 43));
            editAction.setTextColor(Color.rgb(44, 43, 43));
            deleteAction.setTextColor(Color.rgb(44, 43, 43));
        }
        LinearLayout flE = (LinearLayout)dialogView.findViewById(R.id.id_layout_edit_values_exercise);
        flE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit opens the same form as adding, but with the selected record instead of the
                // last saved series.
                ma.i_fragment = EZFit_Types.F_ADDVALUESEXERCISE;
                addValuesExerciseFragment=AddValuesExerciseFragment.newInstance(dateExercise,valuesExercise);
                ma.addValuesExerciseFragment = addValuesExerciseFragment;
                ma.displayFragment(addValuesExerciseFragment, fragment);
                // The action dialog is cancelled after each choice so it does not stay over the
                // next screen.
                alertDialog.cancel();
            }
        });

        LinearLayout flD = (LinearLayout)dialogView.findViewById(R.id.id_layout_delete_values_exercise);
        flD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete does not remove the record yet; it opens a yes/no confirmation first.
                deleteValuesExercise(valuesExercise.getId());
                alertDialog.cancel();
            }
        });
    }

    /**
     * Collects the localized title, message and button texts plus the app icon for the
     * confirmation dialog.
     */
    private void deleteValuesExercise(int id) {
        showAlertDialogYesNo_delValuesExercise(
                id,
                vw.getContext().getResources().getString(R.string.delExerciseTitle),
                R.mipmap.ezfit_logo,
                vw.getContext().getResources().getString(R.string.delExerciseMessage),
                vw.getContext().getResources().getString(R.string.YES),
                vw.getContext().getResources().getString(R.string.NO));
    }


    /**
     * Uses the platform android.app.AlertDialog rather than the androidx one used above; the
     * BUTTON_* constants used below come from DialogInterface, so they match either class.
     */
    private void showAlertDialogYesNo_delValuesExercise( final int id_valuesExercise ,String title, int icon, String message, String YesButton, String NoButton  ) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(vw.getContext() );
        builder.setCancelable(true);
        builder.setTitle(title);
        builder.setIcon(icon);
        if (Settings.isCheckBoxColor_thSelected) {
            // The message is wrapped in an HTML font tag so its color matches the theme: white on
            // dark, black on light.
            builder.setMessage(Html.fromHtml("<font color='#FFFFFF'>"+message+"</font>"));
        }else{
            builder.setMessage(Html.fromHtml("<font color='#000000'>"+message+"</font>"));
        }
        builder.setPositiveButton(YesButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // Only the Yes button deletes; the record and its DateExercise id are both passed
                // to the database call.
                deleteValuesExerciseRealy(id_valuesExercise,dateExercise.getId());
            }
        });
        builder.setNegativeButton(NoButton, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // sets the title color
        int titleId = alertDialog.getContext().getResources().getIdentifier("android:id/alertTitle", null, null);
        TextView tv = (TextView) alertDialog.findViewById(titleId);

        int textViewId = alertDialog.getContext().getResources().getIdentifier("android:id/alertItems", null, null);
        // Buttons and the title view are looked up after show, since an AlertDialog only creates
        // them once it is shown.
        Button buttonPositive = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        Button buttonNegative = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        Button buttonNeutral = alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL);

        // Title, background bubble and button text colors follow the same dark/light setting as
        // the rows.
        if (Settings.isCheckBoxColor_thSelected){
            tv.setTextColor(getResources().getColor(R.color.EZFit_BkgLight_Theme));
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_dark_theme);
            buttonPositive.setTextColor(Color.WHITE);
            buttonNegative.setTextColor(Color.WHITE);
            buttonNeutral.setTextColor(Color.WHITE);
        }else{
            tv.setTextColor(getResources().getColor(R.color.EZFit_BkgDark_Theme));
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.my_shape_buble_alert_light_theme);
            buttonPositive.setTextColor(Color.rgb(44, 43, 43));
            buttonNegative.setTextColor(Color.rgb(44, 43, 43));
            buttonNeutral.setTextColor(Color.rgb(44, 43, 43));
        }
        alertDialog.show();
    }



    /**
     * Deletes the record by its id and its DateExercise id, then rereads the list so the row
     * disappears and the striping and last-row drawable are recalculated.
     */
    private void deleteValuesExerciseRealy( int id , int id_dateExercise) {
        ActivityDB.deleteValuesExerciseFromDB(vw.getContext(), id, id_dateExercise);
        showValuesExerciseList(dateExercise);
    }



}
