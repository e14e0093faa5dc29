/*
 * Shows the user's personal song lists, with a row of four round quick-bar icons that picks which
 * one: liked songs, sing-list songs, songs by liked authors, or songs by liked artists. A click on
 * an icon records the choice in mQuickCate, highlights that icon, copies the search box text into
 * the keyword and searches again. The overridden getSearchFilter turns mQuickCate plus the
 * spinner's search type into a Song filter. Liked authors and artists are loaded once, blocking,
 * and kept as quoted lists for that filter.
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
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import info.cyviria.mykaraoke.MainActivity;
import info.cyviria.mykaraoke.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import vn.solvotia.db.ModelAriangSong;
import vn.solvotia.loader.ArtistLoader;
import vn.solvotia.loader.AuthorLoader;
import vn.solvotia.loader.SongLoader;
import vn.solvotia.model.Artist;
import vn.solvotia.model.Author;
import vn.solvotia.model.Song;

public class FragmentPersonal extends FragmentBaseSongList {
	private static final String TAG = "FragmentPersonal";
	/**
	 * Quick-bar categories stored in mQuickCate; F_SONG is 0, so a new fragment starts on liked
	 * songs, which matches the icon that initQuickBar highlights.
	 */
	public static final int F_SONG = 0, F_SING = 1, F_AUTHOR = 2, F_ARTIST = 3;

	/**
	 * Spinner positions that getSearchFilter and getOnEmptyDataMessage compare against, so they
	 * assume R.array.search_spinner_title lists its entries in this order.
	 */
	public static final int SEARCH_SONG = 0, SEARCH_LYRIC = 1, SEARCH_AUTHOR = 2, SEARCH_ARTIST = 3;

	/**
	 * Liked authors and artists, loaded on the first click of their icon and reused after that;
	 * null until then, or while loading keeps failing.
	 */
	private ArrayList<Author> mFAuthor;
	private ArrayList<Artist> mFArtist;

	
	private CircleImageView fartist, fauthor, fsing, fsong;
	
	
	/**
	 * Quoted, comma-separated search keys such as 'a','b'; while still empty, getSearchFilter
	 * leaves the author or artist filter unset.
	 */
	private String author ="";
	private String artist ="";
	
	private int mQuickCate;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		v.findViewById(R.id.formcontrol).setVisibility(View.GONE);
		// Must run before any click can arrive, because makeViewActive reads all four icon fields
		// that it assigns.
		initQuickBar();
		
		  ((TextView)v.findViewById(R.id.i_s_tv_label)).setText(getText(R.string.nodata_favour));
		  // Tapping the empty-data view switches the main pager to its first page.
		  v.findViewById(R.id.fd_empty).setOnClickListener(new View.OnClickListener() {
			  @Override
			public void onClick(View v) {
				  ((MainActivity)getActivity()).setCurrentViewPager(0);
			 }
		  });
		
		return v;
	}
	
	public boolean isFavouriteSongDisplay() {
		return mQuickCate == F_SONG;
	}
	
	/**
	 * Highlights fsong at once to match the default F_SONG category, then attaches one click
	 * handler per icon.
	 */
	private void initQuickBar() {
		v.findViewById(R.id.personal).setVisibility(View.VISIBLE);
		fartist = (CircleImageView) v.findViewById(R.id.fp_fartist);
		fauthor = (CircleImageView) v.findViewById(R.id.fp_fauthor);
		fsing = (CircleImageView) v.findViewById(R.id.fp_fsing);
		fsong = (CircleImageView) v.findViewById(R.id.fp_fsong);
		
		makeViewActive(fsong);
		fartist.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				quickBarArtistClicked();
			}
		});
		fauthor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				quickBarAuthorClicked();
			}
		});
		
		fsing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				quickBarSingClicked();
			}
		});
		fsong.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				quickBarSongClicked();
			}
		});
		
	}
	
	/**
	 * Every handler keeps this order: highlight, set the category, copy the box text into the
	 * keyword, then search, so a filter built during the search sees the new category.
	 */
	protected void quickBarSongClicked() {
		makeViewActive(fsong);
		mQuickCate = F_SONG;
		setKeyword(search.getText().toString());
		search();
	}
	protected void quickBarSingClicked() {
		makeViewActive(fsing);
		mQuickCate = F_SING;
		setKeyword(search.getText().toString());
		search();
	}
	/**
	 * The liked-author query runs only while mFAuthor is null and blocks on get(); an interruption
	 * or failure is printed, mFAuthor stays null, and the method returns with category and
	 * highlight unchanged, so the next click retries.
	 */
	protected void quickBarAuthorClicked() {
		try {
			if (mFAuthor == null) {
				mFAuthor = (ArrayList) new AuthorLoader(getActivity(), new Author().setIs_like(1), 0, AuthorLoader.TASK_DISPLAY_LIKE, false).execute().get().getList();
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		if (mFAuthor == null) return;
		// Build a quoted, comma-separated list of favourite authors for the filter
		author = "";
		for (int i = 0; i < mFAuthor.size(); i++) {
			author+="'"+(mFAuthor).get(i).getSearch()+"',";
		}
		// The shortest entry, "'',", is 3 chars. An empty list gives "''", which no author
		// matches, so no song is listed.
		if (author.length() > 2) {
		   // Drops the trailing comma: authors a and b give "'a','b'," and then "'a','b'".
		   author = author.substring(0,author.length()-1);
		} else {
		   author = "''";
		}
		makeViewActive(fauthor);
		mQuickCate = F_AUTHOR;
		setKeyword(search.getText().toString());
		search();
	}
	
	/**
	 * Same flow as the author handler, keyed on each artist's singer search value.
	 */
	protected void quickBarArtistClicked() {
		try {
			if (mFArtist == null) {
				mFArtist = (ArrayList) new ArtistLoader(getActivity(), new Artist().setIs_like(1), 0, ArtistLoader.TASK_DISPLAY_LIKE, false).execute().get().getList();
			}
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		} catch (ExecutionException e1) {
			e1.printStackTrace();
		}
		if (mFArtist == null) return;
		// Build a quoted, comma-separated list of favourite artists for the filter
		artist = "";
		for (int i = 0; i < mFArtist.size(); i++) {
			artist+="'"+(mFArtist).get(i).getSinger_search()+"',";
		}
		// Same trim as for authors; an empty list gives "''" and lists no song.
		if (artist.length() > 2) {
		   artist = artist.substring(0,artist.length()-1);
		} else {
		   artist = "''";
		}
		makeViewActive(fartist);
		mQuickCate = F_ARTIST;
		setKeyword(search.getText().toString());
		search();
	}
	
	/**
	 * Paints all four borders dark and then the chosen one white, so exactly one icon looks
	 * active.
	 */
	private void makeViewActive(CircleImageView active) {
		 fartist.setBorderColor(getActivity().getResources().getColor(R.color.color_primary_darnk));
		 fauthor.setBorderColor(getActivity().getResources().getColor(R.color.color_primary_darnk));
		 fsing.setBorderColor(getActivity().getResources().getColor(R.color.color_primary_darnk));
		 fsong.setBorderColor(getActivity().getResources().getColor(R.color.color_primary_darnk));
		 active.setBorderColor(getActivity().getResources().getColor(R.color.white));
	}
	
	 @Override
	public Song getBaseFilter() {
		  Song s = new Song();
		  s.setIsLike(1);
		return s;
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

	/**
	 * Each category sets the like and sing-list flags and both name lists, so no value survives
	 * from the base filter; for example, F_AUTHOR with author "'a','b'" gives like 0, sing-list 0,
	 * authors "'a','b'", artists "". Next, the spinner position decides which field gets the
	 * keyword and which hint the box shows; an empty keyword sets no field but still changes the
	 * hint.
	 */
	@Override
	public Song getSearchFilter(String keyword) {
		boolean isKeyword = false;
		if (!keyword.equals("")) isKeyword = true;
		
		Song fSong = getBaseFilter();
		
		switch (mQuickCate) {
		case F_SONG:
			Log.i(TAG, "display favourite list");
			fSong.setIsSinglist(0);
			fSong.setIsLike(1);
			fSong.setAuthors("");
			fSong.setArtists("");
			break;
		case F_SING:
			Log.i(TAG, "display singlist list");
			fSong.setIsLike(0);
			fSong.setIsSinglist(1);
			fSong.setAuthors("");
			fSong.setArtists("");
			break;
		case F_AUTHOR:
			if (!author.equals(""))fSong.setAuthors(author);
			fSong.setIsLike(0);
			fSong.setIsSinglist(0);
			fSong.setArtists("");
			Log.i(TAG, "display F_AUTHOR list");
			break;
		case F_ARTIST:
			if (!artist.equals(""))fSong.setArtists(artist);
			fSong.setIsLike(0);
			fSong.setIsSinglist(0);
			fSong.setAuthors("");
			Log.i(TAG, "display F_ARTIST list");
			break;

		// An unknown category keeps the base filter, liked songs only.
		default:
			break;
		}
		
		if (spSearchType.getSelectedItemPosition() == SEARCH_SONG) {
			if (isKeyword) fSong.setTitleSearch(keyword);
			search.setHint(getString(R.string.search)+" "+getString(R.string.songname)+"...");
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_ARTIST) {
			if (isKeyword) fSong.setArtist(keyword);
			search.setHint(getString(R.string.search)+" "+getString(R.string.artist)+"...");
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_AUTHOR) {
			if (isKeyword) fSong.setAuthor(keyword);
			search.setHint(getString(R.string.search)+" "+getString(R.string.author)+"...");
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_LYRIC) {
			if (isKeyword) fSong.setLyrics(keyword);
			search.setHint(getString(R.string.search)+" "+getString(R.string.lyric)+"...");
		}
	
		return fSong;
	}

	@Override
	public Spanned getOnEmptyDataMessage(String keyword) {
		String msg = "";
		if (spSearchType.getSelectedItemPosition() == SEARCH_SONG) {
			msg = String.format(getString(R.string.msg_nodata), "<b>"+getString(R.string.songname)+"</b><i> '" + keyword + "'</i> ", 
					getString(R.string.lyric) + ", " + getString(R.string.author) + ", " + getString(R.string.artist), getQuickCateTitle());
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_ARTIST) {
			msg = String.format(getString(R.string.msg_nodata), "<b>"+getString(R.string.artist)+"</b><i> '" + keyword + "'</i> ", 
					getString(R.string.lyric) + ", " + getString(R.string.author) + ", " + getString(R.string.songname), getQuickCateTitle());			
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_AUTHOR) {
			msg = String.format(getString(R.string.msg_nodata), "<b>"+getString(R.string.author)+"</b><i> '" + keyword + "'</i> ", 
					getString(R.string.lyric) + ", " + getString(R.string.songname) + ", " + getString(R.string.artist), getQuickCateTitle());
		} else if (spSearchType.getSelectedItemPosition() == SEARCH_LYRIC) {
			msg = String.format(getString(R.string.msg_nodata), "<b>"+getString(R.string.lyric)+"</b><i> '" + keyword + "'</i> ", 
					getString(R.string.songname) + ", " + getString(R.string.author) + ", " + getString(R.string.artist), getQuickCateTitle());
		}
		Log.i(TAG, "ketqua"+msg);
		return Html.fromHtml(msg);
	}

	/**
	 * Gives the label of the current category, or "" for an unknown value.
	 */
	public String getQuickCateTitle() {
		String msg;
		switch (mQuickCate) {
		case F_SONG:
			msg = getString(R.string.fsong);
			break;
		case F_SING:
			msg = getString(R.string.fsing);
			break;
		case F_AUTHOR:
			msg = getString(R.string.fauthor);
			break;
		case F_ARTIST:
			msg = getString(R.string.fartist);
			break;

		default:
			msg = "";
			break;
		}
		
		return msg;
	}

	@Override
	public boolean removeOnUnFavourite() {
		return mQuickCate == F_SONG;
	}

	@Override
	public void onCompleteSearch() {
		try {
			((MainActivity) getActivity()).getSharePrefUtit().saveItem("personalneedrefresh", 0);
		} catch (Exception e) {
		}
	}

	@Override
	public int getCallFrom() {
		return ModelAriangSong.CALL_TOOGLEFAVOUR_FROM_PERSONAL;
	}

	

}
