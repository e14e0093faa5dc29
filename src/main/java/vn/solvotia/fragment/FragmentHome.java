/*
 * Song search screen built on the shared song-list base. The spinner chooses which field of a
 * filter Song the typed query fills: song name, lyric, author or artist. The search hint and the
 * no-result message are worded for that field, and results come from the loader's display-all
 * task. When the fragment is made with a song, every search starts from a copy of that song and a
 * back button is shown. After each search the host's "homeneedrefresh" preference is set to 0.
 */
package vn.solvotia.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.cyviria.mykaraoke.MainActivity;
import info.cyviria.mykaraoke.R;

import vn.solvotia.db.ModelAriangSong;
import vn.solvotia.loader.SongLoader;
import vn.solvotia.model.Song;

public class FragmentHome extends FragmentBaseSongList {
	/**
	 * These are compared with the spinner's selected position, so they must follow the order of
	 * the entries in search_spinner_title.
	 */
	public static final int SEARCH_SONG = 0;
	public static final int SEARCH_LYRIC = 1;
	public static final int SEARCH_AUTHOR = 2;
	public static final int SEARCH_ARTIST = 3;
	/**
	 * True only when the fragment was made with a non-null song; it controls the back button and
	 * the base filter.
	 */
	private boolean startAlone = false;
	private Song mOriginal;

	public FragmentHome() {
	}

	/**
	 * 
	 * @param song to search
	 */
	public FragmentHome(Song song) {
		// A null song leaves the fragment as if it had been made with no arguments.
		if (song != null) {
			mFilter = song;
			startAlone = true;
			mOriginal = song;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (startAlone) {
			v.findViewById(R.id.fp_back).setVisibility(View.VISIBLE);
		}
		return v;
	}

	@Override
	public Song getBaseFilter() {
		// When started with a song, a copy of it comes back on every call, so fields set on it by
		// getSearchFilter last for that search only.
		return startAlone ? mOriginal.copy() : new Song();
	}

	@Override
	public String[] getSpinnerFilterTitle() {
		return getResources().getStringArray(R.array.search_spinner_title);
	}

	@Override
	public TypedArray getSpinnerFilterIcon() {
		return getResources().obtainTypedArray(R.array.search_spinner_icon);
	}

	@Override
	public int getDisplayTask() {
		return SongLoader.TASK_DISPLAY_ALL;
	}

	@Override
	public Song getSearchFilter(String q) {
		// An empty query sets no field, so the filter stays the base one: an empty Song, or a copy
		// of the starting song.
		boolean isKeyword = (!q.equals(""));
		Song fSong = getBaseFilter();
		// Each branch also rewrites the search box hint from the search label, the field label and
		// "...", so the hint follows the spinner choice.
		if (spSearchType.getSelectedItemPosition() == SEARCH_SONG) {
				if (isKeyword) {
					fSong.setTitleSearch(q);
				}
				search.setHint(getString(R.string.search) + " "
						+ getString(R.string.songname) + "...");
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_ARTIST) {
				if (isKeyword) {
					fSong.setArtist(q);
				}
				search.setHint(getString(R.string.search) + " "
						+ getString(R.string.artist) + "...");
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_AUTHOR) {
				if (isKeyword) {
					fSong.setAuthor(q);
				}
				search.setHint(getString(R.string.search) + " "
						+ getString(R.string.author) + "...");
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_LYRIC) {
				if (isKeyword) {
					fSong.setLyrics(q);
				}
				search.setHint(getString(R.string.search) + " "
						+ getString(R.string.lyric) + "...");
		}
		return fSong;
	}

	@Override
	public Spanned getOnEmptyDataMessage(String q) {
		// Stays empty, giving an empty Spanned, if the spinner position matches none of the four
		// search types.
		String msg = "";

		if (spSearchType.getSelectedItemPosition() == SEARCH_SONG) {
			// msg_nodata gets two arguments: the searched field in bold with the quoted query in
			// italics, then the other three field names separated by commas. For example, an
			// artist search lists lyric, author and song name.
			msg = String.format(
					getString(R.string.msg_nodata),
					"<b>" + getString(R.string.songname) + "</b><i> " + "'" + q
							+ "'" + "</i> ",
					getString(R.string.lyric) + ", "
							+ getString(R.string.author) + ", "
							+ getString(R.string.artist));
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_ARTIST) {
			msg = String.format(
					getString(R.string.msg_nodata),
					"<b>" + getString(R.string.artist) + "</b><i> " + "'" + q
							+ "'" + "</i> ",
					getString(R.string.lyric) + ", "
							+ getString(R.string.author) + ", "
							+ getString(R.string.songname));
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_AUTHOR) {
			msg = String.format(
					getString(R.string.msg_nodata),
					"<b>" + getString(R.string.author) + "</b><i> " + "'" + q
							+ "'" + "</i> ",
					getString(R.string.lyric) + ", "
							+ getString(R.string.songname) + ", "
							+ getString(R.string.artist));
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_LYRIC) {

			msg = String.format(
					getString(R.string.msg_nodata),
					"<b>" + getString(R.string.lyric) + "</b><i> " + "'" + q
							+ "'" + "</i> ",
					getString(R.string.songname) + ", "
							+ getString(R.string.author) + ", "
							+ getString(R.string.artist));
		}
		Log.i("FragmentBaseSongList", "ketqua" + msg);
		// The message is built as HTML so the bold and italic tags take effect.
		return Html.fromHtml(msg);
	}

	@Override
	public boolean removeOnUnFavourite() {
		return false;
	}

	@Override
	public void onCompleteSearch() {
		// Any exception, for example a host that is not MainActivity, is caught and ignored, so
		// finishing a search never fails here.
		try {
			((MainActivity) getActivity()).getSharePrefUtit().saveItem(
					"homeneedrefresh", 0);
		} catch (Exception e) {
		}
	}

	@Override
	public int getCallFrom() {
		return ModelAriangSong.CALL_TOOGLEFAVOUR_FROM_HOME;
	}

}
