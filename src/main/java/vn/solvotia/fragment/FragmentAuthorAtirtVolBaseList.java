/*
 * Shows a paged list of AuthorAtirst items from subclasses, with a debounced keyword box, a
 * tappable letter strip and loading that continues as the user scrolls. getData fills unprocess
 * with raw rows; processData turns them into data, adding letter header rows in full mode when no
 * keyword is active; the subclass adapter shows the result. search() puts the picked letter and
 * keyword into mFilter and sets mPage to -1, so reloadData replaces the list with page 0;
 * scrolling near the end then appends later pages until one comes back empty. A search counter
 * shared by the whole app shows a loaded interstitial ad on every third search.
 */
package vn.solvotia.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import info.cyviria.mykaraoke.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import vn.solvotia.adapter.SimpleAdapter;
import vn.solvotia.interfaces.AuthorAtirst;
import vn.solvotia.util.GlobalApplication;

/**
 * Also acts as the touch listener of the letter strip, so a touch on the strip goes to onTouch
 * below.
 */
public abstract class FragmentAuthorAtirtVolBaseList extends Fragment implements View.OnTouchListener{
	
	private static final String TAG = "FragmentAuthorAtirtVolBaseList";
	/**
	 * Milliseconds the picked letter stays visible before it is hidden again.
	 */
	protected static final long DELAY_HIDE_CURRENT_LETTER = 1000;
	protected View v;
	protected SimpleAdapter mAdapter;
	protected ListView mList;
    /**
     * Set when a page comes back empty; reloadData then does nothing until search() clears it.
     */
    protected boolean mIsNoNewData;
    /**
     * Page number that getData reads; the load in onCreateView runs with the default 0, and
     * search() sets -1 so the next reload fetches 0.
     */
    protected int mPage;
    /**
     * Keeps scroll callbacks from starting a second load while one is running.
     */
    protected boolean mIsLoading;
    /**
     * Raw rows from every page loaded since the last search, before header rows are added.
     */
    protected ArrayList<AuthorAtirst> unprocess;
    /**
     * Rows built from unprocess; reloadData clears and refills this same list, so an adapter built
     * on it sees each change.
     */
    protected ArrayList<AuthorAtirst> data;
    protected AuthorAtirst mFilter;
    
    public static final int TYPE_FULL = 0;
    public static final int TYPE_LITE = 1;
    /**
     * Full mode groups rows under letter headers; lite mode adds no headers and marks rows that
     * match selectedList as selected.
     */
    public int mType = TYPE_FULL;
	// lite
	protected ArrayList<AuthorAtirst> selectedList;
	protected TextView search;
	protected GestureDetector mGestureDetector;
	/**
	 * Pixel height of the letter strip, refreshed before each draw and used to map a touch to a
	 * letter.
	 */
	protected int sideIndexHeight;
	protected float sideIndexX,sideIndexY;
	protected int itemCountInSidebar;
	/**
	 * Letter picked on the strip; search() copies it into the filter and then clears it, so a
	 * later keyword search sends an empty letter.
	 */
	protected String aZ = "";
	
	/**
	 * Last keyword searched; the watcher skips a search when the text equals it.
	 */
	protected String mKeyword = "";
	
	/**
	 * While true, processData adds no letter headers.
	 */
	public boolean mIsSearchByKeyword = false;
	
  // interstitial
  private InterstitialAd mInterstitialAd;
	
