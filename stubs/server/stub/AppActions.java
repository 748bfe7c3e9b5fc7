package stub;

import stub.AppServer.Account;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;

import org.json.JSONObject;

/**
 * Part of the stand-in app server (see AppServer): login, account, password recovery, balance and
 * version check.
 */
final class AppActions {
    private AppActions() {}

    static void register() {
        Map<String, AppServer.Action> a = AppServer.ACTIONS;
        AppServer.PUBLIC.add("userm!checkoldnum");
        AppServer.PUBLIC.add("userm!cuser");
        AppServer.PUBLIC.add("userm!findpwd");
        AppServer.PUBLIC.add("");

        // the account registered from this device, if any
        a.put("userm!checkoldnum", (acc, p) -> {
            for (Account x : AppServer.ACCOUNTS.values()) {
                if (x.device != null && x.device.equals(p.get("android_id"))) return "{\"st\":1,\"uid\":" + x.uid + "}";
            }
            return AppServer.st(0);
        });

        // login by uid or phone (st 1); an unknown account opens a new one for a new device (st 3),
        // a device that has one gets its uid back (st 2); 4 frozen; 0 wrong password
        a.put("userm!cuser", (acc, p) -> {
            Account x = AppServer.find(p.get("luid"));
            String device = p.get("android_id");
            int st;
            if (x != null) {
                if (x.frozen) return AppServer.st(4);
                if (x.password == null || !x.password.equals(p.get("pwd"))) return AppServer.st(0);
                st = 1;
            } else {
                for (Account d : AppServer.ACCOUNTS.values()) {
                    if (d.device != null && d.device.equals(device)) return "{\"st\":2,\"uid\":" + d.uid + "}";
                }
                if (p.get("pwd") == null) return AppServer.st(0);
                x = AppServer.createAccount(p.get("pwd"), 0);
                x.device = device;
                st = 3;
            }
            return x.json().put("st", st).put("baseilist", AppServer.baseList()).toString();
        });

        // newcomer task states
        a.put("xinshou!init", (acc, p) -> {
            JSONObject j = new JSONObject().put("st", 1);
            int done = 1;
            for (Map.Entry<String, Integer> t : acc.tasks.entrySet()) {
                j.put(t.getKey(), t.getValue());
                done &= t.getValue();
            }
            return j.put("xsstate", done).toString();
        });

        // a new password, sent to the account's phone; once a day per account
        a.put("userm!findpwd", (acc, p) -> {
            Account x = AppServer.find(p.get("luid"));
            if (x == null) return new JSONObject().put("st", 0).put("fmsg", "账号不存在。").toString();
            if (x.phone == null || x.phone.isEmpty()) {
                return new JSONObject().put("st", 0).put("fmsg", "此账号未绑定手机号，请联系客服。").toString();
            }
            if (!x.firstToday("findpwd")) return new JSONObject().put("st", 2).put("fmsg", "今天已找回过密码，请明天再试。").toString();
            x.password = String.valueOf(100000 + (int) (Math.random() * 900000));
            x.lastSms = "您的挖金新密码：" + x.password;
            return new JSONObject().put("st", 1).put("fmsg", "新密码已发送到手机" + x.phone + "。").toString();
        });

        a.put("home!gyue", (acc, p) -> "{\"st\":1,\"yue\":" + acc.balance + "}");

        // version check (ApkUpdater posts it to the blank action)
        a.put("", (acc, p) -> new JSONObject().put("version", AppServer.latestVersion).put("v_info", AppServer.versionInfo).toString());
    }

    /**
     * updates.example, the update download: /file/download/app_a.apk is the newest client, an APK (made by aapt)
     * whose manifest carries AppServer.latestVersion; other paths are not found.
     */
    static void update(HttpExchange ex) throws IOException {
        if (!ex.getRequestURI().getPath().equals("/file/download/app_a.apk")) {
            StubServer.send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        Path dir = Files.createTempDirectory("update");
        Path manifest = dir.resolve("AndroidManifest.xml"), apk = dir.resolve("app_a.apk");
        int v = AppServer.latestVersion;
        Files.writeString(manifest, "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\"com.draletia.wajin\""
                + " android:versionCode=\"" + v + "\" android:versionName=\"1." + v + "\"/>");
        try {
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", manifest.toString(), "-I",
                    "/usr/share/android-framework-res/framework-res.apk", "-F", apk.toString()).inheritIO().start();
            if (aapt.waitFor() != 0) throw new IOException("aapt failed");
            StubServer.send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(apk));
        } catch (InterruptedException e) {
            throw new IOException(e);
        } finally {
            Files.deleteIfExists(apk);
            Files.delete(manifest);
            Files.delete(dir);
        }
    }
}
