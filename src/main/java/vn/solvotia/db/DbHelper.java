/*
 * Opens karaoke.db at version 1. onCreate and onUpgrade are empty, so its tables come only from
 * createDataBase, which runs the asset script inside one transaction.
 */
package vn.solvotia.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Opens the song book database. createDataBase installs the catalogue that ships in
 * assets/catalogue.sql, one statement per ";"-ended line run.
 */
public class DbHelper extends SQLiteOpenHelper {
	private static final String TAG = "DbHelper";
	private static final String DB_NAME = "karaoke.db";
	private static final String CATALOGUE = "catalogue.sql";
	private Context mContext;

	public DbHelper(Context context) {
		super(context, DB_NAME, null, 1);
		mContext = context;
	}

	public void createDataBase() throws IOException {
		BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets()
				.open(CATALOGUE), "UTF-8"));
		SQLiteDatabase db = getWritableDatabase();
		db.beginTransaction();
		try {
			StringBuilder statement = new StringBuilder();
			String line;
			while ((line = reader.readLine()) != null) {
				// Keeping the newline ends any "--" comment at its own line; for example "INSERT
				// INTO t" and then "VALUES (1);" run together as one statement.
				statement.append(line).append('\n');
				if (line.endsWith(";")) {
					db.execSQL(statement.toString());
					statement.setLength(0);
				}
			}
			// A failing execSQL throws past this line, so endTransaction rolls back every
			// statement; the reader is closed either way.
			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
			reader.close();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
