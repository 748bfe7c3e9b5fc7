package stub.dianjin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import stub.StubServer;

/**
 * Stand-in for the DianJin offer server (api.dianjin.example): the offer page of a user (web tasks and
 * app offers), a web task's completion (credits its points), pending rewards (paid out once), the
 * activation of an installed offer, and the offers' packages. State in memory.
 */
public class DianJinServer implements HttpHandler {
    static final int OFFERS = 3;
    final Map<String, Long> pending = new HashMap<>();
    final Set<String> done = new HashSet<>();

    static long reward(int id) {
        return 100L * id;
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String uid = p.getOrDefault("uid", "");
        switch (ex.getRequestURI().getPath()) {
            case "/wall": {
                StringBuilder html = new StringBuilder("<html><body><h3>任务</h3><ul>");
                for (int id = 1; id <= OFFERS; id++) {
                    String title = "App " + id;
                    html.append("<li><a href=\"/task?uid=").append(uid).append("&id=").append(id).append("\">")
                        .append("看一看 +").append(reward(id)).append("</a> <a href=\"/apk?uid=").append(uid)
                        .append("&pkg=com.dj.offer").append(id).append("&title=")
                        .append(URLEncoder.encode(title, StandardCharsets.UTF_8)).append("&reward=").append(reward(id))
                        .append("\">下载 ").append(title).append("</a></li>");
                }
                StubServer.send(ex, 200, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "/task": {
                int id = Integer.parseInt(p.get("id"));
                if (id >= 1 && id <= OFFERS && done.add(uid + "/task/" + id)) pending.merge(uid, reward(id), Long::sum);
                StubServer.send(ex, 200, "text/html; charset=utf-8", "<html><body>完成</body></html>".getBytes(StandardCharsets.UTF_8));
                return;
            }
            case "/reward": {
                Long amount = pending.remove(uid);
                StubServer.sendJson(ex, "{\"amount\":" + (amount == null ? 0 : amount) + "}");
                return;
            }
            case "/activate": {
                String pkg = p.getOrDefault("pkg", "");
                int id = pkg.startsWith("com.dj.offer") ? Integer.parseInt(pkg.substring(12)) : 0;
                int code = id < 1 || id > OFFERS ? 3 : done.add(uid + "/app/" + id) ? 0 : 1;
                StubServer.sendJson(ex, "{\"code\":" + code + (code == 0 ? ",\"reward\":" + reward(id) : "") + "}");
                return;
            }
            case "/apk":
                StubServer.send(ex, 200, "application/vnd.android.package-archive", new byte[] {'P', 'K', 3, 4});
                return;
            default:
                StubServer.send(ex, 404, "text/plain", new byte[0]);
        }
    }
}
