/*
 * Detail screen for a single ad item, which arrives as a serializable intent extra. onCreate
 * builds the page from the item (icon, name, size, present lines, description and a row of detail
 * images) and registers a receiver for downloaded and installed broadcasts. Both download controls
 * call down, which acts on the item's status: start a download by broadcast, open the installer on
 * the saved APK, or launch the installed app. onResume re-derives the status from the package
 * manager and the download directory, and updateDownloadStatus shows it on the buttons and score
 * text.
 */
package com.ad.android.sdk.api;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ad.android.sdk.banner.AdDirs;
import com.ad.android.sdk.banner.DownloadReporter;
import com.ad.android.sdk.banner.PackageUtils;
import com.ad.android.sdk.image.DisplayUtils;
import com.ad.android.sdk.banner.image.ImageLoadedListener;
import com.ad.android.sdk.image.ImageLoader;
import com.ad.android.sdk.banner.image.ResourceUtils;
import com.ad.android.sdk.image.ValueChecker;
import com.ad.android.sdk.model.AdItem;
import com.ad.android.sdk.model.AdStatus;

import java.io.File;
import java.io.IOException;

/**
 * App detail page.
 */
public class AppDetailActivity extends Activity {

    /**
     * The two download controls share the same status handling and are both disabled during a
     * download.
     */
    private TextView mDownload1;
    private Button mDownload2;
    private TextView mValue;

    /**
     * Converts dp to pixels, rounding to nearest. For example, 6dp at density 1.5 gives 6*1.5+0.5
     * = 9.5, which truncates to 9.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Set once from the launching intent in onCreate. Every other method dereferences it, so the
     * activity requires that extra.
     */
    AdItem mAd;

