/*
 * Wraps android.util.Log with four level methods that share one pattern. Each prints to logcat
 * when DEBUG_LOG is set. When the caller passes writeToFile and DEBUG_TOFILE is also set, each
 * appends a line to log.txt through FileHandler. Both flags are public and not final, so setting
 * either to false at run time turns off that output for every later call.
 */
package vn.solvotia.util;

import android.content.Context;

public class Log {
	public static final String LOG_FILE = "log.txt";
	public static boolean DEBUG_LOG = true;
	public static boolean DEBUG_TOFILE = true;
	
	public static void v(Context context, String TAG, String msg, boolean writeToFile) {
	    String ms = "";
		if(DEBUG_LOG) android.util.Log.v(TAG, msg);
	    if(writeToFile && DEBUG_TOFILE) {
	    	FileHandler fileHandler = new FileHandler(context);
		    // The whole file is read and then rewritten by createFile with the new line added.
		    // Each call therefore does work in proportion to the file's size.
		    ms = fileHandler.getFileContent(context, LOG_FILE);
		    // Each entry holds the tag, " | ", the value of Common.currentDateTime with no
		    // separator after it, the message, a space and a newline.
		    ms += TAG + " | " + Common.currentDateTime("","") +  msg + " \n";
		    fileHandler.createFile(LOG_FILE, ms);
	    }
	}
	
	public static void e(Context context, String TAG, String msg, boolean writeToFile) {
	    String ms = "";
		if(DEBUG_LOG) android.util.Log.e(TAG, msg);
	    if(writeToFile && DEBUG_TOFILE) {
	    	FileHandler fileHandler = new FileHandler(context);
		    ms = fileHandler.getFileContent(context, LOG_FILE);
		    ms += TAG + " | " + Common.currentDateTime("","") + msg + " \n";
		    fileHandler.createFile(LOG_FILE, ms);
	    }
	}
	
	public static void d(Context context, String TAG, String msg, boolean writeToFile) {
	    String ms = "";
		if(DEBUG_LOG) android.util.Log.d(TAG, msg);
		if(writeToFile && DEBUG_TOFILE) {
			FileHandler fileHandler = new FileHandler(context);
		    ms = fileHandler.getFileContent(context, LOG_FILE);
		    ms += TAG + " | " + Common.currentDateTime("","") + msg + " \n";
		    fileHandler.createFile(LOG_FILE, ms);
	    }
	}
	
	public static void i(Context context, String TAG, String msg, boolean writeToFile) {
	    String ms = "";
		if(DEBUG_LOG) android.util.Log.i(TAG, msg);
	    if(writeToFile && DEBUG_TOFILE) {
	    	FileHandler fileHandler = new FileHandler(context);
		    ms = fileHandler.getFileContent(context, LOG_FILE);
		    ms += TAG + " | " + Common.currentDateTime("","") + msg + " \n";
		    fileHandler.createFile(LOG_FILE, ms);
	    }
	}
	
}
