/*
 * Checks the file log and the Request HTTP helper. The log test writes through Log and reads the
 * file back with FileHandler. The request tests run a JDK HttpServer on a free local port with one
 * route for each outcome: success, a JSON error body, an unknown error and an echo of a posted
 * form. They then stop it and reuse one Request to show that a failure overwrites its earlier
 * result.
 */
package vn.solvotia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** File log, HTTP helper. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void logAppendsOneLinePerCallThatAsksForTheFile() {
		Context context = RuntimeEnvironment.getApplication();
		Log.i(context, "TAG", "first", true);
		Log.d(context, "TAG", "not kept", false);
		Log.e(context, "TAG", "second", true);
		// split drops trailing empty strings, so a file ending in a newline still yields two
		// lines; the call with false adds nothing.
		String[] lines = new FileHandler(context).getFileContent(context, Log.LOG_FILE).split("\n");
		assertEquals(2, lines.length);
		// Each line starts with the tag and " | " and ends with the message followed by a space.
		assertTrue(lines[0].startsWith("TAG | ") && lines[0].endsWith("first "));
		assertTrue(lines[1].endsWith("second "));
	}

	private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
		// sendResponseHeaders treats a length of 0 as a chunked body of any length, so an empty
		// echo body is still sent correctly.
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	@Test
	public void requestReportsBodyStatusAndErrorDescription() throws Exception {
		// Port 0 lets the system pick a free port, which is read back to build base.
		HttpServer http = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		http.createContext("/ok", e -> reply(e, 200, "hello".getBytes(StandardCharsets.UTF_8)));
		http.createContext("/todo", e -> reply(e, 501,
				"{\"error_code\":7,\"error_description\":\"not yet\"}".getBytes(StandardCharsets.UTF_8)));
		http.createContext("/gone", e -> reply(e, 404, "gone".getBytes(StandardCharsets.UTF_8)));
		http.createContext("/echo", e -> reply(e, 200, e.getRequestBody().readAllBytes()));
		http.start();
		String base = "http://localhost:" + http.getAddress().getPort();
		Request ok = new Request();
		try {
			ok.getData(base + "/ok");
			assertEquals(Request.STATUS_OK, ok.getStatus());
			assertEquals("hello", ok.getResponse());

			Request todo = new Request();
			todo.getData(base + "/todo");
			// A 501 whose body holds error_code and error_description leaves the response empty
			// and parses both fields into getError.
			assertEquals("", todo.getResponse());
			assertEquals("not yet", todo.getError().getDescription());
			assertEquals(7, todo.getError().getErrorCode());

			Request gone = new Request();
			gone.getData(base + "/gone");
			// A 404 with a body that is not JSON maps to STATUS_UNKNOWN_ERROR with no error
			// object.
			assertEquals(Request.STATUS_UNKNOWN_ERROR, gone.getStatus());
			assertEquals("", gone.getResponse());
			assertNull(gone.getError());

			List<NameValuePair> form = List.of(new BasicNameValuePair("name", "My Phone"));
			// The echo route returns the raw request body, which shows the form is URL-encoded
			// with the space as "+".
			assertEquals("name=My+Phone", new Request().postData(base + "/echo", form));
		} finally {
			// Stopping in finally frees the port even when an assertion above fails.
			http.stop(0);
		}
		// After the server is gone, the same Request reports an unknown error and an empty
		// response, so a failed call overwrites the earlier "hello" rather than leaving it in
		// place.
		ok.getData(base + "/ok");
		assertEquals(Request.STATUS_UNKNOWN_ERROR, ok.getStatus());
		assertEquals("", ok.getResponse());
	}
}
