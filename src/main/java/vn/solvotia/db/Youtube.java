/*
 * Looks up one row of the youtube table by song id and returns the text of its column 1, or ""
 * when no row has that _id. The cursor is closed before returning.
 */
package vn.solvotia.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class Youtube {
	private static final String mTable = "youtube";
	private static final String TAG = "AriangSong";

	private DbHelper mDb;
	private static final int mItemPerpage = 100;

	public Youtube(Context context) {
		mDb = new DbHelper(context);
	}
	
	public String getItemBySongId(int songid) {
	    String where = " where _id = '"+songid+"'";
	    String query = "select * from " + mTable + where + " LIMIT 1";
	    Log.i(TAG, "select query: " + query);
	    SQLiteDatabase db = mDb.getWritableDatabase();
	    Cursor cursor = db.rawQuery(query, null);
	    String result = "";
	    // Only the first matching row is read, and LIMIT 1 already keeps the result to one row.
	    if(cursor.moveToFirst()){
	        result = cursor.getString(1);
	    }
	    cursor.close();
	    
	    return  result;
	}
}
