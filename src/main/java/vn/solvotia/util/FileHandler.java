/*
 * Wraps private app file I/O. createFile writes a string through the stored context, while
 * getFileContent reads one back through the context it is given.
 */
package vn.solvotia.util;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Reads and writes text files in the app's private storage.
 */
public class FileHandler {
	private static final String TAG = "FileHandler";
	private Context mContext;

	public FileHandler(Context context) {
		mContext = context;
	}

	/**
	 * Returns "" when the file does not exist yet.
	 */
	public String getFileContent(Context context, String fileName) {
		try {
			FileInputStream in = context.openFileInput(fileName);
			String content = Request.convertStreamToString(in);
			return content == null ? "" : content;
		} catch (IOException e) {
			// A missing file throws FileNotFoundException, which is an IOException, so callers get
			// "" for it just as for any other read failure.
			return "";
		}
	}

	public void createFile(String fileName, String content) {
		try {
			// MODE_PRIVATE replaces any existing file of that name; write failures are logged, not
			// thrown.
			FileOutputStream out = mContext.openFileOutput(fileName, Context.MODE_PRIVATE);
			out.write(content.getBytes(StandardCharsets.UTF_8));
			out.close();
		} catch (IOException e) {
			android.util.Log.e(TAG, "cannot write " + fileName, e);
		}
	}
}