    /**
     * Loads an image from the app's assets by file name. It returns null if the asset cannot be
     * opened, and a null background simply clears the view's background.
     */
    private Drawable getDrawable(String imagePath) {
        Drawable drawable = null;
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(getAssets().open(
                    imagePath));
            drawable = new BitmapDrawable(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return drawable;
    }

    /**
     * Same path rule as the ad wall list: downloadDir/<host package><ad package>.apk. It returns
     * null unless the canonical file sits directly in the download directory.
     */
    private File getApkFile() {
        try {
            File dir = new File(AdDirs.downloadDir + "/").getCanonicalFile();
            File file = new File(dir, getPackageName() + ""
                    + mAd.getPackageName() + ".apk").getCanonicalFile();
            if (dir.equals(file.getParentFile())) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Height in pixels of each detail image. onCreate recomputes it from the screen height before
     * any image view is built.
     */
    private int height = 200;

    /**
     * Image views keep a 2:3 width-to-height ratio; for example, height 300 gives width 200.
     */
    private ImageView getImageView() {
        ImageView imgView = new ImageView(getApplicationContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                height * 2 / 3, height);
        params.setMargins(5, 0, 5, 0);
        params.gravity = Gravity.CENTER_HORIZONTAL;
        imgView.setLayoutParams(params);
        imgView.setAdjustViewBounds(true);
        imgView.setBackgroundColor(0xffffffff);
        imgView.setScaleType(ScaleType.FIT_XY);
        return imgView;
    }

    private String[] imgs;

    /**
     * Any action other than the installed one marks the ad DOWNLOADED. Status changes only when
     * the package name matches, but the buttons are refreshed for every broadcast.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mAd.getPackageName().equals(intent.getStringExtra("packagename"))) {
                mAd.status = "com.android.ad.appinstalled".equals(intent.getAction()) ? AdStatus.INSTALLED : AdStatus.DOWNLOADED;
            }
            updateDownloadStatus();
        }
    };

    /**
     * Adds one row per "|"-separated segment of the present text. Each row is a 6dp bullet image
     * followed by the text, with a 5dp left margin.
     */
    private void showAdPresent(ViewGroup taskDesc) {
        String present = mAd.getPresent().trim();
        String[] presents = present.split("\\|");
        for (String p : presents) {
            LinearLayout li = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(0, 5, 0, 0);
            li.setLayoutParams(params);
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setScaleType(ScaleType.FIT_XY);
            image.setImageDrawable(DisplayUtils.getDrawable(
                    getApplicationContext(), "ad_smallpoint.png"));

            params = new LinearLayout.LayoutParams(dip2px(this, 6),
                    dip2px(this, 6));
            params.setMargins(0, dip2px(this, 5), 0, 0);
            image.setLayoutParams(params);
            li.addView(image);

            TextView text = new TextView(this);
            text.setText(p);
            text.setTextColor(0xff333333);
            params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
            params.setMargins(dip2px(this, 5), 0, 0, 0);
            text.setLayoutParams(params);

            li.addView(text);
            taskDesc.addView(li);
        }
    }

    /**
     * Both controls are made clickable first, so leaving the DOWNLOADING state re-enables them.
     * INSTALLED also sets the score to 0, so the score text shows 0.
     */
    final void updateDownloadStatus() {
        try {
            mDownload1.setClickable(true);
            mDownload2.setClickable(true);
            switch (mAd.status) {
            case DOWNLOADING:
                mDownload1.setText("");
                mDownload2.setText("");
                mDownload1.setClickable(false);
                mDownload2.setClickable(false);
                break;

            case UN_DOWNLOAD:
                mDownload1.setText("");
                mDownload2.setText("");
                break;

            case DOWNLOADED:
                mDownload1.setText("");
                mDownload2.setText("");
                break;

            case INSTALLED:
                mDownload1.setText("");
                mDownload2.setText("");
                mAd.setScore(0);
                break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.RED);
        String value = mAd.getScore() + "";
        value = "" + value + "";
        SpannableStringBuilder str = new SpannableStringBuilder(value);
        str.setSpan(fcs, 2, value.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mValue.setText(str);

    }

    /**
     * Click handler for both download controls, branching on the current status. DOWNLOADING
     * matches no case and does nothing.
     */
    public void down(View view) {
        try {

            switch (mAd.status) {
            case UN_DOWNLOAD:
                // The status is set and the buttons disabled before the broadcast, so a second tap
                // finds DOWNLOADING and does nothing. The broadcast is limited to this app's
                // package and uses the same action the ad wall receiver handles.
                mAd.status = AdStatus.DOWNLOADING;
                updateDownloadStatus();
                DownloadReporter.reportDownloadStart(getApplicationContext(), mAd.getPackageName(), mAd.getClickUrl(), "", mAd.getCpaPostKey());

                Intent intent = new Intent("com.android.ad.appdownload");
                intent.setPackage(getPackageName());
                intent.putExtra("packagename", mAd.getPackageName());
                sendBroadcast(intent);
                return;

            case DOWNLOADED:
                try {
                    // Null means the derived path fell outside the download directory, and nothing
                    // is opened.
                    File apkFile = getApkFile();
                    if (apkFile == null) {
                        return;
                    }

                    Intent intent2 = new Intent();
                    intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent2.setAction(Intent.ACTION_VIEW);
                    intent2.setDataAndType(
                            Uri.fromFile(apkFile),
                            "application/vnd.android.package-archive");
                    startActivity(intent2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;

            case INSTALLED:
                try {
                    String pckName = mAd.getPackageName();

                    // If the package has no launcher activity, a home-category MAIN intent limited
                    // to that package is used instead. If nothing matches, startActivity throws
                    // and the exception is logged.
                    Intent intent1 = getPackageManager()
                            .getLaunchIntentForPackage(pckName);
                    if (intent1 == null) {
                        intent1 = new Intent(Intent.ACTION_MAIN, null);
                        intent1.addCategory(Intent.CATEGORY_HOME);
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        intent1.setPackage(pckName);
                    }
                    startActivity(intent1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtils.getLayoutId(this, "ad_detail_layout"));
        // Detail image height is a quarter of the screen height, at least 160px; screens taller
        // than 854px use a third minus 50 instead. For example, 1280px gives 376, 800px gives 200,
        // and 480px gives 120, which is raised to 160.
        int height1 = getResources().getDisplayMetrics().heightPixels;
        height = getResources().getDisplayMetrics().heightPixels / 4;
        if (height1 > 854) {
            height = height1 / 3 - 50;
        } else if (height < 160) {
            height = 160;
        }
        if (getIntent() != null) {
            // If the extra is missing, mAd stays null and the calls that follow throw.
            mAd = (AdItem) getIntent().getSerializableExtra("");
        }

        ImageView imageView = (ImageView) findViewById(ResourceUtils.getId(this,
                "icon"));
        // The callback sets the loaded bitmap as the icon view's background; a null result leaves
        // it unchanged.
        ImageLoader.getInstance(this).display(imageView, mAd.getIconUrl(), new ImageLoadedListener() {
            @Override
            public void onImageLoad(
                    Object result) {
                if (result != null) {
                    BitmapDrawable drawable = new BitmapDrawable((Bitmap) result);
                    AppDetailActivity.this.findViewById(ResourceUtils.getId(AppDetailActivity.this, "icon")).setBackgroundDrawable(drawable);
                }
            }
        });
        findViewById(ResourceUtils.getId(this, "topbar"))
                .setBackgroundDrawable(getDrawable("ad_title_bar_bg.png"));
        findViewById(ResourceUtils.getId(this, "bottom_layout"))
                .setBackgroundDrawable(getDrawable("ad_download_bg.png"));

        TextView title = (TextView) findViewById(ResourceUtils.getId(this,
                "title"));
        mValue = (TextView) findViewById(ResourceUtils.getId(this, "value"));

        ((TextView) findViewById(ResourceUtils.getId(this,
                "size"))).setText(mAd.getSize() + "");

        title.setText(mAd.getName());

        mDownload1 = (TextView) findViewById(ResourceUtils.getId(this,
                "download1"));
        mDownload2 = (Button) findViewById(ResourceUtils.getId(this,
                "download2"));
        mDownload1.setBackgroundDrawable(DisplayUtils.getStateDrawable(
                getApplicationContext(), "ad_download_small.png",
                "ad_download_small_click.png"));
        mDownload2.setBackgroundDrawable(DisplayUtils.getStateDrawable(
                getApplicationContext(), "ad_download_big.png",
                "ad_download_big_click.png"));

        // Uses the status carried in the extra. onResume then recomputes it from disk and the
        // package manager.
        updateDownloadStatus();

        Button backBtn = (Button) findViewById(ResourceUtils.getId(this, "back"));
        backBtn.setBackgroundDrawable(DisplayUtils.getStateDrawable(
                getApplicationContext(), "ad_back_normal.png",
                "ad_back_click.png"));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        imageView = (ImageView) findViewById(ResourceUtils.getId(this,
                "introduction_img"));
        imageView.setImageDrawable(getDrawable("ad_introduction.png"));

        ViewGroup taskDesc = (ViewGroup) findViewById(ResourceUtils.getId(this,
                "taskdesc"));
        taskDesc.setBackgroundDrawable(getDrawable("detail_bg.png"));
        showAdPresent(taskDesc);

        TextView detail = (TextView) findViewById(ResourceUtils.getId(this,
                "introduction"));
        detail.setText(mAd.getDesDetail());
        detail.setBackgroundDrawable(getDrawable("ad_introduction_text_bg.png"));

        findViewById(ResourceUtils.getId(this, "refresh")).setVisibility(
                View.GONE);

        findViewById(ResourceUtils.getId(this, "img_layout"))
                .setBackgroundDrawable(
                        getDrawable("ad_introduction_img_bg.png"));
        // Detail image URLs are comma-separated; empty entries, such as one left by a trailing
        // comma, are skipped.
        imgs = mAd.getDetailImgs().split(",");
        LinearLayout layout = (LinearLayout) findViewById(ResourceUtils
                .getId(this, "linearLayout_gridtableLayout"));
        for (String u : imgs) {
            if (!ValueChecker.isEmpty(u)) {
                ImageView imgView = getImageView();

                ImageLoader.getInstance(this).display(imgView, u, new ImageLoadedListener() {

                    @Override
                    public void onImageLoad(Object result) {
                        if (result != null) {
                            // Each callback captures its own imgView, so every image lands in the
                            // view created for its URL.
                            imgView.setImageBitmap((Bitmap) result);
                        }
                    }
                });
                layout.addView(imgView);
            }
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.android.ad.appdownloaded");
        filter.addAction("com.android.ad.appinstalled");

        // Registered here and unregistered in onDestroy. The unregister call is wrapped because it
        // throws if the receiver is not registered.
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Same order as the ad wall list: installed first, then an APK on disk. Otherwise the
        // status becomes UN_DOWNLOAD, unless a download is in progress, which is kept.
        if (PackageUtils.isInstalled(getApplicationContext(), mAd.getPackageName())) {
            mAd.status = AdStatus.INSTALLED;
        } else {
            File file = getApkFile();
            if (file != null && file.exists()) {
                mAd.status = AdStatus.DOWNLOADED;
            } else {
                if (mAd.status != AdStatus.DOWNLOADING) {
                    mAd.status = AdStatus.UN_DOWNLOAD;
                }
            }
        }
        updateDownloadStatus();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
