package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import javax.imageio.ImageIO;

/**
 * Stand-in for the appmob ad server (adhost.example) of com.og.appmob: the init settings, pages of
 * ads, a push ad, the reports (kept in REPORTS, in memory), ad images and app files. Six ads; the
 * sixth is a web page, the others apps to download.
 */
public final class AppmobServer implements HttpHandler {
    public static final int AD_COUNT = 6;
    public static final int PAGE_SIZE = 4;
    /** Each report as "path form". */
    public static final List<String> REPORTS = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = StubServer.params(ex);
        switch (path) {
            case "/is/init.jsp":
                StubServer.sendJson(ex, "{\"flag\":1,\"spotnum\":4,\"dltype\":3,\"closetype\":0,\"hidetype\":0,"
                        + "\"listtype\":0,\"noticlean\":0,\"pushflag\":0,\"caseflag\":1}");
                return;
            case "/is/list.jsp": {
                int page = Math.max(1, parseInt(p.get("page"), 1));
                StringBuilder list = new StringBuilder();
                for (int i = (page - 1) * PAGE_SIZE + 1; i <= Math.min(AD_COUNT, page * PAGE_SIZE); i++) {
                    list.append(list.length() == 0 ? "" : ",").append(ad(i));
                }
                StubServer.sendJson(ex, "{\"total\":" + AD_COUNT + ",\"list\":[" + list + "]}");
                return;
            }
            case "/is/push.jsp":
                StubServer.sendJson(ex, "{\"ad\":" + ad(AD_COUNT) + "}");
                return;
            case "/is/click.jsp": case "/is/show.jsp": case "/is/info.jsp":
            case "/app/down.jsp": case "/app/install.jsp": case "/app/uninstall.jsp":
                REPORTS.add(path + " " + form(p));
                StubServer.sendJson(ex, "{\"code\":0}");
                return;
            default:
        }
        if (path.startsWith("/img/") && path.endsWith(".png")) {
            StubServer.send(ex, 200, "image/png", png(path));
        } else if (path.startsWith("/app/file/")) {
            byte[] apk = new byte[4096];
            byte[] name = path.getBytes(StandardCharsets.UTF_8);
            for (int i = 0; i < apk.length; i++) apk[i] = name[i % name.length];
            StubServer.send(ex, 200, "application/vnd.android.package-archive", apk);
        } else if (path.startsWith("/page/")) {
            StubServer.send(ex, 200, "text/html; charset=utf-8",
                    ("<html><body><h1>Ad page " + path.substring(6) + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            StubServer.send(ex, 404, "text/plain", ("no " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Ad number i (from 1). */
    public static String ad(int i) {
        String base = "http://adhost.example";
        String pkg = "com.example.appmob.app" + i;
        return "{\"ps\":\"am" + i + "\",\"pkg\":\"" + pkg + "\",\"title\":\"App " + i + "\",\"title2\":\"Game " + i
                + "\",\"brief\":\"A stand-in app\",\"desc\":\"<b>App " + i + "</b> of the stand-in server\","
                + "\"icon\":\"" + base + "/img/icon" + i + ".png\",\"img\":\"" + base + "/img/ad" + i + ".png\","
                + "\"url\":\"" + base + "/app/file/" + pkg + ".apk\",\"clickurl\":\"" + base + "/page/" + i + ".html\","
                + "\"size\":\"0.1MB\",\"ver\":\"1." + i + "\",\"product\":\"Example\","
                + "\"shots\":[\"" + base + "/img/shot" + i + "a.png\",\"" + base + "/img/shot" + i + "b.png\"],"
                + "\"adtype\":" + (i == AD_COUNT ? 2 : 1) + ",\"type\":1,\"clickflag\":1,\"downflag\":0,"
                + "\"userflag\":" + ((i - 1) % 4 + 1) + ",\"posflag\":" + ((i - 1) % 3 + 1) + "}";
    }

    /** A plain square, its colour taken from the image's name. */
    private static byte[] png(String path) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(0x404040 | (path.hashCode() & 0xBFBFBF)));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static String form(Map<String, String> p) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        return sb.toString();
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return def;
        }
    }
}
