/*
 * Stand-in for the event server's home screen files: GET /app/homescreen/{name} answers the file
 * {name} of the data folder's homescreen/ folder (an event's Brickwall grid is {eventId}.json,
 * grab-bag grids and images sit beside it), or 404 when there is no such file. In JSON files the
 * placeholder {server} becomes this server's URL, which is only known once it runs.
 */
package eventserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

final class HomeScreenHandler implements HttpHandler {

	static final String PATH = "/app/homescreen/";

	private final EventServer server;

	HomeScreenHandler(EventServer server) {
		this.server = server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String name = exchange.getRequestURI().getPath().substring(PATH.length());
		File file = new File(new File(server.getDataFolder(), "homescreen"), name);
		if (name.contains("..") || !file.isFile()) {
			EventServer.respond(exchange, 404, "text/plain", "no file " + name);
		} else if (name.endsWith(".json")) {
			String json = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			EventServer.respond(exchange, 200, "application/json", json.replace("{server}", server.getUrl()));
		} else {
			byte[] bytes = Files.readAllBytes(file.toPath());
			exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "text/html");
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		}
	}
}
