package stub.adbuilder;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.imageio.ImageIO;

import stub.StubServer;

/**
 * Stand-in for the server of the ad SDK core (com.ad.view.builder) and its resource host.
 *
 * API host: POST /sdk/{request}?type={adType}, body = the JSON RootNode, DES-encrypted with the
 * SDK's key, then gzipped when over 500 bytes (header X-Sdk-Gzip: 1). The answer is a RootNode
 * encoded the same way. Requests are answered by the handler registered in REQUESTS under
 * "{request}:{adType}" or else "{request}"; the server adds the settings and the append data when
 * the handler leaves them out. Built in: "device" (registers the device), "ad" (the ads of a type
 * after request.ad.lastAdId, of request.ad.showStyle when given), "action" (records reported
 * actions). Ads are held per type in ADS, reported actions in ACTIONS.
 *
 * Resource host: GET img/*.png (a solid placeholder image, sized by its name: cover*, banner*,
 * else an icon), apk/*.apk (a small file, sent with no length when named chunked*), page/*.html
 * (a page naming the ad).
 */
public final class AdBuilderServer implements HttpHandler {
    public static final String API_HOST = "api.adbuilder.example";
    public static final String RES_HOST = "res.adbuilder.example";
    /** The SDK's DES key (StorageKeys.encryptKey). */
    static final String DES_KEY = "adb-des-key-2013";

    /** Answers one kind of request: the decoded request node in, the response node out. */
    public interface Request {
        JsonObject handle(int adType, JsonObject request);
    }

    /** Request handlers by "{request}:{adType}" or "{request}". */
    public static final Map<String, Request> REQUESTS = new ConcurrentHashMap<>();
    /** Ads served, by ad type (JSON objects of the SDK's ad beans). */
    public static final Map<Integer, List<JsonObject>> ADS = new ConcurrentHashMap<>();
    /** Actions reported so far: objects of adType, adId, action. */
    public static final List<JsonObject> ACTIONS = Collections.synchronizedList(new ArrayList<>());
    /** Devices registered so far: adType and the device node. */
    public static final List<JsonObject> DEVICES = Collections.synchronizedList(new ArrayList<>());

    private static final Gson GSON = new Gson();

