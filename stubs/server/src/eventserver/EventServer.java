/*
 * Stand-in for the event server, which this part of the app only calls: a small HTTP server on
 * localhost (the JDK's com.sun.net.httpserver), started in-process by the tests and by the start
 * example. Every answer is computed from the request and from the files of its data folder.
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public final class EventServer {

	private final HttpServer server;
	private final File dataFolder;
	private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();

	/** Binds a free port of the loopback address; {@link #start()} begins answering. */
	public EventServer(File dataFolder) throws IOException {
		this.dataFolder = dataFolder;
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/app/accounts/HermesCheckin2017-01.asp", new HermesCheckinHandler(dataFolder));
		server.createContext(HomeScreenHandler.PATH, new HomeScreenHandler(this));
		server.createContext("/app/reporting", new ReportingHandler(reports));
		server.createContext(ShortenHandler.PATH, new ShortenHandler());
	}

	public EventServer start() {
		server.start();
		return this;
	}

	public void stop() {
		server.stop(0);
	}

	/** The base URL the app's AppInfo.serverUrl points at. */
	public String getUrl() {
		return "http://localhost:" + server.getAddress().getPort();
	}

	/** The tracking reports received so far, in order: each a map of the posted form fields. */
	public List<Map<String, String>> getReports() {
		return reports;
	}

	File getDataFolder() {
		return dataFolder;
	}

	static Map<String, String> queryOf(HttpExchange exchange) {
		Map<String, String> query = new LinkedHashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int equals = pair.indexOf('=');
				String key = equals < 0 ? pair : pair.substring(0, equals);
				String value = equals < 0 ? "" : pair.substring(equals + 1);
				query.put(decode(key), decode(value));
			}
		}
		return query;
	}

	private static String decode(String text) {
		return URLDecoder.decode(text, StandardCharsets.UTF_8);
	}

	static void respond(HttpExchange exchange, int status, String contentType, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", contentType);
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
