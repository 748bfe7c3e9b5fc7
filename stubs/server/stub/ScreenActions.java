package stub;

import stub.AppServer.Account;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in app server (see AppServer): the actions of the account, exchange, records,
 * rankings, news, feedback and event screens.
 */
final class ScreenActions {
    private ScreenActions() {}

    /** coins each exchange kind (dhtype) costs */
    static final Map<String, Integer> PRICES = Map.ofEntries(Map.entry("01", 10000), Map.entry("12", 20000),
            Map.entry("13", 50000), Map.entry("02", 100000), Map.entry("03", 12000), Map.entry("14", 52000),
            Map.entry("04", 100000), Map.entry("11", 190000), Map.entry("05", 470000), Map.entry("06", 900000),
            Map.entry("07", 100000), Map.entry("08", 300000), Map.entry("09", 500000), Map.entry("10", 1000000),
            Map.entry("19", 50000), Map.entry("15", 100000), Map.entry("16", 300000), Map.entry("17", 500000),
            Map.entry("18", 1000000));
    /** coins of the wheel's sectors 0..6 */
    static final long[] WHEEL = {50, 100, 100000, 300, 500, 700, 10000};
    /** chance (per 1000) of each sector */
    static final int[] WHEEL_ODDS = {400, 300, 1, 200, 80, 18, 1};
    /** newcomer task reward */
    static final long TASK_REWARD = 1000;
    static final long WEEK = 7L * 24 * 3600 * 1000;

    /** news (ntitle, ncontent) */
    static final List<JSONObject> NEWS = Collections.synchronizedList(new ArrayList<>());
    /** recent wheel winners (uid, gametype) */
    static final List<JSONObject> WINNERS = Collections.synchronizedList(new ArrayList<>());

