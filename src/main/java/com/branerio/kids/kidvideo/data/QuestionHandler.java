/*
 * Keeps a list of integers in a contacts table reached through Helper: addContact stores one,
 * getAllContacts reads them all back, and deleteAllContact empties the table. Each method opens
 * its own database handle and closes it before returning.
 */
package com.branerio.kids.kidvideo.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.branerio.kids.kidvideo.object.ObjectQuestion;

import java.util.ArrayList;

public class QuestionHandler {

    private Helper dbHelper;

    public QuestionHandler(Context context) {
        dbHelper = new Helper(context);
    }

    /**
     * Stores get_name in the name column and returns the new row id; SQLiteDatabase.insert gives
     * -1 when the insert fails.
     */
    public int addContact(ObjectQuestion contact) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("name", contact.get_name());

        long rowId = db.insert("contacts", null, values);
        db.close();
        return (int) rowId;
    }

    /**
     * Column index 1 is parsed as an int, so every stored value must be numeric text.
     */
    public ArrayList<Integer> getAllContacts() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ArrayList<Integer> contactsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + "contacts";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // moveToFirst returns false on an empty table, so no rows yield an empty list without any
        // parse attempt.
        if (cursor.moveToFirst()) {
            do {
                contactsList.add(Integer.parseInt(cursor.getString(1)));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return contactsList;
    }

    public void deleteAllContact() {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A null where clause deletes every row.
        db.delete("contacts", null, null);
        db.close();
    }
}
