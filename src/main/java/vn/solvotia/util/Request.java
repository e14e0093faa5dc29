/*
 * Performs blocking HTTP GET and form POST calls with the Apache HttpClient. Each call stores the
 * reply's body, raw status code and any parsed error in instance fields, which the caller reads
 * afterward through getStatus, getResponse and getError. So the getters describe only the latest
 * call on that instance and must be read after it. getStatus maps the raw HTTP code onto this
 * class's own STATUS_ constants. Static helpers read a file or stream into a UTF-8 string, and the
 * inner ErrorDescription parses a JSON body holding error_code and error_description.
 */
package vn.solvotia.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Each call clears statusCode and errDes, then sets response and statusCode from its reply. errDes
 * is set only by a 501 reply.
 */
public class Request {

	/**
	 * These are this class's own result codes, not HTTP codes, so 0 here means success while a raw
	 * statusCode of 0 means no reply.
	 */
	public static final int STATUS_OK = 0;
	public static final int STATUS_SERVER_ERROR = 1;
	public static final int STATUS_CLIENT_ERROR = 2;
	public static final int STATUS_PARAM_ERROR = 3;
	public static final int STATUS_NETWORK_UNAVAILABLE = 4;
	public static final int STATUS_SERVICE_UNAVAILABLE = 5;
	public static final int STATUS_UNKNOWN_ERROR = 6;
	
	public static final int STATUS_NOT_MODIFIED = 7;