    static {
        REQUESTS.put("device", (type, req) -> {
            JsonObject d = new JsonObject();
            d.addProperty("adType", type);
            d.add("device", req.get("device"));
            DEVICES.add(d);
            return new JsonObject();
        });
        REQUESTS.put("ad", AdBuilderServer::ads);
        REQUESTS.put("action", (type, req) -> {
            recordActions(type, req);
            return new JsonObject();
        });
        String switches = "clickDown:1,fullscreenDown:1";
        List<JsonObject> covers = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            JsonObject ad = app(300 + i, i == 2 ? 1 : 2, switches);
            ad.addProperty("showStyle", i <= 3 ? 1 : 2);
            ad.addProperty("showTime", 8);
            ad.addProperty("tablePlaqueImg", "img/cover" + i + ".png");
            covers.add(ad);
        }
        ADS.put(3, covers);
        List<JsonObject> banners = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            JsonObject ad = app(200 + i, 2, switches);
            ad.addProperty("showStyle", 3);
            ad.addProperty("showTime", 5);
            ad.addProperty("bannerImg", "480*75:img/banner" + i + ".png;720*112:img/banner" + i + "w.png");
            banners.add(ad);
        }
        ADS.put(2, banners);
    }

    /** An ad bean: kind 2 downloads an APK, kind 1 opens a page. */
    public static JsonObject app(int adId, int kind, String switches) {
        JsonObject ad = new JsonObject();
        ad.addProperty("adId", adId);
        ad.addProperty("kind", kind);
        ad.addProperty("url", kind == 2 ? "apk/app" + adId + ".apk" : "http://" + RES_HOST + "/page/" + adId + ".html");
        ad.addProperty("packageName", "com.example.app" + adId);
        ad.addProperty("appName", "App " + adId);
        ad.addProperty("recommend", "Recommended app " + adId);
        ad.addProperty("intro", "About app " + adId);
        ad.addProperty("icon", "img/icon" + adId + ".png");
        ad.addProperty("printscreen", "img/shot" + adId + "a.png,img/shot" + adId + "b.png");
        ad.addProperty("appVersion", "1.0");
        ad.addProperty("appSize", "2 MB");
        ad.addProperty("g2Switches", switches);
        ad.addProperty("g3Switches", switches);
        ad.addProperty("wifiSwitches", switches);
        return ad;
    }

    /** The ads of the type after lastAdId (from the first when none follows), of the asked show style. */
    static JsonObject ads(int type, JsonObject req) {
        JsonObject adReq = req.has("ad") && req.get("ad").isJsonObject() ? req.getAsJsonObject("ad") : new JsonObject();
        int last = adReq.has("lastAdId") ? adReq.get("lastAdId").getAsInt() : 0;
        JsonElement style = adReq.get("showStyle");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject ad : ADS.getOrDefault(type, Collections.emptyList())) {
            if (style == null || style.isJsonNull() || !ad.has("showStyle") || ad.get("showStyle").getAsInt() == style.getAsInt()) {
                all.add(ad);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject ad : all) {
            if (ad.get("adId").getAsInt() > last) list.add(ad);
        }
        if (list.size() == 0) all.forEach(list::add);
        JsonObject ad = new JsonObject();
        ad.addProperty("adType", type);
        if (style != null && !style.isJsonNull()) ad.add("showStyle", style);
        ad.add("adList", list);
        JsonObject root = new JsonObject();
        root.add("ad", ad);
        return root;
    }

    /** Records the actions of a request node. */
    public static void recordActions(int type, JsonObject req) {
        if (!req.has("action") || !req.getAsJsonObject("action").has("actions")) return;
        for (JsonElement e : req.getAsJsonObject("action").getAsJsonArray("actions")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject rec = new JsonObject();
            rec.addProperty("adType", type);
            rec.add("adId", a.get("adId"));
            rec.add("action", a.get("action"));
            ACTIONS.add(rec);
        }
    }

    /** The settings every answer carries unless its handler set them. */
    static JsonObject settings() {
        JsonObject s = new JsonObject();
        s.addProperty("cacheExpires", "600");
        s.addProperty("cacheTime", "600");
        s.addProperty("resourcesAddr", "http://" + RES_HOST + "/");
        s.addProperty("serviceDate", String.valueOf(System.currentTimeMillis() / 1000));
        s.addProperty("cwMaxInstall", "6");
        return s;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host != null && host.startsWith(RES_HOST)) {
            resource(ex);
            return;
        }
        String path = ex.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> query = new java.util.HashMap<>();
        StubServer.parse(ex.getRequestURI().getRawQuery(), query);
        int type = Integer.parseInt(query.getOrDefault("type", "0"));
        byte[] body = StubServer.body(ex);
        if ("1".equals(ex.getRequestHeaders().getFirst("X-Sdk-Gzip"))) body = gunzip(body);
        JsonObject req = JsonParser.parseString(new String(des(Cipher.DECRYPT_MODE, body), StandardCharsets.UTF_8)).getAsJsonObject();
        Request handler = REQUESTS.getOrDefault(name + ":" + type, REQUESTS.get(name));
        if (handler == null) {
            StubServer.send(ex, 404, "text/plain", ("no request " + name).getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject resp = handler.handle(type, req);
        if (!resp.has("setting")) resp.add("setting", settings());
        if (!resp.has("append")) {
            JsonObject append = new JsonObject();
            append.addProperty("uid", "u" + Math.abs((req.has("device") ? req.get("device").toString() : name).hashCode()));
            append.addProperty("token", Long.toHexString(System.nanoTime()));
            resp.add("append", append);
        }
        byte[] out = des(Cipher.ENCRYPT_MODE, GSON.toJson(resp).getBytes(StandardCharsets.UTF_8));
        if (out.length > 500) {
            out = gzip(out);
            ex.getResponseHeaders().set("X-Sdk-Gzip", "1");
        }
        StubServer.send(ex, 200, "application/octet-stream", out);
    }

    private static void resource(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String file = path.substring(path.lastIndexOf('/') + 1);
        if (path.startsWith("/img/") && file.endsWith(".png")) {
            int w = file.startsWith("cover") ? 420 : file.startsWith("banner") ? 480 : file.startsWith("shot") ? 160 : 72;
            int h = file.startsWith("cover") ? 300 : file.startsWith("banner") ? 75 : file.startsWith("shot") ? 260 : 72;
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = img.createGraphics();
            g.setColor(new Color(Math.abs(file.hashCode()) & 0xffffff).brighter());
            g.fillRect(0, 0, w, h);
            g.setColor(Color.BLACK);
            g.drawString(file, 4, h / 2);
            g.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(img, "png", png);
            StubServer.send(ex, 200, "image/png", png.toByteArray());
        } else if (path.startsWith("/apk/") && file.startsWith("chunked")) {
            ex.sendResponseHeaders(200, 0);
            ex.getResponseBody().write(("stand-in apk " + file).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/apk/")) {
            StubServer.send(ex, 200, "application/vnd.android.package-archive", ("stand-in apk " + file).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/page/")) {
            StubServer.send(ex, 200, "text/html; charset=utf-8", ("<html><body>Ad page " + file + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(ex, 404, "text/plain", new byte[0]);
        }
    }

    static byte[] des(int mode, byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(DES_KEY.getBytes())));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (GZIPOutputStream z = new GZIPOutputStream(out)) {
            z.write(data);
        }
        return out.toByteArray();
    }

    static byte[] gunzip(byte[] data) throws IOException {
        try (GZIPInputStream z = new GZIPInputStream(new ByteArrayInputStream(data))) {
            return z.readAllBytes();
        }
    }
}
