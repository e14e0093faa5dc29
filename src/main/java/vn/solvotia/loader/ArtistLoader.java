/*
 * Loads one page of artists from the ModelArtist table on a background thread. The constructor
 * stores the filter, page and task. doInBackground runs the query and wraps the rows in an
 * ArtistList, and onPostExecute closes the progress dialog on the UI thread. A dialog is built
 * only when showing is requested and the page is 0, so later pages load without one.
 */
package vn.solvotia.loader;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import vn.solvotia.db.ModelArtist;
import vn.solvotia.interfaces.AuthorAtirst;
import vn.solvotia.model.Artist;
import vn.solvotia.model.MyList;

public class ArtistLoader extends AsyncTask<Void, Void, MyList.ArtistList> {
	private static final String TAG = ArtistLoader.class.getSimpleName();

	public static final int TASK_DISPLAY_ALL = 0;
	public static final int TASK_DISPLAY_LIKE = 1;

	private ProgressDialog mProgressDialog;
	private int mTask = 0;
	private int mPage;

	private Artist mFilter;
	private ModelArtist mTbl;
	private boolean mIsLoading;
	private boolean mIsShowLoading = false;

	public ArtistLoader(Context context, AuthorAtirst filter, int page, int task,
			boolean isShowLoading) {
		super();
		mTbl = new ModelArtist(context);
		mTask = task;
		mPage = page;
		// The filter must be an Artist or null; any other AuthorAtirst implementation throws
		// ClassCastException here.
		mFilter = (Artist) filter;
		mIsShowLoading = isShowLoading;
		if (mIsShowLoading && page == 0) {
			mProgressDialog = new ProgressDialog(context);
		}

	}

	@Override
	protected void onPreExecute() {
		// the dialog only exists for the first page
		if (mIsShowLoading && mProgressDialog != null) {
			mProgressDialog.show();
		}
		super.onPreExecute();
	}

	@Override
	protected MyList.ArtistList doInBackground(Void... params) {
		ArrayList<Artist> data = null;
		// Both known task values run the same filtered query; any other value leaves data null,
		// and the wrapper then holds a null list.
		if (mTask == TASK_DISPLAY_LIKE) {
			data = mTbl.listItem(mPage, mFilter);
		} else if (mTask == TASK_DISPLAY_ALL) {
			data = mTbl.listItem(mPage, mFilter);
		}
		MyList.ArtistList list = (MyList.ArtistList) new MyList.ArtistList().setList(data);
		return list;
	}

	@Override
	protected void onPostExecute(MyList.ArtistList result) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		if (result != null) {
			super.onPostExecute(result);
		}

	}
}
