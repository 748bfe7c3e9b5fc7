package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in servers for the app and its ad SDKs: one JDK HTTP server on 127.0.0.1:80 that tells the
 * named hosts apart by the Host header (stubs/hosts maps each name to this machine). State is kept in memory.
 */
public final class StubServer {
    private static final Map<String, HttpHandler> HOSTS = new HashMap<>();
    private static HttpServer server;

    static {
        // the app
        HOSTS.put("www.app-server.example", new AppServer());
        // vendor task awards
        TaskActions.register();
        // cn.dm, DianJin and YC
        stub.dm.DmServer dm = new stub.dm.DmServer();
        HOSTS.put("api.offerwall.example", dm);
        HOSTS.put("aow.offerwall.example", dm);
        HOSTS.put("api.dianjin.example", new stub.dianjin.DianJinServer());
        HOSTS.put("api.yc-cp.example", new stub.yc.YcServer());
        // the newcomer share task: the first share report earns 2000 coins
        AppServer.ACTIONS.put("xinshou!shareinfo", (acc, p) -> {
            if (acc.tasks.put("ufx", 1) == 1) return AppServer.st(0);
            return "{\"st\":1,\"yue\":" + acc.award(2000, "分享") + "}";
        });
        // com.zd.ys, com.priroren.adwall and cn.talrozo walls
        HOSTS.put("adm.offerwall.example", new YsWallServer());
        HOSTS.put("api2.offerwall.example", new JifenWallServer());
        HOSTS.put("www.offerwall.example", new TalrozoServer());
        // com.ad.android.sdk
        AdSdkServer adSdk = new AdSdkServer();
        HOSTS.put("request.adserver.example", adSdk);
        HOSTS.put("score.adserver.example", adSdk);
        HOSTS.put("call.adserver.example", adSdk);
        // com.og.appmob
        HOSTS.put("adhost.example", new AppmobServer());
        // SDK core: cover and detail page
        HOSTS.put(stub.adbuilder.AdBuilderServer.API_HOST, new stub.adbuilder.AdBuilderServer());
        HOSTS.put(stub.adbuilder.AdBuilderServer.RES_HOST, new stub.adbuilder.AdBuilderServer());
        // credits wall and recommend list
        stub.adbuilder.CreditsWallRequests.register();
        // login, main screen and jobs
        MainActions.register();
        HOSTS.put("www.app-server.example", MainActions.withBanners(HOSTS.get("www.app-server.example")));
        // app updates
        HOSTS.put("updates.example", AppActions::update);
    }

    private StubServer() {}

    /** Starts the server once per class loader; later calls do nothing. */
    public static synchronized void start() {
        if (server != null) return;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
        } catch (IOException e) {
            throw new IllegalStateException("port 80 is taken", e);
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", StubServer::dispatch);
        server.start();
    }

    private static void dispatch(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.indexOf(':') > 0) host = host.substring(0, host.indexOf(':'));
        HttpHandler h = host == null ? null : HOSTS.get(host.toLowerCase());
        try {
            if (h == null) send(ex, 404, "text/plain", ("no stand-in for host " + host).getBytes(StandardCharsets.UTF_8));
            else h.handle(ex);
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---- helpers for the handlers ----

    public static byte[] body(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return in.readAllBytes();
        }
    }

    /** Query string and (for form posts) body parameters, decoded as UTF-8. */
    public static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        parse(ex.getRequestURI().getRawQuery(), p);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) parse(new String(body(ex), StandardCharsets.UTF_8), p);
        return p;
    }

    public static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    public static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    public static void sendJson(HttpExchange ex, String json) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }
}
