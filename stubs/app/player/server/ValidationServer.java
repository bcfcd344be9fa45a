// Stand-in for the player's access-token validation server (https://validation.player.example/in), a
// licence server: no key is made, so it refuses every token with 403, and the player's licence check
// stays in force. It listens on 127.0.0.1; the app's manifest meta-data points the player here.
package app.player.server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public final class ValidationServer {
    /** The port of the app's settings (AndroidManifest.xml). */
    public static final int DEFAULT_PORT = 8392;

    private ValidationServer() {
    }

    /** Starts the server on the port of 127.0.0.1 (0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            exchange.getRequestBody().readAllBytes();
            ConfigServer.respond(exchange, 403, "application/json", "{\"valid\":false}");
        });
        server.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }
}
