package stub.dm;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import stub.StubServer;

/**
 * Stand-in for the cn.dm offer wall server (api.offerwall.example, report host aow.offerwall.example):
 * config, offer pages by id, detail, points and consume. An offer's download (its url carries the user id)
 * credits its points to that user and moves it to the user's task list. State in memory.
 */
public class DmServer implements HttpHandler {
    static final int PAGE_SIZE = 10;
    static final int OFFERS = 12;
    /** Set by a test: the config answer lacks its page size, so it does not parse. */
    public static volatile boolean brokenConfig;
    final Map<String, Integer> points = new HashMap<>();
    final Map<String, Integer> consumed = new HashMap<>();
    final Map<String, Set<Integer>> installed = new HashMap<>();
    public final Map<String, Integer> reports = new HashMap<>();

    JSONObject offer(int id, String uid) throws JSONException {
        JSONObject o = new JSONObject();
        o.put("id", id);
        o.put("name", "Offer " + id);
        o.put("desc", "Install and open app " + id);
        o.put("pkg", "com.offer.app" + id);
        o.put("url", "http://api.offerwall.example/apk?id=" + id + "&uid=" + uid);
        o.put("logo", "");
        o.put("size", 4);
        o.put("point", 10 * id);
        return o;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            answer(ex);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    void answer(HttpExchange ex) throws IOException, JSONException {
        Map<String, String> p = StubServer.params(ex);
        String path = ex.getRequestURI().getPath();
        String uid = p.getOrDefault("uid", "");
        Set<Integer> done = installed.computeIfAbsent(uid, k -> new LinkedHashSet<>());
        JSONObject out = new JSONObject();
        switch (path) {
            case "/a/aow/config":
                if (!brokenConfig) out.put("ps", PAGE_SIZE);
                out.put("rp", "http://aow.offerwall.example/rp").put("cur", "积分");
                break;
            case "/a/aow/list":
            case "/a/aow/reopen": {
                JSONArray ids = new JSONArray();
                for (int id = 1; id <= OFFERS; id++) {
                    if (done.contains(id) == path.endsWith("reopen")) ids.put(String.valueOf(id));
                }
                String asked = p.getOrDefault("ids", "");
                JSONArray offers = new JSONArray();
                if (asked.isEmpty()) {
                    for (int i = 0; i < ids.length() && i < PAGE_SIZE; i++) offers.put(offer(Integer.parseInt(ids.getString(i)), uid));
                } else {
                    for (String id : asked.split(",")) offers.put(offer(Integer.parseInt(id), uid));
                }
                out.put("ids", ids).put("offers", offers).put("tr", "tr-" + uid);
                break;
            }
            case "/a/aow/view":
                out.put("offer", offer(Integer.parseInt(p.get("id")), uid));
                break;
            case "/a/aow/points":
                break;
            case "/a/aow/consume": {
                int cpt = Integer.parseInt(p.get("cpt"));
                if (cpt <= 0 || cpt > points.getOrDefault(uid, 0)) {
                    StubServer.sendJson(ex, new JSONObject().put("error", "not enough points").toString());
                    return;
                }
                points.merge(uid, -cpt, Integer::sum);
                consumed.merge(uid, cpt, Integer::sum);
                break;
            }
            case "/apk": {
                int id = Integer.parseInt(p.get("id"));
                if (done.add(id)) points.merge(uid, 10 * id, Integer::sum);
                StubServer.send(ex, 200, "application/vnd.android.package-archive", new byte[] {'P', 'K', 3, 4});
                return;
            }
            case "/rp":
                reports.merge(p.getOrDefault("type", ""), 1, Integer::sum);
                break;
            default:
                StubServer.send(ex, 404, "text/plain", new byte[0]);
                return;
        }
        if (path.endsWith("points") || path.endsWith("consume")) {
            int left = points.getOrDefault(uid, 0);
            int spent = consumed.getOrDefault(uid, 0);
            out.put("point", left).put("total", left + spent).put("consumed", spent);
        }
        StubServer.sendJson(ex, out.toString());
    }
}
