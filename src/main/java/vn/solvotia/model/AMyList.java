/*
 * Holds a list of AuthorAtirst items; setList returns the holder so creating and filling it chain.
 */
package vn.solvotia.model;

import java.util.List;

import vn.solvotia.interfaces.AuthorAtirst;

public class AMyList<T extends AuthorAtirst> {
	protected List<T> list;
	AMyList() {
		
	}
	
	public List<T> getList() {
		return list;
	}
	
	public AMyList setList(List<T> mList) {
		list = mList;
		return this;
	}
}
