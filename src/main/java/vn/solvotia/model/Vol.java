/*
 * Volume range item exposed as an AuthorAtirst, holding a min and max bound, a title and a
 * selection flag. Max, min and title are parceled in that order; selection is not, and comes back
 * false after a round trip.
 */
package vn.solvotia.model;

import android.os.Parcel;
import android.os.Parcelable;

import vn.solvotia.interfaces.AuthorAtirst;

public class Vol implements AuthorAtirst {
	private int max;
	private int min;
	private String title = "";
	private boolean is_selected;

	public int getMax() {
		return max;
	}

	public int getMin() {
		return min;
	}

	public void setMax(int mMax) {
		max = mMax;
	}

	public void setMin(int mMin) {
		min = mMin;
	}
	
	public static final Parcelable.Creator<Vol> CREATOR = new Parcelable.Creator<Vol>() {
		public Vol createFromParcel(Parcel source) {
			Vol songInfo = new Vol();
			songInfo.max = source.readInt();
			songInfo.min = source.readInt();
			songInfo.title = source.readString();
			return songInfo;
		}

		public Vol[] newArray(int size) {
			return new Vol[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(max);
		dest.writeInt(min);
		dest.writeString(title);
	}
	/**
	 * The search, type and first-letter members are stubs: getters return null or 0, and setters
	 * store nothing and return null, so chaining off them throws NullPointerException.
	 */
	@Override
	public String getSearch() {
		return null;
	}
	@Override
	public AuthorAtirst setSearch(String param) {
		return null;
	}
	@Override
	public int getType() {
		return 0;
	}
	@Override
	public AuthorAtirst setType(int param) {
		return null;
	}
	@Override
	public String getFirstLetterSearch() {
		return null;
	}
	@Override
	public AuthorAtirst setFirstLetterSearch(String param) {
		return null;
	}
	@Override
	public String getTitle() {
		return title;
	}
	@Override
	public AuthorAtirst setTitle(String param) {
		title = param;
		return this;
	}

	@Override
	public boolean getSelected() {
		return is_selected;
	}

	@Override
	public AuthorAtirst setSelected(boolean selected) {
		is_selected = selected;
		return this;
	}
	/**
	 * Always false, so no two volume entries count as duplicates.
	 */
	@Override
	public boolean isClone(AuthorAtirst compare) {
		return false;
	}
}
