/*
 * Keeps two private counters at zero, and isGotoYoutubeDisplay always answers false.
 */
package vn.solvotia.util;

public class FullscreenAdUntils {
	
	private int actionSearch = 0;
	private int actionGotoYoutube = 0;
	
	public boolean isGotoYoutubeDisplay(){
		return false;
	}
	
}
