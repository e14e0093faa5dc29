/*
 * Holds the app's C2D_MESSAGE permission name as a string constant.
 */
package info.cyviria.mykaraoke;

public final class Manifest 
{
	public static final class permission {
		public static final String C2D_MESSAGE = "info.cyviria.mykaraoke.permission.C2D_MESSAGE";
	}
}
