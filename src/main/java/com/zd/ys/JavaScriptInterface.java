package com.zd.ys;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.webkit.JavascriptInterface;

import com.zd.ys.activation.ActivationChecker;
import com.zd.ys.download.DownloadManager;
import com.zd.ys.currency.CurrencyManager;
import com.zd.ys.task.TaskManager;
import com.zd.ys.model.ReportConfig;
import com.zd.ys.model.ReportConfig.ReportConfigBuilder;
import com.zd.ys.util.AppUtils;
import com.zd.ys.util.DeviceInfo;
import com.zd.ys.util.Logger;

import java.net.URLDecoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.json.JSONArray;
import org.json.JSONObject;

public class JavaScriptInterface {

	Context context;
	private Handler handler = new Handler();
	OfferWallWebView webView;

	public JavaScriptInterface(Context context, OfferWallWebView webView) {
		this.context = context;
		this.webView = webView;
	}

	@JavascriptInterface
	public void addPoints(String json) {
		Logger.i("JavaScriptInterface", "js invoke addPoints");
		try {
			int unit = Integer.parseInt(json);
			CurrencyManager.getInstance(context).addPoints(unit);
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "js invoke addPoints", e);
		}
	}

	@JavascriptInterface
	public void backPressed() {
		Logger.i("JavaScriptInterface", "js invoke backPressed");
		((Activity) context).finish();
	}

	@JavascriptInterface
	public String checkApkStatus(String json) {
		Logger.i("JavaScriptInterface", "checkApkStatus" + json);
		JSONObject result = new JSONObject();
		try {
			JSONObject jsonObj = new JSONObject(json);
			String pkg = jsonObj.getString("pn");
			String downUrl = URLDecoder.decode(jsonObj.getString("durl"), "UTF-8");
			DownloadManager dm = DownloadManager.getInstance(context);
			String path = dm.getFilePath(downUrl);
			if (ActivationChecker.isActivated(context, pkg)) {
				if (AppUtils.isInstalled(context, pkg)) {  //已激活已安装
					result.put("status", "ACTIVATE_INSTALLED");
				} else if (dm.isDownloaded(path)) {  //已激活已下载
					result.put("status", "ACTIVATE_DOWNLOADED");
				} else if(dm.isDownloading(downUrl)){
					result.put("status", "ACTIVATE_DOWNLOADING");
				} else {   //已激活未下载
					result.put("status", "ACTIVATE_UNDOWNLOADED");
				}
			} else {
				if (AppUtils.isInstalled(context, pkg)) {  //未激活已安装
					result.put("status", "UNACTIVATE_INSTALLED");
				} else if (dm.isDownloaded(path)) {  //未激活已下载
					result.put("status", "UNACTIVATE_DOWNLOADED");
				}else if(dm.isDownloading(downUrl)){
					result.put("status", "UNACTIVATE_DOWNLOADING");
				} else {  //未激活未下载
					result.put("status", "UNACTIVATE_UNDOWNLOADED");
				}
			}
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "checkApkStatus", e);
		}
		return result.toString();
	}

	@JavascriptInterface
	public String getInstalledPackages() {
		Logger.i("JavaScriptInterface", "js invoke getAppInstalled");
		JSONArray jsonArray = new JSONArray();
		try {
			PackageManager pm = context.getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(0);
			for (PackageInfo packageInfo : packages) {
				boolean result = (packageInfo.applicationInfo.flags & 1) == 0;
				if (result) {
					JSONObject pack = new JSONObject();
					pack.put("p", packageInfo.packageName);
					jsonArray.put(pack);
				}
			}
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "js invoke getInstalledPackages", e);
		}
		return jsonArray.toString();
	}

	@JavascriptInterface
	public int getIntradayDownloadCount() {
		DownloadManager dm = DownloadManager.getInstance(context);
		return dm.getIntradayDownloadCount();
	}

	@JavascriptInterface
	public String getPoints() {
		Logger.i("JavaScriptInterface", "js invoke getPoints");
		String result = "0";
		try {
			int points = CurrencyManager.getInstance(context).getPoints();
			result = "{\"points\":" + points + "}";
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "js invoke addPoints", e);
		}
		return result;
	}

	@JavascriptInterface
	public String getPublisherId() {
		return "{\"publisherId\":" + "\"" + OfferWalls.getPublisherId() + "\"}";
	}

	@JavascriptInterface
	public String getServerSettings() {
		Logger.i("JavaScriptInterface", "js invoke getAppInstalled");
		JSONObject jsonObject = new JSONObject();
		try {
			Map<String, String> defaultSettings = AdServerSettings.getDefaultSettings(context);
			Iterator<Entry<String, String>> it = defaultSettings.entrySet().iterator();
			while (it.hasNext()) {
				Entry<String, String> entry = it.next();
				jsonObject.put(entry.getKey(), entry.getValue());
			}
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "js invoke getServerSettings", e);
		}
		return jsonObject.toString();
	}

	@JavascriptInterface
	public boolean isEmulator() {
		return DeviceInfo.isEmulator();
	}

	@JavascriptInterface
	public void log(String msg) {
		Logger.i("console", msg);
	}

	@JavascriptInterface
	public void onLoaded() {
		try {
			Logger.i("JavaScriptInterface", "js invoke onLoaded");
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "js invoke onLoaded", e);
		}
	}

	@JavascriptInterface
	public void onTaskStart(String json) {
		Logger.i("JavaScriptInterface", "checkApkStatus");
		try {
			JSONObject jsonObj = new JSONObject(json);
			String status = jsonObj.getString("status"); 
			String pkg = jsonObj.getString("pn"); 
			String downUrl = jsonObj.getString("durl");  //apk的下载地址，url _encode使用 
			String endLog = jsonObj.getString("endlog"); 
			int points = jsonObj.getInt("po"); //points
			String activateUrl = jsonObj.getString("alog"); //激活上报地址 
			String id = jsonObj.getString("id"); //offerId 
			String offerName = jsonObj.getString("name");  
			int step = jsonObj.getInt("step");
			downUrl = URLDecoder.decode(downUrl, "UTF-8");
			
			ReportConfig config = new ReportConfigBuilder().name(offerName).id(id).packageName(pkg)
					.points(points).alog(activateUrl).url(downUrl).endlog(endLog).webView(webView).build();
			
			if("ACTIVATE_DOWNLOADED".equals(status)){  //已激活，已下载
				DownloadManager dm = DownloadManager.getInstance(context);
				String path = dm.getFilePath(downUrl);
				AppUtils.installApk(context, path);
				TaskManager.getInstance(context).addTask(pkg, config);
			}else if("ACTIVATE_DOWNLOADING".equals(status) || "UNACTIVATE_DOWNLOADING".equals(status)){
				DownloadManager.getInstance(context).resume(config);
			}else if("ACTIVATE_UNDOWNLOADED".equals(status)){  //已激活，未下载
				DownloadManager.getInstance(context).startDownload(config);
			}else if("ACTIVATE_INSTALLED".equals(status)){    //已激活，已安装
				AppUtils.launchApp(context, pkg);
				if(2 == step){
					if(points > 0)
						handler.post(new TaskRunnable(this, config));
					else
						sendLog(config.getAlog()); //上报激活
				}else{
					sendLog(config.getAlog()); //上报激活
				}
			}else if("UNACTIVATE_DOWNLOADED".equals(status)){  //未激活，已下载
				DownloadManager dm = DownloadManager.getInstance(context);
				String path = dm.getFilePath(downUrl);
				AppUtils.installApk(context, path);
				TaskManager.getInstance(context).addTask(pkg, config);
			}else if("UNACTIVATE_UNDOWNLOADED".equals(status)) {  //未激活，未下载
				DownloadManager.getInstance(context).startDownload(config);
			}else if("UNACTIVATE_INSTALLED".equals(status)){  //已安装，未激活
				handler.post(new OpenAppRunnable(this, config));
			}else{
				Logger.w("JavaScriptInterface", "Don't recognise status: " + status);
			}
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "onTaskStart", e);
		}
	}

	@JavascriptInterface
	public void refresh() {
		Logger.i("JavaScriptInterface", "js invoke refresh");
		handler.post(new RefreshRunnable(this));
	}

	@JavascriptInterface
	public void sendLog(String url) {
		Logger.i("JavaScriptInterface", "js invoke sendLog");
		handler.post(new SendLogRunnable(this, url));
	}

	@JavascriptInterface
	public void sendLogWithCallback(String url, String successCallback) {
		Logger.i("JavaScriptInterface", "js invoke sendLogWithCallback");
		handler.post(new SendLogWithCallbackRunnable(this, successCallback, url));
	}

	@JavascriptInterface
	public void setCurrencyName(String currencyName) {
		Logger.i("JavaScriptInterface", "js invoke setCurrencyName");
		try {
			CurrencyManager.getInstance(context).setCurrencyName(currencyName);
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "js invoke setCurrencyName", e);
		}
	}

	@JavascriptInterface
	public void setDetaiShown(boolean shown) {
		this.webView.setDetailShown(shown);
	}

	@JavascriptInterface
	public void setNetworkState() {
		try {
			AppUtils.updateNetworkState(context);
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "js invoke setNetworkState", e);
		}
	}

	@JavascriptInterface
	public void subPoints(String json) {
		Logger.i("JavaScriptInterface", "js invoke subPoints");
		try {
			int unit = Integer.parseInt(json);
			CurrencyManager.getInstance(context).subPoints(unit);
		} catch (Exception e) {
			Logger.e("JavaScriptInterface", "js invoke subPoints", e);
		}
	}
}
