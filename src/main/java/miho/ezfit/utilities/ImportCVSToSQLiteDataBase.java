/*
 * Restores the app's tables from a CSV file in the background. doInBackground splits the file into
 * sections, each opened by a table-name row. It turns each section's header row into column keys
 * and each later row into a ContentValues. It then writes the seven tables through the app's
 * content provider in a fixed order. onPreExecute and onPostExecute drive MainActivity's menu,
 * toasts, progress circle and final refresh on the UI thread, and the Boolean result decides which
 * feedback is shown.
 */
package miho.ezfit.utilities;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import au.com.bytecode.opencsv.CSVReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import miho.ezfit.MainActivity;
import miho.ezfit.R;
import miho.ezfit.providers.EZFit_ContentProvider;

/**
 * Takes String parameters that doInBackground never reads and publishes no progress values; its
 * Boolean result is true only when at least one data row was parsed and every table write that ran
 * reported success.
 */
public class ImportCVSToSQLiteDataBase extends AsyncTask<String, String, Boolean> {

   /**
    * context supplies the toast strings and the ContentResolver, mainActivity receives the UI
    * calls, and file is the CSV that doInBackground opens.
    */
   Context context;
   MainActivity mainActivity;
   File file = null;

   /**
    * Only stores its arguments; the file is first opened when doInBackground runs.
    */
   public ImportCVSToSQLiteDataBase(Context c, MainActivity mainActivity, File file) {
      this.context = c;
      this.mainActivity = mainActivity;
      this.file =file;
   }

   // can use UI thread here
   protected void onPreExecute() {

      /** PROGRESS BAR CIRCLE **/
      mainActivity.closeMenu();
      // Runs on the UI thread before the background work: the toast appears at once, while the
      // progress circle starts only 1500 ms later.
      Toast.makeText(context, context.getResources().getString(R.string.importToDatabase), Toast.LENGTH_LONG).show();
      // Called from the UI thread, runOnUiThread runs its Runnable immediately, so the Handler
      // created inside is bound to the main looper and its delayed Runnable also runs on the UI
      // thread.
      mainActivity.runOnUiThread(new Runnable() {
         @Override
         public void run() {

            new Handler().postDelayed(new Runnable() {
               @Override
               public void run() {

                   mainActivity.startAnimatedCircle();
               }
            }, 1500);
         }
      });

   }

