/*
 * Keeps news sites and their feed items in a two-table SQLite database and gives the app its reads
 * and bulk edits. Each method gets a readable or writable handle from SQLiteOpenHelper, which runs
 * onCreate to build both tables the first time the file is opened. The read methods turn rows into
 * SiteItem or FeedData lists and close the cursor before returning.
 */
package com.fenrivik.hrvatska.vijesti.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrivik.hrvatska.vijesti.Model.FeedData;
import com.fenrivik.hrvatska.vijesti.Model.SiteItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The stored news sites and their feeds.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "vijesti.db";
    /**
     * onUpgrade does nothing, so raising this number keeps the existing tables unchanged.
     */
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The readers below fetch all columns and read them by index 0, 1 and 2, so they rely on
        // this column order of id, name and loaded_time.
        db.execSQL("CREATE TABLE sites (id INTEGER PRIMARY KEY, name TEXT, loaded_time INTEGER NOT NULL DEFAULT 0)");
        // favorite holds 0 or 1 and image may be null; the delete and clear methods below select
        // rows by these two columns.
        db.execSQL("CREATE TABLE feeds (id INTEGER PRIMARY KEY, site_id INTEGER NOT NULL, title TEXT, image TEXT,"
                + " favorite INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public List<SiteItem> getAllSite() {
        List<SiteItem> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query("sites", null, null, null, null, null, "id");
        while (cursor.moveToNext()) {
            list.add(new SiteItem(cursor.getInt(0), cursor.getString(1), cursor.getLong(2)));
        }
        cursor.close();
        return list;
    }

    public List<SiteItem> getAllSiteItem() {
        return getAllSite();
    }

    public SiteItem getSiteByID(int id) {
        Cursor cursor = getReadableDatabase().query("sites", null, "id = ?", new String[]{String.valueOf(id)},
                null, null, null);
        // A missing id still gives an item, with the asked id, a null name and loaded time 0, so
        // callers test the name rather than the item; for example, getSiteByID(7) on an empty
        // table gives (7, null, 0).
        SiteItem item = cursor.moveToFirst()
                ? new SiteItem(cursor.getInt(0), cursor.getString(1), cursor.getLong(2))
                : new SiteItem(id, null, 0);
        cursor.close();
        return item;
    }

    public int GetCountFeed() {
        return (int) DatabaseUtils.queryNumEntries(getReadableDatabase(), "feeds");
    }

    public List<FeedData> getFeedForSplashScreen() {
        List<FeedData> list = new ArrayList<>();
        // Only site_id and title are fetched, so indexes 0 and 1 below refer to this projection,
        // and no ORDER BY is given.
        Cursor cursor = getReadableDatabase().query("feeds", new String[]{"site_id", "title"},
                null, null, null, null, null);
        while (cursor.moveToNext()) {
            list.add(new FeedData(cursor.getInt(0), cursor.getString(1)));
        }
        cursor.close();
        return list;
    }

    public void UpdateSiteItem(SiteItem item) {
        ContentValues values = new ContentValues();
        // Only loaded_time is written; the name held in the item is not saved.
        values.put("loaded_time", item.getLoadedTime());
        getWritableDatabase().update("sites", values, "id = ?", new String[]{String.valueOf(item.getID())});
    }

    public void DeleteAllFeeds() {
        getWritableDatabase().delete("feeds", null, null);
    }

    public void DeleteAllExcludeFavoriteFeeds() {
        // Rows whose favorite is not 0 survive; with one favourite and one plain row, one row
        // remains.
        getWritableDatabase().delete("feeds", "favorite = ?", new String[]{"0"});
    }

    public void DeleteAllImageFeeds() {
        ContentValues values = new ContentValues();
        // Every row's image is set to null, and the rows themselves are kept.
        values.putNull("image");
        getWritableDatabase().update("feeds", values, null, null);
    }
}
