/*
 * Releases any held wake lock and clears the field, so a second call does nothing.
 */
package vn.solvotia.util;

import android.os.PowerManager;

public abstract class WakeLocker {
	private static PowerManager.WakeLock wakeLock;

	public static void release() {
		if (wakeLock != null) {
			wakeLock.release();
		}
		wakeLock = null;
	}
}
