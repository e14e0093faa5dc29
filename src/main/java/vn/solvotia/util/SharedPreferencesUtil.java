/*
 * Stores int settings in the mykaraoke_preferences file; saveItem uses commit, which writes before
 * it returns, and ignores its success flag.
 */
package vn.solvotia.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {
	private SharedPreferences mPreferences;

	public SharedPreferencesUtil(Context context) {
		mPreferences = context.getSharedPreferences(Const.PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public int getItem(String key, int defaultValue) {
		return mPreferences.getInt(key, defaultValue);
	}

	public void saveItem(String key, int value) {
		mPreferences.edit().putInt(key, value).commit();
	}
}
