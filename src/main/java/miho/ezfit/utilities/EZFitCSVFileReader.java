/*
 * Shows a FileDialog rooted at a DIR folder under external storage and limited to files ending in
 * .csv. When a file is picked, it passes the file and both context objects to
 * ImportCVSToSQLiteDataBase and calls its execute().
 */
package miho.ezfit.utilities;

import android.content.Context;
import android.os.Environment;

import java.io.File;

import miho.ezfit.MainActivity;

public class EZFitCSVFileReader {
    public static void openDialogToReadCSV(MainActivity mainActivity, Context mainContext) {
        File mPath = new File(Environment.getExternalStorageDirectory() + "//DIR//");
        FileDialog fileDialog = new FileDialog(mainActivity, mPath);
        fileDialog.setFileEndsWith(".csv");
        fileDialog.addFileListener(new FileDialog.FileSelectedListener() {
            @Override
            public void fileSelected(File file) {
                new ImportCVSToSQLiteDataBase(mainContext, mainActivity, file).execute();
            }
        });
        fileDialog.showDialog();
    }
}
