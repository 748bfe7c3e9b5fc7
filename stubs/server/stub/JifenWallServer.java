package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Stand-in of the com.priroren.adwall offer wall's server, api2.offerwall.example. Requests come
 * as the SDK sends them: form field "d" (JSON, DES/CBC under the channel's key, Base64; for
 * /jadConfig.json plain URL-safe Base64, which hands out that key) and "p" (the channel, URL-safe
 * Base64). Offers, their pages and apks, foreground-time reports that earn an offer's points, and
 * a points balance per channel and device.
 */
public class JifenWallServer implements HttpHandler {
    /** cms_id, activity_id, package, title, points. */
    static final String[][] OFFERS = {
            {"201", "1", "com.example.notes", "Notes", "40"},
            {"202", "1", "com.example.music", "Music", "60"},
    };
    /** Foreground time that earns an offer's points. */
    static final int RUN_MILLIS = 30000;
    private final Map<String, String> keys = new HashMap<>();
    private final Map<String, Integer> points = new HashMap<>();
    private final Set<String> earned = new HashSet<>();

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            respond(ex);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private void respond(HttpExchange ex) throws IOException, org.json.JSONException {
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/apk/")) {
            StubServer.send(ex, 200, "application/vnd.android.package-archive", ("apk " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (path.startsWith("/offer/")) {
            StubServer.send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + path.substring(7) + "</h1><p>下载安装并运行30秒即得积分</p></body></html>").getBytes(StandardCharsets.UTF_8));
            return;
        }
        Map<String, String> form = StubServer.params(ex);
        JSONObject d;
        String channel;
        try {
            if (path.equals("/jadConfig.json")) {
                d = new JSONObject(new String(Base64.getUrlDecoder().decode(form.get("d")), StandardCharsets.UTF_8));
                channel = d.optString("channel");
            } else {
                channel = new String(Base64.getUrlDecoder().decode(form.get("p")), StandardCharsets.UTF_8);
                d = new JSONObject(des(key(channel), Base64.getMimeDecoder().decode(form.get("d"))));
            }
        } catch (Exception e) {
            StubServer.sendJson(ex, "{\"status\":\"0002\",\"msg\":\"bad request\"}");
            return;
        }
        String user = channel + "|" + d.optString("imei");
        int balance = points.getOrDefault(user, 0);
        JSONObject data = new JSONObject();
        String status = "0000";
        switch (path) {
            case "/jadConfig.json":
                data.put("cycletime", 30).put("downloadtime", 60).put("heartbeattime", 180)
                        .put("key", key(channel)).put("showpoints", "true");
                break;
            case "/getJad.json":
                org.json.JSONArray apps = new org.json.JSONArray();
                for (String[] o : OFFERS) {
                    apps.put(new JSONObject().put("name", o[2]).put("url", "").put("cms_id", o[0]).put("activity_id", o[1])
                            .put("head", o[3]).put("body", "下载安装并运行30秒").put("appsize", "2.5").put("paytype", "安装")
                            .put("pay", Integer.parseInt(o[4])).put("util", "积分")
                            .put("back_url", "http://api2.offerwall.example/offer/" + o[0] + ".png")
                            .put("target_url", "http://api2.offerwall.example/offer/" + o[0] + ".html")
                            .put("app_url", "http://api2.offerwall.example/apk/" + o[2] + ".apk")
                            .put("score_status", earned.contains(user + "|" + o[0]) ? "1" : "0"));
                }
                data.put("apps", apps);
                break;
            case "/jadClick.json":
                break;
            case "/jadDownInstall.json":
                for (String[] o : OFFERS) {
                    if (o[0].equals(d.optString("cms_id")) && o[1].equals(d.optString("activity_id"))
                            && d.optInt("data") >= RUN_MILLIS && earned.add(user + "|" + o[0])) {
                        balance += Integer.parseInt(o[4]);
                    }
                }
                break;
            case "/jadHeartBeat.json":
                org.json.JSONArray ads = new org.json.JSONArray();
                for (String[] o : OFFERS) {
                    if (earned.contains(user + "|" + o[0])) {
                        ads.put(new JSONObject().put("cms_id", o[0]).put("activity_id", o[1]).put("pay", Integer.parseInt(o[4])).put("util", "积分"));
                    }
                }
                data.put("ad", ads).put("points", String.valueOf(balance));
                break;
            case "/jadShowPrints.json":
                break;
            case "/jadAddPrints.json":
                balance += d.optInt("addpoint");
                break;
            case "/jadClearPrints.json":
                int spend = d.optInt("consumepoint");
                if (spend > balance) status = "0001";
                else balance -= spend;
                break;
            default:
                StubServer.send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        points.put(user, balance);
        if (!data.has("points")) data.put("points", String.valueOf(balance)).put("status", status);
        StubServer.sendJson(ex, new JSONObject().put("status", status).put("msg", "0000".equals(status) ? "ok" : "积分不足").put("data", data).toString());
    }

    private String key(String channel) {
        return keys.computeIfAbsent(channel, c -> Long.toHexString(Double.doubleToLongBits(Math.random())).substring(0, 8) + "wall");
    }

    private static String des(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        byte[] k = key.substring(0, 8).getBytes(StandardCharsets.UTF_8);
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(k)), new IvParameterSpec(k));
        return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
    }
}
