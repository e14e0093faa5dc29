/*
 * Song record read from a database cursor row or a Parcel and passed between components as a
 * Parcelable. The cursor, the parcel and the plain setters each fill a different subset of the
 * fields, so which values are present depends on where an instance came from; copy gives an
 * independent duplicate.
 */
package vn.solvotia.model;

import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

public class Song implements Parcelable, Cloneable {
	private int _id;
	private String title = "";
	private String intro = "";
	private String author = "";
	private String title_search = "";
	private int lang;
	private int category;
	private int hits;
	private int is_singlist;
	private int is_like;
	private int identification;
	/**
	 * youtubeid and lyrics are not read from the cursor; they come from setters or from a parcel.
	 */
	private String youtubeid = "";
	private String lyrics = "";
	/**
	 * artist, authors and artists are set only through setters and are not parceled, so they reset
	 * to empty after a parcel round trip.
	 */
	private String artist = "";
	private String authors = "";
	private String artists = "";
	/**
	 * Volume bounds are set only through setters; neither the cursor constructor nor the parcel
	 * restores them.
	 */
	private int maxVol = 0;
	private int minVol = 0;

	public int getMaxVol() {
		return maxVol;
	}

	public void setMaxVol(int mMaxVol) {
		maxVol = mMaxVol;
	}

	public void setMinVol(int mMinVol) {
		minVol = mMinVol;
	}
	
	public int getMinVol() {
		return minVol;
	}
	/**
	 * @param _id the _id to set
	 */
	public void setID(int _id) {
		this._id = _id;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public String getArtist() {
		return this.artist;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void setHits(int hits) {
		this.hits = hits;
	}
	public void setIdentification(int identification) {
		this.identification = identification;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}

	public void setIsSinglist(int is_singlist) {
		this.is_singlist = is_singlist;
	}

	public void setIsLike(int is_like) {
		this.is_like = is_like;
	}

	public void setLang(int lang) {
		this.lang = lang;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleSearch(String title_search) {
		this.title_search = title_search;
	}
	
	public void setYoutubeid(String youtubeid) {
		this.youtubeid = youtubeid;
	}
	
	/**
	 * @return the _id
	 */
	public int getID() {
		return _id;
	}

	/**
	 * @return the author
	 */
	public String getAuthor() {
		return this.author;
	}
	
	public String getAuthors() {
		return this.authors;
	}

	public void setAuthors(String authors) {
		this.authors = authors;
	}

	public void setArtists(String a) {
		artists = a;
	}
	
	public String getArtists() {
		return artists;
	}
	
	public String getLyrics() {
		return lyrics;
	}
	public void setLyrics(String lyrics) {
		this.lyrics = lyrics;
	}
	public int getCategory() {
		return category;
	}

	public int getHits() {
		return hits;
	}

	public int getIdentification() {
		return identification;
	}

	public String getYoutubeid() {
		return this.youtubeid;
	}

	public String getIntro() {
		return this.intro;
	}

	public int getIsSinglist() {
		return is_singlist;
	}

	public int getIsLike() {
		return is_like;
	}

	public int getLang() {
		return lang;
	}

	public String getTitle() {
		return title;
	}

	public String getTitleSearch() {
		return title_search;
	}

	/**
	 * Sets only the category; every other field keeps its default.
	 */
	public Song(int cateid) {
		this.category = cateid;
	}

	/**
	 * Columns are read by position: 0 id, 1 identification, 2 title, 3 intro, 4 title search, 5
	 * lang, 6 category, 7 hits, 8 singlist flag, 9 like flag. The query must return them in this
	 * order; author, youtube id and lyrics stay at their empty defaults.
	 */
	public Song(Cursor cursor) {
		setCategory(cursor.getInt(6));
		setHits(cursor.getInt(7));
		setID(cursor.getInt(0));
		setIdentification(cursor.getInt(1));
		setIntro(cursor.getString(3));
		setIsSinglist(cursor.getInt(8));
		setIsLike(cursor.getInt(9));
		setLang(cursor.getInt(5));
		setTitle(cursor.getString(2));

		setTitleSearch(cursor.getString(4));
	}
	
	public Song() {
	}

	/**
	 * A new song with the same field values.
	 */
	public Song copy() {
		// Object.clone makes a field-by-field shallow copy; every field is a primitive or an
		// immutable String, so the copy shares no mutable state. Song implements Cloneable, so the
		// catch cannot run, and it rethrows as AssertionError.
		try {
			return (Song) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
	
	public static final Parcelable.Creator<Song> CREATOR = new Parcelable.Creator<Song>() {
		// Reads the thirteen parceled fields in the same order writeToParcel writes them; a
		// mismatch would shift every later value into the wrong field.
		public Song createFromParcel(Parcel source) {
			Song songInfo = new Song();
			songInfo._id = source.readInt();
			songInfo.title = source.readString();
			songInfo.intro = source.readString();
			songInfo.author = source.readString();
			songInfo.title_search = source.readString();
			songInfo.lang = source.readInt();
			songInfo.category = source.readInt();
			songInfo.hits = source.readInt();
			songInfo.is_singlist = source.readInt();
			songInfo.is_like = source.readInt();
			songInfo.identification = source.readInt();
			songInfo.youtubeid = source.readString();
			songInfo.lyrics = source.readString();
			return songInfo;
		}

		public Song[] newArray(int size) {
			return new Song[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(_id);
		dest.writeString(title);
		dest.writeString(intro);
		dest.writeString(author);
		dest.writeString(title_search);
		dest.writeInt(lang);
		dest.writeInt(category);
		dest.writeInt(hits);
		dest.writeInt(is_singlist);
		dest.writeInt(is_like);
		dest.writeInt(identification);
		dest.writeString(youtubeid);
		dest.writeString(lyrics);
	}
}
