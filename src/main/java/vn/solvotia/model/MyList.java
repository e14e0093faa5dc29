/*
 * Groups the concrete AMyList subclasses, one per item type. Each constructor starts with an empty
 * ArrayList, so getList is non-null until setList replaces it; AuthorArtistList accepts any
 * AuthorAtirst, so authors and artists can share one list.
 */
package vn.solvotia.model;

import java.util.ArrayList;

import vn.solvotia.interfaces.AuthorAtirst;

public class MyList {
	public static class AuthorList extends AMyList<Author>{

		public AuthorList() {
			list = new ArrayList<Author>();
		}
	}

	public static class ArtistList extends AMyList<Artist>{
		public ArtistList() {
			list = new ArrayList<Artist>();
		}
	}

	public static class AuthorArtistList extends AMyList<AuthorAtirst>{
		public AuthorArtistList() {
			list = new ArrayList<AuthorAtirst>();
		}
	}
	
	public static class VolList extends AMyList<Vol>{
		public VolList() {
			list = new ArrayList<Vol>();
		}
	}
}
