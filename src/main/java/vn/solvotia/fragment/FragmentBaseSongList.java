/*
 * Shows a paged list of songs with a debounced keyword box, a spinner that picks the kind of
 * search, and further loading as the user scrolls. onAttach builds the base filter and a loader
 * for page 0; onCreateView waits for that loader and wraps mData in a SongAdapter. search() asks
 * the subclass for a filter for the keyword, sets mPage to -1 and has reloadData fetch page 0
 * again, each page by a new SongLoader awaited on the calling thread. An empty first page hides
 * the list and, for keyword searches, shows a message from the subclass; a search counter shared
 * by the whole app shows a loaded interstitial on every third search.
 */
package vn.solvotia.fragment;

import android.app.Activity;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import info.cyviria.mykaraoke.MainActivity;
import info.cyviria.mykaraoke.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import vn.solvotia.adapter.SongAdapter;
import vn.solvotia.adapter.SpinnerSearchAdapter;
import vn.solvotia.loader.SongLoader;
import vn.solvotia.model.Song;
import vn.solvotia.util.GlobalApplication;
import vn.solvotia.util.SharedPreferencesUtil;
import vn.solvotia.util.UIUtils;

public abstract class FragmentBaseSongList extends Fragment {

	protected static final String TAG = "FragmentBaseSongList";
	public View v;

	private ListView mListView;
	private SongAdapter mAdapter;

	/**
	 * Built in onAttach with the subclass display task; later pages use new loaders with
	 * TASK_DISPLAY_ALL.
	 */
	protected SongLoader mLoader;
	/**
	 * Shared with the adapter; reloadData clears and appends in place, and the list outlives the
	 * view.
	 */
	private ArrayList<Song> mData;

	private boolean mIsLoading = false;

	/**
	 * Replaced in onAttach and again by each search.
	 */
	protected Song mFilter = new Song();
	private int mPage = 0;
	private boolean mIsNoNewData = false;

  protected EditText search;
	protected Spinner spSearchType;

	protected String mKeyword = "";

	protected SharedPreferencesUtil su;

	// data
	private TextView mMsgOnEmptyData;
	
	/**
	 * True while the keyword is not empty; passed to each loader and picks which empty message is
	 * shown.
	 */
	private boolean isSearch = false;
	
	// interstitial
  private InterstitialAd mInterstitialAd;
  
