/*
 * Opens the one-key share dialog with a title, text and link built around the current user's id.
 * silent and the optional platform are passed through to OnekeyShare, and a result callback and a
 * content customiser are attached before show is called.
 */
package com.draletia.wajin.util;

import android.content.Context;
import android.os.Handler;

import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.ShareSDKCallBack;

import com.draletia.wajin.R;
import com.draletia.wajin.activity.share.ShareContentCustomizeDemo;

public class ShareHelper {

	public static void showShare(boolean silent, String platform,Context context) {

		// The application context must be a MyApp that has a current user, or the cast and the
		// lookup fail. The user id is appended to the link, and the same link serves as title,
		// page and site URL.
		String url = "http://www.share-host.example/t/"+((MyApp)context.getApplicationContext()).getCurrentUser().getUserId();
		String url2="http://www.share-host.example/t/"+((MyApp)context.getApplicationContext()).getCurrentUser().getUserId();
		String text="动动小手，话费到手！手机赚钱工具《挖金》将成为2014最火热移动应用 "+"\n"+"点击标题立即体验或者直接下载："+url2;
		OnekeyShare oks = new OnekeyShare();
		oks.setNotification(R.drawable.ic_launcher,
				context.getString(R.string.app_name));
		oks.setAddress("admin@share-host.example"); 
		oks.setTitle("动动小手，话费到手~大家一起来《挖金》");

		oks.setTitleUrl(url);

		oks.setText(text);
		oks.setUrl(url);
	
		oks.setComment(context.getString(R.string.share));
		oks.setSite(context.getString(R.string.app_name));
		oks.setSiteUrl(url);
		
		oks.setVenueName("ShareSDK");
		oks.setVenueDescription("挖金手机赚钱");
		oks.setLatitude(23.056082f);
		oks.setLongitude(113.38571f);
		oks.setSilent(silent);
		if (platform != null) {
			oks.setPlatform(platform);
		}
		// new Handler() binds to the calling thread's Looper, so showShare must run on a thread
		// that has one, such as the main thread. The share callback receives this handler.
		Handler hand = new Handler(); 
		oks.setCallback(new ShareSDKCallBack(hand));
		oks.setShareContentCustomizeCallback(new ShareContentCustomizeDemo());

		oks.show(context);
	}
}
