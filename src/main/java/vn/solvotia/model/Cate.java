/*
 * Category item used as an AuthorAtirst, with only an id, a title, a search string and a selection
 * flag. Only id and title travel through a Parcel, and the type and first-letter members are inert
 * stubs.
 */
package vn.solvotia.model;

import android.os.Parcel;
import android.os.Parcelable;

import vn.solvotia.interfaces.AuthorAtirst;

public class Cate implements AuthorAtirst {
	private int id;
	private String title = "";
	/**
	 * Starts null, unlike title, and is not parceled.
	 */
	private String search;
	private boolean is_selected;
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}

	public static final Parcelable.Creator<Cate> CREATOR = new Parcelable.Creator<Cate>() {
		public Cate createFromParcel(Parcel source) {
			Cate songInfo = new Cate();
			songInfo.id = source.readInt();
			songInfo.title = source.readString();
			return songInfo;
		}

		public Cate[] newArray(int size) {
			return new Cate[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(title);
	}
	@Override
	public String getSearch() {
		return search;
	}
	@Override
	public AuthorAtirst setSearch(String param) {
		this.search = param;
		return this;
	}
	@Override
	public int getType() {
		return 0;
	}
	/**
	 * setType and setFirstLetterSearch store nothing and return null, so a chained call on their
	 * result throws NullPointerException; getFirstLetterSearch likewise returns null.
	 */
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
	 * Always false, so no category is ever treated as a duplicate.
	 */
	@Override
	public boolean isClone(AuthorAtirst compare) {
		return false;
	}
}
