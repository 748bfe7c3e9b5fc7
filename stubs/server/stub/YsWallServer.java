package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in of the com.zd.ys ("esow") offer wall's server, adm.offerwall.example: the wall page
 * (a plain list of offers driven through the SDK's "esofw" bridge), the offers' apks, the
 * activation and last-step reports, the points that activations earned, and /bugreport.
 */
public class YsWallServer implements HttpHandler {
    /** id, name, package, points. */
    static final String[][] OFFERS = {
            {"101", "Reader", "com.example.reader", "30"},
            {"102", "Weather", "com.example.weather", "50"},
    };
    /** Bug reports and app lists as they came in (form fields). */
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** "mid|id" of activated offers, and those already handed to the page as points. */
    private final Set<String> activated = new HashSet<>();
    private final Set<String> credited = new HashSet<>();

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = StubServer.params(ex);
        if (path.equals("/bugreport")) {
            reports.add(p);
            StubServer.send(ex, 200, "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/wall/wall.html")) {
            StubServer.send(ex, 200, "text/html; charset=utf-8", page(!p.containsKey("noback"), !p.containsKey("notoolbar")));
        } else if (path.startsWith("/wall/apk/")) {
            StubServer.send(ex, 200, "application/vnd.android.package-archive", ("apk " + path).getBytes(StandardCharsets.UTF_8));
        } else if (path.equals("/wall/alog")) {
            activated.add(p.get("mid") + "|" + p.get("id"));
            StubServer.sendJson(ex, "{\"st\":1}");
        } else if (path.equals("/wall/endlog")) {
            StubServer.sendJson(ex, "{\"st\":1}");
        } else if (path.equals("/wall/credits")) {
            int points = 0;
            for (String[] o : OFFERS) {
                String key = p.get("mid") + "|" + o[0];
                if (activated.contains(key) && credited.add(key)) points += Integer.parseInt(o[3]);
            }
            StubServer.sendJson(ex, "{\"points\":" + points + "}");
        } else {
            StubServer.send(ex, 404, "text/plain", new byte[0]);
        }
    }

    private static byte[] page(boolean back, boolean toolbar) {
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>应用推荐</title></head><body>");
        if (toolbar) {
            h.append("<div>").append(back ? "<button onclick=\"esofw.backPressed()\">返回</button> " : "")
                    .append("积分：<b id=\"pts\"></b></div>");
        }
        h.append("<ul>");
        for (String[] o : OFFERS) {
            String base = "http://adm.offerwall.example/wall/";
            h.append("<li>").append(o[1]).append(" +").append(o[3]).append(" <button onclick='start({\"id\":\"").append(o[0])
                    .append("\",\"name\":\"").append(o[1]).append("\",\"pn\":\"").append(o[2])
                    .append("\",\"durl\":\"").append(base.replace(":", "%3A").replace("/", "%2F")).append("apk%2F").append(o[2]).append(".apk")
                    .append("\",\"po\":").append(o[3]).append(",\"step\":1,\"alog\":\"").append(base).append("alog?id=").append(o[0])
                    .append("\",\"endlog\":\"").append(base).append("endlog?id=").append(o[0]).append("\"})'>安装</button></li>");
        }
        h.append("</ul><script>")
                .append("var mid=JSON.parse(esofw.getServerSettings()).mid;")
                .append("function start(o){o.alog+='&mid='+mid;o.status=JSON.parse(esofw.checkApkStatus(JSON.stringify(o))).status;esofw.onTaskStart(JSON.stringify(o));}")
                .append("var x=new XMLHttpRequest();x.open('GET','/wall/credits?mid='+mid,false);x.send();")
                .append("var c=JSON.parse(x.responseText).points;if(c>0)esofw.addPoints(''+c);")
                .append("var e=document.getElementById('pts');if(e)e.textContent=JSON.parse(esofw.getPoints()).points;esofw.onLoaded();")
                .append("</script></body></html>");
        return h.toString().getBytes(StandardCharsets.UTF_8);
    }
}
