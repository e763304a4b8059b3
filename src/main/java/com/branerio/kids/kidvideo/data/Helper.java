package com.branerio.kids.kidvideo.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the app's own small database that holds the "contacts" table which QuestionHandler
 * reads and writes: an id column, then "name".
 */
public class Helper extends SQLiteOpenHelper {

    /**
     * onCreate runs only when contacts.db does not exist yet. Raising this version calls
     * onUpgrade, which changes nothing, so a new table layout reaches fresh installs only.
     */
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "contacts.db";

    public Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE contacts (id INTEGER PRIMARY KEY, name INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
