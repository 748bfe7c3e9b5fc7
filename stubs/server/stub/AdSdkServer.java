package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the servers of the ad SDK com.ad.android.sdk, one handler for its three hosts:
 * request.adserver.example (/rad: a wall page when "page" is given, else one banner/insert ad; /img, /apk,
 * /imp, /click: images, APK files and report addresses), score.adserver.example (/score/searchscore,
 * /score/reducescore, which checks the sign) and call.adserver.example (/cpapost: a finished download
 * credits the offer's points to the device that was served its CPA key). Points are kept per device
 * (mac and imei of the requests), in memory.
 */
public final class AdSdkServer implements HttpHandler {

    static final String SIGN_SALT = "YOUR_SIGN_SALT";
    static final int OFFERS = 12;
    static final int PAGE_SIZE = 5;

    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    /** CPA key → device and offer; the key is removed when its download is reported. */
    private final Map<String, String[]> cpaKeys = new ConcurrentHashMap<>();
    /** device + offer → the key served to it, so that later pages hand out the same key. */
    private final Map<String, String> servedKeys = new ConcurrentHashMap<>();

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = StubServer.params(ex);
        if (path.equals("/rad")) {
            if (p.containsKey("page")) wallPage(ex, p);
            else StubServer.sendJson(ex, "{\"code\":200,\"data\":{\"imageurl\":\"http://request.adserver.example/img/ad.png\","
                    + "\"impressedurl\":\"http://request.adserver.example/imp?adpid=" + p.get("adpid") + "\","
                    + "\"clickurl\":\"http://request.adserver.example/click?adpid=" + p.get("adpid") + "\","
                    + "\"swidth\":320,\"sheight\":50,"
                    + "\"imapmonitorurl\":\"http://request.adserver.example/imp?monitor=1\","
                    + "\"clickmonitorurl\":\"http://request.adserver.example/click?monitor=1\"}}");
        } else if (path.startsWith("/img/")) {
            StubServer.send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("/apk/")) {
            StubServer.send(ex, 200, "application/vnd.android.package-archive", ("APK " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/imp") || path.equals("/click")) {
            StubServer.send(ex, 200, "text/plain", new byte[0]);
        } else if (path.equals("/score/searchscore")) {
            StubServer.sendJson(ex, "{\"code\":200,\"score\":" + points.getOrDefault(device(p), 0) + ",\"msg\":\"ok\"}");
        } else if (path.equals("/score/reducescore")) {
            reduce(ex, p);
        } else if (path.equals("/cpapost")) {
            String[] offer = p.get("cpapostkey") == null ? null : cpaKeys.remove(p.get("cpapostkey"));
            if (offer == null) {
                StubServer.send(ex, 404, "application/json", "{\"code\":404,\"msg\":\"unknown key\"}".getBytes(StandardCharsets.UTF_8));
                return;
            }
            points.merge(offer[0], score(Integer.parseInt(offer[1])), Integer::sum);
            StubServer.sendJson(ex, "{\"code\":200,\"msg\":\"ok\"}");
        } else {
            StubServer.send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static String device(Map<String, String> p) {
        return p.getOrDefault("mac", "") + "|" + p.getOrDefault("imei", "");
    }

    private static int score(int offer) {
        return 10 * (offer + 1);
    }

    private void wallPage(HttpExchange ex, Map<String, String> p) throws IOException {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(p.get("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        String device = device(p);
        StringBuilder data = new StringBuilder();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(OFFERS, page * PAGE_SIZE); i++) {
            final int offer = i;
            String key = servedKeys.computeIfAbsent(device + "#" + i, k -> {
                String fresh = UUID.randomUUID().toString();
                cpaKeys.put(fresh, new String[] {device, String.valueOf(offer)});
                return fresh;
            });
            String pkg = "com.example.offer" + i;
            if (data.length() > 0) data.append(',');
            data.append("{\"logo\":\"http://request.adserver.example/img/icon").append(i).append(".png\",")
                .append("\"title\":\"Offer ").append(i + 1).append("\",")
                .append("\"packagename\":\"").append(pkg).append("\",")
                .append("\"actiondesc\":\"Install and open|Try it for one minute\",")
                .append("\"score\":").append(score(i)).append(',')
                .append("\"impressedurl\":\"http://request.adserver.example/imp?pkg=").append(pkg).append("\",")
                .append("\"clickurl\":\"http://request.adserver.example/apk/").append(pkg).append(".apk\",")
                .append("\"cpapostkey\":\"").append(key).append("\",")
                .append("\"desdetail\":\"Offer ").append(i + 1).append(" from the stand-in ad server.\",")
                .append("\"detailimgs\":\"http://request.adserver.example/img/shot").append(i).append("a.png,")
                .append("http://request.adserver.example/img/shot").append(i).append("b.png\",")
                .append("\"appsize\":\"").append(1 + i % 5).append(".2M\"}");
        }
        StubServer.sendJson(ex, "{\"code\":200,\"msg\":\"ok\",\"unit\":\"points\",\"hasnext\":"
                + (page * PAGE_SIZE < OFFERS ? 1 : 0) + ",\"data\":[" + data + "]}");
    }

    private void reduce(HttpExchange ex, Map<String, String> p) throws IOException {
        String device = device(p);
        int score;
        try {
            score = Integer.parseInt(p.getOrDefault("score", ""));
        } catch (NumberFormatException e) {
            score = -1;
        }
        String msg = null;
        if (!md5(p.getOrDefault("ts", "") + p.getOrDefault("adpid", "") + SIGN_SALT).equals(p.get("sign"))) msg = "bad sign";
        else if (score <= 0) msg = "bad score";
        synchronized (points) {
            int have = points.getOrDefault(device, 0);
            if (msg == null && score > have) msg = "not enough points";
            if (msg == null) {
                points.put(device, have - score);
                StubServer.sendJson(ex, "{\"code\":200,\"score\":" + (have - score) + ",\"msg\":\"ok\"}");
                return;
            }
        }
        StubServer.sendJson(ex, "{\"code\":400,\"msg\":\"" + msg + "\"}");
    }

    private static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A solid image whose colour comes from its name: 320x50 for the ad, 48x48 otherwise. */
    private static byte[] png(String path) throws IOException {
        boolean ad = path.equals("/img/ad.png");
        BufferedImage img = new BufferedImage(ad ? 320 : 48, ad ? 50 : 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
