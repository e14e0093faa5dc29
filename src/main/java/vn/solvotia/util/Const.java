package vn.solvotia.util;

public class Const {
	public static final String PREFERENCE_NAME = "mykaraoke_preferences";

	/**
	 * Arguments: registration id, IMEI, device name, Android id, version name, version code. The
	 * server is the "mykaraoke.server" setting.
	 */
	public static final String REGISTER_GCM_URL = System.getProperty("mykaraoke.server",
			"http://localhost:8080")
			+ "/gcm/register?regid=%s&imei=%s&name=%s&android_id=%s&version_name=%s&version_code=%d";
}
