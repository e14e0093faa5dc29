/*
 * Reads and updates the arianglist song table in SQLite, with each query built as a string and
 * returned as pages of up to 100 Song objects. Each list method collects optional filter clauses,
 * joins them with " and " after " where ", and adds limit and offset from the page number. It then
 * runs rawQuery on the DbHelper database and passes the cursor to getListFromCursor, which builds
 * the Songs and closes the cursor. toggleLike flips is_like and sets SharedPreferences flags that
 * tell the other screens to reload.
 */
package vn.solvotia.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import vn.solvotia.model.Song;
import vn.solvotia.util.SharedPreferencesUtil;

@SuppressLint("DefaultLocale")
public class ModelAriangSong {

	private static final String mTable = "arianglist";
	private static final String TAG = "AriangSong";
    /**
     * Callers pass one of these as callFrom to toggleLike, and the value chooses which refresh
     * flags are written.
     */
    public static final int CALL_TOOGLEFAVOUR_FROM_HOME = 0;
    public static final int CALL_TOOGLEFAVOUR_FROM_PERSONAL = 1;
    public static final int CALL_TOOGLEFAVOUR_FROM_DETAIL = 2;

	private DbHelper mDb;
	/**
	 * Page size shared by every list query: the offset is page * 100, so page 2 starts at row 200.
	 */
	private static final int mItemPerpage = 100;

	public ModelAriangSong(Context context) {
		mDb = new DbHelper(context);
	}

