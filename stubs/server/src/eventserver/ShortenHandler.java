/*
 * Stand-in for the event server's link shortener (/app/shorten): GET ?url=LONG answers, as text,
 * a short link {server}/app/shorten/CODE whose code is computed from the long URL (the first
 * characters of its SHA-256, more when they are taken by another URL); GET /app/shorten/CODE
 * redirects to the long URL it was made for. The mapping is kept while the server runs.
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ShortenHandler implements HttpHandler {

	static final String PATH = "/app/shorten";

	private final Map<String, String> links = new ConcurrentHashMap<>();

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		if (path.startsWith(PATH + "/")) {
			String longUrl = links.get(path.substring(PATH.length() + 1));
			if (longUrl == null) {
				EventServer.respond(exchange, 404, "text/plain", "no such link");
				return;
			}
			exchange.getResponseHeaders().set("Location", longUrl);
			EventServer.respond(exchange, 301, "text/plain", "");
			return;
		}
		String longUrl = EventServer.queryOf(exchange).get("url");
		if (longUrl == null || longUrl.isEmpty()) {
			EventServer.respond(exchange, 400, "text/plain", "missing url");
			return;
		}
		String code = codeFor(longUrl);
		EventServer.respond(exchange, 200, "text/plain",
				"http://" + exchange.getRequestHeaders().getFirst("Host") + PATH + "/" + code);
	}

	private synchronized String codeFor(String longUrl) {
		String hash = sha256(longUrl);
		for (int length = 7; ; length++) {
			String code = hash.substring(0, length);
			String taken = links.putIfAbsent(code, longUrl);
			if (taken == null || taken.equals(longUrl)) {
				return code;
			}
		}
	}

	private static String sha256(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%064x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