	public final String TAG = "Request";

	
	public static String getStringFromFile (String filePath) throws Exception {
        File fl = new File(filePath);
        FileInputStream fin = new FileInputStream(fl);
        // The result is null only if the UTF-8 reader cannot be built. convertStreamToString also
        // closes fin in its finally block.
        String ret = convertStreamToString(fin);
        //Make sure you close all streams.
        fin.close();        
        return ret;
    }
    
	
	public static String convertStreamToString(InputStream is) {
        BufferedReader reader;
		try {
			// UTF-8 is a charset every Java platform must support, so the null return below is not
			// reached in practice.
			reader = new BufferedReader(new InputStreamReader(is,"UTF-8"));
			
			StringBuilder sb = new StringBuilder();
            String line = null;
            try {
                while ((line = reader.readLine()) != null) {
                    // Every line, the last included, gets "\n", so "a\r\nb" becomes "a\nb\n".
                    sb.append(line + "\n");
                }
            } catch (IOException e) {
                // A read error stops the loop, and the text read so far is still returned.
                e.printStackTrace();
            } finally {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return sb.toString();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        return null;
    }
	
	
	
	/**
	 * Being a non-static inner class, it needs a Request instance to create. Missing keys or
	 * invalid JSON leave errorCode 0 and errorDesc null, so {"error_code":12} yields code 12 and
	 * description null.
	 */
	public class ErrorDescription {
		int errorCode;
		String errorDesc;
		public String getDescription() {
			return errorDesc;
		}
		public int getErrorCode(){
			return errorCode;
		}
		public ErrorDescription(String res) {
			JSONObject err;
			try {
				err = new JSONObject(res);
				if(!err.isNull("error_code"))
					errorCode = err.getInt("error_code");
				
				if(!err.isNull("error_description"))
					errorDesc = err.getString("error_description");
				
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		}
	}

	public Request() {
		errDes = null;
	}

	protected static final int HTTP_REQUEST_TIMEOUT_MS = 30 * 1000;

	protected static final int HTTP_REQUEST_DELAY_MS = 5 * 1000;

	private String response;
	private ErrorDescription errDes;
	private int statusCode;

	/**
	 * Only 200, 500, 503 and 505 are mapped. Every other code, including 401, 501 and 0 before any
	 * request or after one that failed, yields STATUS_UNKNOWN_ERROR.
	 */
	public int getStatus() {
		try {
			switch (statusCode) {

			case HttpStatus.SC_OK:
				return STATUS_OK;

			case HttpStatus.SC_SERVICE_UNAVAILABLE:
				return STATUS_SERVICE_UNAVAILABLE;

			case HttpStatus.SC_INTERNAL_SERVER_ERROR:
			case HttpStatus.SC_HTTP_VERSION_NOT_SUPPORTED:
				return STATUS_SERVER_ERROR;

			default:
				return STATUS_UNKNOWN_ERROR;
			}
		} catch (Exception e) {
			return STATUS_NETWORK_UNAVAILABLE;
		}
	}

	/**
	 * Every failure returns silently. If execute throws, statusCode stays 0, so getStatus reports
	 * an error and getResponse returns "". Other non-200 replies still leave them set.
	 */
	public void getData(String url) {
		// Create a new HttpClient and Get request
		DefaultHttpClient httpclient;
		HttpGet httpGet;
		try {
			// A new client is built for every call, so no connection or cookie state carries
			// between requests.
			httpclient = new DefaultHttpClient();
			httpGet = new HttpGet(url);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}

		// Reset before execute, so a request that throws leaves 0 and no stale code from the
		// previous call.
		statusCode = 0;
		errDes = null;
		try {
			// Execute HTTP Get Request
			HttpResponse httpresponse = httpclient.execute(httpGet);
			// The body is stored before the status check, so response also holds the body of error
			// replies.
			response = EntityUtils.toString(httpresponse.getEntity(),"UTF-8");

			android.util.Log.d(TAG, response);
			statusCode = httpresponse.getStatusLine().getStatusCode();

			// A 401 passes through without throwing and a 501 keeps its body as an
			// ErrorDescription. Any other non-200 code throws only to reach the silent catch, with
			// statusCode and response already set.
			if (httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK
					&& this.statusCode != HttpStatus.SC_UNAUTHORIZED) {
				if (this.statusCode == HttpStatus.SC_NOT_IMPLEMENTED) {
					errDes = new ErrorDescription(response);
				} else {
					throw new Exception(response);
				}

			}

		} catch (Exception e) {
			
			return;
		}

		return;
	}

	public ErrorDescription getError() {
		return errDes;
	}

	public String getResponse() {
		// A 401 or 501 body is still held in response, yet only a 200 reply exposes it here.
		if (this.statusCode == HttpStatus.SC_OK)
			return response;
		else
			return "";
	}

	/**
	 * Returns the body for 200, 401 and 501 replies, and null for any other code or any failure.
	 * Unlike getData, a malformed url throws out of this method, because the request is built
	 * outside the try.
	 */
	public  String postData(String url,
			List<NameValuePair> pairs) {
		// Create a new HttpClient and Post Header
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(url);
		statusCode = 0;
		errDes = null;
		try {
			// The pairs are sent form-encoded in UTF-8, so a pair ("q", "a b") goes out as q=a+b.
			httppost.setEntity(new UrlEncodedFormEntity(pairs,"UTF-8"));
			// Execute HTTP Post Request
			HttpResponse httpresponse = httpclient.execute(httppost);
			response = EntityUtils.toString(httpresponse.getEntity(),"UTF-8");
			this.statusCode = httpresponse.getStatusLine().getStatusCode();
			android.util.Log.d(TAG, "statusCode:"+statusCode);
			android.util.Log.d(TAG, "response:"+response);
			
			if (httpresponse.getStatusLine().getStatusCode() != HttpStatus.SC_OK
					&& this.statusCode != HttpStatus.SC_UNAUTHORIZED) {
				if (this.statusCode == HttpStatus.SC_NOT_IMPLEMENTED) {
					errDes = new ErrorDescription(response);
				} else {
					throw new Exception(response);
				}

			}

		} catch (Exception e) {
			// The return is null even when a reply arrived, as with a 404 that has already set
			// statusCode and response.
			return null;
		}

		return response;
	}
}
