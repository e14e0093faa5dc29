/*
 * Serves as the app-wide Application object: its constructor stores itself in a static field so
 * getInstance can return it to static code. Its public counters start at 0, -1 and -2, and any
 * class holding the instance may read or change them. The other methods read device and package
 * details from the system: the telephony device ID, the secure Android ID, version code and name
 * from the package manager, and a device name built from Build fields. The two version-code
 * readers differ only in the value they fall back to when the package lookup fails.
 */
package vn.solvotia.util;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class GlobalApplication extends Application {
	
	public int mNumberOfSearch = 0;
	public int mNumberGotoDetail = -1;
	public int isLoadedBeginAd = -2;
	public int mIsBackFromVideo = -2;
	
	@SuppressWarnings("unused")
	private static final String TAG = "GlobalApplication";
	
	/**
	 * Android creates the Application before any activity or service, so storing the instance here
	 * lets getInstance() reach it from static code.
	 */
	public GlobalApplication() {
		_application = this;
	}
	
    private static GlobalApplication _application;
	
	@Override
	public void onCreate() {
		super.onCreate();
	}

	
	public static GlobalApplication getInstance() {
        // Returns null until Android has constructed the application.
        return _application;
    }
	
	public String getEmeiInfo() {
	    TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	    // TelephonyManager.getDeviceId needs the phone-state permission and can return null, for
	    // example on devices without telephony.
	    String imei = telephonyManager.getDeviceId();  
	    return imei;
	}
	
	public int getAppVersionCode() {
		// Stays 0 if the package lookup throws. getVersionCode falls back to -1 instead.
		int versionCode = 0;
		PackageManager manager = this.getPackageManager();
		PackageInfo info;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}
	
	public String getAndroidId() {
		String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID); 
		return android_id;
	}
	
	public String getVersionName() {
		// Returned unchanged only if the package lookup throws.
		String result = "undefine";
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			result = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public int getVersionCode() {
		int result = -1;
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			result = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	public String getDeviceName(String option) {
		String manufacturer = Build.MANUFACTURER;
	    String model = Build.MODEL;
	    String result;
	    // option must be non-null, since equals is called on it.
	    if (option.equals("manufacture")) {
	    	result = manufacturer;
	    } else if (option.equals("full")) {
		    // With manufacturer "Google", model "Google Pixel" gives "Google Pixel" and model
		    // "Pixel" gives "Google Pixel".
		    if (model.startsWith(manufacturer)) {
		        result = capitalize(model);
		    } else {
		        result = capitalize(manufacturer) + " " + model;
		    }
	    } else {
	    	// Any other option yields the model without the manufacturer prefix
	    	if (model.startsWith(manufacturer)) {
		        // replace removes every occurrence and keeps the separating space, so "Google
		        // Pixel" becomes " Pixel".
		        result = model.replace(manufacturer, "");
		    } else {
		    	result = model;
		    }
	    }
	    return result;
	}
	
	private static String capitalize(String s) {
	    if (s == null || s.length() == 0) {
	        return "";
	    }
	    // Only the first character changes, so "samsung" becomes "Samsung" and "HTC" is returned
	    // as is.
	    char first = s.charAt(0);
	    if (Character.isUpperCase(first)) {
	        return s;
	    } else {
	        return Character.toUpperCase(first) + s.substring(1);
	    } 
	}
	
}
