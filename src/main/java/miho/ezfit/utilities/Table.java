package miho.ezfit.utilities;

import android.net.Uri;

public class Table {
    /**
     * Becomes the authority part of every content URI below; Android routes a URI to a provider
     * only when this matches that provider's registered authority.
     */
    public final static String PROVIDER_NAME = "miho.ezfit.providers.EZFit_ContentProvider";

    // definovanie URL tabuliek
    public final static String TABLE_NAME_EZFITAPP = "ezfitapp";
    /**
     * Differs from TABLE_NAME_EZFITAPP only by the underscore, so the two names refer to separate
     * tables and URIs.
     */
    public final static String TABLE_NAME_APP = "ezfit_app";
    public final static String TABLE_NAME_FOOD = "food";
    public final static String TABLE_NAME_DateFOOD = "datefood";
    public final static String TABLE_NAME_FOOD_LIMIT = "food_limit";
    public final static String TABLE_NAME_DateTRAINING = "datetraining";
    public final static String TABLE_NAME_EXERCISE = "exercise";
    public final static String TABLE_NAME_DateEXERCISE = "dateexercise";
    public final static String TABLE_NAME_ValuesEXERCISE = "valuesexercise";

    public final static String URL_EZFITAPP = "content://" + PROVIDER_NAME + "/" + TABLE_NAME_EZFITAPP;
    /**
     * Each Uri is parsed once in the static initializer, so callers share the same instance
     * instead of parsing the string again.
     */
    public final static Uri CONTENT_URI_EZFITAPP = Uri.parse(URL_EZFITAPP);
    public final static String URL_APP = "content://" + PROVIDER_NAME + "/" + TABLE_NAME_APP;
    public final static Uri CONTENT_URI_APP = Uri.parse(URL_APP);
    public final static String URL_FOOD_LIMIT = "content://" + PROVIDER_NAME + "/" + TABLE_NAME_FOOD_LIMIT;
    public final static Uri CONTENT_URI_FOOD_LIMIT = Uri.parse(URL_FOOD_LIMIT);
    public final static String URL_FOOD = "content://" + PROVIDER_NAME + "/" + TABLE_NAME_FOOD;
    public final static Uri CONTENT_URI_FOOD = Uri.parse(URL_FOOD);
    public final static String URL_DateFOOD = "content://" + PROVIDER_NAME + "/" + TABLE_NAME_DateFOOD;
    public final static Uri CONTENT_URI_DateFOOD = Uri.parse(URL_DateFOOD);
    public final static String URL_DateTRAINING = "content://" + PROVIDER_NAME + "/" + TABLE_NAME_DateTRAINING;
    public final static Uri CONTENT_URI_DateTRAINING = Uri.parse(URL_DateTRAINING);
    public final static String URL_EXERCISE = "content://" + PROVIDER_NAME + "/" + TABLE_NAME_EXERCISE;
    public final static Uri CONTENT_URI_EXERCISE = Uri.parse(URL_EXERCISE);
    public final static String URL_DateEXERCISE = "content://" + PROVIDER_NAME + "/" + TABLE_NAME_DateEXERCISE;
    public final static Uri CONTENT_URI_DateEXERCISE = Uri.parse(URL_DateEXERCISE);
    public final static String URL_ValuesEXERCISE = "content://" + PROVIDER_NAME + "/" + TABLE_NAME_ValuesEXERCISE;
    public final static Uri CONTENT_URI_ValuesEXERCISE = Uri.parse(URL_ValuesEXERCISE);

    /**
     * The id, name, weight, calories, protein, carbs and fat strings are repeated with identical
     * values in the datefood group, which adds sdate and position.
     */
    public final static String food_idField = "id";
    public final static String food_nameField = "name";
    public final static String food_weightField = "weight";
    public final static String food_caloriesField = "calories";
    public final static String food_proteinField = "protein";
    public final static String food_carbsField = "carbs";
    public final static String food_fatField = "fat";

    public final static String datefood_idField = "id";
    public final static String datefood_nameField = "name";
    public final static String datefood_weightField = "weight";
    public final static String datefood_caloriesField = "calories";
    public final static String datefood_proteinField = "protein";
    public final static String datefood_carbsField = "carbs";
    public final static String datefood_fatField = "fat";
    /**
     * Datefood, datetraining and dateexercise all use the column name "sdate" for the date and
     * "position" for ordering.
     */
    public final static String datefood_dateField = "sdate";
    public final static String datefood_positionField = "position";

    public final static String datetraining_idField = "id";
    public final static String datetraining_nameField = "name";
    public final static String datetraining_dateField = "sdate";
    public final static String datetraining_positionField = "position";

    /**
     * Column names for the ezfitapp table: "ezfit" and "time".
     */
    public final static String ezfit_appField = "ezfit";
    public final static String ezfit_timeField = "time";

    /**
     * Column names for the ezfit_app table: "theme" and "metric".
     */
    public final static String app_themeField = "theme";
    public final static String app_metricField = "metric";

    /**
     * The typ group and the max group below use the same four suffixes (kcal, p, c, f), so each
     * suffix has one column in each group.
     */
    public final static String foodLimit_typ_kcalField = "limit_typ_kcal";
    public final static String foodLimit_typ_pField = "limit_typ_p";
    public final static String foodLimit_typ_cField = "limit_typ_c";
    public final static String foodLimit_typ_fField = "limit_typ_f";

    public final static String foodLimit_max_kcalField = "limit_max_kcal";
    public final static String foodLimit_max_pField = "limit_max_p";
    public final static String foodLimit_max_cField = "limit_max_c";
    public final static String foodLimit_max_fField = "limit_max_f";

    public final static String exercise_idField = "id";
    public final static String exercise_nameField = "name";

    public final static String dateexercise_idField = "id";
    public final static String dateexercise_nameField = "name";
    /**
     * "id_training" is the only dateexercise column name not repeated in another table.
     */
    public final static String dateexercise_idtrainingField = "id_training";
    public final static String dateexercise_dateField = "sdate";
    public final static String dateexercise_positionField = "position";

    public final static String valuesexercise_idField = "id";
    /**
     * Valuesexercise rows carry "id_exercise" together with series, repeat and weight columns.
     */
    public final static String valuesexercise_idexerciseField = "id_exercise";
    public final static String valuesexercise_seriesField = "series";
    public final static String valuesexercise_repeatField = "repeat";
    public final static String valuesexercise_weightField = "weight";
}
