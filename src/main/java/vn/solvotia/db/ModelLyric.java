/*
 * Searches the lyrics table by a substring of lyric_search and returns pages of up to 100 rows as
 * Song objects. getListFromCursor builds the Songs and closes the cursor.
 */
package vn.solvotia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import vn.solvotia.model.Song;

public class ModelLyric {

	private static final String mTable = "lyrics";
	private static final String TAG = "ModelLyric";

	private DbHelper mDb;
	private static final int mItemPerpage = 100;

	public ModelLyric(Context context) {
		mDb = new DbHelper(context);
	}

	public ArrayList<Song> listItem(int page, Song song) {

		// where starts as a single space, so with a null song or empty lyrics the query pages the
		// whole table.
		String where = " ";

		if (song != null) {
			// init param
			ArrayList<String> whereScope = new ArrayList<String>();

			if (!song.getLyrics().equals("")) {
				// The search text is used as given, with no lowercasing or trimming; only single
				// quotes are doubled.
				whereScope.add(" lyric_search like ('%" +song.getLyrics().replace("'", "''")+"%')");
			}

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
			}

		}

		String query = "select * from " + mTable + where + " limit "
				+ mItemPerpage + " offset " + (page * mItemPerpage);

		Log.i(TAG, "select query: " + query);
		SQLiteDatabase db = mDb.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		return getListFromCursor(cursor);
	}

	
	public static ArrayList<Song> getListFromCursor(Cursor cursor) {

		ArrayList<Song> listResult = new ArrayList<Song>();
		if (cursor.moveToFirst()) {
			do {
				Song l = new Song(cursor);
				listResult.add(l);
			} while (cursor.moveToNext());
		}
		cursor.close();

		return listResult;
	}

}
