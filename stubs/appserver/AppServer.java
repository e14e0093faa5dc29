package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's own server, run on this machine: records the devices that register for
 * push messages (/gcm/register), describes the newest version (/update.json) and serves the update
 * file (/update.apk). Const.REGISTER_GCM_URL reaches it through the "mykaraoke.server" setting.
 */
public class AppServer {
	private final HttpServer mServer;
	private final List<Map<String, String>> mDevices = Collections.synchronizedList(
			new ArrayList<Map<String, String>>());
	private volatile String mDescriptor;
	private volatile byte[] mUpdateFile;
	private volatile int mDownloads;

	public AppServer(int port) throws IOException {
		mServer = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		mServer.createContext("/gcm/register", exchange -> {
			mDevices.add(query(exchange));
			reply(exchange, 200, "registered".getBytes(StandardCharsets.UTF_8));
		});
		mServer.createContext("/update.json", exchange ->
				reply(exchange, 200, mDescriptor.getBytes(StandardCharsets.UTF_8)));
		mServer.createContext("/update.apk", exchange -> {
			mDownloads++;
			reply(exchange, 200, mUpdateFile);
		});
	}

	/** Sets what /update.json answers and the file /update.apk serves. */
	public AppServer setUpdate(int versionCode, int acceptVersionCode, String updateUrl, byte[] file) {
		mDescriptor = "{\"accept_versionCode\":" + acceptVersionCode + ",\"versionCode\":" + versionCode
				+ ",\"update_url\":\"" + updateUrl + "\"}";
		mUpdateFile = file;
		return this;
	}

	/** Sets a raw body for /update.json, such as one that is not JSON. */
	public AppServer setDescriptor(String body) {
		mDescriptor = body;
		return this;
	}

	public List<Map<String, String>> getDevices() {
		return mDevices;
	}

	public int getDownloads() {
		return mDownloads;
	}

	public AppServer start() {
		mServer.start();
		return this;
	}

	public void stop() {
		mServer.stop(0);
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> result = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				result.put(pair.substring(0, eq),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return result;
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
