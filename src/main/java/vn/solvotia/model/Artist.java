/*
 * Artist record implementing AuthorAtirst, built from a database cursor row or restored from a
 * Parcel. The name acts as the title and the search string as the search key, and isClone compares
 * two entries on those keys to spot duplicates.
 */
package vn.solvotia.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import vn.solvotia.interfaces.AuthorAtirst;

public class Artist implements AuthorAtirst {
	private int _id;
	private String singer = "";
	private String singer_search = "";
	private int is_like = 0;
	private int type;
	private String beginLetterSearch ="";
	private boolean is_selected;

	public Artist setIs_like(int mIs_like) {
		is_like = mIs_like;
		return this;
	}

	public int getIs_like() {
		return is_like;
	}

	/**
	 * @param _id the _id to set
	 */
	public void setID(int _id) {
		this._id = _id;
	}

	/**
	 * @return the _id
	 */
	public int getID() {
		return _id;
	}

	public void setSinger_search(String singer_search) {
		this.singer_search = singer_search;
	}
	
	public String getSinger_search() {
		return singer_search;
	}
	
	public Artist() {
	}
	
	/**
	 * Reads columns by position: 0 id, 1 name, 2 search string, 3 like flag, so the query must
	 * select them in that order.
	 */
	public Artist(Cursor cursor) {
		setID(cursor.getInt(0));
		setTitle(cursor.getString(1));
		setSinger_search(cursor.getString(2));
		setIs_like(cursor.getInt(3));
	}

	/**
	 * Reads fields in exactly the order writeToParcel writes them; type, first-letter search and
	 * selection are not carried, so they come back as 0, empty and false.
	 */
	public static final Parcelable.Creator<Artist> CREATOR = new Parcelable.Creator<Artist>() {
		public Artist createFromParcel(Parcel source) {
			Artist songInfo = new Artist();
			songInfo._id = source.readInt();
			songInfo.singer = source.readString();
			songInfo.singer_search = source.readString();
			songInfo.is_like = source.readInt();
			return songInfo;
		}

		public Artist[] newArray(int size) {
			return new Artist[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_id);
		dest.writeString(singer);
		dest.writeString(singer_search);
		dest.writeInt(is_like);
	}

	@Override
	public String getTitle() {
		return singer;
	}

	@Override
	public String getSearch() {
		return singer_search;
	}

	@Override
	public int getType() {
		return type;
	}

	@Override
	public AuthorAtirst setTitle(String param) {
		singer = param;
		return this;
	}

	@Override
	public AuthorAtirst setSearch(String param) {
		singer_search = param;
		return this;
	}

	@Override
	public String getFirstLetterSearch() {
		return beginLetterSearch;
	}

	@Override
	public AuthorAtirst setFirstLetterSearch(String param) {
		beginLetterSearch = param;
		return this;
	}

	@Override
	public AuthorAtirst setType(int param) {
		type = param;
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

	@Override
	public boolean isClone(AuthorAtirst compare) {
		boolean isClone = false;
		if (!compare.getTitle().equals("") && compare.getTitle().equals(this.getTitle())) {
			isClone = true;
		} else if (!compare.getSearch().equals("") && compare.getSearch().equals(this.getSearch())) {
			isClone = true;
		} 
		return isClone;
	}
}
