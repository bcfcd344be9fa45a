// Replacement for the Ixrilio player server (https://play.ixrilio.com/web/public/native), which is not
// served: answers GET config/{playerId}/{mediaId} from its own data (the media sources and the ad
// schedule, as the player's Config reads them; 404 for an unknown pair) and serves the page of the
// built-in controls. It listens on 127.0.0.1; the app's manifest meta-data points the player here.
package app.player.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public final class ConfigServer {
    /** The port of the app's settings (AndroidManifest.xml). */
    public static final int DEFAULT_PORT = 8391;
    private static final String CONFIG_PATH = "/web/public/native/config/";
    private static final String CONTROLS_PATH = "/web/public/native/controls";

    /** Config JSON per "playerId/mediaId"; {base} stands for this server's address. */
    private static final Map<String, String> CONFIGS = new HashMap<>();

    static {
        CONFIGS.put("demo/news-1", "{\"ads\":true,"
                + "\"src\":[\"{base}/media/news-1.mp4\",\"{base}/media/news-1/master.m3u8\"],"
                + "\"ima\":{\"ads\":[" + ad(30, "mid-a") + "," + ad(0, "pre-1") + "," + ad(0, "pre-2") + ","
                + ad(30, "mid-b") + "," + ad(-1, "post") + "," + ad(90, "mid-c") + "]}}");
        CONFIGS.put("demo/news-2", "{\"ads\":false,\"src\":[\"{base}/media/news-2/manifest.mpd\"]}");
        CONFIGS.put("demo/no-source", "{\"ads\":false,\"src\":[]}");
    }

    /** The control page: buttons sending control events, and onPlayerEvent for the player's events. */
    private static final String CONTROL_PAGE = """
            <!DOCTYPE html><html><head><meta name="viewport" content="width=device-width">
            <style>body{margin:0;background:transparent}#bar{position:fixed;left:0;right:0;bottom:0;
            display:flex;gap:8px;padding:8px;background:rgba(0,0,0,.5);color:#fff}</style></head>
            <body><div id="bar"><button id="play">Play</button><button id="pause">Pause</button>
            <input id="seek" type="range" min="0" value="0"><span id="time">0</span>
            <button id="fullscreen">Fullscreen</button></div><script>
            var fullscreen = false;
            function send(type, value) {
              if (window.IxrilioControls) IxrilioControls.onControlEvent(type, value == null ? null : String(value), null, null);
            }
            document.getElementById('play').onclick = function () { send('play'); };
            document.getElementById('pause').onclick = function () { send('pause'); };
            document.getElementById('seek').onchange = function () { send('currentTime', this.value); };
            document.getElementById('fullscreen').onclick = function () { send('fullscreen', !fullscreen); };
            window.onPlayerEvent = function (type, arg1, arg2) {
              if (type == 'progress') { document.getElementById('seek').value = arg1; document.getElementById('time').textContent = arg1; }
              else if (type == 'duration') document.getElementById('seek').max = arg1;
              else if (type == 'fullscreen') fullscreen = arg1 == 'true';
              else if (type == 'error') document.getElementById('time').textContent = arg2;
            };
            send('ready');
            </script></body></html>
            """;

    private ConfigServer() {
    }

    private static String ad(long time, String name) {
        return "{\"timeoutInMs\":4000,\"time\":" + time + ",\"adTag\":\"{base}/ads/" + name + ".xml\"}";
    }

    /** Starts the server on the port of 127.0.0.1 (0 picks a free one). */
    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(CONFIG_PATH, exchange -> {
            String key = exchange.getRequestURI().getPath().substring(CONFIG_PATH.length());
            String config = CONFIGS.get(key);
            if (config == null) {
                respond(exchange, 404, "text/plain", "No config for " + key);
            } else {
                String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
                respond(exchange, 200, "application/json", config.replace("{base}", base));
            }
        });
        server.createContext(CONTROLS_PATH, exchange -> respond(exchange, 200, "text/html; charset=utf-8", CONTROL_PAGE));
        server.start();
        return server;
    }

    static void respond(HttpExchange exchange, int code, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
    }
}