	/**
	 * Writes the opposite of song.getIsLike(): 1 writes '0' and any other value writes '1'. The
	 * Song object passed in is not changed here.
	 */
	public int toggleLike(Context self,Song song,int callFrom) {
		
		
		
		
		String query = "update " + mTable
				+ " set is_like = '1' where identification ='"
				+ song.getIdentification()+"'";
		
		if (song.getIsLike() == 1) {
			query = "update " + mTable
					+ " set is_like = '0' where identification ='"
					+ song.getIdentification()+"'";
		}
		
		
		// Personal sets the home flag, home sets the personal flag, and detail sets both; any
		// other callFrom value sets no flag but still runs the update.
		SharedPreferencesUtil su = new SharedPreferencesUtil(self);
		
		// A change made on one screen marks the other screen(s) for reload
		if(callFrom == CALL_TOOGLEFAVOUR_FROM_PERSONAL){
		    su.saveItem("homeneedrefresh", 1);
        }
        else if(callFrom == CALL_TOOGLEFAVOUR_FROM_HOME){
            su.saveItem("personalneedrefresh", 1);
        }
        else if(callFrom == CALL_TOOGLEFAVOUR_FROM_DETAIL){
            su.saveItem("personalneedrefresh", 1);
            su.saveItem("homeneedrefresh", 1);
        }
		
		
		Log.i(TAG, "toogle query: " + query);
		SQLiteDatabase db = mDb.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		// The result is the row count of the cursor that rawQuery returns for this statement, not
		// a count of updated rows. The cursor is closed right after, so nothing is left open.
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/**
	 * 
	 * @param page
	 *            (start from 0)
	 */
	public ArrayList<Song> listItemByCategory(int page,Song song) {
		
		// Filters on category only, and only when it is above 0; a null song or category 0 pages
		// the whole table. Example: category 3, page 1 gives "select * from arianglist where
		// category = 3 limit 100 offset 100".
		String where = "";
		if (song != null) {
			// init param
			ArrayList<String> list_where = new ArrayList<String>();
			
			if (song.getCategory() > 0) {
				list_where.add(" category = " + song.getCategory());
			}
			
			// The first clause goes in bare and each later one is prefixed with " and ", so the
			// clauses combine as a conjunction.
			if (list_where.size() > 0) {
				where = " where ";
				for (int i = 0; i < list_where.size(); i++) {
					String rule = "";
					if (i == 0) {
						rule = list_where.get(i);
					} else {
						rule = " and " + list_where.get(i);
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
	
	public ArrayList<Song> listItem(int page, Song song) {
		// join stays empty unless an author or artist filter needs the author or singer table, and
		// where stays empty when song is null or no clause applies.
		String where = "";
		String join = "";
		if (song != null) {
			// init param
			ArrayList<String> whereScope = new ArrayList<String>();

			// Only categories 1 to 5 are real category values here; higher values are handled as
			// the remix list further down.
			if (song.getCategory() > 0 && song.getCategory() < 6) {
				whereScope.add(" category = " + song.getCategory());
			}
			// Single quotes are doubled so that search text with an apostrophe stays inside the
			// SQL literal, e.g. don't becomes don''t. The lowercased text is matched against
			// title_search and the raw text against title.
			if (song.getTitleSearch() != null
					&& !song.getTitleSearch().equals("")) {

				whereScope
						.add("("

						+ " title_search like('%"
								+ song.getTitleSearch().toLowerCase().trim().replace("'", "''")
								+ "%')"

								+ " or "

								+ " title like('%"
								+ song.getTitleSearch().trim().replace("'", "''")
								+ "%')) ");

			}
			
			if(song.getIsLike() == 1){
				whereScope.add(mTable + ".is_like =1 ");
			}

			// Categories above 5 stand for the remix list
			if (song.getCategory() > 0) {
				if (song.getCategory() <= 5) {
					whereScope.add(" category = " + song.getCategory());
				} else {
					whereScope
							.add("("

							+ " title_search like('%remix%')"

							+ " or "

							+ " title like('%remix%')) ");
				}
			}
			
			// Both bounds must be above 0; min 10 and max 20 keeps identification values from 10
			// to 20 inclusive.
			if (song.getMaxVol() > 0 && song.getMinVol() > 0) {
				whereScope.add(" identification >= " + song.getMinVol()
						+ " AND identification <= " + song.getMaxVol());
			}

			if (song.getIsSinglist() == 1) {
				whereScope.add(" is_singlist =1 ");
			}

			// getAuthor, getAuthors, getLyrics, getArtist and getArtists are each compared with
			// "", so none may return null. getAuthors is pasted into IN(...) unchanged and must
			// already be an SQL value list.
			if (!song.getAuthor().equals("")) {
				join = " left join author on " + mTable
						+ "._id = author._id ";
				String likeRule = "( author.author_search like('%"
						+ song.getAuthor().toLowerCase().trim().replace("'", "''")
						+ "%')" + " or "
						+ " author.author like('%"
						+ song.getAuthor().trim().replace("'", "''") + "%')) ";
				
				if(!song.getAuthors().equals("")){
					likeRule = likeRule + " and author.author_search IN("+song.getAuthors()+") ";
				}
				
				whereScope.add(likeRule);
			}
			else {
				if(!song.getAuthors().equals("")){
					join = " left join author on " + mTable
							+ "._id = author._id ";
					whereScope.add(" author.author_search IN("+song.getAuthors()+") ");
				}
			}

			// The lyric match goes through a subquery on the lyrics table, so no join is needed
			// for it.
			if (!song.getLyrics().equals("")) {
				whereScope
						.add(" "
								+ mTable
								+ ".identification in(select _id from lyrics where lyrics.lyric_search like('%"
								+ song.getLyrics().toLowerCase().trim().replace("'", "''")
								+ "%')) ");
			}

			if (!song.getArtist().equals("")) {
				// join is appended to rather than replaced, because the author join may already be
				// in it and both tables can be joined at once.
				join += "  left join singer on " + mTable + "._id = singer._id ";
				String likeRule = "( "

				+ "singer.singer_search like('%"
						+ song.getArtist().toLowerCase().trim().replace("'", "''")
						+ "%') "

						+ " or "

						+ "singer.singer like('%"
						+ song.getArtist().trim().replace("'", "''") + "%') )";

				if(!song.getArtists().equals("")){
					likeRule = likeRule + " and singer.singer_search IN("+song.getArtists()+") ";
				}
				
				whereScope.add(likeRule);
				
			}
			else {
				if(!song.getArtists().equals("")){
					join += " left join singer on " + mTable
							+ "._id = singer._id ";
					whereScope.add(" singer.singer_search IN("+song.getArtists()+") ");
				}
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
		// select * over the joined tables returns the columns of every joined table, and Song is
		// built from those rows.
		String query = "select " + "*" + " "

		+ " from "
				+ mTable
				+ join
				+ where + " limit " + mItemPerpage + " offset " + (page * mItemPerpage);

		Log.i(TAG, "select query: " + query);
		SQLiteDatabase db = mDb.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		return getListFromCursor(cursor);
	}
	
	public ArrayList<Song>  listItemRelative(int page, Song song) {
		// The song argument is not read; where stays empty, so this pages the whole table in
		// stored order.
		String where = "";
		
		
		String query = "select " + "*"

		+ " from "
				+ mTable
				+ where + " limit " + mItemPerpage + " offset " + (page * mItemPerpage);

		Log.i(TAG, "select query: " + query);
		SQLiteDatabase db = mDb.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		return getListFromCursor(cursor);
	}
	
	public ArrayList<Song> listItemArtist(int page, Song song) {
		// Substring match on the author column of the song table; song must be non-null and have a
		// non-null author.
		String where = " where author like('%"+song.getAuthor().replace("'", "''")+"%')";
		String query = "select * from " + mTable + where + " limit "
				+ mItemPerpage + " offset " + (page * mItemPerpage);

		Log.i(TAG, "select query: " + query);
		SQLiteDatabase db = mDb.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		return getListFromCursor(cursor);
	}
	
	/**
	 * Consumes and closes the cursor, building one Song per row; an empty result gives an empty
	 * list.
	 */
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
