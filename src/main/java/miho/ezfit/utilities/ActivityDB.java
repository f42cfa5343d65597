/*
 * Reads and writes food, food-limit, daily food, daily training, daily exercise and
 * exercise-series rows through the app's ContentResolver, using the content URIs held in Table.
 * Most methods build ContentValues or a "?" selection, make one resolver call, and then in a
 * finally block acquire a ContentProviderClient and shut down the local provider. Daily food,
 * training and exercise rows carry a per-date "position" column: inserts append at
 * MAX(position)+1, and moves swap a row with its neighbour. Deleting a training cascades from
 * series to exercises to the training row, and each step runs inside the provider's Transaction.
 * Calendar Event lists are built from the distinct dates found in the daily food and daily
 * training tables.
 */
package miho.ezfit.utilities;

import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import miho.ezfit.R;
import miho.ezfit.model.DateExercise;
import miho.ezfit.model.DateFood;
import miho.ezfit.model.DateTraining;
import miho.ezfit.model.Event;
import miho.ezfit.model.Exercise;
import miho.ezfit.model.Food;
import miho.ezfit.model.FoodLimit;
import miho.ezfit.model.Training;
import miho.ezfit.model.ValuesExercise;
import miho.ezfit.providers.EZFit_ContentProvider;

/**
 * Holds only static methods and no fields; every call takes its ContentResolver from the Context
 * passed in. Several methods cast getLocalContentProvider() to EZFit_ContentProvider to reach
 * schema, default and transaction helpers. That cast only works when the provider runs in the
 * caller's process.
 */
public class ActivityDB {

    //---------------------------------------------------------------------------------- zapis Food do DB
    //--------------------------------------------------------- podano nazwę
    public static Uri writeFoodToDB(Context context, Food food){
        // Stores every numeric field as its decimal text ("" + value). readFoodFromDB parses that
        // text back, so whatever the Food getters print must stay readable by Integer.parseInt for
        // weight and calories and by Double.parseDouble for the macros. The return is whatever
        // insert gives back for the new row; an exception from insert propagates after the
        // teardown below.
        Uri uri = null;
        ContentResolver cr = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put("name", food.getName());
            values.put("weight", "" + food.getWeight());
            values.put("fat", "" + food.getFat());
            values.put("carbs", "" + food.getCarbs());
            values.put("protein", "" + food.getProtein());
            values.put("calories", "" + food.getCalories());
            uri = cr.insert(Table.CONTENT_URI_FOOD, values);
        } finally {
            //-- zakończenie providera
            if(cr != null) {
                // Runs whether or not the insert threw. It shuts the local provider down after
                // this call, and the same teardown closes most methods below.
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_FOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return uri;
    }

    //--------------------------------------------------------- aktualizacja pozycji na liście
    public static int updatePositionDateFoodInDB(Context context, DateFood dfood, int position){
        // position is a signed step, not a target slot: the row moves from its stored position p
        // to p + position within its own sdate. With rows at 1, 2 and 3 and a step of -1 on the
        // row at 2, newPosition is 1. The first update moves the row at 1 to position 2, and the
        // second gives the moved row position 1, so the two rows swap.
        int result = 0;
        // sprawdź maxPosition
        int maxPosition = getMaxPositionDateFood(context, dfood.getSdate());

        int idy = dfood.getPosition();
        int newPosition = idy + position;
        ContentValues values = new ContentValues();
        // values first carries the old position. It is handed to whichever row on this date
        // currently sits at the target slot.
        values.put("position", idy);
        ContentResolver cr = null;
        try {
            String where = "position = ? AND sdate = ? ";
            String[] selectionArgs = new String[]{"" + newPosition, dfood.getSdate()};
            cr = context.getContentResolver();
            // This update runs even when newPosition falls outside 1..maxPosition. In that case it
            // matches only rows that already hold that out-of-range position on the date.
            result = cr.update(Table.CONTENT_URI_DateFOOD, values, where, selectionArgs);
        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // zapisz
        if(newPosition > 0 && newPosition <= maxPosition) {
            // The moved row takes the target only when it lies in 1..maxPosition. For a step of +1
            // on the last of three rows the target is 4, so this block is skipped and the returned
            // count comes from the first update.
            values.put("position", newPosition);
            try {
                // The row is picked by id rather than by position because, after the first update,
                // the neighbour and the moved row both hold the old position.
                String where = "id = ? AND sdate = ? ";
                String[] selectionArgs = new String[]{"" + dfood.getId(), dfood.getSdate()};
                cr = context.getContentResolver();
                result = cr.update(Table.CONTENT_URI_DateFOOD, values, where, selectionArgs);
            } finally {
                if (cr != null) {
                    ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD);

                    ContentProvider cp = client.getLocalContentProvider();
                    if (cp != null) {
                        cp.shutdown();
                    } //-- end if cp
                } //-- end if cr
            }
        }

        // The count from whichever update ran last, as reported by the provider.
        return result;
    }

    //---------------------------------------------------------------------------------- aktualizacja limitowu żywieniowego
    public static int updateFoodLimitInDB(Context context, FoodLimit limit){
        // The selection is null, so all eight values are written to every row of the food limit
        // table. readFoodLimitFromDB reads the same table back, and there the last row read wins.
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("limit_max_f", limit.getProgress_max_f());
        values.put("limit_max_c", limit.getProgress_max_c());
        values.put("limit_max_p", limit.getProgress_max_p());
        values.put("limit_max_kcal", limit.getProgress_max_kcal());
        values.put("limit_typ_f", limit.getTypLIMIT_f());
        values.put("limit_typ_c", limit.getTypLIMIT_c());
        values.put("limit_typ_p", limit.getTypLIMIT_p());
        values.put("limit_typ_kcal", limit.getTypLIMIT_kcal());
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            result = cr.update(Table.CONTENT_URI_FOOD_LIMIT, values, null, null);
        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_FOOD_LIMIT);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return result;
    }

    //--------------------------------------------------------- modyfikuj dane FOOD
    public static int updateFoodInDB(Context context, Food food){
        // Unlike writeFoodToDB, the values go in as their numeric types, not as text. The row is
        // chosen by food.getId(), and the return is the provider's count of updated rows, 0 when
        // no row has that id.
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("name", food.getName());
        values.put("weight", food.getWeight());
        values.put("fat", food.getFat());
        values.put("carbs", food.getCarbs());
        values.put("protein", food.getProtein());
        values.put("calories", food.getCalories());
        ContentResolver cr = null;
        try {
            String where = "id= ?";
            String[] selectionArgs = new String[]{"" + food.getId()};
            cr = context.getContentResolver();
            result = cr.update(Table.CONTENT_URI_FOOD, values, where, selectionArgs);
        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_FOOD);
                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return result;
    }

    //--------------------------------------------------------- odczyt z tablicy FOOD
    public static ArrayList<Food> readFoodFromDB(Context context, String name){

        // A null or whitespace-only name returns every food row. Otherwise the pattern "*" +
        // Settings.addTildeOptions(name) + "*" is matched with GLOB against lower(name), so the
        // text can appear anywhere in the name. GLOB compares case-sensitively, and here only the
        // column side is lowercased. Rows come back ordered by name, ignoring case.
        ArrayList<Food> foodArrayList = new ArrayList<Food>();
        String where = null;
        String[] selectionArgs = null;
        if(name != null && !name.trim().equals("")){
            selectionArgs = new String[]{"*" + Settings.addTildeOptions(name) + "*"};
            where = " lower(name) GLOB ?";
        }
        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_FOOD,
                    null,
                    where,
                    selectionArgs,
                    "name COLLATE NOCASE ");

