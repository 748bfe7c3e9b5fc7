package stub;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * The stand-in app server's vendor offer-wall tasks: task!tkinfo (may the task of ad "ainfo"
 * start: st 1 yes, 2 its daily limit is reached) and task!xtkinfo (award the encrypted "jinbi"
 * for the ad checked last: st 1 with the new balance "yue", 2 daily limit, 0 refused).
 */
public final class TaskActions {
    /** Awards that one ad's task may give an account in a day. */
    public static final int DAILY_LIMIT = 10;
    /** uid → the ad of the account's last task check */
    private static final Map<Long, String> CHECKED = new ConcurrentHashMap<>();

    private TaskActions() {}

    /** The Account.daily key that counts today's awards of ad. */
    public static String key(String ad) {
        return "tk:" + ad + ":" + AppServer.today();
    }

    static int awardsToday(AppServer.Account a, String ad) {
        return Integer.parseInt(a.daily.getOrDefault(key(ad), "0"));
    }

    public static void register() {
        AppServer.ACTIONS.put("task!tkinfo", (a, p) -> {
            String ad = p.get("ainfo");
            if (ad == null || ad.isEmpty()) return AppServer.st(0);
            if (awardsToday(a, ad) >= DAILY_LIMIT) return AppServer.st(2);
            CHECKED.put(a.uid, ad);
            return AppServer.st(1);
        });
        AppServer.ACTIONS.put("task!xtkinfo", (a, p) -> {
            String ad = CHECKED.get(a.uid);
            int coins = p.get("jinbi") == null ? -1 : AppServer.decrypt(p.get("jinbi"));
            if (ad == null || coins <= 0) return AppServer.st(0);
            synchronized (a) {
                int n = awardsToday(a, ad);
                if (n >= DAILY_LIMIT) return AppServer.st(2);
                a.daily.put(key(ad), "" + (n + 1));
                String info = p.getOrDefault("info", "");
                long yue = a.award(coins, info.contains("-") ? info.substring(0, info.indexOf('-')) : info);
                a.tasks.put("utst", 1); // the newcomer task "install an app"
                return new JSONObject().put("st", 1).put("yue", yue).toString();
            }
        });
    }
}
