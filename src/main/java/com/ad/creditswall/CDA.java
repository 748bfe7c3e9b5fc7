/*
 * Shows one credits-wall offer and drives its single action button through download, install, open
 * and reward claiming. Ad data arrives complete in the launching Intent or, when its intro is
 * empty, through a server request whose reply reaches DetailHandler, which calls bindAdInfo and
 * setLoadingState back here. Every onResume reruns resolveAdState, which sets exactly one of five
 * boolean flags from the ad kind, the installed packages, the stored claim record and the cached
 * APK file; onClick then branches on whichever flag is set. Download progress also reaches the
 * activity as handler messages, and the broadcast receiver registered in bindAdInfo is released in
 * onDestroy.
 */
package com.ad.creditswall;

import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.ad.creditswall.manager.CreditsWallHelper;
import com.ad.creditswall.storage.CreditsPrefs;
import com.ad.creditswall.storage.DailyLimitHelper;
import com.ad.creditswall.view.CreditsDialog;
import com.ad.creditswall.view.CreditsWall;
import com.ad.creditswall.view.CreditsWallBusinssDirector;
import com.ad.view.builder.drawable.DensityUtil;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.drawable.ResourceLoader;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.text.StringConstants;
import com.ad.view.builder.text.TextSpans;
import com.ad.view.builder.util.AdBroadcaster;
import com.ad.view.builder.util.AppUtil;
import com.ad.view.builder.util.PathUtil;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CDA extends BaseWallDetailsActivity {
    /**
     * Message codes matching the cases in DetailHandler: 1031 hides the button and shows the
     * progress bar, 1032 carries a percentage in arg1, and 1030 and 1033 restore the button after
     * recomputing state.
     */
    private final int MSG_DOWNLOAD_PREPARE = 1031;
    private final int MSG_DOWNLOAD_PROGRESS = 1032;
    private final int MSG_DOWNLOAD_COUNTDOWN = 1033;
    private final int MSG_DOWNLOAD_FINISH = 1030;
    /**
     * Button states understood by updateStatusText, together with STATE_DOWNLOAD below;
     * resolveAdState picks one of them along with the matching flag.
     */
    private final int STATE_OPEN = 1034;
    private final int STATE_INSTALL = 1035;
    private final int STATE_INSTALLED = 1036;
    /**
     * After resolveAdState exactly one flag is true: isComplete for ads of kind 1,
     * isReadyToInstall for an installed app with a CreditsPrefs record, isInstalled for an
     * installed app without one, isInstalling when the APK is already cached, and isDownloadNeeded
     * otherwise. onClick tests isComplete, isInstalled, isReadyToInstall, isInstalling and
     * isDownloadNeeded in that order.
     */
    private boolean isComplete;
    private boolean isInstalling;
    private boolean isReadyToInstall;
    private boolean isInstalled;
    private boolean isDownloadNeeded;
    private final int STATE_DOWNLOAD = 2036;
    /**
     * Cache path built from resourcesAddr plus the ad URL in resolveAdState; only whether a file
     * exists there is checked.
     */
    private String apkPath;
    private CreditsWallHelper taskManager;
    private ImageCache imageLoader;
    private CreditsTaskReceiver downloadReceiver;
    /**
     * Package-visible so DetailHandler can replace adInfo and resourcesAddr with the server reply;
     * downloadProgress keeps the last percentage from a 1032 message so a 1031 message can display
     * it.
     */
    CreditsWallAdInfo adInfo;
    String resourcesAddr;
    int downloadProgress = 0;

    /**
     * Every CRLF in the intro gains a tab so continuation lines stay indented, and the ${install}
     * and ${open} placeholders become credits times the wall's exchange rate, truncated to int,
     * followed by the wall unit. Example: install credits 10 at rate 1.5 gives 15.0, cast to 15,
     * so ${install} becomes "15" plus the unit. replaceAll reads its first argument as a regex,
     * hence the escaped dollar sign and braces.
     */
    private String formatDescription(CreditsWallAdInfo adInfo) {
        double rate = CreditsWall.getInstance().getExchangeRate(CDA.this);
        String text = adInfo.getTaskIntro();
        text = text.replaceAll("\r\n", "\r\n\t");
        text = text.replaceAll("\\$\\{install\\}", (int) (adInfo.getInstallCredits() * rate) + CreditsWall.getInstance().getWallUnit(CDA.this));
        text = text.replaceAll("\\$\\{open\\}", (int) (adInfo.getOpenCredits() * rate) + CreditsWall.getInstance().getWallUnit(CDA.this));
        return text;
    }

	/**
	 * STATE_OPEN also redraws the description with the claim countdown, install and download add
	 * the install hint, and STATE_INSTALLED changes only the caption; an unknown code does
	 * nothing.
	 */
	public void updateStatusText(int state) {
        switch (state) {
            case STATE_OPEN:
                actionButton.setText(StringConstants.BUTTON_OPEN);
                updateCountdown();
                break;
            case STATE_INSTALL:
                actionButton.setText(StringConstants.BUTTON_INSTALL);
                showDescription(StringConstants.INSTALL_HINT);
                break;
            case STATE_INSTALLED:
                actionButton.setText(StringConstants.BUTTON_INSTALLED);
                break;
            case STATE_DOWNLOAD:
                actionButton.setText(StringConstants.BUTTON_DOWNLOAD);
                showDescription(StringConstants.INSTALL_HINT);
                break;
        }
    }

    /**
     * Builds a pooled Message with the given code and argument and queues it on the DetailHandler,
     * so the view updates it triggers run on the handler's thread whichever thread calls this.
     */
    public void sendMessage(int what, int arg1) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.arg1 = arg1;
        handler.sendMessage(msg);
    }

    // 处理信息
    public void showDescription(String desciption) {
        // Rewrites the description only when the ad's isInstalled field is exactly 1; with null or
        // any other value the current text stays and the hint passed in is not shown.
        if (adInfo.getIsInstalled() != null) {
            if (adInfo.getIsInstalled() == 1) {
                descriptionView.setText(TextSpans.colorSuffix(StringConstants.DESCRIPTION_TITLE + "\n\t" + formatDescription(adInfo) + "\n" + desciption,
                        DensityUtil.toPixels(this, 16.0F), Color.rgb(93, 79, 61), DensityUtil.toPixels(this, 16.0F), Color.rgb(128, 115, 103),
                        DensityUtil.toPixels(this, 16.0F), Color.rgb(129, 69, 69)));
            }
        }
    }

    /**
     * With loading true the spinner shows and the bottom bar hides; with false the spinner hides,
     * the panel gets the error title and state is applied to both the footer and its action, so
     * callers pass View.GONE after a successful load to hide that panel and View.VISIBLE after a
     * failure to show it.
     */
    public void setLoadingState(boolean loading, int state) {
        if (loading == true) {
            footerView.setVisibility(state);
            viewBuilder.showLoading();
            bottomBar.setVisibility(View.GONE);
        } else {
            viewBuilder.hideLoading();
            footerView.setVisibility(state);
            viewBuilder.setTitle(StringConstants.ERROR_TITLE + "\n" + StringConstants.ERROR_DETAIL);

            viewBuilder.setActionVisibility(state);
            bottomBar.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run only once adInfo is set, either from onCreate or from DetailHandler after a reply.
     * An empty resourcesAddr falls back to the business director's app key, which the image loads
     * below and the APK path in resolveAdState both use.
     */
    public void bindAdInfo() {

        if (TextUtils.isEmpty(resourcesAddr)) {
            resourcesAddr = CreditsWallBusinssDirector.getInstance().getAppKeyOrDefault();
        }

        arrowView.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(this, StringConstants.ARROW_IMAGE));
        descriptionContainer.setBackgroundDrawable(ResourceLoader.loadNinePatch(this, StringConstants.DESCRIPTION_BACKGROUND));
        contentDivider.setBackgroundDrawable(ResourceLoader.loadDrawableFromAssets(this, StringConstants.DIVIDER_IMAGE));

        // 标题
        titleView.setText(adInfo.getAppName());
        // 图标
        imageLoader.loadDrawable(this, resourcesAddr, adInfo.getIcon(), new HeaderBackgroundCallback(
                CDA.this));
        // 广告语
        nameView.setText(TextSpans.plainSpannable(adInfo.getRecommend(), DensityUtil.toPixels(this, 16.0F)));
        // App尺寸
        if (adInfo.getAppSize() != null) {
            subtitleView.setText(TextSpans.plainSpannable(StringConstants.APP_SIZE_LABEL + adInfo.getAppSize(),
                    DensityUtil.toPixels(this, 14.0F)));
        }
        // This first description carries the generic footer; showDescription or updateCountdown
        // replace it once resolveAdState knows the state.
        descriptionView.setText(TextSpans.colorSuffix(StringConstants.DESCRIPTION_TITLE + "\n\t" + formatDescription(adInfo) + "\n"
                + StringConstants.DESCRIPTION_FOOTER, DensityUtil.toPixels(this, 16.0F), Color.rgb(93, 79, 61),
                DensityUtil.toPixels(this, 16.0F), Color.rgb(128, 115, 103), DensityUtil.toPixels(this, 16.0F),
                Color.rgb(190, 50, 54)));
        // The intro is capped at five lines with a trailing ellipsis; one ExpandToggleListener is
        // shared by the text and the expand label, so tapping either toggles the same state.
        detailView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
        detailView.setTextColor(Color.rgb(93, 79, 61));
        detailView.setText(TextSpans.colorSuffix(StringConstants.INTRO_TITLE + "\n" + adInfo.getIntro(),
                Color.rgb(128, 115, 103), adInfo.getIntro()));
        detailView.setMaxLines(5);
        final ExpandToggleListener expandListener = new ExpandToggleListener(CDA.this);
        detailView.setOnClickListener(expandListener);
        priceView.setText(StringConstants.EXPAND_TEXT);
        priceView.setOnClickListener(expandListener);

        // 屏幕截图
        if (adInfo.getPrintscreen() != null) {
            // The screenshot field is comma-separated; only with at least two entries are the
            // first two loaded, one for the list background and one for the footer, so a single
            // entry shows nothing.
            String[] screenshots = adInfo.getPrintscreen().split(",");
            if (screenshots != null) {
                if (screenshots.length >= 2) {
                    imageLoader.loadDrawable(this, resourcesAddr, screenshots[0],
                            new ListBackgroundCallback(CDA.this));
                    imageLoader.loadDrawable(this, resourcesAddr, screenshots[1],
                            new FooterBackgroundCallback(CDA.this));
                }
            }
        }
        // Registered here rather than in onCreate, so it exists only after binding; onDestroy
        // unregisters it only when this field is set.
        downloadReceiver = new CreditsTaskReceiver(CDA.this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StorageKeys.downloadAction);
        registerReceiver(downloadReceiver, filter);
    }

    /**
     * Called on every onResume and by DetailHandler when a download ends, so the button follows
     * changes such as an install finished while the user was away.
     */
    public void resolveAdState() {
        if (adInfo.getKind() == 1) {
            isComplete = true;
            isInstalling = false;
            isReadyToInstall = false;
            isInstalled = false;
            isDownloadNeeded = false;
            updateStatusText(STATE_INSTALLED);
        } else {
            // 已安装
            isInstalled = false;
            // Every value of every map returned for the installed packages is compared, and any
            // value equal to the ad's package name marks the app installed.
            List<Map<String, String>> packages = null;
            // 获取所有已安装包
            packages = AppUtil.getInstalledNonSystemPackages(CDA.this);
            if (packages != null) {
                Iterator<String> keys = null;
                for (int pos = 0; pos < packages.size(); pos++) {
                    keys = packages.get(pos).keySet().iterator();
                    while (keys.hasNext()) {
                        // 包名
                        String packageName = packages.get(pos).get(keys.next());
                        // 判断应用是否已经安装
                        if (TextUtils.equals(adInfo.getPackageName(), packageName)) {
                            isInstalled = true;
                        }
                    }
                }
            }
            // 已安装处理
            if (isInstalled) {
                // 已领取
                if (CreditsPrefs.getInstance(CDA.this).isInstalled(adInfo.getPackageName())) {
                    // A CreditsPrefs record for the package selects the open state with its
                    // countdown; without it the installed caption is shown and a click only
                    // removes the cached package.
                    isReadyToInstall = true;
                    isComplete = false;
                    isInstalling = false;
                    isInstalled = false;
                    isDownloadNeeded = false;
                    updateStatusText(STATE_OPEN);
                }
                // 未领取
                else {
                    isInstalled = true;
                    isReadyToInstall = false;
                    isComplete = false;
                    isInstalling = false;
                    isDownloadNeeded = false;
                    updateStatusText(STATE_INSTALLED);
                }
            }
            // 未安装
            else {
                // 下载地址
                apkPath = PathUtil.getInstance().getCachePath(CDA.this, StorageKeys.prefix,
                        resourcesAddr + adInfo.getUrl());

                // apkPath 非空且文件存在表示已下载[安装包]
                if (!TextUtils.isEmpty(apkPath)) {
                    // An empty path and a missing file both lead to the download state; only an
                    // existing file at the cached path selects the install state.
                    File apkFile = new File(apkPath);
                    if (apkFile != null && apkFile.exists()) {
                        isInstalling = true;
                        isInstalled = false;
                        isReadyToInstall = false;
                        isComplete = false;
                        isDownloadNeeded = false;
                        updateStatusText(STATE_INSTALL);
                    } else {
                        isDownloadNeeded = true;
                        isInstalling = false;
                        isInstalled = false;
                        isReadyToInstall = false;
                        isComplete = false;
                        updateStatusText(STATE_DOWNLOAD);
                    }

                } else {
                    isDownloadNeeded = true;
                    isInstalling = false;
                    isInstalled = false;
                    isReadyToInstall = false;
                    isComplete = false;
                    updateStatusText(STATE_DOWNLOAD);
                }
            }
        }
    }

    /**
     * An expiry of 0 means none is stored: one is set with 24 and the text shows 24 with the
     * install credits. Before expiry the remaining milliseconds go to formatTime with the install
     * credits while the stored task count is 0 or 1, and with 0 credits from 2 on; at or after
     * expiry the expired text is shown. Example: an expiry 90,000 ms ahead passes duration 90000.
     */
    public void updateCountdown() {
        long now = System.currentTimeMillis();
        long expire = CreditsPrefs.getInstance(CDA.this).getExpireTime(adInfo.getPackageName());
        if (expire == 0) {
            CreditsPrefs.getInstance(CDA.this).setExpireTime(adInfo.getPackageName(), 24);
            // Null install credits print as an empty string here but as 0 in the formatTime calls
            // below.
            descriptionView.setText(TextSpans
                    .colorSuffix(
                            StringConstants.DESCRIPTION_TITLE
                                    + "\n\t"
                                    + "24"
                                    + StringConstants.HOURS_REWARD_TEXT
                                    + (adInfo.getInstallCredits() == null ? "" : (int) (adInfo.getInstallCredits() * CreditsWall
                                            .getInstance().getExchangeRate(CDA.this)))
                                    + CreditsWall.getInstance().getWallUnit(CDA.this) + "\n"
                                    + StringConstants.DESCRIPTION_FOOTER, DensityUtil.toPixels(this, 16.0F), Color.rgb(93, 79, 61),
                            DensityUtil.toPixels(this, 16.0F), Color.rgb(128, 115, 103), DensityUtil.toPixels(this, 16.0F),
                            Color.rgb(129, 69, 69)));
        } else {
            int times = CreditsPrefs.getInstance(CDA.this).getTaskCount(adInfo.getPackageName());
            if (now < expire) {
                // 领奖剩余时间
                long duration = expire - now;
                // 显示可领取次数
                switch (times) {
                    case 0:
                        descriptionView
                                .setText(TextSpans
                                        .colorSuffix(
                                                StringConstants.DESCRIPTION_TITLE
                                                        + "\n\t"
                                                        + taskManager.formatTime(
                                                                duration,
                                                                adInfo.getInstallCredits() == null ? 0 : (int) (adInfo
                                                                        .getInstallCredits() * CreditsWall
                                                                        .getInstance().getExchangeRate(CDA.this)))
                                                        + "\n" + StringConstants.DESCRIPTION_FOOTER, DensityUtil.toPixels(this, 16.0F),
                                                Color.rgb(93, 79, 61), DensityUtil.toPixels(this, 16.0F), Color.rgb(128, 115, 103),
                                                DensityUtil.toPixels(this, 16.0F), Color.rgb(129, 69, 69)));
                        break;
                    case 1:
                        descriptionView
                                .setText(TextSpans
                                        .colorSuffix(
                                                StringConstants.DESCRIPTION_TITLE
                                                        + "\n\t"
                                                        + taskManager.formatTime(
                                                                duration,
                                                                adInfo.getInstallCredits() == null ? 0 : (int) (adInfo
                                                                        .getInstallCredits() * CreditsWall
                                                                        .getInstance().getExchangeRate(CDA.this)))
                                                        + "\n" + StringConstants.DESCRIPTION_FOOTER, DensityUtil.toPixels(this, 16.0F),
                                                Color.rgb(93, 79, 61), DensityUtil.toPixels(this, 16.0F), Color.rgb(128, 115, 103),
                                                DensityUtil.toPixels(this, 16.0F), Color.rgb(129, 69, 69)));
                        break;
                    default:

                        descriptionView.setText(TextSpans.colorSuffix(StringConstants.DESCRIPTION_TITLE + "\n\t"
                                + taskManager.formatTime(duration, 0) + "\n" + StringConstants.DESCRIPTION_FOOTER,
                                DensityUtil.toPixels(this, 16.0F), Color.rgb(93, 79, 61), DensityUtil.toPixels(this, 16.0F),
                                Color.rgb(128, 115, 103), DensityUtil.toPixels(this, 16.0F), Color.rgb(129, 69, 69)));
                        break;
                }
            } else {
                descriptionView.setText(TextSpans.colorSuffix(StringConstants.DESCRIPTION_TITLE + "\n\t"
                        + StringConstants.CLAIM_EXPIRED_TEXT + "\n" + StringConstants.DESCRIPTION_FOOTER, DensityUtil.toPixels(this, 16.0F),
                        Color.rgb(93, 79, 61), DensityUtil.toPixels(this, 16.0F), Color.rgb(128, 115, 103),
                        DensityUtil.toPixels(this, 16.0F), Color.rgb(129, 69, 69)));
            }
        }

    }

    /**
     * Read by onClick as the ceiling on claims per package; 1 when adInfo is null, otherwise the
     * ad's maximum open count.
     */
    public int getMaxAttempts() {
        int maxOpenCount = 1;
        if (adInfo == null || TextUtils.isEmpty(adInfo.getMaximumOpenTimes() + "")) {
            maxOpenCount = 1;
        } else {
            maxOpenCount = adInfo.getMaximumOpenTimes();
        }
        return maxOpenCount;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case 279:
                this.finish();
                break;
            // 执行任务
            case 306:
                // Kind-1 ads: when checkAndResetLimit returns true a CreditsDialog is shown
                // instead, with code 10010, the stored getMostDownload value and a listener
                // holding the dialog; otherwise the ad's intent is started directly.
                if (isComplete) {
                    // 判断当日下载限制
                    if (DailyLimitHelper.checkAndResetLimit(CDA.this)) {
                        CreditsDialog dialog = new CreditsDialog(CDA.this);
                        dialog.show(10010, CreditsPrefs
                                .getInstance(CDA.this).getMostDownload(), new CreditsWallRetryListener(
                                CDA.this, dialog));
                    } else {
                        // 启动Intent
                        startActivity(AppUtil.createIntent(this,
                                AppUtil.buildIntentData(CreditsWallBusinssDirector.getInstance().getAdType(), adInfo)));
                    }

                } else if (isInstalled) {
                    // 删除本地安装包
                    taskManager.removeCachedApp(adInfo.getPackageName());
                } else if (isReadyToInstall) {
                    // The cached package must be removed and isExpiredAndReset must pass first.
                    // The count is incremented after the comparison in both sub-cases: with a
                    // maximum of 1 the first claim sees 0 and sends the request, leaving 1, and
                    // the next sees 1 and only shows the toast.
                    if (taskManager.removeCachedApp(adInfo.getPackageName())) {
                        if (taskManager.isExpiredAndReset(adInfo.getPackageName())) {
                            if (CreditsPrefs.getInstance(CDA.this).getTaskCount(adInfo.getPackageName()) < getMaxAttempts()) {
                                taskManager.requestAdData(adInfo.getAppName() == null ? "" : adInfo.getAppName(),
                                        adInfo.getPackageName() == null ? "" : adInfo.getPackageName(), adInfo.getAdId());
                            } else {
                                Toast.makeText(CDA.this, adInfo.getAppName() + StringConstants.OPEN_LIMIT_REACHED,
                                        Toast.LENGTH_LONG).show();
                            }
                            // 累加领取次数
                            CreditsPrefs.getInstance(CDA.this).incrementTaskCount(adInfo.getPackageName());
                        } else {
                            Toast.makeText(CDA.this, StringConstants.CLAIM_NOT_READY, Toast.LENGTH_SHORT).show();
                        }
                    }
                } else if (isInstalling) {
                    // 安装包已下载，未安装的处理如下：
                    AdBroadcaster.startAdTask(CDA.this,
                            CreditsWallBusinssDirector.getInstance().getAdType(), adInfo, resourcesAddr);
                } else if (isDownloadNeeded) {
                    // 安装包未下载
                    if (DailyLimitHelper.checkAndResetLimit(CDA.this)) {
                        // Same daily-limit gate as the kind-1 branch, but with
                        // CreditsWallReloadListener, and the unblocked path starts the download
                        // task through AdBroadcaster with resourcesAddr.
                        CreditsDialog dialog = new CreditsDialog(CDA.this);
                        dialog.show(10010, CreditsPrefs
                                .getInstance(CDA.this).getMostDownload(), new CreditsWallReloadListener(
                                CDA.this, dialog));
                    } else {
                        AdBroadcaster.startAdTask(CDA.this,
                                CreditsWallBusinssDirector.getInstance().getAdType(), adInfo, resourcesAddr);
                    }
                }
                break;
            // 重新加载
            case 1234:
                // Shows the spinner again and repeats the request; the reply reaches
                // DetailHandler's success or failure case.
                setLoadingState(true, View.VISIBLE);
                taskManager.requestAd(handler, adInfo.getAdId());
                break;
        }
    }

    /**
     * Created as a field initializer, so it binds to the Looper of the thread creating the
     * activity before onCreate and holds this activity for its callbacks.
     */
    Handler handler = new DetailHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both extras come from CLA.onItemClick; resourcesAddr may be null and is filled in by
        // bindAdInfo.
        adInfo = (CreditsWallAdInfo) getIntent().getSerializableExtra(StringConstants.EXTRA_AD_INFO);
        resourcesAddr = getIntent().getStringExtra(StringConstants.EXTRA_RESOURCES_ADDR);
        taskManager = CreditsWallHelper.getInstance();
        imageLoader = ImageCache.getInstance();
        // 布局初始化
        buildLayout();
        // Without ad data nothing can be shown, so the activity closes before any binding or
        // request.
        if (adInfo == null) {
            finish();
            return;
        }
        // 加载广告信息
        if (!TextUtils.isEmpty(adInfo.getIntro())) {
            // A non-empty intro means the list passed full details, so binding happens at once.
            bindAdInfo();
        } else {
            // Details must be fetched; the spinner stays until DetailHandler gets the reply.
            setLoadingState(true, View.VISIBLE);
            // 向服务器请求ad信息
            taskManager.requestAd(handler, adInfo.getAdId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared CreditsWallHelper obtained in onCreate.
        taskManager.reset();
        // The receiver exists only if bindAdInfo ran; clearing the field keeps a second call from
        // unregistering again, which would throw IllegalArgumentException.
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on each resume because the install state can change while the user is in the
        // installer or elsewhere.
        resolveAdState();
    }

}
