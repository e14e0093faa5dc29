/*
 * Spinner adapter that pairs each title with the drawable at the same index of a TypedArray. The
 * closed spinner, through getView, shows only the icon, while the dropdown shows both icon and
 * title. Both paths go through getCustomView.
 */
package vn.solvotia.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import info.cyviria.mykaraoke.R;

/**
 * The Item Adapter for Custom Spinner which is shown when The User pick up song.
 */
public class SpinnerSearchAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private String[] mArrTitle;
	/**
	 * Indexes must line up with mArrTitle, because each position reads from both arrays.
	 */
	private TypedArray mArrImg;

	public SpinnerSearchAdapter(Context context, int textViewResourceId,
			String[] objects, TypedArray arrImg) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mArrTitle = objects;
		this.mArrImg = arrImg;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent, true);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCustomView(position, convertView, parent, false);
	}

	public View getCustomView(int position, View convertView, ViewGroup parent,
			boolean isShowText) {
		// The context is cast to Activity, so a non-Activity context throws ClassCastException
		// here.
		LayoutInflater inflater = ((Activity) mContext).getLayoutInflater();
		View row = inflater.inflate(R.layout.item_spinner_search, parent, false);
		TextView label = (TextView) row.findViewById(R.id.iss_title);
		// when showing in the Actionbar not show text, only image
		if (!isShowText) {
			// The text is still set after hiding, so the row holds the title in both modes.
			label.setVisibility(View.GONE);
		}
		label.setText(mArrTitle[position]);

		ImageView icon = (ImageView) row.findViewById(R.id.iss_image);
		icon.setImageDrawable(mArrImg.getDrawable(position));

		return row;
	}
}
