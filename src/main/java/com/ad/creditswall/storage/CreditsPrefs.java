/*
 * Reads and writes the credits-wall state as strings through PrefsUtil. The balance, exchange
 * rate, points name, task counts, install flags and saved ad list live in CREDITS_FILE. The daily
 * reset stamp, today's install count, the daily cap and registration flags live in DAILY_FILE.
 * Numbers are written by string concatenation and read back with parseInt, parseLong or
 * parseDouble. A single instance, created on the first getInstance call, keeps that call's Context
 * and is shared by CreditRecords and DailyLimitHelper.
 */
package com.ad.creditswall.storage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ad.creditswall.model.CallBackModel;
import com.ad.creditswall.view.CreditsWall;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.util.PrefsUtil;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.google.gson.Gson;

import java.util.List;

/**
 * 积分系统 本地存储封装
 */
public class CreditsPrefs {

    private static CreditsPrefs mInstance;

    private Context context;

    private CreditsPrefs(Context context) {
        this.context = context;
    }

    /**
     * The method is synchronized, so concurrent first calls create only one instance; every later
     * call ignores its context argument.
     */
    public static synchronized CreditsPrefs getInstance(Context context) {
        if (mInstance == null)
            mInstance = new CreditsPrefs(context);
        return mInstance;
    }

    // get
    public int getCredits() {
        // An unset or empty value counts as 0 credits.
        String credits = PrefsUtil.readPref(context, StorageKeys.CREDITS_FILE, StorageKeys.CREDITS_KEY, StorageKeys.PREF_SCOPE);
        return !TextUtils.isEmpty(credits) ? Integer.parseInt(credits) : 0;
    }

    //set 积分兑换汇率
    public void setExchangeRate(double exchangeRate) {
        Log.e("tag", "exchangeRate = " + exchangeRate);
        PrefsUtil.writePref(context, StorageKeys.CREDITS_FILE, StorageKeys.EXCHANGE_RATE_KEY, StorageKeys.PREF_SCOPE, exchangeRate + "");
    }

    // set
    public void setCredits(int credits) {
        PrefsUtil.writePref(context, StorageKeys.CREDITS_FILE, StorageKeys.CREDITS_KEY, StorageKeys.PREF_SCOPE, credits + "");
    }

    //保存重新计数时间
    public void setCurrentDate(long date) {
        PrefsUtil.writePref(context, StorageKeys.DAILY_FILE, "currentDate", StorageKeys.PREF_SCOPE, date + "");

    }

    //保存积分名
    public void setPointsName(String name) {
        PrefsUtil.writePref(context, StorageKeys.CREDITS_FILE, StorageKeys.POINTS_NAME_KEY, StorageKeys.PREF_SCOPE, name);

    }

    //保存积分下线时间
    public void setExpireTime(String adToken, int expireHours) {
        // This stores an absolute time of now plus expireHours times 3,600,000 ms, so 2 hours
        // gives now + 7,200,000. The key is adToken followed by EXPIRE_SUFFIX, which getExpireTime
        // reads back.
        PrefsUtil.writePref(context, StorageKeys.CREDITS_FILE, adToken + StorageKeys.EXPIRE_SUFFIX, StorageKeys.PREF_SCOPE,
                (System.currentTimeMillis() + (expireHours * 60 * 60 * 1000)) + "");
    }

    /**
     * 新增积分并回调
     */
    public void addCreditsAndNotify(String adToken, String adName, String adUrl, int amount) {
        // The balance is read, increased and written back. If a CreditsWall listener is set, it
        // then receives a CallBackModel with the ad fields and the amount added; with no listener,
        // only the balance changes.
        setCredits(getCredits() + amount);

        if (CreditsWall.getInstance().getListener() != null) {
            CallBackModel data = new CallBackModel(adToken, adName, adUrl, amount);
            CreditsWall.getInstance().getListener().callBack(data);
        }
    }

