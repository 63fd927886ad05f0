/*
 * Stand-in for the event server's Hermes check-in page (/app/accounts/HermesCheckin2017-01.asp):
 * looks the scanned code (query parameter "hid") up in the data folder's checkin-codes.txt
 * (code|name|access level per line) and answers in the five-field form
 * "McBrandell|EventID|Success or Failure|message|access level".
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

final class HermesCheckinHandler implements HttpHandler {

	private final File codes;

	HermesCheckinHandler(File dataFolder) {
		codes = new File(dataFolder, "checkin-codes.txt");
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = EventServer.queryOf(exchange);
		String code = query.getOrDefault("hid", "");
		String eventId = query.getOrDefault("EventID", "");
		String reply = "McBrandell|" + eventId + "|Failure|Check-in code '" + code + "' is unknown|0";
		for (String line : Files.readAllLines(codes.toPath(), StandardCharsets.UTF_8)) {
			String[] fields = line.split("\\|");
			if (fields.length == 3 && fields[0].equals(code)) {
				reply = "McBrandell|" + eventId + "|Success|Welcome, " + fields[1]
						+ " (checked in by " + checkedInBy(query) + ")|" + fields[2];
			}
		}
		EventServer.respond(exchange, 200, "text/plain; charset=utf-8", reply);
	}

	private static String checkedInBy(Map<String, String> query) {
		if (query.containsKey("PresenterID")) {
			return "presenter " + query.get("PresenterID");
		}
		return "account " + query.get("AccountID");
	}
}
