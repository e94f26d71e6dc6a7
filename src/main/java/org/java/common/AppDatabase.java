package org.java.common;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

public class AppDatabase extends SQLiteOpenHelper {

    public AppDatabase(Context context) {
        super(context, "effects.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE recent (id INTEGER PRIMARY KEY AUTOINCREMENT, path TEXT UNIQUE)");
        db.execSQL("CREATE TABLE effects (name TEXT PRIMARY KEY, flag TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // a photo picked again moves to the front
    public void addRecent(String path) {
        SQLiteDatabase db = getWritableDatabase();
        db.delete("recent", "path = ?", new String[]{path});
        ContentValues values = new ContentValues();
        values.put("path", path);
        db.insert("recent", null, values);
    }

    public ArrayList<String> getRecentFiles() {
        return column("SELECT path FROM recent ORDER BY id DESC", new String[0]);
    }

    // flag "1": a locked effect, "0": a free one
    public void saveData(String fileName, String flag) {
        ContentValues values = new ContentValues();
        values.put("name", fileName);
        values.put("flag", flag);
        getWritableDatabase().insertWithOnConflict("effects", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public ArrayList<String> getKeys() {
        return column("SELECT name FROM effects", new String[0]);
    }

    public String getFlag(String fileName) {
        ArrayList<String> flags = column("SELECT flag FROM effects WHERE name = ?", new String[]{fileName});
        return flags.isEmpty() ? "" : flags.get(0);
    }

    private ArrayList<String> column(String sql, String[] args) {
        ArrayList<String> values = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }
}
