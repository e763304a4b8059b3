/*
 * Reads quiz and video rows from a prebuilt SQLite file, kidvideo.sqlite, which openDataBase
 * copies out of the app assets into the app's databases folder when no copy exists yet. onCreate
 * and onUpgrade create nothing, so every table queried here must come from that copied file, and
 * openDataBase should run before the query methods. Each question query first reloads
 * array_questionID from QuestionHandler's contacts table, then appends the IDs of the rows it
 * reads. Every query opens the database, walks its cursor into a list, and closes both before
 * returning.
 */
package com.branerio.kids.kidvideo.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.branerio.kids.kidvideo.object.ItemVideo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DbHelper extends SQLiteOpenHelper {

    /**
     * Handed to SQLiteOpenHelper as the schema version; because onUpgrade is empty, raising it
     * would run no migration.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * Most query methods replace this with the list QuestionHandler reads from its contacts table,
     * then append the IDs they read to this in-memory list only.
     */
    ArrayList<Integer> array_questionID;
    private static final String DATABASE_NAME = "kidvideo.sqlite";
    private static final String DB_PATH_SUFFIX = "/databases/";
    private static final String TBL_QUESTION = "RhymesVideos";
    private SQLiteDatabase database;
    QuestionHandler questionHandler;
    /**
     * Static, so every DbHelper shares it: each constructor overwrites it, and the static
     * getDatabasePath reads it. A DbHelper must therefore exist before that path is built.
     */
    static Context ctx;

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        ctx = context;
    }

    /**
     * Picks one random row and returns its sound value through DbQuestion.getSound. On an empty
     * table the list stays empty and get(0) throws IndexOutOfBoundsException.
     */
    public String getRandomSound() {
        questionHandler = new QuestionHandler(ctx);
        array_questionID = questionHandler.getAllContacts();
        database = this.getReadableDatabase();

        ArrayList<DbQuestion> arrayList = new ArrayList<DbQuestion>();
        String query = "select * from " + TBL_QUESTION + " ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // Maps columns 0 to 4 by position, so the table's column order must match the
            // DbQuestion constructor's argument order.
            DbQuestion dbQuestion = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            array_questionID.add(cursor.getInt(0));
            arrayList.add(dbQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return arrayList.get(0).getSound();
    }


    /**
     * Only the _topic_key column is selected, so the one-argument DbQuestion constructor is used
     * and only getTopic_key is read back. An empty table makes get(0) throw.
     */
    public String getRandomTopic() {
        questionHandler = new QuestionHandler(ctx);
        array_questionID = questionHandler.getAllContacts();
        database = this.getReadableDatabase();
        ArrayList<DbQuestion> arrayList = new ArrayList<DbQuestion>();
        String query = "select _topic_key from " + TBL_QUESTION + " ORDER BY RANDOM() LIMIT 1";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DbQuestion dbQuestion = new DbQuestion(cursor.getString(0));
            arrayList.add(dbQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return arrayList.get(0).getTopic_key();
    }


    public ArrayList<DbQuestion> getAnswer(String topic) {
        questionHandler = new QuestionHandler(ctx);
        array_questionID = questionHandler.getAllContacts();
        database = this.getReadableDatabase();

        ArrayList<DbQuestion> arrayList = new ArrayList<DbQuestion>();
        // In SQLite, LIKE without wildcards acts as a case-insensitive match for ASCII, so topic
        // "animals" also matches "Animals", and a % or _ inside topic acts as a wildcard. Up to
        // four random rows come back, fewer if the topic has fewer.
        String query = "select  * from " + TBL_QUESTION + " WHERE _topic_key LIKE ? ORDER BY RANDOM() LIMIT 4";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(topic)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DbQuestion dbQuestion = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            array_questionID.add(cursor.getInt(0));
            arrayList.add(dbQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Returns up to 12 random rows from the whole table: a table of 8 rows yields 8, and an empty
     * table yields an empty list.
     */
    public ArrayList<DbQuestion> getQuiz() {
        questionHandler = new QuestionHandler(ctx);
        array_questionID = questionHandler.getAllContacts();
        database = this.getReadableDatabase();

        ArrayList<DbQuestion> arrayList = new ArrayList<DbQuestion>();
        String query = "select  * from " + TBL_QUESTION + " ORDER BY RANDOM() LIMIT 12";
        Cursor cursor = database.rawQuery(query, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DbQuestion dbQuestion = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            array_questionID.add(cursor.getInt(0));
            arrayList.add(dbQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Reads the KidSong table instead of RhymesVideos and leaves array_questionID untouched.
     * Columns 0 to 2 fill the id, url and title of each ItemVideo by position.
     */
    public ArrayList<ItemVideo> getVideoByID(String id) {
        database = this.getReadableDatabase();

        ArrayList<ItemVideo> arrayList = new ArrayList<ItemVideo>();
        String query = "SELECT  * FROM KidSong WHERE _id LIKE ?";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            ItemVideo item = new ItemVideo(cursor.getInt(0), cursor.getString(1), cursor.getString(2));
            arrayList.add(item);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return arrayList;
    }


    /**
     * Returns every row of the topic, sorted by _tittle, with no limit.
     */
    public ArrayList<DbQuestion> getAllData(String topic) {
        questionHandler = new QuestionHandler(ctx);
        array_questionID = questionHandler.getAllContacts();
        database = this.getReadableDatabase();

        ArrayList<DbQuestion> arrayList = new ArrayList<DbQuestion>();
        String query = "select  * from " + TBL_QUESTION + " where _topic_key LIKE ?  ORDER BY _tittle";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(topic)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DbQuestion dbQuestion = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            array_questionID.add(cursor.getInt(0));
            arrayList.add(dbQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return arrayList;
    }


    /**
     * Uses the same topic filter as getAnswer but returns up to five random rows.
     */
    public ArrayList<DbQuestion> vocabularyMatchHalves(String topic) {
        questionHandler = new QuestionHandler(ctx);
        array_questionID = questionHandler.getAllContacts();
        database = this.getReadableDatabase();

        ArrayList<DbQuestion> arrayList = new ArrayList<DbQuestion>();
        String query = "select  * from " + TBL_QUESTION + " where _topic_key LIKE ? ORDER BY RANDOM() LIMIT 5";
        Cursor cursor = database.rawQuery(query, new String[]{String.valueOf(topic)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            DbQuestion dbQuestion = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            array_questionID.add(cursor.getInt(0));
            arrayList.add(dbQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        database.close();
        return arrayList;
    }

    /**
     * Returns the _id of the first row whose _tittle matches, ignoring ASCII case under LIKE; no
     * match leaves the list empty and get(0) throws. It works on a local handle and touches
     * neither the shared database field nor array_questionID.
     */
    public int getId(String title) {

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<DbQuestion> arrayList = new ArrayList<DbQuestion>();

        String query = "SELECT  * FROM RhymesVideos WHERE _tittle LIKE ?";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(title)});
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            DbQuestion dbQuestion = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            arrayList.add(dbQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return arrayList.get(0).get_id();
    }

    /**
     * Returns getIcon of the row with this _id; an id with no row makes get(0) throw
     * IndexOutOfBoundsException.
     */
    public String getImage(int id) {

        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<DbQuestion> arrayList = new ArrayList<DbQuestion>();

        // The int is pasted into the SQL as quoted text, so LIKE compares the id as text: 7
        // becomes '7', which matches _id 7 but not 17 because there are no wildcards.
        String query = "SELECT  * FROM RhymesVideos WHERE _id LIKE '" + id + "'";

        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            DbQuestion dbQuestion = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            arrayList.add(dbQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return arrayList.get(0).getIcon();
    }

    /**
     * Same lookup as getImage, but returns the row's sound value.
     */
    public String getAudio(int id) {
        SQLiteDatabase db = this.getReadableDatabase();

        ArrayList<DbQuestion> arrayList = new ArrayList<DbQuestion>();

        String query = "SELECT  * FROM RhymesVideos WHERE _id LIKE '" + id + "'";

        Cursor cursor = db.rawQuery(query, null);
        cursor.moveToFirst();

        while (!cursor.isAfterLast()) {
            DbQuestion dbQuestion = new DbQuestion(cursor.getInt(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4));
            arrayList.add(dbQuestion);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        return arrayList.get(0).getSound();
    }


    /**
     * Streams the bundled kidvideo.sqlite asset to the databases folder, replacing any file
     * already at that path.
     */
    public void CopyDataBaseFromAsset() throws IOException {

        InputStream myInput = ctx.getAssets().open(DATABASE_NAME);

        String outFileName = getDatabasePath();

        // mkdir creates only this last folder, which is enough because the app's dataDir already
        // exists; the FileOutputStream below needs the folder to be in place.
        File f = new File(ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX);
        if (!f.exists())
            f.mkdir();

        OutputStream myOutput = new FileOutputStream(outFileName);


        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; a 2500-byte asset is copied as
        // chunks of 1024, 1024 and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Builds dataDir + "/databases/" + kidvideo.sqlite from the static ctx.
     */
    private static String getDatabasePath() {
        return ctx.getApplicationInfo().dataDir + DB_PATH_SUFFIX
                + DATABASE_NAME;
    }

    /**
     * Copies the asset only when the file is missing, so an existing copy is never refreshed; a
     * failed copy surfaces as a RuntimeException wrapping the IOException. The returned handle is
     * separate from the database field, and the caller must close it.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        File dbFile = ctx.getDatabasePath(DATABASE_NAME);

        if (!dbFile.exists()) {
            try {
                CopyDataBaseFromAsset();
                System.out.println("File exists");
            } catch (IOException e) {
                throw new RuntimeException("Error creating source database", e);
            }
        }

        return SQLiteDatabase.openDatabase(dbFile.getPath(), null,
                SQLiteDatabase.NO_LOCALIZED_COLLATORS
                        | SQLiteDatabase.OPEN_READWRITE
                        | SQLiteDatabase.CREATE_IF_NECESSARY);
    }


    /**
     * Creates no tables, so a database file the helper makes fresh has none of the tables queried
     * above.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }

}
