package stub;

import com.draletia.wajin.util.JiamiUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in of the app's own server, www.app-server.example: "/" + action + ".action", form posts in
 * UTF-8, JSON answers, the user known by the JSESSIONID cookie that userm!cuser sets. State is kept
 * in memory (accounts, coin balances, newcomer task states, records, messages).
 * Other parts add actions by putting them into {@link #ACTIONS} (key: the action name without
 * ".action", e.g. "task!tkinfo"); this file registers the ones of the login and its own screens
 * (see AppActions, ScreenActions). An answer that starts with '<' is sent as an HTML page.
 */
public final class AppServer implements HttpHandler {

    /** One action of the server. account is the logged-in account, or null for the public actions. */
    public interface Action {
        String handle(Account account, Map<String, String> params) throws Exception;
    }

    /** One user of the app. */
    public static final class Account {
        public final long uid;
        public volatile String password;
        /** coin balance */
        public volatile long balance;
        public volatile String nickname = "", qq = "", phone = "", alipay = "", email = "";
        public volatile boolean frozen;
        /** device (android_id) the account was registered from */
        public volatile String device;
        /** newcomer task states: uinfo, upwd, uqd, ufx, utst, ucst → 0 open, 1 done */
        public final Map<String, Integer> tasks = new ConcurrentHashMap<>();
        /** records (linfo!convert: dhlx dhacc dhtime dhje dhzt; linfo!task: rwlx rwtime rwsr; linfo!listmsg: msgtime msginfo) */
        public final List<JSONObject> conversions = new ArrayList<>(), taskLog = new ArrayList<>(), messages = new ArrayList<>();
        /** invited users per level 1..6 (byquid yqtime yqtj yqtc) */
        public final Map<Integer, List<JSONObject>> invites = new ConcurrentHashMap<>();
        /** per-day marks, e.g. "findpwd" or "zhuanpan" → date of the last use */
        public final Map<String, String> daily = new ConcurrentHashMap<>();
        /** the last text the server sent to the account's phone (password recovery) */
        public volatile String lastSms;

        Account(long uid) {
            this.uid = uid;
            for (String t : new String[] {"uinfo", "upwd", "uqd", "ufx", "utst", "ucst"}) tasks.put(t, 0);
        }

        /** Adds (or, when negative, takes) coins and writes a task record of type rwlx. */
        public synchronized long award(long coins, String rwlx) {
            balance += coins;
            taskLog.add(0, new JSONObject(Map.of("rwlx", rwlx, "rwtime", System.currentTimeMillis(), "rwsr", coins)));
            return balance;
        }

        /** true the first time it is called for mark on a day, false after that */
        public boolean firstToday(String mark) {
            return !today().equals(daily.put(mark, today()));
        }

        public JSONObject json() throws Exception {
            return new JSONObject().put("uid", uid).put("yue", balance).put("nc", nickname).put("qq", qq)
                    .put("sj", phone).put("alipay", alipay).put("email", email);
        }
    }

    public static final Map<String, Action> ACTIONS = new ConcurrentHashMap<>();
    public static final Map<Long, Account> ACCOUNTS = new ConcurrentHashMap<>();
    /** Actions answered without a login. */
    public static final java.util.Set<String> PUBLIC = ConcurrentHashMap.newKeySet();
    /** Base parameters sent at login as baseilist (bskey → bsvalue); other parts put their keys in. */
    public static final Map<String, String> BASE_PARAMS = new ConcurrentHashMap<>();
    /** version code of the newest client (the version check, posted to the blank action "") */
    public static volatile int latestVersion = 1;
    public static volatile String versionInfo = "修复了一些问题。";

    private static final Map<String, Account> SESSIONS = new ConcurrentHashMap<>();
    private static final AtomicLong NEXT_UID = new AtomicLong(100001);

    static {
        AppActions.register();
        ScreenActions.register();
    }

    /** Opens a new account with this password and coin balance. */
    public static Account createAccount(String password, long balance) {
        Account a = new Account(NEXT_UID.getAndIncrement());
        a.password = password;
        a.balance = balance;
        ACCOUNTS.put(a.uid, a);
        return a;
    }

    /** The account whose uid or phone number is luid, or null. */
    public static Account find(String luid) {
        if (luid == null || luid.isEmpty()) return null;
        for (Account a : ACCOUNTS.values()) {
            if (luid.equals("" + a.uid) || luid.equals(a.phone)) return a;
        }
        return null;
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** {"st": st} */
    public static String st(int st) {
        return "{\"st\":" + st + "}";
    }

    /** Reads a value that the app sent through JiamiUtil.encrypt (e.g. "jinbi"): the amount 0..10^7 it was made from, or -1. */
    public static int decrypt(String value) {
        int v = Integer.parseInt(value);
        for (int x = 0; x <= 10_000_000; x++) {
            if (JiamiUtil.encrypt(x) == v) return x;
        }
        return -1;
    }

    /** Parameters to a JSON array of {bskey, bsvalue} pairs. */
    static JSONArray baseList() throws Exception {
        JSONArray list = new JSONArray();
        for (Map.Entry<String, String> e : new LinkedHashMap<>(BASE_PARAMS).entrySet()) {
            list.put(new JSONObject().put("bskey", e.getKey()).put("bsvalue", e.getValue()));
        }
        return list;
    }

    /** Binds a new session to the account and returns its cookie value. */
    static String login(Account a) {
        String id = UUID.randomUUID().toString();
        SESSIONS.put(id, a);
        return id;
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.startsWith("/") ? path.substring(1) : path;
        if (name.endsWith(".action")) name = name.substring(0, name.length() - ".action".length());
        Map<String, String> params = StubServer.params(ex);
        Action action = ACTIONS.get(name);
        if (action == null) {
            StubServer.send(ex, 404, "text/plain", ("no action " + name).getBytes());
            return;
        }
        Account account = null;
        String cookie = ex.getRequestHeaders().getFirst("Cookie");
        if (cookie != null) {
            for (String c : cookie.split(";")) {
                c = c.trim();
                if (c.startsWith("JSESSIONID=")) account = SESSIONS.get(c.substring("JSESSIONID=".length()));
            }
        }
        if (account == null && !PUBLIC.contains(name)) {
            StubServer.sendJson(ex, "{\"st\":0,\"msg\":\"未登录\"}");
            return;
        }
        String answer;
        try {
            answer = action.handle(account, params);
        } catch (IOException | RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (name.equals("userm!cuser")) {
            JSONObject json;
            try {
                json = new JSONObject(answer);
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            int st = json.optInt("st");
            if (st == 1 || st == 3) {
                ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + login(ACCOUNTS.get(json.optLong("uid"))) + "; Path=/");
            }
        }
        if (answer.startsWith("<")) StubServer.send(ex, 200, "text/html; charset=utf-8", answer.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        else StubServer.sendJson(ex, answer);
    }
}