   // automatically done on worker thread (separate from UI thread)
   protected Boolean doInBackground(final String... args) {

      // ok stays true only if every import in the chain below succeeds and at least one of the
      // seven lists holds rows.
      boolean ok = true;

      // One list per table; each gathers that table's data rows, and none is written until the
      // whole file has been parsed.
      ArrayList<ContentValues> values_APP = new ArrayList<ContentValues>();
      ArrayList<ContentValues> values_FOOD = new ArrayList<ContentValues>();
      ArrayList<ContentValues> values_DateFOOD = new ArrayList<ContentValues>();
      ArrayList<ContentValues> values_DateTRAINING = new ArrayList<ContentValues>();
      ArrayList<ContentValues> values_EXERCISE = new ArrayList<ContentValues>();
      ArrayList<ContentValues> values_DateEXERCISE = new ArrayList<ContentValues>();
      ArrayList<ContentValues> values_ValuesEXERCISE = new ArrayList<ContentValues>();

      // columns holds the current section's header names, which become the ContentValues keys; a
      // correctly sized array replaces it on each table-name row.
      String[] columns = {"", "", "", "", "", "", "", "", ""};

      // The reader closes its file when the parse ends, whether it ends normally or on an error.
      try (CSVReader reader = new CSVReader(new FileReader(file))) {
         // mTable names the section being read; rows before the first table-name row leave it
         // empty, match no branch below, and are skipped.
         String mTable = "";

         String nextLine[] = null;
         // i counts rows within the current section: 1 for the table-name row, 2 for the header
         // row, 3 and up for data rows.
         int i = 1;
         while ((nextLine = reader.readNext()) != null) {

            // Joining the cells with no separator lets a table-name row padded with empty cells
            // still match; for example, the row food,,,,,, joins to food.
            String fusion = TextUtils.join("", nextLine);

            // Any row whose joined, trimmed text equals one of these seven names starts a new
            // section, whichever section was being read before.
            if (fusion.trim().equals("ezfit_app") ||
                  fusion.trim().equals("food") ||
                  fusion.trim().equals("datefood") ||
                  fusion.trim().equals("datetraining") ||
                  fusion.trim().equals("exercise") ||
                  fusion.trim().equals("dateexercise") ||
                  fusion.trim().equals("valuesexercise"))
            {
               i = 1;
               mTable = fusion.trim();
            }

            // On the table-name row the array is resized to the table's cell count (2, 7, 9, 4, 2,
            // 5 and 5 in the order listed), so the header and data rows of that section index
            // inside it.
            if (i == 1) {

               if (mTable.equals("ezfit_app")) {
                  columns = new String[]{"", ""};
               } else if (mTable.equals("food")) {
                  columns = new String[]{"", "", "", "", "", "", ""};
               } else if (mTable.equals("datefood")) {
                  columns = new String[]{"", "", "", "", "", "", "", "", ""};
               } else if (mTable.equals("datetraining")) {
                  columns = new String[]{"", "", "", ""};
               } else if (mTable.equals("exercise")) {
                  columns = new String[]{"", ""};
               } else if (mTable.equals("dateexercise")) {
                  columns = new String[]{"", "",  "","", ""};
               } else if (mTable.equals("valuesexercise")) {
                  columns = new String[]{"", "", "", "", ""};
               }
            }

            // Each branch reads its fixed number of cells before it checks i, so every row of a
            // section, the table-name row included, must carry at least that table's cell count; a
            // shorter row throws ArrayIndexOutOfBoundsException, which is caught below and fails
            // the whole import.
            if (mTable.equals("ezfit_app")) {

               String _id = nextLine[0];
               String value =nextLine[1];

               // Row 2 is the header: its cells become the column names, in the same positions the
               // data cells are read from.
               if (i == 2) {
                  columns[0] = _id;
                  columns[1] = value;

               } else if (i > 2) {

                  // Each value is stored as a string under the header name of its position; cells
                  // beyond the table's count are ignored.
                  ContentValues cV = new ContentValues();
                  cV.put(columns[0], "" + _id);
                  cV.put(columns[1], "" + value);
                  values_APP.add(cV);
               }

            } else if (mTable.trim().equals("food")) {

               String _id = nextLine[0];
               String name = nextLine[1];
               String kcal = nextLine[2];
               String carbs = nextLine[3];
               String prot = nextLine[4];
               String fats = nextLine[5];
               String cholestrl = nextLine[6];

               if (i == 2) {
                  columns[0] = _id;
                  columns[1] = name;
                  columns[2] = kcal;
                  columns[3] = carbs;
                  columns[4] = prot;
                  columns[5] = fats;
                  columns[6] = cholestrl;

               } else if (i > 2) {

                  // Example: under the header _id,name,kcal,carbs,prot,fats,cholestrl, the row
                  // 1,Apple,52,14,0.3,0.2,0 yields a ContentValues mapping _id to 1, name to
                  // Apple, kcal to 52 and so on, all as strings.
                  ContentValues cV = new ContentValues();
                  cV.put(columns[0], "" + _id);
                  cV.put(columns[1], "" + name);
                  cV.put(columns[2], "" + kcal);
                  cV.put(columns[3], "" + carbs);
                  cV.put(columns[4], "" + prot);
                  cV.put(columns[5], "" + fats);
                  cV.put(columns[6], "" + cholestrl);
                  values_FOOD.add(cV);
               }

            } else if (mTable.trim().equals("datefood")) {

               String _id = nextLine[0];
               String food_id = nextLine[1];
               String name = nextLine[2];
               String kcal = nextLine[3];
               String carbs = nextLine[4];
               String prot = nextLine[5];
               String fats = nextLine[6];
               String cholestrl = nextLine[7];
               String date = nextLine[8];

               // The datefood header supplies all nine key names; a section with fewer header
               // cells fails on this row's reads before any names are stored.
               if (i == 2) {
                  columns[0] = _id;
                  columns[1] = food_id;
                  columns[2] = name;
                  columns[3] = kcal;
                  columns[4] = carbs;
                  columns[5] = prot;
                  columns[6] = fats;
                  columns[7] = cholestrl;
                  columns[8] = date;

               } else if (i > 2) {

                  ContentValues cV = new ContentValues();
                  cV.put(columns[0], "" + _id);
                  cV.put(columns[1], "" + food_id);
                  cV.put(columns[2], "" + name);
                  cV.put(columns[3], "" + kcal);
                  cV.put(columns[4], "" + carbs);
                  cV.put(columns[5], "" + prot);
                  cV.put(columns[6], "" + fats);
                  cV.put(columns[7], "" + cholestrl);
                  cV.put(columns[8], "" + date);
                  values_DateFOOD.add(cV);
               }

            } else if (mTable.trim().equals("datetraining")) {

               String _id = nextLine[0];
               String training = nextLine[1];
               String calories = nextLine[2];
               String date = nextLine[3];

               if (i == 2) {
                  columns[0] = _id;
                  columns[1] = training;
                  columns[2] = calories;
                  columns[3] = date;

               } else if (i > 2) {

                  ContentValues cV = new ContentValues();
                  cV.put(columns[0], "" + _id);
                  cV.put(columns[1], "" + training);
                  cV.put(columns[2], "" + calories);
                  cV.put(columns[3], "" + date);
                  values_DateTRAINING.add(cV);
               }

            } else if (mTable.trim().equals("exercise")) {

               String _id = nextLine[0];
               String exercise = nextLine[1];

               if (i == 2) {
                  columns[0] = _id;
                  columns[1] = exercise;

               } else if (i > 2) {

                  ContentValues cV = new ContentValues();
                  cV.put(columns[0], "" + _id);
                  cV.put(columns[1], "" + exercise);
                  values_EXERCISE.add(cV);
               }

            } else if (mTable.trim().equals("dateexercise")) {

               // dateexercise and valuesexercise both read five cells per row, but under their own
               // header names and into separate lists.
               String _id = nextLine[0];
               String exercise = nextLine[1];
               String seriesCounter = nextLine[2];
               String seriesCounterDate = nextLine[3];
               String date = nextLine[4];

               if (i == 2) {
                  columns[0] = _id;
                  columns[1] = exercise;
                  columns[2] = seriesCounter;
                  columns[3] = seriesCounterDate;
                  columns[4] = date;

               } else if (i > 2) {

                  ContentValues cV = new ContentValues();
                  cV.put(columns[0], "" + _id);
                  cV.put(columns[1], "" + exercise);
                  cV.put(columns[2], "" + seriesCounter);
                  cV.put(columns[3], "" + seriesCounterDate);
                  cV.put(columns[4], "" + date);
                  values_DateEXERCISE.add(cV);
               }

            } else if (mTable.trim().equals("valuesexercise")) {

               String _id = nextLine[0];
               String dateExercise = nextLine[1];
               String seriesCounter = nextLine[2];
               String reps = nextLine[3];
               String weight = nextLine[4];

               if (i == 2) {
                  columns[0] = _id;
                  columns[1] = dateExercise;
                  columns[2] = seriesCounter;
                  columns[3] = reps;
                  columns[4] = weight;

               } else if (i > 2) {

                  ContentValues cV = new ContentValues();
                  cV.put(columns[0], "" + _id);
                  cV.put(columns[1], "" + dateExercise);
                  cV.put(columns[2], "" + seriesCounter);
                  cV.put(columns[3], "" + reps);
                  cV.put(columns[4], "" + weight);
                  values_ValuesEXERCISE.add(cV);
               }
            }

            // Incremented after every row, the table-name row included, which is why the header is
            // always row 2 of a section.
            i++;
         }
      } catch (FileNotFoundException e) {
         // Returning here happens before any import method runs, so every table is left unchanged
         // and the rows collected so far are dropped.
         return false;
      } catch (IOException e) {
         return false;
      } catch (ArrayIndexOutOfBoundsException e){
         return false;
      }

      // The chain stops at the first failing table, so later tables keep their old contents. The
      // order also matters because importDateEXERCISE empties the valuesexercise table, which
      // importValuesEXERCISE then refills.
      if(!importAPP(values_APP)){
         ok = false;
      } else if (!importFOOD(values_FOOD)){
         ok = false;
      } else if (!importDateFOOD(values_DateFOOD)){
         ok = false;
      } else if (!importDateTRAINING(values_DateTRAINING)){
         ok = false;
      } else if (!importEXERCISE(values_EXERCISE)){
         ok = false;
      } else if (!importDateEXERCISE(values_DateEXERCISE)){
         ok = false;
      } else if (!importValuesEXERCISE(values_ValuesEXERCISE)){
         ok = false;
      }

      // nothing found to import counts as a failed import
      if (values_APP.isEmpty() && values_FOOD.isEmpty() && values_DateFOOD.isEmpty() && values_DateTRAINING.isEmpty()
            && values_EXERCISE.isEmpty() && values_DateEXERCISE.isEmpty() && values_ValuesEXERCISE.isEmpty())
      {
         ok = false;
      }

      return ok;
   }

