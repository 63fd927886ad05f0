/*
 * Stand-in for the event server's tracking endpoint (/app/reporting): the app posts one form per
 * tracking report (dataId, dataType, appEventID, extraData); each report is recorded in order.
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class ReportingHandler implements HttpHandler {

	private static final String[] REQUIRED = {"dataId", "dataType", "appEventID"};

	private final List<Map<String, String>> reports;

	ReportingHandler(List<Map<String, String>> reports) {
		this.reports = reports;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		if (!"POST".equals(exchange.getRequestMethod())) {
			EventServer.respond(exchange, 405, "text/plain", "POST a report");
			return;
		}
		Map<String, String> report = formOf(exchange);
		for (String field : REQUIRED) {
			if (!report.containsKey(field) || report.get(field).isEmpty()) {
				EventServer.respond(exchange, 400, "text/plain", "missing " + field);
				return;
			}
		}
		reports.add(report);
		EventServer.respond(exchange, 200, "text/plain", "recorded report " + reports.size());
	}

	private static Map<String, String> formOf(HttpExchange exchange) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		String body;
		try (InputStream in = exchange.getRequestBody()) {
			body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		for (String pair : body.split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				form.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