    // 保存广告列表 json
    public void setInstallAdList(List<CreditsWallAdInfo> adInfoList) {
        Log.e("abc", "setSdkInstallAdList   setSdkInstallAdList");
        // A null list returns without writing, so the previously saved list stays in place.
        if (adInfoList == null) {
            Log.e("abc", "保存 广告列表的核心方法  要保存的集合为null");
            return;
        }
        Gson gson = new Gson();
        PrefsUtil.writePref(context, StorageKeys.CREDITS_FILE, StorageKeys.INSTALL_AD_LIST_KEY, StorageKeys.PREF_SCOPE, gson.toJson(adInfoList));
    }

    //获取当前的安装量
    public int getTodayInstall() {
        return Integer.parseInt(PrefsUtil.readPrefOrDefault(context, StorageKeys.DAILY_FILE,
                "todayinstall", StorageKeys.PREF_SCOPE, "0"));
    }

    //获取积分下线时间
    public long getExpireTime(String adToken) {
        String expireTime = PrefsUtil.readPref(context, StorageKeys.CREDITS_FILE, adToken+ StorageKeys.EXPIRE_SUFFIX, StorageKeys.PREF_SCOPE);
        // Returns 0 when no expiry was saved for this token.
        return TextUtils.isEmpty(expireTime) ? 0 : Long.parseLong(expireTime);
    }

    //获取重置日期
    public long getCurrentDate() {
        // This reads 0 until resetDailyIfNeeded first saves a stamp, so the first daily check
        // always sees a mismatch and resets the count.
        return Long.parseLong(PrefsUtil.readPrefOrDefault(context, StorageKeys.DAILY_FILE,
                "currentDate", StorageKeys.PREF_SCOPE, "0"));
    }

    //获取用户被给予的任务数 任务id
    public int getTaskCount(String id) {
        // A per-id counter stored under the id plus TASK_COUNT_SUFFIX; it reads 0 until
        // incrementTaskCount first runs.
        return Integer.parseInt(PrefsUtil.readPrefOrDefault(
                context, StorageKeys.CREDITS_FILE, id + StorageKeys.TASK_COUNT_SUFFIX, StorageKeys.PREF_SCOPE,
                "0"));
    }

//扣减指定积分
    public boolean deductCredits(int rewardCredits) {
        int credits = getCredits();
        // Deducts only when the balance is positive and covers the amount. A balance of 10 minus 4
        // leaves 6 and returns true. A balance of 3 asked for 4, or a balance of 0 asked for any
        // amount including 0, returns false and changes nothing.
        if (credits > 0 && credits >= rewardCredits) {
            setCredits(credits - rewardCredits);
            return true;
        } else {
            return false;
        }
    }

    //get 积分名字 积分
    public String getPointsName() {
        String pointName = PrefsUtil.readPrefOrDefault(context, StorageKeys.CREDITS_FILE,
                StorageKeys.POINTS_NAME_KEY, StorageKeys.PREF_SCOPE, "积分");
        String sumIntegral = StringConstants.POINTS_NAME;
        // Both branches return a string equal to the stored name, which falls back to the default
        // above when the name is unset.
        return TextUtils.equals(sumIntegral, pointName) ? sumIntegral : pointName;
    }

    //获取积分汇率
    public double getExchangeRate() {
        PrefsUtil.readPrefOrDefault(context, StorageKeys.CREDITS_FILE,
                StorageKeys.EXCHANGE_RATE_KEY, StorageKeys.PREF_SCOPE, "1");
        // Defaults to 1 when unset, so scores then convert one to one.
        double convert = Double.parseDouble(PrefsUtil.readPrefOrDefault(context, StorageKeys.CREDITS_FILE,
                StorageKeys.EXCHANGE_RATE_KEY, StorageKeys.PREF_SCOPE, "1"));
        Log.e("tag", "getRate = " + convert);
        return convert;
    }

