/*
 * Stand-in for the promotion server behind the exit list: serves stubs/exitlist/apps.json as a
 * JSON array of apps (name, link) on this machine, at the address the app's exit_list_url string
 * names.
 */
package exitlist;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

public class ExitListServer {

	public static HttpServer start(String address) throws IOException {
		final byte[] apps = Files.readAllBytes(Paths.get("stubs/exitlist/apps.json"));
		URI uri = URI.create(address);
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
		server.createContext(uri.getPath(), new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, apps.length);
				exchange.getResponseBody().write(apps);
				exchange.close();
			}
		});
		server.start();
		return server;
	}
}
