package stub;

import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in app server (see AppServer): the actions of the main screen, its tabs and jobs
 * (home!init, linfo!tznews, sign!init, see!sd, linfo!cactivi), the base parameters sent at login, and
 * the home tab's banner images (/androidindex/name: a plain coloured image made from the name).
 */
public final class MainActions {
    private MainActions() {}

    /** coins for a sign-in and for one viewed ad */
    public static final int SIGN_REWARD = 10, SEE_REWARD = 5;
    /** seconds between two viewed ads */
    public static final int SEE_WAIT = 20 * 60;
    /** notices of linfo!tznews (newsid, ntitle, ncontent) */
    public static final List<JSONObject> NOTICES = new CopyOnWriteArrayList<>();
    /** uid → time (ms) of the last ad that earned coins */
    private static final Map<Long, Long> LAST_SEE = new ConcurrentHashMap<>();

    public static void register() {
        Map<String, String> b = AppServer.BASE_PARAMS;
        b.put("2", "banner1.png,banner2.png,banner3.png");
        b.put("4", "2");
        b.put("5", "10000");
        b.put("10", "1,2,3,4,5,7,8,9,10,11,12,13,14,15,16,17,18,19,20,21,22,23,24,25");
        b.put("11", "1,2,3,4,5,6");
        NOTICES.add(new JSONObject(Map.of("newsid", "1", "ntitle", "欢迎使用挖金", "ncontent", "做任务赚金币，金币可兑换话费和Q币。")));
        Map<String, AppServer.Action> a = AppServer.ACTIONS;

        a.put("linfo!tznews", (acc, p) -> new JSONObject().put("st", 1).put("list", new JSONArray(NOTICES)).toString());

        // once a day; the newcomer sign-in task is done with it
        a.put("sign!init", (acc, p) -> {
            if (!acc.firstToday("sign")) return AppServer.st(3);
            acc.tasks.put("uqd", 1);
            return new JSONObject().put("st", 1).put("yue", acc.award(SIGN_REWARD, "签到")).toString();
        });

        // an ad viewed: coins once per SEE_WAIT seconds, else the seconds left (seedjs)
        a.put("see!sd", (acc, p) -> {
            long now = System.currentTimeMillis();
            Long last = LAST_SEE.get(acc.uid);
            if (last != null && now - last < SEE_WAIT * 1000L) {
                return new JSONObject().put("st", 2).put("seedjs", SEE_WAIT - (now - last) / 1000).toString();
            }
            LAST_SEE.put(acc.uid, now);
            acc.award(SEE_REWARD, "浏览");
            return new JSONObject().put("st", 1).put("seedjb", SEE_REWARD).toString();
        });

        // the newest exchanges of all users (the exchange tab's ticker)
        a.put("linfo!cactivi", (acc, p) -> {
            List<JSONObject> all = new ArrayList<>();
            for (AppServer.Account x : AppServer.ACCOUNTS.values()) {
                synchronized (x) {
                    for (JSONObject c : x.conversions) all.add(new JSONObject(c.toString()).put("uid", x.uid));
                }
            }
            all.sort((l, r) -> Long.compare(r.optLong("dhtime"), l.optLong("dhtime")));
            return new JSONObject().put("st", 1).put("list", new JSONArray(all.subList(0, Math.min(10, all.size())))).toString();
        });

        // my page: the account's sums (zc + tj + fc - dh + game = balance) and invites per level (all / today)
        a.put("home!init", (acc, p) -> {
            long dh = 0, tj = 0, fc = 0, game = 0;
            synchronized (acc) {
                for (JSONObject c : acc.conversions) dh += c.optLong("dhje");
                for (JSONObject t : acc.taskLog) {
                    String lx = t.optString("rwlx");
                    long sr = t.optLong("rwsr");
                    if (lx.equals("zhuanpan") || lx.equals("shaizi")) game += sr;
                    else if (lx.equals("fencheng")) fc += sr;
                    else tj += sr;
                }
            }
            JSONObject user = new JSONObject().put("nc", acc.nickname).put("sj", acc.phone);
            String[] level = {"yq", "two", "three", "four", "five", "six"};
            for (int n = 1; n <= 6; n++) {
                List<JSONObject> list = acc.invites.getOrDefault(n, List.of());
                int today = 0;
                for (JSONObject i : list) {
                    if (AppServer.today().equals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(i.optLong("yqtime"))))) today++;
                }
                user.put(level[n - 1] + (n == 1 ? "jl" : "tj"), list.size()).put(level[n - 1] + "jh", today);
            }
            JSONObject account = new JSONObject().put("zc", acc.balance + dh - tj - fc - game).put("tj", tj).put("fc", fc)
                    .put("dh", dh).put("game", game);
            return new JSONObject().put("st", 1).put("user", user).put("account", account).toString();
        });
    }

    /** The app server's host, with the banner images under /androidindex/ in front of it. */
    public static HttpHandler withBanners(HttpHandler appServer) {
        return ex -> {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/androidindex/")) {
                appServer.handle(ex);
                return;
            }
            BufferedImage img = new BufferedImage(320, 120, BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics g = img.getGraphics();
            g.setColor(Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f));
            g.fillRect(0, 0, 320, 120);
            g.dispose();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            StubServer.send(ex, 200, "image/png", out.toByteArray());
        };
    }
}
