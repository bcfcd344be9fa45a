// Stand-in for the news backend (topics list, feed by topic ids, push registrations), which can't
// be had: a small HTTP server on this machine (127.0.0.1) answering from its own data. Every request
// must carry the app's key and token (headers X-Api-Key, X-Api-Token), or it is refused with 403.
// Run alone: java stub.newsbackend.NewsBackend PORT KEY TOKEN
package stub.newsbackend;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NewsBackend {
    private static final String SOURCE = "sognavis";
    /** The app's own sites (its res/values/settings.xml): sport articles are on the sport site. */
    private static final String HOME_SITE = "https://www.site1.example/";
    private static final String SPORT_SITE = "https://sport.site1.example/";
    private static final List<Map<String, Object>> TOPICS = Arrays.asList(
            topic("sport", "Sport", "Lokal idrett"),
            topic("kultur", "Kultur", "Konsertar, teater og bøker"),
            topic("politikk", "Politikk", null));
    private static final List<Map<String, Object>> ARTICLES = Arrays.asList(
            article("a1", "Cupfinale i helga", 1700000300000L, false, TOPICS.get(0)),
            article("a2", "Ny trenar presentert", 1700000200000L, true, TOPICS.get(0)),
            article("a3", "Festivalen er i gang", 1700000100000L, false, TOPICS.get(1)),
            article("a4", "Kommunestyret vedtok budsjettet", 1700000000000L, true, TOPICS.get(2)));

    private final Gson gson = new Gson();
    private final HttpServer server;
    public volatile String key;
    public volatile String token;
    /** When not 0, every request is answered with this status and an empty body. */
    public volatile int failure;
    /** Messaging token to the topic ids it was registered with. */
    public final Map<String, List<String>> registrations = new ConcurrentHashMap<>();

    public NewsBackend(int port, String key, String token) throws IOException {
        this.key = key;
        this.token = token;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        new NewsBackend(Integer.parseInt(args[0]), args[1], args[2]);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (failure != 0) {
                send(exchange, failure, null);
                return;
            }
            if (!key.equals(exchange.getRequestHeaders().getFirst("X-Api-Key"))
                    || !token.equals(exchange.getRequestHeaders().getFirst("X-Api-Token"))) {
                send(exchange, 403, "Invalid key or token");
                return;
            }
            String request = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            switch (request) {
                case "GET /topics":
                    send(exchange, 200, gson.toJson(TOPICS));
                    break;
                case "GET /feed":
                    List<String> ids = Arrays.asList(query(exchange, "topics").split(","));
                    List<Map<String, Object>> feed = new ArrayList<>();
                    for (Map<String, Object> article : ARTICLES) {
                        Map<?, ?> topic = (Map<?, ?>) article.get("selectedSubscriptionTopic");
                        if (ids.contains(topic.get("id"))) {
                            feed.add(article);
                        }
                    }
                    send(exchange, 200, gson.toJson(feed));
                    break;
                case "POST /push/registrations":
                case "PUT /push/registrations":
                    Map<String, Object> registration = gson.fromJson(
                            new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                            new TypeToken<Map<String, Object>>() {}.getType());
                    @SuppressWarnings("unchecked")
                    List<String> topics = (List<String>) registration.get("topics");
                    registrations.put((String) registration.get("token"), topics);
                    send(exchange, 200, null);
                    break;
                default:
                    send(exchange, 404, "No such resource: " + request);
            }
        } finally {
            exchange.close();
        }
    }

    private static String query(HttpExchange exchange, String name) {
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        if (body == null) {
            exchange.sendResponseHeaders(status, -1);
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, Object> topic(String id, String name, String description) {
        Map<String, Object> topic = new LinkedHashMap<>();
        topic.put("id", id);
        topic.put("name", name);
        topic.put("description", description);
        topic.put("source", SOURCE);
        return topic;
    }

    private static Map<String, Object> article(String id, String title, long timestamp, boolean premium,
                                               Map<String, Object> topic) {
        Map<String, Object> article = new LinkedHashMap<>();
        article.put("articleId", id);
        article.put("title", title);
        article.put("timestamp", timestamp);
        article.put("source", SOURCE);
        article.put("publication", "Sognavis");
        article.put("imageUrl", null);
        article.put("articleUrl", ("sport".equals(topic.get("id")) ? SPORT_SITE : HOME_SITE) + id);
        article.put("premium", premium);
        article.put("numberOfTopics", 1);
        article.put("selectedSubscriptionTopic", topic);
        return article;
    }
}
