/*
 * Backs a list of AuthorAtirst rows, which are either letter section headers or normal entries.
 * The layout is chosen by row type and by the mode fixed at construction. In choose mode, tapping
 * a row toggles the entry's selected flag and syncs its checkbox. In the other modes, tapping
 * opens CatalogueDetailActivity with the entry. Rows slide in from a direction that depends on
 * whether the list is scrolling up or down.
 */
package vn.solvotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import info.cyviria.mykaraoke.CatalogueDetailActivity;
import info.cyviria.mykaraoke.R;

import java.util.ArrayList;

import vn.solvotia.interfaces.AuthorAtirst;

public class SimpleAdapter extends BaseAdapter {
	
	private static final String TAG = "SimpleAdapter";
	Context context;
	ArrayList<AuthorAtirst> data;
	/**
	 * One of ITEM_MARGIN, ITEM_NOMAGIN or ITEM_CHOOSE; it picks both the row layout and the click
	 * behaviour.
	 */
	private int mType;
	public static final int ITEM_MARGIN = 1;
	public static final int ITEM_NOMAGIN = 2;
	public static final int ITEM_CHOOSE = 3;
	/**
	 * Index of the last row built, starting at 0; it is compared with the next index to pick the
	 * animation direction.
	 */
	private int lastPosition;
	protected boolean modifyFavourite;
	
	/**
	 * Passing parameter:
	 * _context : current activity
	 * _data: data of adapter
	 * type: 
	 * 		ITEM_MARGIN: catalog margin
	 * 		ITEM_NOMAGIN: catalog nomagin
	 * 		ITEM_CHOOSE: the category to choose
	 * @param _context
	 * @param _data
	 * @param type
	 */
	public SimpleAdapter(Context _context,
			ArrayList<AuthorAtirst> _data, int type) {
		this.context = _context;
		this.mType = type;
		this.data = _data; 
	}
	
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		// Each call inflates a fresh row for the handled types, so the passed-in view is
		// overwritten.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (data.get(index).getType() == AuthorAtirst.TYPE_NORMAL) {
			if (mType == ITEM_MARGIN) {
				view = inflater.inflate(R.layout.item_author_singer, null);
			} else if (mType == ITEM_NOMAGIN) {
				view = inflater.inflate(R.layout.item_volcat, null);
			} else if (mType == ITEM_CHOOSE) {
				view = inflater.inflate(R.layout.item_author_singer, null);
				// The checkbox starts from the item's selected flag. Its click passes reload=false
				// because the checkbox has already toggled its own display.
				CheckBox cb = (CheckBox) view.findViewById(R.id.i_a_choose);
				cb.setVisibility(View.VISIBLE);
				cb.setChecked(data.get(index).getSelected());
				cb.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						onItemClick(index, false, null);
						
					}
				});
			}
		} else if (data.get(index).getType() == AuthorAtirst.TYPE_LETER) {
			// Section rows get no extra setup, but they still receive the label and the click
			// listener below, so tapping a header also calls onItemClick.
			view = inflater.inflate(R.layout.item_section, null);
		}
		TextView label = (TextView) view.findViewById(R.id.i_a_tv_label);
		label.setText(data.get(index).getTitle());
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onItemClick(index, true, v);
			}
		});
		//because to see animation when scrolling up or down list
		//we assign position to global variable: lastPosition
		Animation animation = AnimationUtils.loadAnimation(context,
				(index > lastPosition) ? R.anim.up_from_bottom : R.anim.down_from_top);
		view.startAnimation(animation);
		// For example, after row 5 is built, building row 6 uses up_from_bottom and building row 4
		// uses down_from_top.
		lastPosition = index;
		return view;
	}

	/**
	 * reload is true when the whole row was tapped, so the checkbox inside v is updated by hand; v
	 * must be non-null in that case.
	 */
	public void onItemClick(int index, boolean reload, View v) {

		if (mType != ITEM_CHOOSE) {
			Intent mainIntent = new Intent(context,
					CatalogueDetailActivity.class);
			// The whole item goes in as an extra, so AuthorAtirst must be a type that putExtra
			// accepts, such as Serializable or Parcelable.
			mainIntent.putExtra("vn.solvotia.mykaraoke.extrasong", data.get(index));
			context.startActivity(mainIntent);
		} else {
			// Flips the flag on the data item itself, so the selection survives rows being
			// rebuilt.
			data.get(index).setSelected(!data.get(index).getSelected());
			if(reload){
				CheckBox cb = (CheckBox) v.findViewById(R.id.i_a_choose);
				cb.setChecked(data.get(index).getSelected());
			}
		}
	}
}
