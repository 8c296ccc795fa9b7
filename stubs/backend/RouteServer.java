// Stand-in for the app's backend route endpoint (not to be had here): an HTTP server on 127.0.0.1 that
// answers GET <routePath> with {"success":true,"value":{"domainList":[{"domainName":…},…]}} built from
// the domains it is given, or with a set error status, after an optional delay.
package backend;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class RouteServer {
    private final String routePath;
    private volatile List<String> domains = Collections.emptyList();
    private volatile int status = 200;
    private volatile long delayMillis;
    private HttpServer server;
    private ExecutorService threads;

    public RouteServer(String routePath) {
        this.routePath = routePath.startsWith("/") ? routePath : "/" + routePath;
    }

    /** Listens on 127.0.0.1:port; port 0 takes a free one. */
    public RouteServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        threads = Executors.newCachedThreadPool();
        server.setExecutor(threads);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    /** The domains the route lists, e.g. "http://127.0.0.1:8080". */
    public RouteServer setDomains(List<String> list) {
        domains = new ArrayList<>(list);
        return this;
    }

    public List<String> getDomains() {
        return domains;
    }

    /** Any status other than 200 is answered with an empty error body. */
    public RouteServer setStatus(int code) {
        status = code;
        return this;
    }

    public RouteServer setDelayMillis(long millis) {
        delayMillis = millis;
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
        threads.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (delayMillis > 0) {
                Thread.sleep(delayMillis);
            }
        } catch (InterruptedException e) {
            exchange.close();
            return;
        }
        byte[] body = new byte[0];
        int code = status;
        if (!exchange.getRequestURI().getPath().equals(routePath)) {
            code = 404;
        } else if (code == 200) {
            List<Map<String, String>> list = new ArrayList<>();
            for (String domain : domains) {
                list.add(Collections.singletonMap("domainName", domain));
            }
            Map<String, Object> value = Collections.singletonMap("domainList", list);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("success", true);
            answer.put("value", value);
            body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        }
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
