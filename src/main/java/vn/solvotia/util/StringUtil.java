/*
 * Capitalises only the first character; null and "" come back unchanged.
 */
package vn.solvotia.util;

public class StringUtil {

	public static String makeUpperCaseFirstChar(String s) {
		if (s == null || s.length() == 0) {
			return s;
		}
		return Character.toUpperCase(s.charAt(0)) + s.substring(1);
	}
}