   /**
    * Updates existing rows instead of replacing the table: each row goes to ContentResolver.update
    * with no selection, so the provider decides which rows match. The result reflects only the
    * count returned for the last row.
    */
   private boolean importAPP(ArrayList<ContentValues> values) {

      // An absent or empty section is not an error here, so the chain in doInBackground moves on
      // to the next table.
      if(values == null || values.isEmpty()) {
         return true;
      }

      boolean result = true; // true: import worked , false: import didn't work
      ContentResolver contentResolver = null;
      EZFit_ContentProvider.Transaction trans = null;

      contentResolver = context.getContentResolver();
      // The local provider object is fetched so that a Transaction can wrap the writes below; the
      // client is acquired again in finally to reach a provider for shutdown.
      EZFit_ContentProvider localProviderApp = (EZFit_ContentProvider) contentResolver.acquireContentProviderClient(Table.CONTENT_URI_APP)
            .getLocalContentProvider();
      trans = localProviderApp.createTransaction();

      try {
         int rowsAdded = 0;
         for(ContentValues val: values){
            rowsAdded = contentResolver.update(Table.CONTENT_URI_APP, val, null, null);
         }

         // save is reached only if every write above returned without throwing, while the close in
         // finally runs on every exit.
         trans.save();

         if(rowsAdded <= 0)// No Row Updated!
            result = false;

      } finally {
         // contentResolver is assigned before the try, so once it is non-null the transaction is
         // closed and the provider shut down whether the try ends normally or by exception.
         if (contentResolver != null) {
            trans.close();
            ContentProvider localProvider = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_APP)
                  .getLocalContentProvider();
            if (localProvider != null) {
               localProvider.shutdown();
            }
         }
      }
      return result;
   }

   /**
    * Replaces the food table: all existing rows are deleted, then each collected row is inserted.
    * The result turns false only when the last insert returns a null Uri, so it depends on that
    * final insert alone.
    */
   private boolean importFOOD(ArrayList<ContentValues> values) {

      if(values == null || values.isEmpty()) {
         return true;
      }

      boolean result = true; // true: import worked , false: import didn't work
      ContentResolver contentResolver = null;
      EZFit_ContentProvider.Transaction trans = null;

      contentResolver = context.getContentResolver();
      EZFit_ContentProvider localProviderFood = (EZFit_ContentProvider) contentResolver.acquireContentProviderClient(Table.CONTENT_URI_FOOD)
            .getLocalContentProvider();
      trans = localProviderFood.createTransaction();

      try {
         // this will delete the content of local database and will replace it with the new one from CVS
         contentResolver.delete(Table.CONTENT_URI_FOOD, null, null);

         Uri rowsAdded = null;
         for(ContentValues val: values){
            rowsAdded = contentResolver.insert(Table.CONTENT_URI_FOOD, val);
         }

         trans.save();

         if(rowsAdded == null)
            result = false;

      } finally {
         if (contentResolver != null) {
            trans.close();
            ContentProvider localProvider = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_FOOD)
                  .getLocalContentProvider();
            if (localProvider != null) {
               localProvider.shutdown();
            }
         }
      }
      return result;
   }

   /**
    * Uses the same delete-then-insert replacement and last-Uri result as importFOOD, applied to
    * the datefood table.
    */
   private boolean importDateFOOD(ArrayList<ContentValues> values) {

      if(values == null || values.isEmpty()) {
         return true;
      }

      boolean result = true; // true: import worked , false: import didn't work
      ContentResolver contentResolver = null;
      EZFit_ContentProvider.Transaction trans = null;

      contentResolver = context.getContentResolver();
      EZFit_ContentProvider localProviderDateFood = (EZFit_ContentProvider) contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD)
            .getLocalContentProvider();
      trans = localProviderDateFood.createTransaction();

      try {
         // this will delete the content of local database and will replace it with the new one from CVS
         contentResolver.delete(Table.CONTENT_URI_DateFOOD, null, null);

         Uri rowsAdded = null;
         for(ContentValues val: values){
            rowsAdded = contentResolver.insert(Table.CONTENT_URI_DateFOOD, val);
         }

         trans.save();

         if(rowsAdded == null)
            result = false;

      } finally {
         if (contentResolver != null) {
            trans.close();
            ContentProvider localProvider = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateFOOD)
                  .getLocalContentProvider();
            if (localProvider != null) {
               localProvider.shutdown();
            }
         }
      }
      return result;
   }

   /**
    * Uses the same delete-then-insert replacement and last-Uri result as importFOOD, applied to
    * the datetraining table.
    */
   private boolean importDateTRAINING(ArrayList<ContentValues> values) {

      if(values == null || values.isEmpty()) {
         return true;
      }

      boolean result = true; // true: import worked , false: import didn't work
      ContentResolver contentResolver = null;
      EZFit_ContentProvider.Transaction trans = null;

      contentResolver = context.getContentResolver();
      EZFit_ContentProvider localProviderDateTraining = (EZFit_ContentProvider) contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING)
            .getLocalContentProvider();
      trans = localProviderDateTraining.createTransaction();

      try {
         // this will delete the content of local database and will replace it with the new one from CVS
         contentResolver.delete(Table.CONTENT_URI_DateTRAINING, null, null);

         Uri rowsAdded = null;
         for(ContentValues val: values){
            rowsAdded = contentResolver.insert(Table.CONTENT_URI_DateTRAINING, val);
         }

         trans.save();

         if(rowsAdded == null)
            result = false;

      } finally {
         if (contentResolver != null) {
            trans.close();
            ContentProvider localProvider = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateTRAINING)
                  .getLocalContentProvider();
            if (localProvider != null) {
               localProvider.shutdown();
            }
         }
      }
      return result;
   }

   /**
    * Uses the same delete-then-insert replacement and last-Uri result as importFOOD, applied to
    * the exercise table.
    */
   private boolean importEXERCISE(ArrayList<ContentValues> values) {

      if(values == null || values.isEmpty()) {
         return true;
      }

      boolean result = true; // true: import worked , false: import didn't work
      ContentResolver contentResolver = null;
      EZFit_ContentProvider.Transaction trans = null;

      contentResolver = context.getContentResolver();
      EZFit_ContentProvider localProviderExercise = (EZFit_ContentProvider) contentResolver.acquireContentProviderClient(Table.CONTENT_URI_EXERCISE)
            .getLocalContentProvider();
      trans = localProviderExercise.createTransaction();

      try {
         // this will delete the content of local database and will replace it with the new one from CVS
         contentResolver.delete(Table.CONTENT_URI_EXERCISE, null, null);

         Uri rowsAdded = null;
         for(ContentValues val: values){
            rowsAdded = contentResolver.insert(Table.CONTENT_URI_EXERCISE, val);
         }

         trans.save();

         if(rowsAdded == null)
            result = false;

      } finally {
         if (contentResolver != null) {
            trans.close();
            ContentProvider localProvider = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_EXERCISE)
                  .getLocalContentProvider();
            if (localProvider != null) {
               localProvider.shutdown();
            }
         }
      }
      return result;
   }

   /**
    * Before inserting, it clears the valuesexercise table as well as dateexercise, so
    * valuesexercise stays empty unless the file also has valuesexercise rows for
    * importValuesEXERCISE to insert. When the dateexercise list is empty, this method returns
    * early and valuesexercise is left alone.
    */
   private boolean importDateEXERCISE(ArrayList<ContentValues> values) {

      if(values == null || values.isEmpty()) {
         return true;
      }

      boolean result = true; // true: import worked , false: import didn't work
      ContentResolver contentResolver = null;
      EZFit_ContentProvider.Transaction trans = null;

      contentResolver = context.getContentResolver();
      EZFit_ContentProvider localProviderDateExercise = (EZFit_ContentProvider) contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE)
            .getLocalContentProvider();
      trans = localProviderDateExercise.createTransaction();

      try {
         // this will delete the content of local database and will replace it with the new one from CVS
         contentResolver.delete(Table.CONTENT_URI_ValuesEXERCISE, null, null);
         contentResolver.delete(Table.CONTENT_URI_DateEXERCISE, null, null);

         Uri rowsAdded = null;
         for(ContentValues val: values){
            rowsAdded = contentResolver.insert(Table.CONTENT_URI_DateEXERCISE, val);
         }

         trans.save();

         if(rowsAdded == null)
            result = false;

      } finally {
         if (contentResolver != null) {
            trans.close();
            ContentProvider localProvider = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_DateEXERCISE)
                  .getLocalContentProvider();
            if (localProvider != null) {
               localProvider.shutdown();
            }
         }
      }
      return result;
   }

   /**
    * Last in the chain; it replaces the valuesexercise table, which importDateEXERCISE may already
    * have emptied.
    */
   private boolean importValuesEXERCISE(ArrayList<ContentValues> values) {

      if(values == null || values.isEmpty()) {
         return true;
      }

      boolean result = true; // true: import worked , false: import didn't work
      ContentResolver contentResolver = null;
      EZFit_ContentProvider.Transaction trans = null;

      contentResolver = context.getContentResolver();
      EZFit_ContentProvider localProviderValuesExercise = (EZFit_ContentProvider) contentResolver.acquireContentProviderClient(Table.CONTENT_URI_ValuesEXERCISE)
            .getLocalContentProvider();
      trans = localProviderValuesExercise.createTransaction();

      try {
         // this will delete the content of local database and will replace it with the new one from CVS
         contentResolver.delete(Table.CONTENT_URI_ValuesEXERCISE, null, null);

         Uri rowsAdded = null;
         for(ContentValues val: values){
            rowsAdded = contentResolver.insert(Table.CONTENT_URI_ValuesEXERCISE, val);
         }

         trans.save();

         if(rowsAdded == null)
            result = false;

      } finally {
         if (contentResolver != null) {
            trans.close();
            ContentProvider localProvider = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_ValuesEXERCISE)
                  .getLocalContentProvider();
            if (localProvider != null) {
               localProvider.shutdown();
            }
         }
      }
      return result;
   }

   /**
    * Runs on the UI thread with doInBackground's result. On success the circle stops 3000 ms after
    * the toast, and MainActivity refreshes 300 ms after that, about 3.3 s in all. On failure the
    * circle only stops after 3000 ms and no refresh follows.
    */
   protected void onPostExecute(Boolean import_result) {

      if(import_result) {

         Toast.makeText(context, context.getResources().getString(R.string.importSuccToDatabase), Toast.LENGTH_LONG).show();
         mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {

                     mainActivity.stopAnimatedCircle();
                     mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                           // wait briefly after stopping the animation before refreshing
                           new Handler().postDelayed(new Runnable() {
                              @Override
                              public void run() {

                                 // Reached only on success, after the progress circle has been
                                 // stopped.
                                 mainActivity.refreshMainActivity();
                              }
                           }, 300);
                        }
                     });
                  }
               }, 3000);
            }
         });

      } else {

         // Covers every false result: an unreadable file, a short row, an empty import, or a table
         // write that reported no rows.
         Toast.makeText(context, context.getResources().getString(R.string.importFailToDatabase), Toast.LENGTH_LONG).show();
         mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

               new Handler().postDelayed(new Runnable() {
                  @Override
                  public void run() {

                     mainActivity.stopAnimatedCircle();
                  }
               }, 3000);
            }
         });
      }
   }
}
