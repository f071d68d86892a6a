/*
 * Stand-in for the game's high-score server, not that server: an HTTP server on a loopback port
 * that answers POSTs to /index.php in the form that HttpUtil sends. command=set stores the user's
 * points; command=get answers the stored entries as a JSON array of {"name", "points"}, best first.
 * The entries live in memory for as long as the server runs.
 */
package highscores;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HighScoreServer {

	private final HttpServer server;
	private final List<JSONObject> entries = new ArrayList<JSONObject>();

	/** Listens on the given loopback port, or on a free one for 0. */
	public HighScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/index.php", this::answer);
		server.start();
	}

	public String getUrl() {
		InetSocketAddress address = server.getAddress();
		return "http://" + address.getHostString() + ":" + address.getPort() + "/index.php";
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0)
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
		String reply = "";
		int status = 200;
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				status = 405;
			} else if ("set".equals(form.get("command"))) {
				JSONObject entry = new JSONObject();
				entry.put("name", form.get("user"));
				entry.put("points", Integer.parseInt(form.get("points")));
				synchronized (entries) {
					entries.add(entry);
				}
			} else if ("get".equals(form.get("command"))) {
				List<JSONObject> sorted;
				synchronized (entries) {
					sorted = new ArrayList<JSONObject>(entries);
				}
				sorted.sort((a, b) -> b.optInt("points") - a.optInt("points"));
				reply = new JSONArray(sorted).toString();
			} else {
				status = 400;
			}
		} catch (JSONException | NumberFormatException e) {
			status = 400;
		}
		byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
