/*
 * Stores the chosen app language and the privacy policy answer in two SQLite tables. Each table is
 * treated as a log: new values are inserted as new rows, and the readers walk every row and keep
 * the last one. The delete methods empty a table so that only the next insert counts. Every method
 * opens the writable database and closes it before it returns.
 */
package com.cynoro.usefulnightvisiontool.LanguageUtility;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "DBPackageName";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //device language save karnay ka wala table
        db.execSQL("CREATE TABLE IF NOT EXISTS LanguageTable(id INTEGER PRIMARY KEY AUTOINCREMENT,language VARCHAR);");
        // Seeds each table with one row, so a fresh install reads "english" and "no" before the
        // user has chosen anything.
        db.execSQL("INSERT INTO LanguageTable VALUES(NULL,'english');");

        //user natal policy accept karnay ka wala table
        db.execSQL("CREATE TABLE IF NOT EXISTS PrivacyPolicyTable(id INTEGER PRIMARY KEY AUTOINCREMENT,user_policy_accept_do VARCHAR);");
        db.execSQL("INSERT INTO PrivacyPolicyTable VALUES(NULL,'no');");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        db.execSQL("DROP TABLE IF EXISTS UserTable");
        onCreate(db);

    }


    /**
     * Adds a row and leaves earlier rows in place; GetUserAppLanguageLevel still returns this
     * value because it keeps the last row it reads. The argument is bound as a parameter instead
     * of being joined into the SQL text.
     */
    public void ChangUserAppLanguageLevel(String language) {

        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("CREATE TABLE IF NOT EXISTS LanguageTable(id INTEGER PRIMARY KEY AUTOINCREMENT,language VARCHAR);");
        // The NULL in the id column lets AUTOINCREMENT assign the next id, so rows keep the order
        // in which they were inserted.
        db.execSQL("INSERT INTO LanguageTable VALUES(NULL,? );", new Object[]{language});

        showLogOfClass("NEW language  added successfuly" + language);

        db.close();
    }

    public void Set_Ka_Cha_User_PrivayPolcy_kabeela_kda() {

        SQLiteDatabase db = this.getWritableDatabase();

        db.execSQL("CREATE TABLE IF NOT EXISTS PrviacyPolicyTable(id INTEGER PRIMARY KEY AUTOINCREMENT,user_policy_accept_do VARCHAR);");
        db.execSQL("INSERT INTO PrivacyPolicyTable VALUES(NULL,'yes');");//kabeela kda shayan khabi
        showLogOfClass("user policy kabeela kda");
        db.close();

    }


    /**
     * Removes every policy row, so Check_ka_de_User_Policy_Halath returns its default "no" until a
     * new row is inserted.
     */
    public void Privacy_Policy_Makhesheneye_value_khatam_ka() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM PrivacyPolicyTable");
        db.close();
        Log.d("deleting...", "makhesneyee policy khatma sha, shabash de nar bacheya");

    }

    /**
     * Empties the language table; after this GetUserAppLanguageLevel falls back to "english".
     */
    public void DeletUserPreviousAppLanguageLevel() {

        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM LanguageTable");
        db.close();
        Log.d("DELTIING...", "LANGUAGE Deleted successfulys");
    }

    /**
     * Returns column 1 (user_policy_accept_do) of the last row the cursor reaches, or "no" if the
     * table is empty. For example, rows 'no' then 'yes' give "yes". A SQL NULL in that column
     * becomes the text "null" through string concatenation.
     */
    public String Check_ka_de_User_Policy_Halath() {

        String dbString = "no";
        String query = "SELECT * FROM PrivacyPolicyTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor myCursorObject = db.rawQuery(query, null);
        if (myCursorObject.moveToFirst()) {
            do {
                // Reset on each row so that only the final row's value remains when the loop ends.
                dbString = "";
                dbString += myCursorObject.getString(1);
            } while (myCursorObject.moveToNext());
        }
        myCursorObject.close();
        db.close();
        return dbString;
    }

    /**
     * Works like Check_ka_de_User_Policy_Halath on LanguageTable: the last row's language wins,
     * and an empty table gives "english".
     */
    public String GetUserAppLanguageLevel() {

        String dbString = "english";
        String query = "SELECT * FROM LanguageTable";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor myCursorObject = db.rawQuery(query, null);
        if (myCursorObject.moveToFirst()) {
            do {
                dbString = "";
                // index 0= id  1=Language
                dbString += myCursorObject.getString(1);
            } while (myCursorObject.moveToNext());
        }
        myCursorObject.close();
        db.close();
        return dbString;
    }

    public void showLogOfClass(String str) {
        Log.e("Message", "" + str);
    }
}
