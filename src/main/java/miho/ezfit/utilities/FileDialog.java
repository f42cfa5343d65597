/*
 * Builds an AlertDialog item list from the folder in currentPath and opens a new one when a folder
 * is picked. The constructor fixes the start folder, setFileEndsWith optionally filters files, and
 * addFileListener registers callbacks. Entries and their labels share indices, so the tapped
 * position picks the File directly; currentPath is the only state kept between dialogs.
 */
package miho.ezfit.utilities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * A simple file picker: lists the current folder's sub-folders, its files ending with the
 * chosen suffix, and a ".." entry for the parent. Picking a folder opens the dialog again in
 * that folder; picking a file tells the listeners and closes the dialog.
 */
public class FileDialog {
    private static final String PARENT_DIR = "..";

    public interface FileSelectedListener {
        void fileSelected(File file);
    }

    private final Activity activity;
    private final ListenerList<FileSelectedListener> fileListenerList = new ListenerList<FileSelectedListener>();
    private File currentPath;
    private String fileEndsWith;

    public FileDialog(Activity activity, File path) {
        this.activity = activity;
        // A missing start folder falls back to its nearest existing parent.
        while (path != null && !path.isDirectory()) {
            path = path.getParentFile();
        }
        // Example: a start path /sdcard/x/data.csv where data.csv is a file walks up to /sdcard/x;
        // if no parent is a directory, the loop ends at null and "/" is used.
        currentPath = (path != null) ? path : new File("/");
    }

    public void setFileEndsWith(String fileEndsWith) {
        // Lower-cased here and compared with the lower-cased file name, so ".CSV" matches "a.csv";
        // null lets every file through.
        this.fileEndsWith = (fileEndsWith != null) ? fileEndsWith.toLowerCase() : null;
    }

    public void addFileListener(FileSelectedListener listener) {
        fileListenerList.add(listener);
    }

    public void showDialog() {
        createFileDialog().show();
    }

    private AlertDialog createFileDialog() {
        final List<File> entries = loadFileList(currentPath);
        String[] names = new String[entries.size()];
        for (int i = 0; i < names.length; i++) {
            File f = entries.get(i);
            // Index 0 holds the parent only when one exists, since loadFileList adds it first, so
            // it gets the ".." label; at "/" there is no parent and index 0 is a normal entry.
            if (i == 0 && currentPath.getParentFile() != null) {
                names[i] = PARENT_DIR;
            } else if (f.isDirectory()) {
                names[i] = f.getName() + "/";
            } else {
                names[i] = f.getName();
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(currentPath.getPath());
        builder.setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                File chosen = entries.get(which);
                // The parent is a directory too, so picking ".." moves currentPath up; showDialog
                // then builds a new dialog from a new listing.
                dialog.dismiss();
                if (chosen.isDirectory()) {
                    currentPath = chosen;
                    showDialog();
                } else {
                    fireFileSelectedEvent(chosen);
                }
            }
        });
        return builder.create();
    }

    /**
     * The parent (if any) first, then the sub-folders, then the matching files, each group
     * sorted by name.
     */
    private List<File> loadFileList(File path) {
        List<File> result = new ArrayList<File>();
        File parent = path.getParentFile();
        if (parent != null) {
            result.add(parent);
        }
        // listFiles gives null when the path is not a directory or an I/O error occurs, leaving
        // only the parent entry.
        File[] files = path.listFiles();
        if (files == null) {
            return result;
        }
        // One case-insensitive sort serves both passes below, which keep that order within folders
        // and within files.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return a.getName().compareToIgnoreCase(b.getName());
            }
        });
        for (File f : files) {
            if (f.isDirectory() && f.canRead()) {
                result.add(f);
            }
        }
        for (File f : files) {
            if (f.isFile() && (fileEndsWith == null || f.getName().toLowerCase().endsWith(fileEndsWith))) {
                result.add(f);
            }
        }
        return result;
    }

    private void fireFileSelectedEvent(final File file) {
        fileListenerList.fireEvent(new ListenerList.FireHandler<FileSelectedListener>() {
            @Override
            public void fireEvent(FileSelectedListener listener) {
                listener.fileSelected(file);
            }
        });
    }
}
