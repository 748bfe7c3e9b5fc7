/*
 * Offer-wall screen. onCreate starts LoadOffersTask, whose loadOffers fetches the list using
 * device identifiers and then posts UpdateListTask to install OfferAdapter. Tapping a row launches
 * an installed app, installs a cached APK, or downloads the APK with FileDownloader while a
 * ProgressTimerTask refreshes a dialog each second and DownloadTask installs the file when done.
 * startOfferService decides whether a reward step is due and, if so, starts MyOfferService with
 * the ad id, package and a completion time. The offers list is filled on the worker thread and
 * read on the main thread; prefs records which ads were tapped.
 */
package com.draletia.wajin.myad.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.AbstractBaseActivity;
import com.draletia.wajin.myad.api.OfferApi;
import com.draletia.wajin.myad.model.AdInfo;
import com.draletia.wajin.myad.service.MyOfferService;
import com.draletia.wajin.util.DeviceInfoUtil;
import com.draletia.wajin.util.FileDownloader;
import com.draletia.wajin.util.MyApp;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyOfferActivity extends AbstractBaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener
{

	ListView listView;
	BaseAdapter adapter;
	Handler handler;
	List<AdInfo> offers;
	SharedPreferences prefs;

	final void loadOffers()
	{
		// A new list is assigned on each call. A null or failed response leaves it empty, and
		// UpdateListTask is still posted so the spinner is hidden.
		offers = new ArrayList<AdInfo>();
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("", DeviceInfoUtil.getImei(this));
		parameters.put("uandroid", DeviceInfoUtil.getAndroidId(this));
		parameters.put("umac", DeviceInfoUtil.getMacAddress(this));
		JSONObject obj = OfferApi.request("", parameters);
		if (obj != null)
			try
			{
				// Rows are parsed only when the integer flag read from the response equals 1.
				if (obj.getInt("") == 1)
				{
					JSONArray array = obj.getJSONArray("list");
					for (int i = 0; i < array.length(); i++)
					{
						JSONObject obj1 = array.getJSONObject(i);
						AdInfo info = new AdInfo(this);
						info.setAdId(obj1.getLong("adid"));
						info.setAction(obj1.getInt("adaction"));
						info.setName(obj1.getString("adname"));
						// setPicUrl also fetches the image, so parsing waits on one fetch per row.
						info.setPicUrl(obj1.getString("adpic"));
						info.setPackageName(obj1.getString("adpackage"));
						info.setUrl(obj1.getString("adurl"));
						info.setSize(obj1.getString("adsize"));
						info.setInfo(obj1.getString("adinfo"));
						info.setSxTime(obj1.getInt("adsxtime"));
						String moneyStr = obj1.getString("adumoney");
						// Reward amounts arrive as one string joined by "@@"; for example
						// "10@@5@@5" gives {10, 5, 5}, one amount per step.
						String[] moneyArray = moneyStr.split("@@");
						int[] money = new int[moneyArray.length];
						for (int j = 0; j < money.length; j++)
						{
							// A non-numeric part throws NumberFormatException. The catch below
							// then stops parsing but keeps the rows already added.
							money[j] = Integer.parseInt(moneyArray[j]);
						}
						info.setUnlockMoney(money);
						info.setState(obj1.getInt("ustate"));
						// optLong yields 0 when the field is missing, so the 24-hour checks treat
						// the ad as long past.
						info.setAdTime(obj1.optLong("uadtime"));
						offers.add(info);
					}
				}
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
		// Posted in every case, including an empty list.
		handler.post(new UpdateListTask(this));
	}

	void reportAdById(long id_)
	{
		OfferRequestTask task = new OfferRequestTask(this, id_);
		Thread thread = new Thread(task);
		thread.start();
	}

	void startOfferService(AdInfo info)
	{
		// State is used as an index into the reward steps. Values outside 0..length-1, such as the
		// -1 set by the adapter or a state past the last step, start nothing.
		if (info.getState() < 0 || info.getState() >= info.getUnlockMoney().length)
			return;
		// After the first step, a repeat is allowed only 86400000 ms (24 hours) after adTime. For
		// example, with adTime at 10:00, a tap at 09:59 the next day returns early.
		if (info.getState() > 0
				&& System.currentTimeMillis() - info.getAdTime() < 86400000)
			return;
		Intent intent = new Intent(this, MyOfferService.class);
		intent.putExtra("adid", info.getAdId());
		intent.putExtra("packagename", info.getPackageName());
		// Later steps get half the first step's time: sxTime 60 gives 30.
		if (info.getState() > 0)
			intent.putExtra("adcomptime", info.getSxTime() / 2);
		else
			intent.putExtra("adcomptime", info.getSxTime());
		startService(intent);
	}

	void installApk(File apkFile)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + apkFile.toString()),
				"application/vnd.android.package-archive");
		startActivity(intent);
	}

	private void launchApp(String packageName)
	{
		PackageManager manager = getPackageManager();
		Intent intent = manager.getLaunchIntentForPackage(packageName);
		startActivity(intent);
	}

	boolean isPackageInstalled(String packageName)
	{
		PackageManager manager = getPackageManager();
		// Scans every installed package on each call, and the adapter calls this once per row in
		// getView.
		List<PackageInfo> list = manager.getInstalledPackages(0);
		for (PackageInfo info : list)
			if (info.packageName.equals(packageName))
				return true;
		return false;
	}

	private void markAdClicked(AdInfo info)
	{
		// adTime is set locally before the report, so the adapter's 24-hour check restarts from
		// this tap.
		info.setAdTime(System.currentTimeMillis());
		OfferReportTask task = new OfferReportTask(this, info);
		Thread thread = new Thread(task);
		thread.start();
	}

	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
		case R.id.back_btn:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_offer);
		handler = new Handler();
		prefs = getSharedPreferences("wajin_ad", Activity.MODE_PRIVATE);
		findViewById(R.id.back_btn).setOnClickListener(this);
		((TextView) findViewById(R.id.title_tv))
				.setText(R.string.name_myoffer);
		// Loading runs on its own thread; UpdateListTask wires up the list view later.
		new Thread(new LoadOffersTask(this)).start();
	}

	@Override
	protected void onDestroy()
	{
		// Leaving the screen stops any running MyOfferService.
		stopService(new Intent(this, MyOfferService.class));
		super.onDestroy();
	}

	@Override
	public void onItemClick(final AdapterView<?> parent, final View view,
			final int position, final long id)
	{
		// offers is indexed by list position, matching OfferAdapter's order.
		final AdInfo info = offers.get(position);
		// The label OfferAdapter wrote into btn_tv picks the action, so the two classes must keep
		// their labels in step.
		final String text = ((TextView) view.findViewById(R.id.btn_tv)).getText()
				.toString();
		if (text.equals(""))
		{
			launchApp(info.getPackageName());
			if (info.getState() == 0)
				startOfferService(info);
			return;
		}
		if (text.equals(""))
		{
			launchApp(info.getPackageName());
			startOfferService(info);
			return;
		}
		// Recording the tap stops the adapter from later reporting this ad id through
		// reportAdById.
		prefs.edit().putBoolean("" + info.getAdId(), true)
				.commit();
		// Only ads partway through their steps are stamped and reported here.
		if (info.getState() > 0
				&& info.getState() < info.getUnlockMoney().length)
			markAdClicked(info);
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			Toast.makeText(this, "SD卡不可用，无法下载", Toast.LENGTH_LONG)
					.show();
		else
		{
			File sdFile = Environment.getExternalStorageDirectory();
			// Cached APKs are named by ad id, so a finished download is reused instead of being
			// fetched again.
			File apkFile = new File(sdFile, "/wajinad/wjad"
					+ info.getAdId() + ".apk");
			if (apkFile.exists())
			{
				installApk(apkFile);
				startOfferService(info);
				return;
			}
			URL url = null;
			try
			{
				url = new URL(info.getUrl());
			} catch (MalformedURLException ex)
			{
				ex.printStackTrace();
				Toast.makeText(this, "下载地址错误", Toast.LENGTH_LONG)
						.show();
				return;
			}
			final FileDownloader helper = new FileDownloader();
			// The dialog cannot be cancelled by the user, so only its button (which cancels the
			// download) or DownloadTask's dismiss closes it.
			final AlertDialog alert = new AlertDialog.Builder(this)
					.setTitle(info.getName() + "")
					.setMessage("")
					.setPositiveButton(R.string.button_cancel,
							new DialogCancelListener(this, helper))
					.setCancelable(false).show();
			Timer timer = new Timer();
			// The progress refresh starts after one second and repeats every second until
			// DownloadTask cancels the timer.
			timer.scheduleAtFixedRate(new ProgressTimerTask(this, helper,
					alert), 1000, 1000);
			new Thread(new DownloadTask(this, timer, alert, helper, url,
					apkFile, info)).start();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		((TextView) findViewById(R.id.score_tv2)).setText(MyApp.sharedUser.getBalance()
				+ "");
		// The adapter is null until the first load. Rebinding on each return re-runs the installed
		// check, so an app installed in the meantime gets a new label.
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}
}
