/*
 * Pages through the singer table of artists and looks up a singer name by song id. listItem builds
 * optional filters for liked, title substring and first letter, and joins them with " and ". It
 * groups by singer so each name appears once, sorts by name and takes 100 rows per page.
 * getListFromCursor turns the rows into Artist objects and closes the cursor.
 */
package vn.solvotia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import vn.solvotia.model.Artist;

public class ModelArtist {

    private static final String mTable = "singer";
    private static final String TAG = "ModelArtist";

    private DbHelper mDb;
    private static final int mItemPerpage = 100;

    public ModelArtist(Context context) {
        mDb = new DbHelper(context);
    }

    public ArrayList<Artist> listItem(int page, Artist artist) {

        String where = "";

        if (artist != null) {
            // init param
            ArrayList<String> whereScope = new ArrayList<String>();

            if (artist.getIs_like() == 1) {
                whereScope.add(" is_like = 1");
            }
            // The title is matched as a substring in both singer and singer_search, with single
            // quotes doubled to keep it inside the literal.
            if (!artist.getTitle().equals("")) {
                String title = artist.getTitle().replace("'", "''");
                whereScope.add(" (singer like('%" + title + "%') or singer_search"
                        + " like('%" + title + "%')) ");
            }

            // First-letter search is a prefix match, e.g. "B" gives like('B%'); an empty string or
            // "#" adds no letter filter.
            if (!artist.getFirstLetterSearch().equals("") && !artist.getFirstLetterSearch().equals("#")) {
                String firstLetter = artist.getFirstLetterSearch().replace("'", "''");
                whereScope.add(" (singer like('" + firstLetter + "%') or singer_search"
                        + " like('" + firstLetter + "%')) ");
            }

            // With a non-null artist but no clauses, a fixed _id bound is used as the where. A
            // null artist skips this block and leaves where empty.
            if (whereScope.size() > 0) {
                where = " where ";
                for (int i = 0; i < whereScope.size(); i++) {
                    String rule = "";
                    if (i == 0) {
                        rule = whereScope.get(i);
                    } else {
                        rule = " and " + whereScope.get(i);
                    }
                    where = where + rule;
                }
            } else {
                where = " where _id < 9373";
            }

        }

        // Grouping collapses rows with the same singer into one, and limit and offset count the
        // grouped rows, so page 1 starts at the 101st distinct name.
        String query = "select * from " + mTable + where + " group by singer order by"
                + " singer " + " limit " + mItemPerpage + " offset "
                + (page * mItemPerpage);

        Log.i(TAG, "select query: " + query);
        SQLiteDatabase db = mDb.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        return getListFromCursor(cursor);
    }

    /**
     * Returns the text of column 1 of the first row whose _id equals songid, or "" when no row
     * matches.
     */
    public String getItemBySongId(int songid) {

        String where = " where _id = '" + songid + "'";
        String query = "select * from " + mTable + where + " LIMIT 1";

        Log.i(TAG, "select query: " + query);
        SQLiteDatabase db = mDb.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        String result = "";
        if (cursor.moveToFirst()) {
            // column 1 holds the singer name
            result = cursor.getString(1);
        }
        cursor.close();

        return result;
    }

    /**
     * Consumes and closes the cursor, making one Artist per row; no rows gives an empty list.
     */
    public static ArrayList<Artist> getListFromCursor(Cursor cursor) {

        ArrayList<Artist> listResult = new ArrayList<Artist>();
        if (cursor.moveToFirst()) {
            do {
                Artist l = new Artist(cursor);
                listResult.add(l);
            } while (cursor.moveToNext());
        }
        cursor.close();

        return listResult;
    }

}
