/*
 * Loads one page of authors from the ModelAuthor table on a background thread. The constructor
 * stores the filter, page and task, doInBackground queries and wraps the rows in an AuthorList,
 * and onPostExecute dismisses the dialog. The dialog exists only for page 0 when showing is
 * requested.
 */
package vn.solvotia.loader;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import vn.solvotia.db.ModelAuthor;
import vn.solvotia.interfaces.AuthorAtirst;
import vn.solvotia.model.Author;
import vn.solvotia.model.MyList;

public class AuthorLoader extends AsyncTask<Void, Void, MyList.AuthorList> {
	private static final String TAG = AuthorLoader.class.getSimpleName();

	public static final int TASK_DISPLAY_ALL = 0;
	public static final int TASK_DISPLAY_LIKE = 1;

	private ProgressDialog mProgressDialog;
	private int mTask = 0;
	private int mPage;

	private Author mFilter;
	private ModelAuthor mTbl;
	private boolean mIsLoading;
	private boolean mIsShowLoading = false;

	public AuthorLoader(Context context, AuthorAtirst filter, int page, int task,
			boolean isShowLoading) {
		super();
		mTbl = new ModelAuthor(context);
		mTask = task;
		mPage = page;
		// A filter that is neither an Author nor null throws ClassCastException.
		mFilter = (Author) filter;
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
	protected MyList.AuthorList doInBackground(Void... params) {
		ArrayList<Author> data = null;
		// The two ifs are separate but test different constants, so at most one query runs; both
		// run the same query, and an unknown task leaves the wrapped list null.
		if (mTask == TASK_DISPLAY_LIKE) {
			data = mTbl.listItem(mPage, mFilter);
		} 
		if (mTask == TASK_DISPLAY_ALL) {
			data = mTbl.listItem(mPage, mFilter);
		}
		MyList.AuthorList list = (MyList.AuthorList) new MyList.AuthorList().setList(data);
		return list;
	}

	@Override
	protected void onPostExecute(MyList.AuthorList result) {
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		if (result != null) {
			super.onPostExecute(result);
		}

	}
}
