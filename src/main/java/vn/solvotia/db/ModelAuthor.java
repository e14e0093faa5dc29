/*
 * Pages through the author table and looks up an author name by song id, in the same way as the
 * singer queries. listItem combines optional filters for liked, title substring and first-letter
 * prefix. It groups and sorts by author and pages 100 rows per page; getListFromCursor maps rows
 * to Author objects and closes the cursor.
 */
package vn.solvotia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;

import vn.solvotia.model.Author;

public class ModelAuthor {

	private static final String mTable = "author";
	private static final String TAG = "ModelAuthor";

	private DbHelper mDb;
	private static final int mItemPerpage = 100;

	public ModelAuthor(Context context) {
		mDb = new DbHelper(context);
	}

	public ArrayList<Author> listItem(int page, Author author) {

		String where = "";

		if (author != null) {
			// init param
			ArrayList<String> whereScope = new ArrayList<String>();

			if (author.getIs_like() == 1) {
				whereScope.add(" is_like = 1");
			}
			if (!author.getTitle().equals("")) {
				String title = author.getTitle().replace("'", "''");
				whereScope.add(" (author like('%" + title + "%') or author_search"
						+ " like('%" + title + "%')) ");
			}

			// An empty string or "#" means no letter filter; any other value becomes a prefix
			// match such as like('A%').
			if (!author.getFirstLetterSearch().equals("") && !author.getFirstLetterSearch().equals("#")) {
				String firstLetter = author.getFirstLetterSearch().replace("'", "''");
				whereScope.add(" (author like('" + firstLetter + "%') or author_search"
						+ " like('" + firstLetter + "%')) ");
			}

			// With a non-null author but no clauses, a fixed _id bound takes their place; a null
			// author leaves where empty.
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

		String query = "select * from " + mTable + where + " group by author order by"
				+ " author " + " limit " + mItemPerpage + " offset "
				+ (page * mItemPerpage);

		Log.i(TAG, "select query: " + query);
		SQLiteDatabase db = mDb.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		return getListFromCursor(cursor);
	}
	
	/**
	 * Gives "" when no row has this _id, otherwise the text of column 1 of the first match.
	 */
	public String getItemBySongId(int songid) {
		
		String where = " where _id = '" + songid  + "'";
		String query = "select * from " + mTable + where + " LIMIT 1";

		Log.i(TAG, "select query: " + query);
		SQLiteDatabase db = mDb.getWritableDatabase();
		Cursor cursor = db.rawQuery(query, null);
		String result = "";
		if(cursor.moveToFirst()){
			// column 1 holds the author name
			result = cursor.getString(1);
		}
		cursor.close();
		
		return  result;
	}

	public static ArrayList<Author> getListFromCursor(Cursor cursor) {

		ArrayList<Author> listResult = new ArrayList<Author>();
		// Unlike the other cursor readers, a null cursor is accepted here and gives an empty list.
		if (cursor != null  && cursor.moveToFirst()) {
			do {
				Author l = new Author(cursor);
				listResult.add(l);
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}

		return listResult;
	}

}