	@Override
  public void onAttach(Activity activity)
  {
	  // The filter must exist before the loader takes it, so it is built first; super.onAttach
	  // runs last.
	  mFilter = getBaseFilter();
    mLoader = new SongLoader(activity, mFilter, mPage, getDisplayTask(), false);
    mInterstitialAd = new InterstitialAd(activity);
    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        requestNewInterstitial();
        
      }
    });
    
    requestNewInterstitial();
    
    super.onAttach(activity);
  }
	
	
  private void requestNewInterstitial() {
    // Create ad request.
    AdRequest adRequest = new AdRequest.Builder().build();
    
    // Begin loading your interstitial.
    mInterstitialAd.loadAd(adRequest);
  }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		v = inflater.inflate(R.layout.fragment_base_songlist, null);
		try {
			// su stays null when the host is not MainActivity, and the click handler then does
			// nothing.
			su = ((MainActivity) getActivity()).getSharePrefUtit();
		} catch (Exception e) {
		}
		search = (EditText) v.findViewById(R.id.fp_search);
		search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(su != null){
					// The first tap opens the search type spinner once; the stored flag keeps it
					// from opening again.
					if(su.getItem("is_shoguiu", 0) == 0){
						spSearchType.performClick();
						su.saveItem("is_shoguiu", 1);
					}
				}
				
			}
		});
		search.addTextChangedListener(new TextWatcher() {

			private Timer timer = new Timer();
			private final long DELAY = 1000; // milliseconds

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(final Editable s) {
				timer.cancel();
				timer = new Timer();
				timer.schedule(
						new TimerTask() {
							@Override
							public void run() {
								// Unlike the author list, empty text also searches, so clearing
								// the box reloads the list. A fragment that has left its activity
								// by then searches nothing.
								Activity activity = getActivity();
								if (activity == null) {
									return;
								}
								activity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										mKeyword = s.toString();
										search();
									}
								});
							}
						},
						DELAY
				);
			}
		});
		spSearchType = (Spinner) v.findViewById(R.id.fp_search_type);
		String[] title = getSpinnerFilterTitle();
		TypedArray icon = getSpinnerFilterIcon();
		SpinnerSearchAdapter adapter = new SpinnerSearchAdapter(getActivity(),
				R.layout.item_spinner_search, title, icon);
		spSearchType.setAdapter(adapter);
		spSearchType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Changing the type re-runs the search when there is text; with empty text only
			// getSearchFilter is called and the list is not reloaded.
			String keyword = search.getText().toString();
			if (!keyword.equals("")){
				search();
			} else{
				getSearchFilter(keyword);
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {

		}
    });
		v.findViewById(R.id.fp_clearsearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The watcher then runs an empty-keyword search after its delay, which reloads the
				// unfiltered list.
				if(!search.getText().toString().equals("")) {
					search.setText("");

				}

			}
		});
		
		mMsgOnEmptyData = (TextView) v.findViewById(R.id.i_s_iv_msg);
		
		mListView = (ListView) v.findViewById(R.id.fd_list);
		// Hides the keyboard on each touch; returning false lets the list still scroll and take
		// clicks.
		mListView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
                UIUtils.forceHideSoftKeyboard(getActivity());
				return false;
			}
		});
		try {
			// get() blocks the UI thread until the first page is loaded. A view made again keeps
			// the rows already loaded, since the loader can execute only once.
			if (mData == null) {
				mData = mLoader.execute().get();
			}
			mAdapter = new SongAdapter(getActivity(), mData, getCallFrom()) {
				@Override
				public boolean removeOnUnFavourite() {
					return FragmentBaseSongList.this.removeOnUnFavourite();
				}
			};
			// An empty first page hides the list, as reloadData does for an empty search.
			if (mData.size() == 0){
				mListView.setVisibility(View.GONE);
			}
			mListView.setAdapter(mAdapter);
			mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

				public void onScrollStateChanged(AbsListView view,
						int scrollState) {
				}

				public void onScroll(AbsListView view, int firstVisibleItem,
						int visibleItemCount, int totalItemCount) {
					int bottomDistance = 2; // Kc tap cuoi --> ket qua tru truc
											// tiep
											// totalItemCount
					boolean loadMore = (firstVisibleItem + 1 + visibleItemCount) > (totalItemCount - bottomDistance);

					if (loadMore && !mIsNoNewData) {
						reloadData();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}

	public void search() {
    if(GlobalApplication.getInstance().mNumberOfSearch % 3 == 0){
      loadFullScreenAd();
    }
    
    // Counted even when no ad is shown, so ads appear on searches 0, 3, 6 and so on.
    GlobalApplication.getInstance().mNumberOfSearch++;
    dosearch();
	};
	
	private void dosearch(){
	  mFilter = getBaseFilter();
		Log.i(TAG, "search " + mKeyword);
    if (!mKeyword.equals("")) {
      isSearch = true;
    } else {
      isSearch = false;
    }
		mFilter = getSearchFilter(mKeyword);
		// reloadData increments this to 0, which replaces mData rather than appending to it.
		mPage = -1;
		mIsNoNewData = false;
		reloadData();
		mListView.setSelectionAfterHeaderView();
		// Runs after the load has finished, since reloadData waits for its loader.
		onCompleteSearch();
	}
	
	private void loadFullScreenAd() {
    if(mInterstitialAd.isLoaded()){
      mInterstitialAd.show();
    }
  }

	private void reloadData() {
		if (mIsLoading || mIsNoNewData)
			return;
		mPage++;
		mIsLoading = true;

		try {
			// get() blocks the calling thread until the page arrives; a new loader is built for
			// each page.
			ArrayList<Song> newData = new SongLoader(getActivity(), mFilter,
					mPage, SongLoader.TASK_DISPLAY_ALL, isSearch).execute().get();
			mIsLoading = false;
			Log.i(TAG, "new data loaded " + newData.size());
			if (newData.size() > 0) {
				mListView.setVisibility(View.VISIBLE);
				// Page 0 replaces the earlier rows; later pages are appended.
				if (mPage == 0) {
					mData.clear();
				}
				mData.addAll(newData);
				getActivity().runOnUiThread(new Runnable() {

					@Override
					public void run() {
						mAdapter.notifyDataSetChanged();
					}
				});

			} else {
			  // Only an empty first page hides the list, and the message is shown only for keyword
			  // searches. A later empty page just ends paging.
			  if(mPage==0){
  	      mListView.setVisibility(View.GONE);
  	      if (isSearch) {
  	        mMsgOnEmptyData.setText(getOnEmptyDataMessage(mKeyword));
  	      } else {
  	        mMsgOnEmptyData.setText("");
  	      }
			  }
				mIsNoNewData = true;
				
			}
		} catch (Exception e) {
			mIsLoading = false;
			Log.i(TAG, "error loading more" + e.getMessage());
			e.printStackTrace();
		}

	}
	
  /**
   * Stores the keyword without searching; the next search() uses it.
   */
  public void setKeyword(String mKeyword)
  {
    this.mKeyword = mKeyword;
  }
  
	/**
	 * getBaseFilter gives the unfiltered filter, getSearchFilter one for a keyword, getDisplayTask
	 * the first loader's task, getCallFrom a value passed to the adapter, and removeOnUnFavourite
	 * the adapter's answer to that question.
	 */
	public abstract Song getBaseFilter();
	public abstract Song getSearchFilter(String keyword);
	public abstract int getDisplayTask();
	public abstract boolean removeOnUnFavourite();
	public abstract void onCompleteSearch();
	public abstract int getCallFrom();
	
	public abstract String[] getSpinnerFilterTitle();
	public abstract TypedArray getSpinnerFilterIcon();
	
	public abstract Spanned getOnEmptyDataMessage(String keyword);
	
}