  @Override
  public void onAttach(Activity activity)
  {
    super.onAttach(activity);
    // A new ad per attach; the listener loads the next one when an ad is closed, so one can be
    // ready for a later search.
    mInterstitialAd = new InterstitialAd(activity);
    mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");

    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        requestNewInterstitial();
      }
    });
    
    requestNewInterstitial();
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
		v = inflater.inflate(R.layout.fragment_base_author_artist_list, null);
		// The filter must exist before the first getData call below, which reads it.
		mFilter = getBaseFilter();
		mGestureDetector = new GestureDetector(getActivity(),new MyGestureDetector());
		search = (EditText) v.findViewById(R.id.fa_search);
		search.addTextChangedListener(new TextWatcher() {

            // Debounce: each edit cancels the pending timer and starts a new one, so the search
            // runs only after 1000 ms with no typing. Timer threads may not touch views, hence
            // runOnUiThread; a fragment that has left its activity by then searches nothing.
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
								Activity activity = getActivity();
								if (activity == null) {
									return;
								}
								activity.runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										String Keyword = s.toString();
										// Empty text only leaves keyword mode without reloading;
										// only a new, non-empty keyword searches, so typing "ab"
										// and deleting back to "" keeps the "ab" results.
										if(!Keyword.equals("")) {
											mIsSearchByKeyword = true;
										} else  {
											mIsSearchByKeyword = false;
										}
										if(!Keyword.equals(mKeyword) && !Keyword.equals("")) {
											mKeyword = Keyword;
											search();
										}
										
									}
								});
                            }
                        },
                        DELAY
                );
            }
        });
		v.findViewById(R.id.fa_clearsearch).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!search.getText().equals("")) {
					// setText also fires the watcher, but with empty text it only clears keyword
					// mode, so the reload comes from search() below.
					search.setText("");
					mIsSearchByKeyword = false;
					mKeyword = "";
					search();
				}
				
			}
		});
		mList = (ListView) v.findViewById(R.id.fa_list);
		try {
			// First load with the base filter at page 0, before any search.
			unprocess = getData();
			data = processData(unprocess);
			mAdapter = getAdapter();
			mList.setAdapter(mAdapter);
			mList.setOnScrollListener(new AbsListView.OnScrollListener() {

			    public void onScrollStateChanged(AbsListView view, int scrollState)
			    {
			    }

			    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
			    {
			        int bottomDistance = 2; //padding distance between the footer and the data list
			        // Loads when the last visible row is within about two rows of the end: first
			        // 10, visible 8, total 20 gives 19 > 18. A list shorter than the screen (0 + 1
			        // + 5 > 3) asks for a next page at once.
			        boolean loadMore = (firstVisibleItem + 1 + visibleItemCount) > (totalItemCount - bottomDistance);

			        if (loadMore && !mIsNoNewData)
			        {
			        	reloadData();
			        }
			    }
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
		initSideBar();
		return v;
	}
	
  /**
   * Each call posts its own hide, so a hide queued by an earlier touch can hide the letter less
   * than a second after a newer one.
   */
  private void displayCurrentLetter(){
    final View container = v.findViewById(R.id.fa_letter_current);
    container.setVisibility(View.VISIBLE);
    ((TextView)v.findViewById(R.id.fa_letter_current_tv)).setText(aZ);
    
    Handler hd = new Handler();
    hd.postDelayed(new Runnable() {
      
      @Override
      public void run() {
        container.setVisibility(View.GONE);
      }
    }, DELAY_HIDE_CURRENT_LETTER);
    
    
  }
  
	public void initSideBar() {
		final LinearLayout sideIndex = (LinearLayout) v.findViewById(R.id.sideIndex);
		// Clears earlier letters so that repeated calls do not add the letters twice.
		sideIndex.removeAllViews();
		
		// The letter count is kept because the touch mapping divides the strip height by it.
		String[] alphabet = getActivity().getResources().getStringArray(R.array.character_sidebar);
		itemCountInSidebar = alphabet.length;
	
		for (int i = 0; i < alphabet.length; i++) {
			final String tmpLetter = alphabet[i];

			TextView tmpTV = new TextView(getActivity());
			tmpTV.setText(tmpLetter);
			tmpTV.setGravity(Gravity.CENTER);
			tmpTV.setTextSize(15.0f);
			tmpTV.setTextColor(Color.parseColor("#000000"));
			// Equal weights split the strip evenly among the letters, which the division in
			// getSideBarAZClicked depends on.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
			        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
			tmpTV.setLayoutParams(params);
			sideIndex.addView(tmpTV);

		}

		
		ViewTreeObserver obs = sideIndex.getViewTreeObserver();
		obs.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				// Keeps the height current after layout changes; returning true lets the draw go
				// ahead.
				sideIndexHeight = sideIndex.getHeight();
				return true;
			}
		});

		
		sideIndex.setOnTouchListener(this);

	}

	/**
	 * Every touch event (down, each move, up) picks the letter under the finger and runs a new
	 * search. Clearing the text and the keyword also takes the list out of keyword mode.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		sideIndexX = event.getX();
		sideIndexY = event.getY();
		aZ = getSideBarAZClicked(v);
		displayCurrentLetter();
		search.setText("");
		mIsSearchByKeyword = false;
		mKeyword = "";
		search();
		return mGestureDetector.onTouchEvent(event);

	}
	
	protected void search() {
	  // The counter is shared by every screen that uses it: values 0, 3, 6 show a loaded ad, 1 and
	  // 2 do not, and it is counted even when no ad is loaded.
	  if(GlobalApplication.getInstance().mNumberOfSearch % 3 == 0){
	    loadFullScreenAd();
	  }
	  
	  GlobalApplication.getInstance().mNumberOfSearch++;
		Log.i(TAG, "search " + mKeyword);
		mIsNoNewData = false;
		// reloadData increments this to 0, and page 0 clears the old rows before adding new ones.
		mPage  = -1;
		mFilter.setFirstLetterSearch(aZ);
		mFilter.setTitle(mKeyword);
		reloadData();
		// Cleared only after it has been copied into the filter and the load has run.
		aZ = "";
		// Jumps back to the top so the new results start in view.
		mList.setSelectionAfterHeaderView();
	}

	private void loadFullScreenAd() {
	  if(mInterstitialAd.isLoaded()){
	    mInterstitialAd.show();
    }
    
  }
	
	private String getSideBarAZClicked(View v) {
		String s = "#";
		try
		{
			// Example: height 540 with 27 letters gives 20, and y = 95 gives pos 4, the fifth
			// letter. Any failure (no letters, zero height, touch outside a child) returns "#".
			float itemHeight = (float) sideIndexHeight / itemCountInSidebar;
			int pos =  (int) (sideIndexY / itemHeight);
			TextView tv = (TextView) ((LinearLayout) v).getChildAt(pos);
			Log.i(TAG, "total"+sideIndexHeight +" onTouch Y:" + sideIndexY + " pos " + pos + " letter:" + tv.getText().toString());
			s = tv.getText().toString();
		} catch (Exception e)
		{

		}
		return s;
	}
	
	/**
	 * Changes flags on the given items; in full mode without a keyword it also sets each item's
	 * type and returns a new list with header rows added.
	 */
	private ArrayList<AuthorAtirst> processData(ArrayList<AuthorAtirst> unprocess) {
		if (mType == TYPE_LITE) {
			// Compares each selected item with each loaded row, so cost grows with the product of
			// both sizes; rows that match none keep their current flag.
			for (int i = 0; i < selectedList.size(); i++) {
				for (int j = 0; j < unprocess.size(); j++) {
					if (selectedList.get(i).isClone(unprocess.get(j))) {
						unprocess.get(j).setSelected(true);
					}

				}
			}
		}

		ArrayList<AuthorAtirst> data;
		if (!mIsSearchByKeyword && mType != TYPE_LITE) {
			data = new ArrayList<AuthorAtirst>();
			String previousLetter = null;
			Pattern numberPattern = Pattern.compile("[0-9]");

			for (int i = 0; i < unprocess.size(); i++) {
				AuthorAtirst itemAtI = unprocess.get(i);
				String itemName = itemAtI.getTitle();
				// Blank titles are left out in grouped mode only; the copy branch keeps them.
				if (itemName.trim().equals("")) {
					continue;
				}
				
				// Groups only runs of rows next to each other and compares letters by case, so
				// titles "Anna", "Bob", "Alex" give headers A, B, A, and "a" gets its own header
				// apart from "A".
				String firstLetter = itemName.substring(0, 1);

				// group all numeric title in one letter
				if (numberPattern.matcher(firstLetter).matches()) {
					firstLetter = "#";
				}

				if (previousLetter != null && firstLetter.equals(previousLetter)) {
					data.add(itemAtI.setType(AuthorAtirst.TYPE_NORMAL));
				} else {
					// letter header, followed by the item that starts the group
					previousLetter = firstLetter;
					// getItem supplies a fresh item to serve as the header row; the setters return
					// the item, which allows the chaining.
					data.add(getItem().setType(AuthorAtirst.TYPE_LETER).setTitle(firstLetter));
					data.add(itemAtI.setType(AuthorAtirst.TYPE_NORMAL));
				}
			}
		} else {
			// A copy, so that clearing the shown list leaves the caller's list whole.
			data = new ArrayList<AuthorAtirst>(unprocess);
		}

		
		return data;
	}
	
	/**
	 * Loads synchronously on the calling thread. mPage is incremented before getData so subclasses
	 * read the page to fetch. An empty page stops paging until search() resets mIsNoNewData; an
	 * empty first page also empties the list.
	 */
	private void reloadData() {
		if (mIsLoading || mIsNoNewData)
			return;
		mPage++;
		mIsLoading = true;
		try {
			ArrayList<AuthorAtirst> newunprocess = getData();
			mIsLoading = false;
			Log.i(TAG, "new data loaded " + newunprocess.size());
			// The whole of unprocess is rebuilt each time, so a letter group that runs across two
			// pages keeps a single header.
			if (newunprocess.size() > 0) {
				if (mPage == 0) {
					unprocess.clear();
				}
				unprocess.addAll(newunprocess);
				data.clear();
				data.addAll(processData(unprocess));
				getActivity().runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Log.i(TAG, "notifyDataSetChanged");
						mAdapter.notifyDataSetChanged();
					}
				});

			} else {
				Log.i(TAG, "no data loaded");
				if (mPage == 0) {
					unprocess.clear();
					data.clear();
					mAdapter.notifyDataSetChanged();
				}
				// Holds for any page, so paging stops at the first empty page.
				mIsNoNewData =true;
			}
		} catch (Exception e) {
			mIsLoading = false;
			Log.i(TAG, "error loading more"+e.getMessage());
			e.printStackTrace();
		}

	}
	
	/**
	 * Follows the finger by subtracting each scroll distance from the last touch point; onTouch
	 * overwrites the point on every event, and the values are only logged.
	 */
	class MyGestureDetector extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,float distanceY) {
			sideIndexX -= distanceX;
            sideIndexY -= distanceY;

            if (sideIndexX >= 0 && sideIndexY >= 0) {
                 Log.i(TAG, "rau ma X" + sideIndexX + " Y:" + sideIndexY);
            }
			return super.onScroll(e1, e2, distanceX, distanceY);
		}
		
	}
	
	/**
	 * getItem returns a blank item for header rows; getData returns one page for mPage and mFilter
	 * and is called on the main thread; getAdapter presents data; getBaseFilter gives the filter
	 * before any search.
	 */
	public abstract AuthorAtirst getItem();
	public abstract ArrayList<AuthorAtirst> getData();
	public abstract SimpleAdapter getAdapter();
	public abstract AuthorAtirst getBaseFilter();
}
