/*
 * Activity that handles one IntentData from its launching intent and dispatches on its type
 * string. It first finds or creates the cached AdController for the ad type to get its listener.
 * It then starts an install intent and records the app, shows the ad URL in a WebView, starts a
 * download, or simply finishes. Every path except the web page finishes the activity, and a
 * missing intent, data or ad also finishes it at once.
 */
package com.ad.view.builder.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.listener.AdListener2;
import com.ad.view.builder.cache.SettingCache;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.AppInfo;
import com.ad.view.builder.model.GlobalInfo;
import com.ad.view.builder.model.IntentData;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.util.AdDownloadListener;
import com.ad.view.builder.util.AdDownloadManager;
import com.ad.view.builder.util.AdNavigator;
import com.ad.view.builder.util.AppUtil;
import com.ad.view.builder.util.NotificationHelper;
import com.ad.view.builder.text.StringConstants;

public class PA extends Activity {

  public static final String ACTION_OPEN_PAGE = StringConstants.ACTION_OPEN_PAGE;
  public static final String ACTION_DOWNLOAD = StringConstants.ACTION_DOWNLOAD;
  public static final String ACTION_WEB = StringConstants.ACTION_WEB;
  public static final String ACTION_INSTALL = StringConstants.ACTION_INSTALL;
  /**
   * AdWebViewClient reads this on each page start to clear the ad's notification; onCreate sets it
   * from the IntentData.
   */
  AdInfo adInfo;
  private final String simpleName = PA.class.getSimpleName();

  private void launch(IntentData data) {
    Intent intent = createLaunchIntent(data);
    startActivity(intent);
  }

  private Intent createLaunchIntent(IntentData data) {
    // The intent comes from AppUtil.createInstallIntent with the data's app directory, and launch
    // starts it from this activity.
    Intent intent = AppUtil.createInstallIntent(getApplicationContext(), data.getAppDir());
    return intent;
  }

  @Override
  protected void onCreate(Bundle icicle) {
    super.onCreate(icicle);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    if (getIntent() == null) {
      finish();
    } else {
      IntentData data = (IntentData) getIntent().getSerializableExtra(AdNavigator.EXTRA_INTENT_DATA);
      if (data == null) {
        finish();
      } else {
        AdController adController = AdController.getCached(this, data.getAdType());
        AdListener2 listener = null;
        // A cached controller supplies its listener, and the listener's onDestroy is called with
        // this activity. Otherwise a new controller is created, initialised and cached, and the
        // listener is read back from the cache.
        if (adController != null) {
          listener = adController.listener;
          adController.listener.onDestroy(this);
        } else {
          adController = (AdController) AdController.create(PA.this, data.getAdType());
          if (adController != null) {
            AdController.init(PA.this, adController, data.getAdType());
            AdController.putCached(data.getAdType(), adController);
            adController = AdController.getCached(this, data.getAdType());
            listener = adController.listener;
          }
        }
        String intentType = data.getType();
        data.getAppDir();

        adInfo = data.getAdInfo();
        if (adInfo == null) {
          finish();
        } else {
          // ACTION_DOWNLOAD finishes, launches the install intent, then records the package in
          // GlobalInfo's downloadAppInfo if it is absent. An entry already there keeps its
          // original ad type and ad, and nothing is saved for it.
          if (intentType.equals(AdNavigator.ACTION_DOWNLOAD)) {
            finish();
            launch(data);
            SettingCache settings = AdController.getSettings(this);
            GlobalInfo info = AdController.loadGlobalInfo(AdController.getSettings(PA.this));
            AppInfo app = info.downloadAppInfo.get(adInfo.getPackageName());
            if (app == null) {
              app = new AppInfo(data.getAdType());
              app.setAdInfo(adInfo);
              info.downloadAppInfo.put(adInfo.getPackageName(), app);
              AdController.saveGlobalInfo(settings, info);
            }

          } else if (intentType.equals(AdNavigator.ACTION_OPEN_ACTIVITY)) {
            // For ad type 1 with a listener, showAd is called with code 4 before the page is
            // built.
            if (data.getAdType() == 1 && listener != null) {
              listener.showAd(this, adInfo, 4, null);
            }
            String urlString = adInfo.getUrl();
            if (urlString == null) {
              finish();
            } else {
              // A URL that does not already start with URL_PREFIX gets it prepended once; one that
              // does is used as is.
              if (!urlString.startsWith(StorageKeys.URL_PREFIX)) {
                urlString = StorageKeys.URL_PREFIX + urlString;
              }
              LinearLayout layout = new LinearLayout(this);
              layout.setOrientation(LinearLayout.VERTICAL);
              layout.setLayoutParams(new ViewGroup.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
              WebView webView = new WebView(this);
              webView.setLayoutParams(new LinearLayout.LayoutParams(
                  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0F));
              WebSettings webSettings = webView.getSettings();
              // JavaScript is enabled so the page can call JsInterface.onAdClicked under
              // JS_INTERFACE_NAME.
              webSettings.setJavaScriptEnabled(true);
              webView.addJavascriptInterface(
                  new JsInterface(this, adInfo, listener), StorageKeys.JS_INTERFACE_NAME);
              webView.loadUrl(urlString);
              // AdWebViewClient keeps navigation inside this WebView, and file downloads go to
              // WebDownloadListener.
              webView.setWebViewClient(new AdWebViewClient(this));
              webView.setDownloadListener(new WebDownloadListener(this));
              layout.addView(webView);
              setContentView(layout);
            }
          } else if (intentType.equals(AdNavigator.ACTION_START_DOWNLOAD)) {
            // ACTION_START_DOWNLOAD finishes, reports event code 4 if the data asks to send a
            // click, then starts the download from the data's base URL.
            finish();
            if (adInfo != null && data.isSendClick()) {
              AdController.reportEvent(this, data.getAdType(), adInfo, adInfo.getAdId(),
                  4, null);
            }
            String _url = data.getBaseUrl();
            AdDownloadManager.getInstance(this).startDownload(data.getAdType(),
                _url, data.getAdInfo(), new AdDownloadListener());
            // For ad type 1 the ad's notification is cleared, using the same 353453-plus-id number
            // as AdWebViewClient.
            if (data.getAdType() == 1) {
              NotificationHelper.cancelNotification(this, 353453
                  + adInfo.getAdId());
            }
          } else if (intentType.equals(AdNavigator.ACTION_CUSTOM)) {
            // ACTION_CUSTOM and any unrecognised type just finish.
            finish();
          } else {
            finish();
          }
        }
      }
    }

  }

}
