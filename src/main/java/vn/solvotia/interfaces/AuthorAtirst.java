/*
 * Common contract for parcelable author and artist entries: a title, a search key and a
 * first-letter key, a selection flag, and a type of TYPE_NORMAL or TYPE_LETER. The setters return
 * the entry so that calls can be chained.
 */
package vn.solvotia.interfaces;

import android.os.Parcelable;

public interface AuthorAtirst extends Parcelable {

	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_LETER = 1;
	
	public abstract String getTitle();
	public abstract String getSearch();
	public abstract boolean getSelected();
	public abstract boolean isClone(AuthorAtirst another);
	
	public abstract AuthorAtirst setTitle(String title);
	public abstract AuthorAtirst setSearch(String search);
	public abstract AuthorAtirst setSelected(boolean selected);
	public abstract int getType();
	public abstract AuthorAtirst setType(int type);
	
	
	public abstract String getFirstLetterSearch();
	public abstract AuthorAtirst setFirstLetterSearch(String s);
}
