package stub.yc;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import stub.StubServer;

/**
 * Stand-in for the YC interstitial ad server (api.yc-cp.example): hands out its ads in turn to an app id,
 * counts shows and clicks per ad, and serves the advertised packages. State in memory.
 */
public class YcServer implements HttpHandler {
    static final String[] ADS = {"Puzzle World", "City Runner", "Word Master"};
    int served;
    public final Map<String, Integer> counts = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        Map<String, String> p = StubServer.params(ex);
        String path = ex.getRequestURI().getPath();
        String yid = p.getOrDefault("yid", "");
        switch (path) {
            case "/cp": {
                if (yid.isEmpty()) {
                    StubServer.sendJson(ex, "{\"code\":1,\"message\":\"no app id\"}");
                    return;
                }
                int id = served++ % ADS.length + 1;
                StubServer.sendJson(ex, "{\"code\":0,\"ad\":{\"id\":" + id + ",\"title\":\"" + ADS[id - 1]
                    + "\",\"desc\":\"Free game for channel " + p.getOrDefault("chl", "") + "\",\"pkg\":\"com.yc.ad" + id
                    + "\",\"url\":\"http://api.yc-cp.example/apk?id=" + id + "\"}}");
                return;
            }
            case "/show":
            case "/click":
                counts.merge(path.substring(1) + "/" + p.get("id"), 1, Integer::sum);
                StubServer.sendJson(ex, "{\"code\":0}");
                return;
            case "/apk":
                StubServer.send(ex, 200, "application/vnd.android.package-archive", new byte[] {'P', 'K', 3, 4});
                return;
            default:
                StubServer.send(ex, 404, "text/plain", new byte[0]);
        }
    }
}
