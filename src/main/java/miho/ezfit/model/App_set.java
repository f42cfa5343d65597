/*
 * Holds two app-wide settings, a theme value kept as a string and a unit system kept as an int,
 * and moves them to and from a ContentResolver. readData loads them from Table.CONTENT_URI_APP and
 * falls back to "true" and EZFit_Types.METRIC when the table has no rows. updateData writes two
 * string columns to a given URI, inserting when the URI has no rows and updating otherwise.
 */
package miho.ezfit.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.RemoteException;

import miho.ezfit.utilities.Table;
import miho.ezfit.utilities.EZFit_Types;

public class App_set {
    //Table App
    private String app_themeField;
    private int app_metricField;


    public App_set(String app_themeField, int app_metricField) {
        this.app_themeField = app_themeField;
        this.app_metricField = app_metricField;
    }

    /**
     * Uses the same defaults that readData applies to an empty table.
     */
    public App_set() {
        this("true",EZFit_Types.METRIC);
    }

    public void readData(ContentResolver cr) throws RemoteException {
        String app_themeField_c;
        int app_metricField_c;
        Cursor cursor = null;
        try {
            cursor = cr.query(Table.CONTENT_URI_APP, null,
                    null, null, null);
            // Each row overwrites the locals, so the values of the last row win.
            if (cursor.moveToFirst()) {
                do {
                    app_themeField_c = cursor.getString(cursor.getColumnIndex("theme"));
                    app_metricField_c = cursor.getInt(cursor.getColumnIndex("metric"));
                } while (cursor.moveToNext());
            } else {
                app_themeField_c = "true";
                app_metricField_c = EZFit_Types.METRIC;
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
        // The fields change only after the loop ends and the cursor is closed, so if the query
        // throws, the previous values remain.
        setApp_themeField(app_themeField_c);
        setApp_metricField(app_metricField_c);

    }

    public void updateData(ContentResolver cr, Uri uri, String columnId1, String value1, String columnId2, String value2) {
        int count_local = 0;
        Cursor cursor = null;
        try {
            cursor = cr.query(uri, null,
                    null, null, null);
            if (cursor.moveToFirst()) {
                do {
                    count_local++;
                } while (cursor.moveToNext());
            }
            // Both values are stored as strings, whatever type the columns have.
            ContentValues values = new ContentValues();
            values.put(columnId1, value1);
            values.put(columnId2, value2);
            // With no rows, a delete over the whole URI runs before a single insert. Otherwise the
            // update has no selection and so changes every row at the URI.
            if (count_local == 0) {
                cr.delete(uri, null, null);
                cr.insert(uri, values);
            } else {
                cr.update(uri, values, null, null);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    public String getApp_themeField() {
        return app_themeField;
    }

    public void setApp_themeField(String app_themeField) {
        this.app_themeField = app_themeField;
    }

    public int getApp_metricField() {
        return app_metricField;
    }

    public void setApp_metricField(int app_metricField) {
        this.app_metricField = app_metricField;
    }
}
