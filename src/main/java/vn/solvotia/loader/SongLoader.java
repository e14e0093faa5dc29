package vn.solvotia.loader;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import vn.solvotia.db.ModelAriangSong;
import vn.solvotia.model.Song;

/**
 * Loads one page of songs off the UI thread; unlike the other loaders it returns the bare list.
 */
public class SongLoader extends AsyncTask<Void, Void, ArrayList<Song>> {
	private static final String TAG = SongLoader.class.getSimpleName();

	public static final int TASK_DISPLAY_ALL = 0;
	public static final int TASK_DISPLAY_CATEGORY = 1;
	public static final int TASK_DISPLAY_DETAIL_RELATIVE = 2;
	public static final int TASK_DISPLAY_DETAIL_SEARCH = 3;
	public static final int TASK_DISPLAY_DETAIL_ARTIST = 4;

	private ProgressDialog mProgressDialog;
	private int mTask = 0;
	private int mPage;

	private Song mFilter;
	private ModelAriangSong mTbl;
	private boolean mIsLoading;
	private boolean mIsShowLoading = false;

	public SongLoader(Context context, Song filter, int page, int task,
			boolean isShowLoading) {
		super();
		mTbl = new ModelAriangSong(context);
		mTask = task;
		mPage = page;
		mFilter = filter;
		mIsShowLoading = isShowLoading;
		// A dialog is created only for page 0, so loading later pages shows no progress.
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
	protected ArrayList<Song> doInBackground(Void... params) {
		ArrayList<Song> data = null;
		// This if stands apart from the chain below, but the task values differ, so at most one
		// query runs. A search runs the same filtered query as the full list. A task value with no
		// branch here returns null.
		if (mTask == TASK_DISPLAY_ALL || mTask == TASK_DISPLAY_DETAIL_SEARCH) {
			data = mTbl.listItem(mPage, mFilter);
		}
		if (mTask == TASK_DISPLAY_CATEGORY) {
			data = mTbl.listItemByCategory(mPage, mFilter);
		} else if (mTask == TASK_DISPLAY_DETAIL_RELATIVE) {
			data = mTbl.listItemRelative(mPage, mFilter);
		} else if (mTask == TASK_DISPLAY_DETAIL_ARTIST) {
			data = mTbl.listItemArtist(mPage, mFilter);
		}
		return data;
	}

	@Override
	protected void onPostExecute(ArrayList<Song> result) {
		// Dismissed even when the result is null, so the dialog never stays up after a failed
		// lookup.
		if (mProgressDialog != null) {
			mProgressDialog.dismiss();
		}
		if (result != null) {
			super.onPostExecute(result);
		}

	}
}