    //set 一天的目标安装量
    public void setMostDownload(int count) {
        PrefsUtil.writePref(context, StorageKeys.DAILY_FILE, "mostdownload", StorageKeys.PREF_SCOPE, count + "");

    }

    //set
    public void incrementTaskCount(String id) {
        int currentCount = getTaskCount(id);
        PrefsUtil.writePref(context, StorageKeys.CREDITS_FILE, id + StorageKeys.TASK_COUNT_SUFFIX,
                StorageKeys.PREF_SCOPE, (currentCount + 1) + "");
    }

    //get 是否已经安装
    public boolean isInstalled(String id) {
        // Only the exact stored string "true" counts as installed; an unset flag reads as "false".
        return TextUtils.equals("true", PrefsUtil.readPrefOrDefault(context, StorageKeys.CREDITS_FILE, id + "isInstall", StorageKeys.PREF_SCOPE, "false"));
    }

    //set 安装状态
    public void setInstalled(String id) {
        PrefsUtil.writePref(context, StorageKeys.CREDITS_FILE, id + "isInstall", StorageKeys.PREF_SCOPE, true + "");

    }

    //今日安装量  当日凌晨7点初始化
    public void updateTodayInstall(boolean reset) {
        // With true, the count is set to 0, as the daily reset does. With false, the current count
        // goes up by one, as after a credited download or in checkAndResetLimit.
        if (reset) {
            PrefsUtil.writePref(context, StorageKeys.DAILY_FILE, "todayinstall", StorageKeys.PREF_SCOPE, "0");
        } else {
            int current = getTodayInstall();
            PrefsUtil.writePref(context, StorageKeys.DAILY_FILE, "todayinstall", StorageKeys.PREF_SCOPE, (current + 1) + "");
        }
    }

    //get 目标安装量
    public int getMostDownload() {
        // The daily cap is 6 until setMostDownload stores another value.
        return Integer.parseInt(PrefsUtil.readPrefOrDefault(context, StorageKeys.DAILY_FILE,
                "mostdownload", StorageKeys.PREF_SCOPE, "6"));
    }

//set 设置注册
    public void setRegistered(int campaignId) {
        PrefsUtil.writePref(context, StorageKeys.DAILY_FILE, campaignId + "isRegistered",
                StorageKeys.PREF_SCOPE, "1");
    }

    //获取注册状态
    public boolean isRegistered(int campaignId) {
        // setRegistered writes "1", and any nonzero value reads as registered; an unset flag reads
        // as 0.
        return Integer.parseInt(PrefsUtil.readPrefOrDefault(context, StorageKeys.DAILY_FILE,
                campaignId + "isRegistered", StorageKeys.PREF_SCOPE, "0")) != 0;
    }

    // 获取广告列表 json
    public List<CreditsWallAdInfo> getInstallAdList() {
        String adString = PrefsUtil.readPref(context, StorageKeys.CREDITS_FILE, StorageKeys.INSTALL_AD_LIST_KEY, StorageKeys.PREF_SCOPE);
        // Returns null when nothing was saved. Otherwise Gson rebuilds the list from the JSON
        // written by setInstallAdList, using AdInfoListType for the generic type.
        return TextUtils.isEmpty(adString) ? null : (List<CreditsWallAdInfo>) new Gson().fromJson(adString, new AdInfoListType(this).getType());
    }

    // 其他渠道安装状态 本地缓存
    public boolean isInstalledOtherChannel(String token) {
        // Uses the same "true"/"false" flag scheme as isInstalled, keyed by the token plus a fixed
        // suffix.
        return TextUtils.equals("true", PrefsUtil.readPrefOrDefault(context, StorageKeys.CREDITS_FILE, token + "isInstallOtherChannel", StorageKeys.PREF_SCOPE, "false"));
    }

    public void setInstalledOtherChannel(String token) {
        PrefsUtil.writePref(context, StorageKeys.CREDITS_FILE, token + "isInstallOtherChannel", StorageKeys.PREF_SCOPE, true + "");

    }

}
