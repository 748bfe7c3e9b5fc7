package stub.adbuilder;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in server's answers for the credits wall (ad type 4, com.ad.creditswall) and
 * the recommend list (ad type 5, com.ad.recommend), added to AdBuilderServer's requests.
 *
 * - "ad:4": the tasks of request ad.category (1 apps, 2 games) after ad.lastAdId, PAGE at a time;
 *   isEnd is 1 on the last page.
 * - "detail:4": the task of request ad.adId as ad.adDetail.
 * - "action:4": records the actions; an open task (action 41) is answered with the task's open
 *   credits in ad.adId and its delay in seconds in ad.adType (ClickReportCallback reads them so), a
 *   download (action 6) with its install credits and delay in body.credits / body.recordId.
 * - "ad:5": the recommended apps after ad.lastId, PAGE at a time, with total and the request's
 *   loadType (1 refresh, else 2: an appended page, the only kind whose last id AdNodeLoader keeps
 *   for RLA's next page; requests carry none).
 * The daily install cap is the settings' cwMaxInstall, which AdBuilderServer adds to every answer.
 */
public final class CreditsWallRequests {
    static final int PAGE = 10;

    private CreditsWallRequests() {}

    public static void register() {
        List<JsonObject> tasks = new ArrayList<>();
        for (int i = 1; i <= 12; i++) tasks.add(task(400 + i, 1, 2));
        for (int i = 1; i <= 4; i++) tasks.add(task(420 + i, 2, 2));
        JsonObject billing = task(430, 2, 0);
        billing.addProperty("billingPrice", 200);
        billing.addProperty("billingUserMethod", 1);
        billing.addProperty("billingInfo", "Pack of credits");
        tasks.add(billing);
        AdBuilderServer.ADS.put(4, tasks);
        List<JsonObject> apps = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            JsonObject app = AdBuilderServer.app(500 + i, 2, "clickDown:1");
            app.addProperty("isRecommend", i <= 3 ? 1 : 0);
            app.addProperty("hasBoundAd", 0);
            apps.add(app);
        }
        AdBuilderServer.ADS.put(5, apps);

        AdBuilderServer.REQUESTS.put("ad:4", (type, req) -> {
            JsonObject adReq = child(req, "ad");
            int category = num(adReq, "category");
            int last = num(adReq, "lastAdId");
            JsonArray page = new JsonArray();
            boolean more = false;
            for (JsonObject t : AdBuilderServer.ADS.get(4)) {
                if (t.get("category").getAsInt() != category || t.get("adId").getAsInt() <= last) continue;
                if (page.size() == PAGE) { more = true; break; }
                page.add(t);
            }
            JsonObject ad = new JsonObject();
            ad.addProperty("adType", type);
            ad.addProperty("category", category);
            ad.addProperty("isEnd", more ? 0 : 1);
            ad.add("adList", page);
            return root(ad, null);
        });
        AdBuilderServer.REQUESTS.put("detail:4", (type, req) -> {
            JsonObject ad = new JsonObject();
            ad.addProperty("adType", type);
            JsonObject t = find(num(child(req, "ad"), "adId"));
            if (t != null) ad.add("adDetail", t);
            return root(ad, null);
        });
        AdBuilderServer.REQUESTS.put("action:4", (type, req) -> {
            AdBuilderServer.recordActions(type, req);
            JsonObject ad = null;
            JsonObject body = null;
            JsonObject actions = child(req, "action");
            if (actions.has("actions")) {
                for (JsonElement e : actions.getAsJsonArray("actions")) {
                    JsonObject a = e.getAsJsonObject();
                    JsonObject t = find(num(a, "adId"));
                    if (t == null) continue;
                    if (num(a, "action") == 41) {
                        ad = new JsonObject();
                        ad.addProperty("adId", t.get("openCredits").getAsInt());
                        ad.addProperty("adType", t.get("openDelayTime").getAsInt());
                    } else if (num(a, "action") == 6) {
                        body = new JsonObject();
                        body.addProperty("credits", t.get("installCredits").getAsInt());
                        body.addProperty("recordId", t.get("installDelayTime").getAsInt());
                    }
                }
            }
            return root(ad, body);
        });
        AdBuilderServer.REQUESTS.put("ad:5", (type, req) -> {
            JsonObject adReq = child(req, "ad");
            int last = num(adReq, "lastId");
            List<JsonObject> all = AdBuilderServer.ADS.getOrDefault(5, Collections.emptyList());
            JsonArray page = new JsonArray();
            boolean after = last == 0;
            for (JsonObject app : all) {
                if (after && page.size() < PAGE) page.add(app);
                if (app.get("adId").getAsInt() == last) after = true;
            }
            JsonObject ad = new JsonObject();
            ad.addProperty("adType", type);
            JsonElement loadType = adReq.get("loadType");
            ad.addProperty("loadType", loadType == null || loadType.isJsonNull() ? 2 : loadType.getAsInt());
            ad.addProperty("total", all.size());
            ad.add("adList", page);
            return root(ad, null);
        });
    }

    /** A credits-wall task: kind 2 downloads an APK, kind 0 is bought through the billing screen. */
    static JsonObject task(int adId, int category, int kind) {
        JsonObject t = AdBuilderServer.app(adId, kind, "clickDown:1");
        t.addProperty("category", category);
        t.addProperty("isInstalled", 0);
        t.addProperty("installCredits", 10 + adId % 10);
        t.addProperty("openCredits", 5);
        t.addProperty("installDelayTime", 0);
        t.addProperty("openDelayTime", 0);
        t.addProperty("maximumOpenTimes", 1);
        t.addProperty("taskIntro", "Install: ${install}\r\nOpen the next day: ${open}");
        t.addProperty("requirement", "Install and open");
        return t;
    }

    static JsonObject find(int adId) {
        for (JsonObject t : AdBuilderServer.ADS.getOrDefault(4, Collections.emptyList())) {
            if (t.get("adId").getAsInt() == adId) return t;
        }
        return null;
    }

    static JsonObject root(JsonObject ad, JsonObject body) {
        JsonObject root = new JsonObject();
        if (ad != null) root.add("ad", ad);
        if (body != null) root.add("body", body);
        return root;
    }

    static JsonObject child(JsonObject o, String name) {
        return o.has(name) && o.get(name).isJsonObject() ? o.getAsJsonObject(name) : new JsonObject();
    }

    static int num(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsInt() : 0;
    }
}
