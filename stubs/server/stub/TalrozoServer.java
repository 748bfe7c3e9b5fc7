package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in of the cn.talrozo offer wall's server, www.offerwall.example/api.php/Index/…: every
 * call is a GET whose first field is verifier = SHA-1 of the other fields, unencoded, joined as
 * sent, plus the SDK's salt ("YOUR_SIGNING_SALT", the placeholder the SDK carries). initapp gives
 * a device its uid; queryscore, awardscore, consumescore and submit (an offer's reward, once per
 * uid) keep a score per uid; applist is the offer page whose links the SDK downloads from.
 */
public class TalrozoServer implements HttpHandler {
    static final String SALT = "YOUR_SIGNING_SALT";
    /** id, package, apk file, points, minutes to run. */
    static final String[][] OFFERS = {
            {"301", "com.example.chess", "chess.apk", "25", "2"},
            {"302", "com.example.maps", "maps.apk", "45", "3"},
    };
    private final Map<String, String> uids = new HashMap<>();
    private final Map<String, Integer> scores = new HashMap<>();
    private final Set<String> rewarded = new HashSet<>();
    /** While set, every call is answered HTTP 503 without a body (the server is down). */
    public static volatile boolean down;

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            respond(ex);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private void respond(HttpExchange ex) throws IOException, org.json.JSONException {
        if (down) {
            StubServer.send(ex, 503, "text/plain", new byte[0]);
            return;
        }
        String path = ex.getRequestURI().getPath();
        if (path.startsWith("/apk/")) {
            StubServer.send(ex, 200, "application/vnd.android.package-archive", ("apk " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String method = path.startsWith("/api.php/Index/") ? path.substring(15) : "";
        String query = ex.getRequestURI().getRawQuery();
        Map<String, String> p = new LinkedHashMap<>();
        StubServer.parse(query, p);
        StringBuilder signed = new StringBuilder();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            if (pair.startsWith("verifier=") || pair.isEmpty()) continue;
            signed.append(signed.length() == 0 ? "" : "&").append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
        }
        if (!sha1(signed + SALT).equals(p.get("verifier"))) {
            StubServer.sendJson(ex, "{\"status\":403,\"errormsg\":\"sign error\"}");
            return;
        }
        if (method.equals("initapp")) {
            String uid = uids.computeIfAbsent(p.get("appkey") + "|" + p.get("device"), k -> "u" + (uids.size() + 1));
            StubServer.sendJson(ex, "{\"status\":200,\"uid\":\"" + uid + "\"}");
            return;
        }
        String uid = p.get("uid");
        if (uid == null || !uids.containsValue(uid)) {
            StubServer.sendJson(ex, "{\"status\":401,\"errormsg\":\"unknown uid\"}");
            return;
        }
        int score = scores.getOrDefault(uid, 0);
        int amount = p.containsKey("score") ? Integer.parseInt(p.get("score")) : 0;
        JSONObject answer = new JSONObject().put("status", 200).put("unit", "积分");
        switch (method) {
            case "applist":
                StubServer.send(ex, 200, "text/html; charset=utf-8", page(uid));
                return;
            case "queryscore":
                break;
            case "awardscore":
                score += amount;
                answer.put("award", amount);
                break;
            case "consumescore":
                if (amount > score) {
                    answer.put("status", 400).put("errormsg", "积分不足");
                } else {
                    score -= amount;
                    answer.put("consume", amount);
                }
                break;
            case "submit":
                String[] offer = null;
                for (String[] o : OFFERS) if (o[0].equals(p.get("offerid"))) offer = o;
                if (offer == null || !rewarded.add(uid + "|" + offer[0])) {
                    answer.put("status", 400).put("errormsg", offer == null ? "没有此任务" : "已领取过奖励");
                } else {
                    score += Integer.parseInt(offer[3]);
                    answer.put("award", Integer.parseInt(offer[3]));
                }
                break;
            default:
                StubServer.send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        scores.put(uid, score);
        StubServer.sendJson(ex, answer.put("totalscore", score).toString());
    }

    private byte[] page(String uid) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>任务列表</title></head><body><p>积分：")
                .append(scores.getOrDefault(uid, 0)).append("</p><ul>");
        for (String[] o : OFFERS) {
            h.append("<li>").append(o[1]).append(" +").append(o[3]).append(rewarded.contains(uid + "|" + o[0]) ? " 已完成"
                    : " <a href=\"http://www.offerwall.example/api.php/Index/download?id=" + o[0] + "&pkg=" + o[1] + "&file=" + o[2]
                    + "&unit=积分&minutes=" + o[4] + "&url=http://www.offerwall.example/apk/" + o[2] + "\">下载</a>").append("</li>");
        }
        return h.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8);
    }

    static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
