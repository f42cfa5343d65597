/*
 * Exports the app's database tables to one CSV file on external storage as a background task that
 * also drives the main activity's menu and progress animation. The constructor asks for the
 * storage-write permission. onPreExecute then picks the target folder into the shared exportDir
 * field, shows where the file will go and starts the animation after a delay. doInBackground reads
 * seven content-provider tables through the content resolver and writes each as a titled block of
 * rows. onPostExecute reports success or failure and stops the animation.
 */
package miho.ezfit.utilities;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentProviderClient;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import au.com.bytecode.opencsv.CSVWriter;

import java.io.File;
import java.io.FileWriter;

import miho.ezfit.MainActivity;
import miho.ezfit.R;

/**
 * The three generic types are no input parameters, Boolean progress values and a Boolean result
 * telling whether the whole export reached its end.
 */
public class ExportDatabaseToCSV extends AsyncTask<Void, Boolean, Boolean> {

    private MainActivity mainActivity;
    private Context context;
    /**
     * Written in onPreExecute and read in doInBackground; AsyncTask runs those in that order, so
     * the folder is always chosen before the file is opened.
     */
    File exportDir;

    public ExportDatabaseToCSV(MainActivity mainActivity, Context context) {
        this.mainActivity = mainActivity;
        this.context = context;
        // The request is asynchronous, so the export can start before the user answers; without
        // the grant, opening the file fails and the task reports failure.
        if (ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The constant from Settings is the request code that comes back with the permission
            // result.
            ActivityCompat.requestPermissions(mainActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Settings.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    protected void onPreExecute() {
        // onPreExecute runs on the UI thread, so it can close the menu and show a toast directly.
        mainActivity.closeMenu();

        // Tries to create the app folder first; the result of mkdirs is not checked here, and the
        // existence test below decides instead.
        exportDir = new File("/sdcard/EZFit_data");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        // Fall back to the external storage root if the app folder could not be created
        exportDir = new File("/sdcard/EZFit_data");
        // A File built from the root with an empty child resolves to the root path itself.
        if (!exportDir.exists()) {
            exportDir = new File(Environment.getExternalStorageDirectory(), "");
            if (!exportDir.exists()) {
                exportDir.mkdirs();
            }
        }

        // The message ends with the full file path on its own line, e.g.
        // "\n/sdcard/EZFit_data/ezfitDB.csv", and a period is appended after it below.
        String toastText = "\n" + exportDir.getPath() + "/" + "ezfitDB.csv";
        Toast.makeText(context, context.getResources().getString(R.string.exportToCSV) + toastText + ".", Toast.LENGTH_LONG).show();

        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The Handler is bound to the UI thread's looper, so the animation starts about
                // one second after the toast appears, on that thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mainActivity.startAnimatedCircle();
                    }
                }, 1000);
            }
        });
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        CSVWriter csvWrite = null;
        Cursor curApp = null;
        Cursor curFood = null;
        Cursor curDateFood = null;
        Cursor curDateTraining = null;
        Cursor curExercise = null;
        Cursor curDateExercise = null;
        Cursor curValuesExercise = null;
        boolean exported = false;
        ContentResolver contentResolver = null;

        try {
            File file = new File(exportDir, "ezfitDB.csv");
            // Deleting and recreating the file means each export replaces the previous one instead
            // of adding to it.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));

            contentResolver = context.getContentResolver();
            curApp = contentResolver.query(Table.CONTENT_URI_APP, null, null, null, null);
            // Each table block starts with a title row padded with empty cells, then a row of
            // column names, then one row per record.
            csvWrite.writeNext("ezfit_app", "", "");
            csvWrite.writeNext(curApp.getColumnNames());
            while (curApp.moveToNext()) {
                // Only the leading columns are copied, by position: two here, seven for food, nine
                // for datefood, four for datetraining, two for exercise, and five each for
                // dateexercise and valuesexercise.
                csvWrite.writeNext(curApp.getString(0), curApp.getString(1));
            }
            curApp.close();

            curFood = contentResolver.query(Table.CONTENT_URI_FOOD, null, null, null, null);
            csvWrite.writeNext("food", "", "", "", "", "", "", "");
            csvWrite.writeNext(curFood.getColumnNames());
            while (curFood.moveToNext()) {
                csvWrite.writeNext(curFood.getString(0), curFood.getString(1), curFood.getString(2), curFood.getString(3), curFood.getString(4), curFood.getString(5), curFood.getString(6));
            }
            curFood.close();



            curDateFood = contentResolver.query(Table.CONTENT_URI_DateFOOD, null, null, null, null);
            csvWrite.writeNext("datefood", "", "", "", "", "", "", "", "", "");
            csvWrite.writeNext(curDateFood.getColumnNames());
            while (curDateFood.moveToNext()) {
                csvWrite.writeNext(curDateFood.getString(0), curDateFood.getString(1), curDateFood.getString(2), curDateFood.getString(3), curDateFood.getString(4), curDateFood.getString(5), curDateFood.getString(6), curDateFood.getString(7), curDateFood.getString(8));
            }
            curDateFood.close();



            curDateTraining = contentResolver.query(Table.CONTENT_URI_DateTRAINING, null, null, null, null);
            csvWrite.writeNext("datetraining", "", "", "", "");
            csvWrite.writeNext(curDateTraining.getColumnNames());
            while (curDateTraining.moveToNext()) {
                csvWrite.writeNext(curDateTraining.getString(0), curDateTraining.getString(1), curDateTraining.getString(2), curDateTraining.getString(3));
            }
            curDateTraining.close();



            curExercise = contentResolver.query(Table.CONTENT_URI_EXERCISE, null, null, null, null);
            csvWrite.writeNext("exercise", "", "");
            csvWrite.writeNext(curExercise.getColumnNames());
            while (curExercise.moveToNext()) {
                csvWrite.writeNext(curExercise.getString(0), curExercise.getString(1));
            }
            curExercise.close();



            curDateExercise = contentResolver.query(Table.CONTENT_URI_DateEXERCISE, null, null, null, null);
            csvWrite.writeNext("dateexercise", "", "", "", "", "");
            csvWrite.writeNext(curDateExercise.getColumnNames());
            while (curDateExercise.moveToNext()) {
                csvWrite.writeNext(curDateExercise.getString(0), curDateExercise.getString(1), curDateExercise.getString(2), curDateExercise.getString(3), curDateExercise.getString(4));
            }
            curDateExercise.close();



            curValuesExercise = contentResolver.query(Table.CONTENT_URI_ValuesEXERCISE, null, null, null, null);
            csvWrite.writeNext("valuesexercise", "", "", "", "", "");
            csvWrite.writeNext(curValuesExercise.getColumnNames());
            while (curValuesExercise.moveToNext()) {
                csvWrite.writeNext(curValuesExercise.getString(0), curValuesExercise.getString(1), curValuesExercise.getString(2), curValuesExercise.getString(3), curValuesExercise.getString(4));
            }
            curValuesExercise.close();



            // Reached only if every table was written; any exception skips it and the result stays
            // false.
            exported = true;
        } catch (Exception sqlEx) {
            sqlEx.printStackTrace();
        } finally {
            // Cleanup runs only when the writer was created; if creating the file or writer threw,
            // nothing after it was opened.
            if (csvWrite != null) {
                try {
                    if (curApp != null) {
                        curApp.close();
                    }
                    if (curFood != null) {
                        curFood.close();
                    }
                    if (curDateFood != null) {
                        curDateFood.close();
                    }
                    if (curDateTraining != null) {
                        curDateTraining.close();
                    }
                    if (curExercise != null) {
                        curExercise.close();
                    }
                    if (curDateExercise != null) {
                        curDateExercise.close();
                    }
                    if (curValuesExercise != null) {
                        curValuesExercise.close();
                    }
                    csvWrite.close();
                    if (contentResolver != null) {
                        // Looks up the provider behind the app table's URI;
                        // getLocalContentProvider gives a non-null provider only when it runs in
                        // this same process, and only then is it shut down.
                        ContentProviderClient client = contentResolver.acquireContentProviderClient(Table.CONTENT_URI_APP);
                        ContentProvider mContentProvider = client.getLocalContentProvider();
                        if (mContentProvider != null) {
                            mContentProvider.shutdown();
                        }
                        // Releases the client acquired above.
                        client.release();
                    }
                } catch (Exception exc) {
                    exc.printStackTrace();
                }
            }
        }
        return exported;
    }

    @Override
    protected void onPostExecute(Boolean exported) {
        // The Boolean is unboxed for the comparison, choosing between the success and failure
        // messages.
        if (exported == true){
            Toast.makeText(context, context.getResources().getString(R.string.exportBeenToCSV), Toast.LENGTH_LONG).show();
        }else{
            Toast.makeText(context, context.getResources().getString(R.string.exportNotToCSV), Toast.LENGTH_LONG).show();
        }
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The animation is stopped three seconds after the result toast, on the UI thread.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mainActivity.stopAnimatedCircle();
                    }
                }, 3000);
            }
        });
    }
}