            // moveToFirst is false for an empty result, so an empty list is returned.
            if(cursor.moveToFirst()) {

                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String func_name = cursor.getString(cursor.getColumnIndex("name"));
                    String func_weight = cursor.getString(cursor.getColumnIndex("weight"));
                    String func_fat = cursor.getString(cursor.getColumnIndex("fat"));
                    String func_carbs = cursor.getString(cursor.getColumnIndex("carbs"));
                    String func_protein = cursor.getString(cursor.getColumnIndex("protein"));
                    String func_calories = cursor.getString(cursor.getColumnIndex("calories"));

                    Food food = new Food();
                    food.setId(id);
                    food.setName(func_name);
                    // Numeric columns are read as text. Null or whitespace-only text becomes 0,
                    // and any other text must parse or the whole read throws
                    // NumberFormatException. Weight and calories are parsed as int, so text such
                    // as "12.5" in those columns fails.
                    food.setWeight(func_weight != null && !func_weight.trim().equals("") ? Integer.parseInt(func_weight) : 0);
                    food.setFat(func_fat != null && !func_fat.trim().equals("") ? Double.parseDouble(func_fat) : 0D);
                    food.setCarbs(func_carbs != null && !func_carbs.trim().equals("") ? Double.parseDouble(func_carbs) : 0D);
                    food.setProtein(func_protein != null && !func_protein.trim().equals("") ? Double.parseDouble(func_protein) : 0D);
                    food.setCalories(func_calories != null && !func_calories.trim().equals("") ? Integer.parseInt(func_calories) : 0);

                    foodArrayList.add(food);
                }while(cursor.moveToNext()); //-- end do -while cursor
            }
        }
        finally{
            // The cursor is closed before the provider is shut down, so it is never read after
            // teardown.
            if(cursor != null)
                cursor.close();
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_FOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        return foodArrayList;
    }

    //--------------------------------------------------------- usuń dane z FOOD
    public static void deleteFoodFromDB(Context context, int id){

        // An id of 0 or below is ignored: no resolver call is made and the provider is not shut
        // down.
        if(id > 0) {
            String where = "id = ?";
            String[] selectionArgs = new String[]{"" + id};

            ContentResolver cr = null;
            try {
                cr = context.getContentResolver();
                cr.delete(Table.CONTENT_URI_FOOD, where, selectionArgs);
            } finally {
                if(cr != null) {
                    ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_FOOD);

                    ContentProvider cp = client.getLocalContentProvider();
                    if(cp != null) {
                        cp.shutdown();
                    } //-- end if cp
                } //-- end if cr
            }
        }
    }

    //--------------------------------------------------------------- kopiowanie danych z DateFood do DB
    public static int copyDateFoodToDB(Context context, ArrayList<DateFood> arrayList, String sdate){
        // Each DateFood is copied field by field into a new Food, dropping its id, position and
        // date, and appended to sdate through writeDateFoodToDB. That method queries the current
        // maximum afresh on every call, so the copies keep the list order. With 2 rows already on
        // sdate and 3 rows copied, the copies get positions 3, 4 and 5.
        int counter = 0;

        Food food;
        for(DateFood data : arrayList){

            food = new Food();
            food.setName(data.getName());
            food.setWeight(data.getWeight());
            food.setFat(data.getFat());
            food.setCarbs(data.getCarbs());
            food.setProtein(data.getProtein());
            food.setCalories(data.getCalories());

            writeDateFoodToDB(context, food, sdate);
            counter++;
        }

        // Equals the size of the list, whether or not each insert returned a URI.
        return counter;
    }

    //---------------------------------------------------------------------------------- zapis DATEFOOD do DB
    public static Uri writeDateFoodToDB(Context context, Food food, String sdate){
        // New rows go to the end of the day's list at MAX(position)+1; a maximum of 4 gives 5.
        // getMaxPositionDateFood returns 0 when its query yields no cursor or no row.
        Uri uri = null;
        // sprawdź maxPosition
        int idy = getMaxPositionDateFood(context, sdate);
        // A negative maximum is stored unchanged. Values of 0 and above are moved one past the
        // end.
        if(idy >= 0) {
            idy++; // zwiększ o 1 ponad maxPosition
        }

        ContentResolver cr = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put("position", idy);
            values.put("sdate", sdate);
            values.put("name", food.getName());
            values.put("weight", "" + food.getWeight());
            values.put("fat", "" + food.getFat());
            values.put("carbs", "" + food.getCarbs());
            values.put("protein", "" + food.getProtein());
            values.put("calories", "" + food.getCalories());
            // Like writeFoodToDB, the numbers are stored as text. readDateFoodFromDB parses them
            // with the same blank-to-zero rule.
            uri = cr.insert(Table.CONTENT_URI_DateFOOD, values);
        } finally {
            //-- zakończenie providera
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return uri;
    }

    //--------------------------------------------------------------- pobierz max position
    private static int getMaxPositionDateFood(Context context, String sdate) {
        context.getContentResolver();
        // The query asks for the single aggregate column MAX(position) over the rows of sdate.
        // Without a GROUP BY this gives one row, and column 0 of it is read. idy stays 0 when the
        // query yields no cursor or no first row.
        int idy = 0;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();

        try {
            String[] selectionArgs = new String[]{sdate};
            String where = "sdate = ?";

            //None of parameters (projection, selection, groupBy, or having) can be preceded by the word 'select'.

            cursor = cr.query(Table.CONTENT_URI_DateFOOD, new String[]{"MAX(position)"}, where, selectionArgs, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    idy = cursor.getInt(0);
                    cursor.close();
                } //-- end if cursor
            }

        } finally {
            if(cursor != null)
                cursor.close();
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_FOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return idy;
    }

    //--------------------------------------------------------------- pobierz max position treningu
    private static int getMaxPositionDateTraining(Context context, String sdate) {
        context.getContentResolver();
        // Gives the highest position among the trainings on sdate, read from column 0 of the
        // MAX(position) result. writeDateTrainingToDB and copyDateTrainingToDB use it to append,
        // and updatePositionDateTrainingInDB uses it to bound moves.
        int idy = 0;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();

        try {
            String[] selectionArgs = new String[]{sdate};
            String where = "sdate = ?";

            //None of parameters (projection, selection, groupBy, or having) can be preceded by the word 'select'.

            cursor = cr.query(Table.CONTENT_URI_DateTRAINING, new String[]{"MAX(position)"}, where, selectionArgs, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    idy = cursor.getInt(0);
                    cursor.close();
                } //-- end if cursor
            }

        } finally {
            if(cursor != null)
                cursor.close();
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return idy;
    }

    //---------------------------------------------------------------------------------- odczyt limitów żywieniowych
    public static FoodLimit readFoodLimitFromDB(Context context){

        // Starts from a fresh FoodLimit. If the query returns no rows, or the limit columns cannot
        // be created, the caller gets FoodLimit's own field values, not the 0 and "MAX" fallbacks
        // applied below.
        FoodLimit limit = new FoodLimit();
        String limit_max_f, limit_max_c, limit_max_p, limit_max_kcal;
        String limit_typ_f, limit_typ_c, limit_typ_p, limit_typ_kcal;

        ContentResolver cr = context.getContentResolver();
        // The client's local provider is cast to EZFit_ContentProvider to reach schema helpers
        // that ContentResolver does not offer. The cast needs the provider to live in this
        // process.
        ContentProviderClient cp = cr.acquireContentProviderClient(Table.CONTENT_URI_FOOD_LIMIT);
        // If food_limit lacks the limit_max_f column, the provider is asked to create the fields.
        // Only when createTableField reports success are default limits written, so the table has
        // its limit columns and values before the read below.
        boolean FieldExist = ((EZFit_ContentProvider)cp.getLocalContentProvider()).isFieldExist("food_limit", "limit_max_f");
        if(!FieldExist){
            FieldExist = ((EZFit_ContentProvider)cp.getLocalContentProvider()).createTableField("food_limit");
            if(FieldExist){
                ((EZFit_ContentProvider)cp.getLocalContentProvider()).setDefaultFoodLimit();
            }
        }

        // When field creation reports failure, no query runs and the fresh FoodLimit is returned
        // as is.
        if(FieldExist) {
            Cursor cursor = null;
            try {

                cr = context.getContentResolver();
                cursor = cr.query(Table.CONTENT_URI_FOOD_LIMIT,
                        null,
                        null,
                        null, null);

                // Every row is read in turn into the same FoodLimit, so with several rows the last
                // one decides the result.
                if (cursor.moveToFirst()) {

                    do {

                        limit_max_f = cursor.getString(cursor.getColumnIndex("limit_max_f"));
                        limit_max_c = cursor.getString(cursor.getColumnIndex("limit_max_c"));
                        limit_max_p = cursor.getString(cursor.getColumnIndex("limit_max_p"));
                        limit_max_kcal = cursor.getString(cursor.getColumnIndex("limit_max_kcal"));
                        limit_typ_f = cursor.getString(cursor.getColumnIndex("limit_typ_f"));
                        limit_typ_c = cursor.getString(cursor.getColumnIndex("limit_typ_c"));
                        limit_typ_p = cursor.getString(cursor.getColumnIndex("limit_typ_p"));
                        limit_typ_kcal = cursor.getString(cursor.getColumnIndex("limit_typ_kcal"));

                        // A null or blank maximum becomes 0F and a null or blank type becomes the
                        // string "MAX". Any other text in a maximum column must parse as a float,
                        // or the read throws NumberFormatException.
                        limit.setProgress_max_f(limit_max_f != null && !limit_max_f.trim().equals("") ? Float.parseFloat(limit_max_f) : 0F);
                        limit.setProgress_max_c(limit_max_c != null && !limit_max_c.trim().equals("") ? Float.parseFloat(limit_max_c) : 0F);
                        limit.setProgress_max_p(limit_max_p != null && !limit_max_p.trim().equals("") ? Float.parseFloat(limit_max_p) : 0F);
                        limit.setProgress_max_kcal(limit_max_kcal != null && !limit_max_kcal.trim().equals("") ? Float.parseFloat(limit_max_kcal) : 0F);
                        limit.setTypLIMIT_f(limit_typ_f != null && !limit_typ_f.trim().equals("") ? limit_typ_f : "MAX");
                        limit.setTypLIMIT_c(limit_typ_c != null && !limit_typ_c.trim().equals("") ? limit_typ_c : "MAX");
                        limit.setTypLIMIT_p(limit_typ_p != null && !limit_typ_p.trim().equals("") ? limit_typ_p : "MAX");
                        limit.setTypLIMIT_kcal(limit_typ_kcal != null && !limit_typ_kcal.trim().equals("") ? limit_typ_kcal : "MAX");

                    } while (cursor.moveToNext()); //-- end do -while cursor
                }

            } finally {
                if (cursor != null)
                    cursor.close();
                if (cr != null) {
                    ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_FOOD_LIMIT);

                    ContentProvider provider = client.getLocalContentProvider();
                    if (provider != null) {
                        provider.shutdown();
                    } //-- end if cp
                } //-- end if cr
            }
        }
        return limit;
    }




    //*************************************************************************************************************************** DateFood

    //--------------------------------------------------------- odczyt z tablicy DateFOOD
    public static ArrayList<DateFood> readDateFoodFromDB(Context context, String sdate){

        // A null or blank sdate drops the filter and returns rows of every date. Rows are ordered
        // by position ascending, so for one date the list follows the order kept by
        // updatePositionDateFoodInDB. Numbers are parsed with the same blank-to-zero rule as
        // readFoodFromDB.
        ArrayList<DateFood> dateFoodArrayList = new ArrayList<DateFood>();

        String where = null;
        String[] selectionArgs = null;
        if(sdate != null && !sdate.trim().equals("")){
            selectionArgs = new String[]{sdate};
            where = "sdate = ?";
        }

        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_DateFOOD,
                    null,
                    where,
                    selectionArgs,
                    "position asc ");

            if(cursor.moveToFirst()) {

                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int position = cursor.getInt(cursor.getColumnIndex("position"));
                    String func_sdate = cursor.getString(cursor.getColumnIndex("sdate"));
                    String func_name = cursor.getString(cursor.getColumnIndex("name"));
                    String func_weight = cursor.getString(cursor.getColumnIndex("weight"));
                    String func_fat = cursor.getString(cursor.getColumnIndex("fat"));
                    String func_carbs = cursor.getString(cursor.getColumnIndex("carbs"));
                    String func_protein = cursor.getString(cursor.getColumnIndex("protein"));
                    String func_calories = cursor.getString(cursor.getColumnIndex("calories"));

                    DateFood dateFood = new DateFood();

                    dateFood.setId(id);
                    dateFood.setPosition(position);
                    dateFood.setSdate(func_sdate);
                    dateFood.setName(func_name);
                    dateFood.setWeight(func_weight != null && !func_weight.trim().equals("") ? Integer.parseInt(func_weight) : 0);
                    dateFood.setFat(func_fat != null && !func_fat.trim().equals("") ? Double.parseDouble(func_fat) : 0D);
                    dateFood.setCarbs(func_carbs != null && !func_carbs.trim().equals("") ? Double.parseDouble(func_carbs) : 0D);
                    dateFood.setProtein(func_protein != null && !func_protein.trim().equals("") ? Double.parseDouble(func_protein) : 0D);
                    dateFood.setCalories(func_calories != null && !func_calories.trim().equals("") ? Integer.parseInt(func_calories) : 0);
                    dateFoodArrayList.add(dateFood);
                }while(cursor.moveToNext()); //-- end do -while cursor
            }
        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        return dateFoodArrayList;
    }

    //--------------------------------------------------------- odczyt unikalnych dat
    public static ArrayList<Event> readEventFromDB(Context context, int foodColor, int trainingColor, int legendTXTColor){

        // pobierz daty diet
        ArrayList<String> datesFoodArray = new ArrayList<String>();
        // Builds one Event per distinct date in the daily food table, then one per distinct date
        // in the training table. A training date that also has food gets the joined TRAINING+FOOD
        // title and legendTXTColor. The food Event for that date stays in the list, so such a date
        // yields two Events. The three int arguments are color resource ids, resolved through
        // getColor.
        ArrayList<Event> eventArray = new ArrayList<Event>();

        // pełna lista diet
        String[] projection = new String[]{"DISTINCT sdate"};
        String where = null;
        String[] selectionArgs = null;

        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            // DISTINCT in the projection returns each date once. "sdate asc" sorts the stored
            // text, which is not necessarily calendar order.
            cursor = cr.query(Table.CONTENT_URI_DateFOOD, projection, where, selectionArgs, "sdate asc ");

            if (cursor.moveToFirst()) {
                do {
                    // pobierz datę
                    String sDate = cursor.getString(cursor.getColumnIndex("sdate"));
                    // The raw date text is kept so that training dates can be matched against it
                    // by string equality below.
                    datesFoodArray.add(sDate);
                    Calendar date = Settings.getCalendarFromString(sDate);
                    // The Event time is the millisecond value of the date parsed by
                    // Settings.getCalendarFromString.
                    eventArray.add(new Event(date.getTimeInMillis(), context.getResources().getString(R.string.FOOD), context.getResources().getColor(foodColor)));

                } while (cursor.moveToNext()); //-- end do -while cursor
            }

        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // pełna lista treningów
        projection = new String[]{"DISTINCT sdate"};

        // where and selectionArgs are still null, so the training query also covers every row.
        cursor = null;
        cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_DateTRAINING, projection, where, selectionArgs, "sdate asc ");

            if(cursor.moveToFirst()) {
                do {

                    String sDate = cursor.getString(cursor.getColumnIndex("sdate"));
                    String title = context.getResources().getString(R.string.TRAINING);
                    int color = context.getResources().getColor(trainingColor);
                    // indexOf compares the date strings with equals, so a date only counts as
                    // shared when both tables hold identical text.
                    if(!datesFoodArray.isEmpty() && datesFoodArray.indexOf(sDate) >= 0) {
                        // sprawdzenie indexOf
                        title = context.getResources().getString(R.string.TRAINING) +  context.getResources().getString(R.string.FOOD);
                        color = context.getResources().getColor(legendTXTColor);
                    }
                    Calendar date = Settings.getCalendarFromString(sDate);
                    eventArray.add(new Event(date.getTimeInMillis(), title, color));

                } while (cursor.moveToNext()); //-- end do -while cursor
            }

        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);

                ContentProvider cp = client.getLocalContentProvider();
                if (cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }


        return eventArray;
    }

    //--------------------------------------------------------- modyfikuj dane DateFOOD
    public static int updateDateFoodInDB(Context context, Food food){
        // Takes a Food but updates the daily food table, so food.getId() must hold the daily row's
        // id, not a catalogue food id. Position and sdate are left as they are.
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("name", food.getName());
        values.put("weight", food.getWeight());
        values.put("fat", food.getFat());
        values.put("carbs", food.getCarbs());
        values.put("protein", food.getProtein());
        values.put("calories", food.getCalories());
        ContentResolver cr = null;
        try {
            String where = "id= ?";
            String[] selectionArgs = new String[]{"" + food.getId()};
            cr = context.getContentResolver();
            result = cr.update(Table.CONTENT_URI_DateFOOD, values, where, selectionArgs);
        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return result;
    }

    //--------------------------------------------------------------------------- usnięcie posiłków z całego dnia
    public static void deleteDateFoodFromDB(Context context, String sdate){
        // Deletes a day's food rows one at a time by id through the int overload. A null or blank
        // sdate makes readDateFoodFromDB return rows of every date, so every daily food row is
        // removed. Each delete shuts the provider down separately.
        ArrayList<DateFood> arrayList = readDateFoodFromDB(context, sdate);
        for(DateFood dateFood : arrayList) {
            deleteDateFoodFromDB(context, dateFood.getId());
        }
    }

    //--------------------------------------------------------- usuń dane z DateFOOD
    public static void deleteDateFoodFromDB(Context context, int id){

        // An id of 0 or below does nothing. Remaining rows on the date keep their positions, so
        // deleting the middle of 1, 2, 3 leaves 1 and 3.
        if(id > 0) {
            String where = "id = ?";
            String[] selectionArgs = new String[]{"" + id};

            ContentResolver cr = null;
            try {
                cr = context.getContentResolver();
                cr.delete(Table.CONTENT_URI_DateFOOD, where, selectionArgs);
            } finally {
                if(cr != null) {
                    ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD);

                    ContentProvider cp = client.getLocalContentProvider();
                    if(cp != null) {
                        cp.shutdown();
                    } //-- end if cp
                } //-- end if cr
            }
        }
    }

    //********************************************************************************************************* DateTraining
    //--------------------------------------------------------- aktualizacja pozycji treningów
    public static int updatePositionDateTrainingInDB(Context context, DateTraining dateTraining, int position){
        // Performs the same two-step swap as updatePositionDateFoodInDB on the training table. The
        // row at the target position on this date takes the old position. Then, if the target lies
        // in 1..maxPosition, the moved row, found by id and date, takes the target. With trainings
        // at 1 and 2 and a step of +1 on the row at 1, the row at 2 becomes 1 and the moved row
        // becomes 2.
        int result = 0;

        // sprawdź maxPosition
        int maxPosition = getMaxPositionDateTraining(context, dateTraining.getSdate());

        int idy = dateTraining.getPosition();
        int newPosition = idy + position;
        ContentValues values = new ContentValues();
        values.put("position", idy);
        ContentResolver cr = null;
        try {
            String where = "position = ? AND sdate = ? ";
            String[] selectionArgs = new String[]{"" + newPosition, dateTraining.getSdate()};
            cr = context.getContentResolver();
            result = cr.update(Table.CONTENT_URI_DateTRAINING, values, where, selectionArgs);
        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);
                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // zapisz
        if(newPosition > 0 && newPosition <= maxPosition) {
            values.put("position", newPosition);
            try {
                String where = "id = ? AND sdate = ? ";
                String[] selectionArgs = new String[]{"" + dateTraining.getId(), dateTraining.getSdate()};
                cr = context.getContentResolver();
                result = cr.update(Table.CONTENT_URI_DateTRAINING, values, where, selectionArgs);
            } finally {
                if (cr != null) {
                    ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);
                    ContentProvider cp = client.getLocalContentProvider();
                    if (cp != null) {
                        cp.shutdown();
                    } //-- end if cp
                } //-- end if cr
            }
        }

        return result;
    }

    //--------------------------------------------------------- odczyt z tablicy DateTRAINING
    public static ArrayList<DateTraining> readDateTrainingFromDB(Context context, String sdate){

        // Fills only id, position, sdate and name for each training. A blank sdate returns
        // trainings of every date. Rows are sorted by position. deleteDateTrainingFromDB(Context,
        // String) uses this list to collect the ids it deletes.
        ArrayList<DateTraining> dateTrainingArrayList = new ArrayList<DateTraining>();

        String where = null;
        String[] selectionArgs = null;
        if(sdate != null && !sdate.trim().equals("")){
            selectionArgs = new String[]{sdate};
            where = "sdate = ?";
        }

        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_DateTRAINING,
                    null,
                    where,
                    selectionArgs,
                    "position asc ");

            if(cursor.moveToFirst()) {

                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int position = cursor.getInt(cursor.getColumnIndex("position"));
                    String func_sdate = cursor.getString(cursor.getColumnIndex("sdate"));
                    String func_name = cursor.getString(cursor.getColumnIndex("name"));

                    DateTraining dateTraining = new DateTraining();

                    dateTraining.setId(id);
                    dateTraining.setPosition(position);
                    dateTraining.setSdate(func_sdate);
                    dateTraining.setName(func_name);
                    dateTrainingArrayList.add(dateTraining);
                }while(cursor.moveToNext()); //-- end do -while cursor
            }
        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        return dateTrainingArrayList;
    }


    //---------------------------------------------------------------------------------- zapis DateTraining do DB
    public static Uri writeDateTrainingToDB(Context context, Training training, String sdate){
        // Copies only the training's name. The row goes to the end of sdate at the maximum
        // position + 1, and copyDateTrainingToDB shows how the new row's id is taken from the
        // returned URI before exercises are attached.
        Uri uri = null;
        // sprawdź maxPosition
        int idy = getMaxPositionDateTraining(context, sdate);
        if(idy >= 0) {
            idy++; // zwiększ o 1 ponad maxPosition
        }

        ContentResolver cr = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put("position", idy);
            values.put("sdate", sdate);
            values.put("name", training.getName());

            uri = cr.insert(Table.CONTENT_URI_DateTRAINING, values);
        } finally {
            //-- zakończenie providera
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return uri;
    }

    //---------------------------------------------------------------------------------- kopiowanie DateTraining do DB
    public static Uri copyDateTrainingToDB(Context context, Training train, String in_sdate, String out_sdate, boolean copyValues){
        // Copies one training from in_sdate to out_sdate in three steps. It adds a new training
        // row at the end of out_sdate, then each source exercise under the new training id, and,
        // when copyValues is true, each exercise's series. Source exercises are found by in_sdate
        // and train.getId(), so train must carry the source training's row id.
        Uri uri = null;
        // sprawdź maxPosition
        int idy = getMaxPositionDateTraining(context, out_sdate);
        if(idy >= 0) {
            idy++; // zwiększ o 1 ponad maxPosition
        }

        ContentResolver cr = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put("position", idy);
            values.put("sdate", out_sdate);
            values.put("name", train.getName());

            uri = cr.insert(Table.CONTENT_URI_DateTRAINING, values);
        } finally {
            //-- zakończenie providera
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // sprawdź id inser train
        String id = null;
        // The new training id is read from the second path segment of the insert URI; segments
        // such as [table, "17"] give 17. A null URI or a blank segment leaves 0, and then no
        // exercises are copied.
        int id_training = 0;
        if(uri != null){
            List<String> segments = uri.getPathSegments();
            id = segments.get(1);
            if(id != null && !id.trim().equals("")) id_training = Integer.parseInt(id);
        }

        // jeżeli udało się skopiować trening
        if(id_training > 0){
            // przekopuj ćwiczenia z nowym id treningu
            ArrayList<DateExercise> listDateExercise = readDateExerciseFromDB(context, in_sdate, train.getId());

            // A training with no exercises is still copied; only its URI is returned.
            if(listDateExercise.isEmpty())return uri;

            for(DateExercise dateExercise : listDateExercise){
                int id_exercise = dateExercise.getId();
                String name_exercise = dateExercise.getName();

                Exercise newExercise = new Exercise();
                // writeDateExerciseToDB uses only the name. The source id kept here is what the
                // series lookup below needs.
                newExercise.setId(id_exercise);
                newExercise.setName(name_exercise);
                // Each copied exercise is appended after the previous one in the new training's
                // list on out_sdate.
                Uri uri_exercise2 = writeDateExerciseToDB(context, newExercise, out_sdate, id_training);

                String id_exercise2 = null;
                int idEx = 0;
                if(uri_exercise2 != null){
                    List<String> segments = uri_exercise2.getPathSegments();
                    id_exercise2 = segments.get(1);
                    if(id_exercise2 != null && !id_exercise2.trim().equals("")) idEx = Integer.parseInt(id_exercise2);
                }

                // Series are copied only when the new exercise row got an id. Weight and repeat
                // are copied, but writeValuesExerciseToDB assigns each one the current maximum
                // series + 1. Reading the source in ascending series order keeps the source order
                // in the copy.
                if(idEx > 0 && copyValues) {

                    // kopiuj także serie i powtórzenia
                    ArrayList<ValuesExercise> listValuesExercise = readValuesExerciseFromDB(context, id_exercise, "asc");
                    for (ValuesExercise dateValuesExercise : listValuesExercise) {

                        ValuesExercise newValuesExercise = new ValuesExercise();
                        newValuesExercise.setId_exercise(idEx);
                        newValuesExercise.setWeight(dateValuesExercise.getWeight());
                        newValuesExercise.setRepeat(dateValuesExercise.getRepeat());

                        writeValuesExerciseToDB(context, newValuesExercise);
                    } // end for
                } // end if
            } // end for listDateExercise
        } // end if id_training > 0

        // The training URI is returned whatever happened to the exercise and series copies.
        return uri;
    }

    //--------------------------------------------------------- usuń dane z EXERCISE
    public static void deleteExerciseFromDB(Context context, int id){

        // Removes one row from the exercise name catalogue by id; an id of 0 or below is ignored.
        // Daily exercise rows store the name, not this id, so they are not touched.
        if(id > 0) {
            String where = "id = ?";
            String[] selectionArgs = new String[]{"" + id};

            ContentResolver cr = null;
            try {
                cr = context.getContentResolver();
                cr.delete(Table.CONTENT_URI_EXERCISE, where, selectionArgs);
            } finally {
                if(cr != null) {
                    ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_EXERCISE);

                    ContentProvider cp = client.getLocalContentProvider();
                    if(cp != null) {
                        cp.shutdown();
                    } //-- end if cp
                } //-- end if cr
            }
        }
    }

    //--------------------------------------------------------- odczyt z tablicy EXERCISE
    public static ArrayList<Exercise> readExerciseFromDB(Context context, String exercise, boolean equalWhere){

        // With equalWhere set, both sides go through lower(), which gives a whole-name,
        // case-insensitive match; writeExerciseToDB uses this to find existing names. Without it,
        // the input is matched as a GLOB substring against lower(name). Null or blank input
        // returns the whole catalogue, sorted by name ignoring case.
        ArrayList<Exercise> exerciseArrayList = new ArrayList<Exercise>();

        String where = null;
        String[] selectionArgs = null;

        if(exercise != null && !exercise.trim().equals("")){
            if(equalWhere){
                selectionArgs = new String[]{"" + exercise};
                where = " lower(name) = lower(?)";
            } else {
                selectionArgs = new String[]{"*" + Settings.addTildeOptions(exercise) + "*"};
                where = " lower(name) GLOB ?";
            }
        }

        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_EXERCISE,
                    null,
                    where,
                    selectionArgs,
                    "name COLLATE NOCASE ");

            if(cursor.moveToFirst()) {

                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    String func_exercise = cursor.getString(cursor.getColumnIndex("name"));

                    Exercise ex = new Exercise();
                    ex.setId(id);
                    ex.setName(func_exercise);

                    exerciseArrayList.add(ex);
                }while(cursor.moveToNext()); //-- end do -while cursor
            }
        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_EXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        return exerciseArrayList;
    }

    //---------------------------------------------------------------------------------- zapis EXERCISE do DB
    public static Uri writeExerciseToDB(Context context, Exercise exercise){
        // A null or blank name makes readExerciseFromDB return the whole catalogue. In that case
        // any existing row leads to the Exercise/exist URI, and nothing is inserted.
        Uri uri = null;

        // sprawdź czy istnieje to ćwiczenie
        ArrayList<Exercise> arrayList = readExerciseFromDB(context, exercise.getName(), true);
        // Names are compared with SQLite's lower() on both sides, so names that differ only in
        // case count as one exercise. For an existing name nothing is inserted, and
        // the relative URI Exercise/exist is returned. Callers can tell it apart both from a new
        // row's URI and from null.
        if(arrayList.size() == 0) {
            ContentResolver cr = context.getContentResolver();
            try {
                ContentValues values = new ContentValues();
                values.put("name", exercise.getName());
                uri = cr.insert(Table.CONTENT_URI_EXERCISE, values);
            } finally {
                //-- zakończenie providera
                if (cr != null) {
                    ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_EXERCISE);

                    ContentProvider cp = client.getLocalContentProvider();
                    if (cp != null) {
                        cp.shutdown();
                    } //-- end if cp
                } //-- end if cr
            } //-- end finally
        } else {
            // nie insertuj gdy ćwiczenie istnieje
            uri = new Uri.Builder()
                    .appendPath("Exercise")
                    .appendPath("exist")
                    .build();
        }
        return uri;
    }

    //---------------------------------------------------------------------------------- zapis DateEXERCISE do DB
    public static Uri writeDateExerciseToDB(Context context, Exercise exercise, String sdate, int id_training){
        // Positions are scoped to the pair (sdate, id_training), so each training's exercises on a
        // date are numbered separately; a maximum of 2 gives the new row 3. Only the name is
        // stored. The exercise catalogue is not updated here.
        Uri uri = null;
        // sprawdź maxPosition
        int idy = getMaxPositionDateExercise(context, sdate, id_training);
        if(idy >= 0) {
            idy++; // zwiększ o 1 ponad maxPosition
        }

        ContentResolver cr = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put("id_training", id_training);
            values.put("position", idy);
            values.put("sdate", sdate);
            values.put("name", exercise.getName());

            uri = cr.insert(Table.CONTENT_URI_DateEXERCISE, values);
        } finally {
            //-- zakończenie providera
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return uri;
    }

    //--------------------------------------------------------- aktualizacja EXERCISE gdy modyfikuje się nazwę ćwiczenia
    public static int updateExerciseInDB(Context context, Exercise exercise){
        // Renames one catalogue row by id. Daily exercise rows keep the name they were stored
        // with; updateDateExerciseInDB handles renaming in that table.
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("name", exercise.getName());
        ContentResolver cr = null;
        try {
            String where = "id= ?";
            String[] selectionArgs = new String[]{"" + exercise.getId()};

            cr = context.getContentResolver();
            result = cr.update(Table.CONTENT_URI_EXERCISE, values, where, selectionArgs);

        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_EXERCISE);
                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return result;
    }

    //--------------------------------------------------------- aktualizacja DateTraining GDY MODYFIKUJE SIĘ NAZWE TRENINGU
    public static int updateDateTrainingInDB(Context context, Training dateTraining){
        // Renames one daily training row by id, so the Training passed must carry that row's id.
        // Its exercises are linked through id_training, so they stay attached after the rename.
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("name", dateTraining.getName());
        ContentResolver cr = null;
        try {
            String where = "id= ?";
            String[] selectionArgs = new String[]{"" + dateTraining.getId()};

            cr = context.getContentResolver();
            result = cr.update(Table.CONTENT_URI_DateTRAINING, values, where, selectionArgs);

        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);
                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return result;
    }

    //--------------------------------------------------------------- pobierz max position
    private static int getMaxPositionDateExercise(Context context, String sdate, int id_training) {
        context.getContentResolver();
        // Gives the highest position among the exercises of one training on one date. It is 0 when
        // the query yields no cursor or no row.
        int idy = 0;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();

        try {
            String[] selectionArgs = new String[]{sdate, "" + id_training};
            String where = "sdate = ? AND id_training = ? ";

            //None of parameters (projection, selection, groupBy, or having) can be preceded by the word 'select'.

            cursor = cr.query(Table.CONTENT_URI_DateEXERCISE, new String[]{"MAX(position)"}, where, selectionArgs, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    idy = cursor.getInt(0);
                    cursor.close();
                } //-- end if cursor
            }

        } finally {
            if(cursor != null)
                cursor.close();
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return idy;
    }

    //--------------------------------------------------------- aktualizacja DateExercise GDY MODYFIKUJE SIĘ NAZWE
    public static int updateDateExerciseInDB(Context context, Exercise exercise){
        // Renames one daily exercise by id, then passes the same Exercise to writeExerciseToDB.
        // That call adds the new name to the catalogue unless a case-insensitive match already
        // exists. The return is only the daily update's row count; the catalogue result is
        // dropped.
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("name", exercise.getName());
        ContentResolver cr = null;
        try {
            String where = "id= ?";
            String[] selectionArgs = new String[]{"" + exercise.getId()};

            cr = context.getContentResolver();
            result = cr.update(Table.CONTENT_URI_DateEXERCISE, values, where, selectionArgs);

        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);
                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // zapisz do EXecise...
        writeExerciseToDB(context, exercise);

        return result;
    }

    //--------------------------------------------------------- odczyt z tablicy DateEXERCISE cd.
    public static ArrayList<DateExercise> readDateExerciseFromDB(Context context, String sdate, int id_training){

        // A null or blank sdate filters by training id alone;
        // deleteValuesExerciseForIdTrainingFromDBtx relies on this by passing "". Only id,
        // position, sdate and name are set on each DateExercise. The list is sorted by position.
        ArrayList<DateExercise> dateExerciseArrayList = new ArrayList<DateExercise>();

        String where = null;
        String[] selectionArgs = null;
        if(sdate != null && !sdate.trim().equals("")){
            selectionArgs = new String[]{sdate, "" + id_training};
            where = "sdate = ? AND id_training = ?";
        } else {
            selectionArgs = new String[]{"" + id_training};
            where = "id_training = ?";
        }

        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_DateEXERCISE,
                    null,
                    where,
                    selectionArgs,
                    "position asc ");

            if(cursor.moveToFirst()) {

                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int position = cursor.getInt(cursor.getColumnIndex("position"));
                    String func_sdate = cursor.getString(cursor.getColumnIndex("sdate"));
                    String func_name = cursor.getString(cursor.getColumnIndex("name"));

                    DateExercise dateExercise = new DateExercise();
                    dateExercise.setId(id);
                    dateExercise.setPosition(position);
                    dateExercise.setSdate(func_sdate);
                    dateExercise.setName(func_name);
                    dateExerciseArrayList.add(dateExercise);
                }while(cursor.moveToNext()); //-- end do -while cursor
            }
        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        return dateExerciseArrayList;
    }

    ///----------------------------------------------------------------------------- odczyt dat dla poszczególnego trenuningu
    public static ArrayList<String> readDateExerciseFromDB(Context context, String exercise, boolean isLastPosition){

        // Returns the distinct dates on which an exercise with this name, compared
        // case-insensitively, was logged. The list runs newest first and is capped at
        // Settings.limitForChart entries.
        ArrayList<String> dateExerciseArrayList = new ArrayList<String>();

        String[] projection = new String[]{" DISTINCT sdate"};
        // Characters 1–2, 4–5 and 7–10 of sdate are reassembled as year-month-day, so a descending
        // text sort gives newest dates first. The "LIMIT n" text rides on the end of the sort
        // order because query() has no separate limit argument.
        String sortOrder = "(substr(sdate, 7, 4) || '-' || " +
                "substr(sdate, 4, 2) || '-' || " +
                "substr(sdate, 1, 2)) desc " +
                "LIMIT " + Settings.limitForChart;

        String where = null;
        String[] selectionArgs = null;
        // A null or blank name drops the filter, and the dates of all exercises are returned.
        if(exercise != null && !exercise.trim().equals("")){
            selectionArgs = new String[]{"" + exercise};
            where = " lower( name ) = lower( ? ) ";
        }

        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_DateEXERCISE,
                    projection,
                    where,
                    selectionArgs,
                    sortOrder);

            if(cursor.moveToFirst()) {
                do {

                    dateExerciseArrayList.add(cursor.getString(cursor.getColumnIndex("sdate")));

                }while(cursor.moveToNext()); //-- end do -while cursor
            }
        }
        finally{
            if(cursor != null)
                cursor.close();

            // The provider is shut down only when isLastPosition is true. A caller looping over
            // several names can keep the provider up and pass true on the final call, or end with
            // closeContentResolve.
            if(cr != null && isLastPosition) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        return dateExerciseArrayList;
    }


    //--------------------------------------------------------------------
    public static void closeContentResolve(Context context, Uri CONTENT_URI_DATE){
        // The same teardown other methods run in finally, as a separate call for the given URI.
        // Reads made with isLastPosition false rely on a later teardown such as this one.
        ContentResolver cr = context.getContentResolver();
        if(cr != null) {
            ContentProviderClient client = cr.acquireContentProviderClient(CONTENT_URI_DATE);
            ContentProvider cp = client.getLocalContentProvider();
            if(cp != null) {
                cp.shutdown();
            } //-- end if cp
        } //-- end if cr
    }

    ///----------------------------------------------------------------------------- odczyt identyfikatorów danego ćwiczenia dla poszczególnego trenuningu
    public static ArrayList<Integer> readIdExerciseFromDB(Context context, String exercise, String sdate, String pos, boolean isLastPosition){

        // Returns ids of daily exercise rows with this name on sdate. pos is pasted straight into
        // the sort order, so it must be "asc" or "desc"; "desc" gives "id desc ". The filter
        // applies only when both exercise and sdate are non-blank; otherwise every row's id is
        // returned. Teardown happens only when isLastPosition is true.
        ArrayList<Integer> idArray = new ArrayList<Integer>();

        String[] projection = new String[]{"id"};
        String sortOrder = "id " + pos + " ";

        String where = null;
        String[] selectionArgs = null;
        if(exercise != null && !exercise.trim().equals("") && sdate != null && !sdate.trim().equals("")){

            selectionArgs = new String[]{"" + exercise, "" + sdate};
            where = " lower( name ) = lower( ? ) AND sdate = ? ";
        }

        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_DateEXERCISE,
                    projection,
                    where,
                    selectionArgs,
                    sortOrder);

            if(cursor.moveToFirst()) {
                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    idArray.add(new Integer(id));
                }while(cursor.moveToNext()); //-- end do -while cursor
            }
        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null && isLastPosition) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        return idArray;



    }

    //--------------------------------------------------------- aktualizacja pozycji ćwiczeń
    public static int updatePositionDateExerciseInDB(Context context, DateExercise dateExercise, int id_training, int position){
        // Performs the same two-step swap as the food and training versions, with id_training
        // added to both selections. A move stays inside one training's list on one date, and
        // maxPosition comes from that same scope.
        int result = 0;

        // sprawdź maxPosition
        int maxPosition = getMaxPositionDateExercise(context, dateExercise.getSdate(), id_training);

        int idy = dateExercise.getPosition();
        int newPosition = idy + position;
        ContentValues values = new ContentValues();
        values.put("position", idy);
        ContentResolver cr = null;
        try {
            String where = "id_training = ? AND "
                    + "position = ? AND "
                    + "sdate = ? ";
            // The argument order follows the placeholders: training id, target position, then
            // date.
            String[] selectionArgs = new String[]{id_training + "", "" + newPosition, dateExercise.getSdate()};
            cr = context.getContentResolver();
            result = cr.update(Table.CONTENT_URI_DateEXERCISE, values, where, selectionArgs);
        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);
                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // zapisz
        if(newPosition > 0 && newPosition <= maxPosition) {
            values.put("position", newPosition);
            try {
                String where = "id_training = ? AND "
                        + "id = ? AND "
                        + "sdate = ? ";
                String[] selectionArgs = new String[]{"" + id_training, "" + dateExercise.getId(), dateExercise.getSdate()};
                cr = context.getContentResolver();
                result = cr.update(Table.CONTENT_URI_DateEXERCISE, values, where, selectionArgs);
            } finally {
                if (cr != null) {
                    ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);
                    ContentProvider cp = client.getLocalContentProvider();
                    if (cp != null) {
                        cp.shutdown();
                    } //-- end if cp
                } //-- end if cr
            }
        }

        return result;
    }


    //*************************************************************************************************************************** ValuesExercise


    //--------------------------------------------------------- odczyt z tablicy ValuesExercise
    public static ArrayList<ValuesExercise> readValuesExerciseFromDB(Context context, int exercise_id, String pos){

        // Returns series rows for one exercise, ordered by the series number. pos is pasted into
        // the sort as "asc" or "desc". An exercise_id of 0 drops the filter and returns series
        // rows of every exercise.
        ArrayList<ValuesExercise> valuesExerciseArrayList = new ArrayList<ValuesExercise>();

        String sortOrder = "series " + pos + " ";

        String where = null;
        String[] selectionArgs = null;
        if(exercise_id != 0){
            selectionArgs = new String[]{"" + exercise_id};
            where = "id_exercise = ?";
        }

        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_ValuesEXERCISE,
                    null,
                    where,
                    selectionArgs,
                    sortOrder);

            if(cursor.moveToFirst()) {

                do {
                    int id = cursor.getInt(cursor.getColumnIndex("id"));
                    int func_id_exercise = cursor.getInt(cursor.getColumnIndex("id_exercise"));
                    int id_series = cursor.getInt(cursor.getColumnIndex("series"));
                    String func_weight = cursor.getString(cursor.getColumnIndex("weight"));
                    int func_repeat = cursor.getInt(cursor.getColumnIndex("repeat"));

                    Double weight = (double) 0;
                    // Weight is stored as text and parsed as double; null or blank text gives 0.
                    // Repeat is read directly as int.
                    if(func_weight != null && !func_weight.trim().equals("")) weight = Double.parseDouble(func_weight);

                    ValuesExercise dateExercise = new ValuesExercise();
                    dateExercise.setId(id);
                    dateExercise.setId_exercise(func_id_exercise);
                    dateExercise.setSeries(id_series);
                    dateExercise.setWeight(weight);
                    dateExercise.setRepeat(func_repeat);
                    valuesExerciseArrayList.add(dateExercise);
                }while(cursor.moveToNext()); //-- end do -while cursor
            }
        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_ValuesEXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        return valuesExerciseArrayList;




    }

    //--------------------------------------------------------- modyfikuj dane ValuesExercise
    public static int updateValuesExerciseInDB(Context context, ValuesExercise valuesExercise, boolean copy){
        // Updates weight and repeat of one series row by its row id. The series number is written
        // only when copy is true, which reorderSeriesAfterDelete uses to renumber; otherwise the
        // stored number is kept.
        int result = 0;
        ContentValues values = new ContentValues();
        values.put("weight", valuesExercise.getWeight());
        values.put("repeat", valuesExercise.getRepeat());
        if(copy) values.put("series", valuesExercise.getSeries());
        ContentResolver cr = null;
        try {
            String where = "id= ?";
            String[] selectionArgs = new String[]{"" + valuesExercise.getId()};

            cr = context.getContentResolver();
            result = cr.update(Table.CONTENT_URI_ValuesEXERCISE, values, where, selectionArgs);

        } finally {
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_ValuesEXERCISE);
                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return result;
    }

    //--------------------------------------------------------- zapisz dane ValueExercise do DB
    public static Uri writeValuesExerciseToDB(Context context, ValuesExercise valuesExercise){
        // The caller's id and series are ignored. The series number is the current maximum for
        // id_exercise + 1, so an exercise with 3 series gets series 4.
        Uri uri = null;
        int idy = getMaxSeriesValuesExercise(context, valuesExercise.getId_exercise());
        if(idy >= 0) {
            idy++; // zwiększ o 1 ponad maxSeries
        }

        ContentResolver cr = context.getContentResolver();
        try {
            ContentValues values = new ContentValues();
            values.put("id_exercise", valuesExercise.getId_exercise());
            values.put("series", idy);
            values.put("weight", valuesExercise.getWeight());
            values.put("repeat", valuesExercise.getRepeat());
            uri = cr.insert(Table.CONTENT_URI_ValuesEXERCISE, values);
        } finally {
            //-- zakończenie providera
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_ValuesEXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return uri;
    }

    //--------------------------------------------------------------- pobierz max series
    private static int getMaxSeriesValuesExercise(Context context, int id_exercise) {
        context.getContentResolver();
        // Gives the highest series number stored for the exercise. It is 0 when the query yields
        // no cursor or no row.
        int idy = 0;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();

        try {
            String[] selectionArgs = new String[]{"" + id_exercise};
            String where = "id_exercise = ? ";

            //None of parameters (projection, selection, groupBy, or having) can be preceded by the word 'select'.

            cursor = cr.query(Table.CONTENT_URI_ValuesEXERCISE, new String[]{"MAX(series)"}, where, selectionArgs, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    idy = cursor.getInt(0);
                    cursor.close();
                } //-- end if cursor
            }

        } finally {
            if(cursor != null)
                cursor.close();
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_ValuesEXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return idy;
    }

    //----------------------------------------------------------- zmiana numerów serii po usunięciu serii ze środka
    private static void reorderSeriesAfterDelete(Context context, int id_exercise) {

        // pobierz dane dotyczące danego ćwiczenia po zmianie
        ArrayList<ValuesExercise> valuesExerciseArrayList = ActivityDB.readValuesExerciseFromDB(context, id_exercise, "asc");
        // Reads the remaining series in ascending order and rewrites their numbers as 1..n. After
        // deleting series 2 from 1, 2, 3, 4, the rows 1, 3, 4 become 1, 2, 3. Each row is a
        // separate update with its own teardown; with no rows left, the loop does nothing.
        int counter = 1;

        for(ValuesExercise exercise : valuesExerciseArrayList){
            exercise.setSeries(counter);
            updateValuesExerciseInDB(context, exercise, true);
            counter++;
        }

    }

    //---------------------------------------------------------------------------------------------------- Metody usuwające
    //--------------------------------------------------------------------------- usnięcie treningów z całego dnia (TRANSAKCJA CAŁKOWITA)
    public static void deleteDateTrainingFromDB(Context context, String sdate){
        // Deletes each training of the date through the int overload. That overload removes the
        // series first, then the exercises, and only then the training row. A null or blank sdate
        // selects trainings of every date.
        ArrayList<DateTraining> arrayList = readDateTrainingFromDB(context, sdate);
        for(DateTraining dateTraining : arrayList) {
            int id = dateTraining.getId();
            deleteDateTrainingFromDB(context, id);
        }
    }

    //--------------------------------------------------------- usuń konkretny dane z DateTraining (TRANSAKCJA CAŁKOWITA)
    public static void deleteDateTrainingFromDB(Context context, int id){

        // jeżeli usuwanie jednego rekordu nie powiódł się niebędzie kolejnych usunięć
        if(deleteValuesExerciseForIdTrainingFromDBtx(context, id) &&
                deleteDateExerciseFromDBtx(context, 0, id)){

            // usuń training
            deleteDateTrainingFromDBtx(context, id);
        }
    }

    //--------------------------------------------------------- usuń konkretny trening z DateTraining (TRANSAKCJA POJEDYŃCZA)
    private static boolean deleteDateTrainingFromDBtx(Context context, int id){

        // Creates a provider Transaction before the delete. save() is reached only if the delete
        // returns normally, and close() runs in finally either way. An id of 0 or below skips the
        // delete and returns false.
        ContentResolver contentResolver = context.getContentResolver();
        ContentProviderClient providerClient = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);
        // The downcast gives access to createTransaction, which ContentProvider does not declare.
        // It needs the provider in this process.
        EZFit_ContentProvider contentProvider = (EZFit_ContentProvider)providerClient.getLocalContentProvider();
        EZFit_ContentProvider.Transaction transaction = contentProvider.createTransaction();
        int deletedRow = -1;
        boolean Ok = false;

        if(id > 0) {
            String where = "id = ?";
            String[] selectionArgs = new String[]{"" + id};
            try {
                // usuń rekord treningu
                deletedRow = contentResolver.delete(Table.CONTENT_URI_DateTRAINING, where, selectionArgs);
                // zatwierdź czyszczenie całego treningu
                if(transaction != null) transaction.save();
            } finally {
                if(contentResolver != null) {
                    if (transaction != null) {
                        transaction.close();
                    }
                    ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);
                    ContentProvider cp = client.getLocalContentProvider();
                    if(cp != null) {
                        cp.shutdown();
                    } //-- end if cp
                } //-- end if cr
            }
            // delete returns a row count, so deleting an id that no longer exists (count 0) still
            // reports success.
            Ok = (deletedRow >= 0);
        }

        return Ok;
    }

    //--------------------------------------------------------- usnięcie ćwiczeń z danego treningu (TRANSAKCJA CAŁKOWITA)
    public static void deleteDateExerciseFromDB(Context context, int exercise_id, int training_id){

        // jeżeli usuwanie jednego rekordu nie powiódł się niebędzie kolejnych usunięć
        if(deleteValuesExerciseFromDBtx(context, 0, exercise_id)) {

            // usuń ćwiczenie
            deleteDateExerciseFromDBtx(context, exercise_id, training_id);
        }
    }

    //--------------------------------------------------------- usuń z danego treningu (TRANSAKCJA POJEDYŃCZA)
    private static boolean deleteDateExerciseFromDBtx(Context context, int exercise_id, int training_id){

        // An exercise_id above 0 deletes that one exercise, and only if it belongs to training_id.
        // Otherwise every exercise of the training is deleted, which is the form
        // deleteDateTrainingFromDB uses. The delete runs inside a provider Transaction, saved only
        // when the delete returns normally.
        ContentResolver contentResolver = context.getContentResolver();
        ContentProviderClient providerClient = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);
        EZFit_ContentProvider contentProvider = (EZFit_ContentProvider)providerClient.getLocalContentProvider();
        EZFit_ContentProvider.Transaction transaction = contentProvider.createTransaction();

        boolean Ok = true;
        String where;
        String[] selectionArgs;

        if(exercise_id > 0){
            where = "id = ? AND "
                    + "id_training = ? ";

            selectionArgs = new String[]{"" + exercise_id, "" + training_id};
        } else {

            where = "id_training = ? ";

            selectionArgs = new String[]{"" + training_id};
        }

        int deletedRow;

        try {
            deletedRow = contentResolver.delete(Table.CONTENT_URI_DateEXERCISE, where, selectionArgs);
            // zatwierdź czyszczenie całego treningu
            if(transaction != null) transaction.save();
        } finally {
            if(contentResolver != null) {
                if (transaction != null) {
                    transaction.close();
                }
                ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE);
                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // A count of 0 also yields true, so the training delete that follows still runs when the
        // training had no exercises.
        Ok = (deletedRow >= 0);

        return Ok;
    }

    //--------------------------------------------------------- usnięcie serii z danego ćwiczenia
    public static void deleteValuesExerciseFromDB(Context context, int id_series, int exercise_id){
        // The boolean result is dropped. id_series is the series row's id, not its series number,
        // and exercise_id is still needed because the remaining series of that exercise are
        // renumbered afterwards.
        deleteValuesExerciseFromDBtx(context, id_series, exercise_id);
    }

    //--------------------------------------------------------- usuń serię z danego ćwiczenia (TRANSAKCJA POJEDYŃCZA)
    private static boolean deleteValuesExerciseFromDBtx(Context context, int id_series, int exercise_id){

        // An id_series above 0 deletes that single row by id; otherwise every series of
        // exercise_id is deleted. The delete itself is wrapped in a provider Transaction.
        ContentResolver contentResolver = context.getContentResolver();
        ContentProviderClient providerClient = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_ValuesEXERCISE);
        EZFit_ContentProvider contentProvider = (EZFit_ContentProvider)providerClient.getLocalContentProvider();
        EZFit_ContentProvider.Transaction transaction = contentProvider.createTransaction();

        boolean Ok = true;
        String where;
        String[] selectionArgs;

        if(id_series > 0){
            where = "id = ?";
            selectionArgs = new String[]{"" + id_series};
        } else {
            where = "id_exercise = ?";
            selectionArgs = new String[]{"" + exercise_id};
        }

        int deletedRow;

        try {
            deletedRow = contentResolver.delete(Table.CONTENT_URI_ValuesEXERCISE, where, selectionArgs);
            // zatwierdź usunięcie serii
            if(transaction != null) transaction.save();
        } finally {
            if(contentResolver != null) {
                if (transaction != null) {
                    transaction.close();
                }
                ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_ValuesEXERCISE);
                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // The result reflects only the delete. The renumbering that follows runs after the
        // transaction has closed, with one update per remaining row.
        Ok = (deletedRow >= 0);

        // zmień ponownie id_series w danym zakresie
        reorderSeriesAfterDelete(context, exercise_id);

        return Ok;
    }

    //--------------------------------------------------------------------------- usnięcie serii dla danego treningu (TRANSAKCJA CAŁKOWITA)
    private static boolean deleteValuesExerciseForIdTrainingFromDBtx(Context context, int id_training){
        // Deletes the series of every exercise in the training, with one transaction per exercise.
        // Ok is overwritten on each pass, so the result reports only the last exercise. A training
        // with no exercises returns true, so the cascade goes on to the exercise and training
        // deletes.
        boolean Ok = true;

        // pobierz listę ćwiczeń
        ArrayList<DateExercise> arrayList = readDateExerciseFromDB(context, "", id_training);

        if(arrayList.isEmpty()) return true;

        // usuń serię dla danego ćwiczenia
        for(DateExercise dateExercise : arrayList) {
            Ok = deleteValuesExerciseFromDBtx(context, 0, dateExercise.getId());
        }

        return Ok;
    }

    //---------------------------------------------------------------------------------------------------- Metody Pobierające

    //----------------------- pobierz wagę i powtórzenia z ostatniej serii
    public static ValuesExercise getValuesExerciseFromLastSerie(Context context, int id_exercise){

        // Walks the series in ascending order and copies each weight and repeat into one object,
        // so the highest-numbered series decides the result. The id is set to 0, so the object
        // matches no stored row. With no series, weight and repeat keep whatever a new
        // ValuesExercise holds.
        ValuesExercise valuesExercise = new ValuesExercise();
        valuesExercise.setId(0);

        ArrayList<ValuesExercise> arrayList = readValuesExerciseFromDB(context, id_exercise, "asc");
        for(ValuesExercise v : arrayList) {
            valuesExercise.setWeight(v.getWeight());
            valuesExercise.setRepeat(v.getRepeat());
        }

        return valuesExercise;
    }

    //----------------------- pobierz liczbę serii dla danego ćwiczenia
    public static int getCountSeries(Context context, int id_exercise) {
        context.getContentResolver();
        // COUNT(series) counts the exercise's rows that have a non-null series. The result is 0
        // when the query yields no cursor or no row.
        int idy = 0;
        Cursor cursor = null;
        ContentResolver cr = context.getContentResolver();

        try {
            String[] selectionArgs = new String[]{"" + id_exercise};
            String where = "id_exercise = ? ";

            cursor = cr.query(Table.CONTENT_URI_ValuesEXERCISE, new String[]{"COUNT(series)"}, where, selectionArgs, null);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    idy = cursor.getInt(0);
                    cursor.close();
                } //-- end if cursor
            }

        } finally {
            if(cursor != null)
                cursor.close();
            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_ValuesEXERCISE);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }
        return idy;
    }

    //---------------------------------------------------------------- odczyt ostatnich 10 zdarzeń
    public static ArrayList<Event> readLast10EventFromDB(Context context, int foodColor, int trainingColor, int legendTXTColor){

        // pobierz daty diet
        ArrayList<String> datesFoodArray = new ArrayList<String>();
        // Unlike readEventFromDB, a date with both food and training yields one joined Event,
        // because the food Event for that date is removed. Training Events go into
        // LimiteventArray, and the remaining food Events are appended before sorting. The merged
        // list is sorted, reversed and cut to the 10 newest.
        ArrayList<Event> eventArray = new ArrayList<Event>();
        // zdarzenia treningowe, następnie lista wynikowa
        ArrayList<Event> LimiteventArray = new ArrayList<Event>();
        // pełna lista diet
        String[] projection = new String[]{"DISTINCT sdate"};
        String where = null;
        String[] selectionArgs = null;

        Cursor cursor = null;
        ContentResolver cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_DateFOOD, projection, where, selectionArgs, "sdate desc ");

            if (cursor.moveToFirst()) {
                do {
                    // pobierz datę
                    String sDate = cursor.getString(cursor.getColumnIndex("sdate"));
                    datesFoodArray.add(sDate);
                    Calendar date = Settings.getCalendarFromString(sDate);
                    eventArray.add(new Event(date.getTimeInMillis(), context.getResources().getString(R.string.FOOD), context.getResources().getColor(foodColor)));

                } while (cursor.moveToNext()); //-- end do -while cursor
            }

        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD);

                ContentProvider cp = client.getLocalContentProvider();
                if(cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // pełna lista treningów
        projection = new String[]{"DISTINCT sdate"};

        cursor = null;
        cr = null;
        try {
            cr = context.getContentResolver();
            cursor = cr.query(Table.CONTENT_URI_DateTRAINING, projection, where, selectionArgs, "sdate desc ");

            if(cursor.moveToFirst()) {
                do {

                    String sDate = cursor.getString(cursor.getColumnIndex("sdate"));
                    String title = context.getResources().getString(R.string.TRAINING);
                    int color = context.getResources().getColor(trainingColor);
                    if(!datesFoodArray.isEmpty() && datesFoodArray.indexOf(sDate) >= 0) {
                        // sprawdzenie indexOf
                        title = context.getResources().getString(R.string.TRAINING) +  context.getResources().getString(R.string.FOOD);
                        color = context.getResources().getColor(legendTXTColor);
                        // removeArrayListEventDateFood returns a new list and leaves its argument
                        // alone, which is why eventArray is reassigned here.
                        eventArray = removeArrayListEventDateFood(eventArray, sDate);
                    }
                    Calendar date = Settings.getCalendarFromString(sDate);
                    LimiteventArray.add(new Event(date.getTimeInMillis(), title, color));

                } while (cursor.moveToNext()); //-- end do -while cursor
            }

        }
        finally{
            if(cursor != null)
                cursor.close();

            if(cr != null) {
                ContentProviderClient client = cr.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING);

                ContentProvider cp = client.getLocalContentProvider();
                if (cp != null) {
                    cp.shutdown();
                } //-- end if cp
            } //-- end if cr
        }

        // posortuj zdarzenia

        LimiteventArray.addAll(eventArray);
        // The merge puts training Events before food Events, so only this sort and the reverse
        // below decide the final order.
        Collections.sort(LimiteventArray, new Comparator<Event>() {
            @Override
            public int compare(Event event1, Event event2) {
                // Times are compared as decimal strings. For values with the same number of
                // digits, such as 13-digit millisecond times, this matches numeric order.
                // Ascending order followed by reverse gives newest first.
                return ("" + event1.getTime()).compareTo("" + event2.getTime());
            }
        });

        // odwróć tablicę
        Collections.reverse(LimiteventArray);

        // pobierz 10 pierwszych
        if(LimiteventArray.size() >= 10) {
            // With 14 Events, entries 0–9 (the 10 newest) are kept. The subList view is copied
            // into a new ArrayList so the result does not depend on the longer list. With fewer
            // than 10 Events, all are returned.
            List<Event> listOfSupplier = LimiteventArray.subList(0, 10);
            LimiteventArray = new ArrayList<Event>(listOfSupplier);
        }

        return LimiteventArray;
    }

    /**
     * Keeps every Event whose time differs from the millisecond value parsed from sDate. Removal
     * therefore needs Settings.getCalendarFromString to give the same value here as when the Event
     * was built. The input list is not changed.
     */
    private static ArrayList<Event> removeArrayListEventDateFood(ArrayList<Event> arrayList1, String sDate) {

        ArrayList<Event> arrayList2 = new ArrayList<Event>();

        for(Event event : arrayList1){
            Calendar date = Settings.getCalendarFromString(sDate);
            if(event.getTime() != date.getTimeInMillis()) arrayList2.add(event);
        }

        return arrayList2;
    }

}