    static void register() {
        Map<String, AppServer.Action> a = AppServer.ACTIONS;
        try {
            NEWS.add(new JSONObject().put("ntitle", "挖金上线啦").put("ncontent", "完成任务赚金币，金币可兑换话费、Q币和现金。"));
            NEWS.add(new JSONObject().put("ntitle", "兑换说明").put("ncontent", "兑换申请在1-3个工作日内处理。"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }

        // profile: st 1 the phone is another account's, 2 saved (first time: newcomer reward, new balance in yue)
        a.put("home!sinfo", (acc, p) -> {
            String phone = p.getOrDefault("shouji", "");
            Account owner = AppServer.find(phone);
            if (!phone.isEmpty() && owner != null && owner != acc) return AppServer.st(1);
            acc.nickname = p.getOrDefault("nicheng", "");
            acc.phone = phone;
            acc.qq = p.getOrDefault("qq", "");
            acc.alipay = p.getOrDefault("alipay", "");
            acc.email = p.getOrDefault("email", "");
            return taskDone(acc, "uinfo", "完善资料", 2);
        });

        // new password (6 to 18 characters): st 1 (first time: newcomer reward, new balance in yue)
        a.put("home!resetpwd", (acc, p) -> {
            String pwd = p.getOrDefault("pwd", "");
            if (pwd.length() < 6 || pwd.length() > 18) return AppServer.st(0);
            acc.password = pwd;
            return taskDone(acc, "upwd", "修改密码", 1);
        });

        // exchange: st 1 done (new balance in yue), 2 not enough coins, 0 unknown kind
        a.put("conv!init", (acc, p) -> {
            Integer price = PRICES.get(p.get("dhtype"));
            String to = p.getOrDefault("dhstr", "");
            if (price == null || to.isEmpty()) return AppServer.st(0);
            synchronized (acc) {
                if (acc.balance < price) return AppServer.st(2);
                acc.balance -= price;
                acc.conversions.add(0, new JSONObject().put("dhlx", p.get("dhtype")).put("dhacc", to)
                        .put("dhtime", System.currentTimeMillis()).put("dhje", price).put("dhzt", "1"));
            }
            acc.tasks.put("ucst", 1);
            return new JSONObject().put("st", 1).put("yue", acc.balance).toString();
        });

        // records, pages of pnum from page pcount; "next" only while more follow; st 2 when there are none
        a.put("linfo!convert", (acc, p) -> page(acc.conversions, p, false));
        a.put("linfo!task", (acc, p) -> page(acc.taskLog, p, false));
        a.put("linfo!invite", (acc, p) -> {
            List<JSONObject> list = acc.invites.get(Integer.parseInt(p.getOrDefault("level", "1")));
            return page(list == null ? new ArrayList<>() : list, p, false);
        });

        // rankings: linfo!intop this month; the others this week when zhoutype is "0", otherwise all time
        a.put("linfo!intop", (acc, p) -> {
            List<JSONObject> list = ranking("sr", startOf("yyyy-MM"), false);
            if (p.containsKey("pnum")) return page(list, p, false);
            return top(list, 45);
        });
        a.put("linfo!taskweektop", (acc, p) -> top(ranking("weekshouru", since(p), false), 25));
        a.put("linfo!inviteweektop", (acc, p) -> top(ranking("weektgsr", since(p), true), 25));

        a.put("linfo!news", (acc, p) -> NEWS.isEmpty() ? AppServer.st(2)
                : new JSONObject().put("st", 1).put("list", new JSONArray(new ArrayList<>(NEWS))).toString());

        // feedback: the account's messages, newest first, pages with next -1 at the end
        a.put("linfo!listmsg", (acc, p) -> page(acc.messages, p, true));
        a.put("home!fankui", (acc, p) -> {
            String msg = p.getOrDefault("msg", "").trim();
            if (msg.isEmpty() || msg.length() > 200) return AppServer.st(0);
            acc.messages.add(0, new JSONObject().put("msgtime", System.currentTimeMillis()).put("msginfo", msg));
            return AppServer.st(1);
        });

        // prize wheel: once a day (st 2 after that); zplocal is the sector, zpjp the prize
        a.put("zhuanpan!zpgame", (acc, p) -> {
            if (!acc.firstToday("zhuanpan")) return AppServer.st(2);
            int r = (int) (Math.random() * 1000), sector = 0;
            while (r >= WHEEL_ODDS[sector]) r -= WHEEL_ODDS[sector++];
            acc.award(WHEEL[sector], "zhuanpan");
            String prize = WHEEL[sector] + "金币";
            WINNERS.add(0, new JSONObject().put("uid", acc.uid).put("gametype", prize));
            return new JSONObject().put("st", 1).put("zplocal", sector).put("zpjp", prize).toString();
        });
        a.put("zhuanpan!cactivi", (acc, p) -> new JSONObject().put("st", 1)
                .put("list", new JSONArray(new ArrayList<>(WINNERS.subList(0, Math.min(10, WINNERS.size()))))).toString());

        // the event page (the home tab's first banner, in a WebView without the session): the balance and today's games
        AppServer.PUBLIC.add("hd!sqhd");
        a.put("hd!sqhd", (acc, p) -> {
            Account x = AppServer.find(p.get("luid"));
            if (x == null) return "<html><body><p>没有这个账号。</p></body></html>";
            int dice = 0;
            long today = startOf("yyyy-MM-dd");
            synchronized (x) {
                for (JSONObject t : x.taskLog) {
                    if (t.optString("rwlx").equals("shaizi") && t.optLong("rwtime") >= today) dice++;
                }
            }
            return "<html><body><h3>账号 " + x.uid + "</h3><p>金币余额：" + x.balance + "</p><p>今日转盘："
                    + (AppServer.today().equals(x.daily.get("zhuanpan")) ? "已转" : "未转") + "</p><p>今日掷骰子：" + dice + "次</p></body></html>";
        });

        // dice: the bet (encrypted "jinbi") is won (st 1) or lost (st 2) at even odds; yszjb the amount
        a.put("shaizigame!fusz", (acc, p) -> {
            int bet = AppServer.decrypt(p.get("jinbi"));
            if (bet <= 0 || bet > acc.balance) return AppServer.st(0);
            boolean won = Math.random() < 0.5;
            acc.award(won ? bet : -bet, "shaizi");
            return new JSONObject().put("st", won ? 1 : 2).put("yszjb", bet).toString();
        });
    }

    /** Marks a newcomer task done; the first time it pays TASK_REWARD and the answer carries the new balance. */
    static String taskDone(Account acc, String task, String rwlx, int st) throws Exception {
        JSONObject answer = new JSONObject().put("st", st);
        if (acc.tasks.put(task, 1) == 0) answer.put("yue", acc.award(TASK_REWARD, rwlx));
        return answer.toString();
    }

    /** The start (ms) of the current period that pattern names: "yyyy-MM" this month, "yyyy-MM-dd" today. */
    static long startOf(String pattern) throws Exception {
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat(pattern);
        return format.parse(format.format(new java.util.Date())).getTime();
    }

    static String page(List<JSONObject> all, Map<String, String> p, boolean minusOneAtEnd) throws Exception {
        List<JSONObject> list;
        synchronized (all) {
            list = new ArrayList<>(all);
        }
        if (list.isEmpty()) return AppServer.st(2);
        int page = Math.max(0, Integer.parseInt(p.getOrDefault("pcount", "0")));
        int size = Math.max(1, Integer.parseInt(p.getOrDefault("pnum", "10")));
        int from = Math.min(list.size(), page * size), to = Math.min(list.size(), from + size);
        JSONObject answer = new JSONObject().put("st", 1).put("list", new JSONArray(list.subList(from, to)));
        if (to < list.size()) answer.put("next", page + 1);
        else if (minusOneAtEnd) answer.put("next", -1);
        return answer.toString();
    }

    static long since(Map<String, String> p) {
        return "0".equals(p.get("zhoutype")) ? System.currentTimeMillis() - WEEK : 0;
    }

    /** All accounts with an income since the time, highest first: uid, nc and the income under key. */
    static List<JSONObject> ranking(String key, long since, boolean invites) throws Exception {
        List<JSONObject> list = new ArrayList<>();
        for (Account x : AppServer.ACCOUNTS.values()) {
            long income = 0;
            if (invites) {
                for (List<JSONObject> level : x.invites.values()) {
                    for (JSONObject i : new ArrayList<>(level)) if (i.optLong("yqtime") >= since) income += i.optLong("yqtc");
                }
            } else {
                for (JSONObject t : new ArrayList<>(x.taskLog)) {
                    if (t.optLong("rwtime") >= since && t.optLong("rwsr") > 0) income += t.optLong("rwsr");
                }
            }
            if (income > 0) list.add(new JSONObject().put("uid", x.uid).put("nc", x.nickname).put(key, income));
        }
        list.sort((l, r) -> Long.compare(r.optLong(key), l.optLong(key)));
        return list;
    }

    static String top(List<JSONObject> list, int n) throws Exception {
        if (list.isEmpty()) return AppServer.st(2);
        return new JSONObject().put("st", 1).put("list", new JSONArray(list.subList(0, Math.min(n, list.size())))).toString();
    }
}
