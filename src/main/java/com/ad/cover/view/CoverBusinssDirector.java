/*
 * Controller for ad type 3, registered once under that number and shared by the static CoverView
 * calls. showCover and showFullCover request an ad list for show style 1 or 2, seeded with the
 * last ad id stored for that style. AdLoadCallback then drives a launch callback that starts CA in
 * the matching mode. prepareAd records a displayed ad, stores its id per style and preloads the
 * next full-screen image. init must run before any launch, since it creates the launchIntent the
 * launch callbacks use.
 */
package com.ad.cover.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ad.cover.cache.CoverDataCache;
import com.ad.cover.view.callback.AdLoadListener;
import com.ad.view.builder.AdNodeFactory;
import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.model.UserInfo;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.request.RequestManager;
import com.ad.view.builder.text.ChoiceUtil;

import java.lang.reflect.Type;
import java.util.List;

public class CoverBusinssDirector extends AdController<TableplaqueAdInfo> {

	private final String tag=CoverBusinssDirector.class.getSimpleName();

	/**
	 * Not assigned in this class; getInstance uses the controller registry instead, and
	 * refreshStores only clears this field.
	 */
	static CoverBusinssDirector instance;
	Intent launchIntent;
	
	/**
	 * Synchronized so that concurrent first calls create and register a single director under type
	 * 3.
	 */
	public synchronized static CoverBusinssDirector getInstance() {
		CoverBusinssDirector director=(CoverBusinssDirector) AdController.getController(3);
		if (director == null) {
			director = new CoverBusinssDirector();
			AdController.registerController(3, director);
		}
		return director;
	}
	

	@Override
	public int getAdType() {
		return 3;
	}


	/**
	 * Example: style 1 reads userInfoKey + "1". With nothing stored, a new UserInfo's lastAdId is
	 * returned.
	 */
	public int getLastAdId(int showStyle){
		UserInfo value=(UserInfo) userStore.getValue(StorageKeys.userInfoKey+showStyle, new UserInfoDirectorType(this).getType());
		if(value==null){
			value=new UserInfo();
		}
		int lastSentAdId=value.lastAdId;
		return lastSentAdId;
	}
	
	

	@Override
	public com.google.gson.reflect.TypeToken<RootNode<TableplaqueAdInfo>> createRequest() {
		return new RootNodeTypeToken(this);
	}

	public void showCover() {
		setControllerListener(1,new LaunchCoverCallback(this));
	}

	public void showFullCover() {
		setControllerListener(2,new LaunchFullCoverCallback(this));
	}

	/**
	 * Without a context, nothing is sent; the return value is 0 in every case.
	 */
	public int closeCover() {
		if (getContext() != null) {
			getContext().sendBroadcast(new Intent(StorageKeys.closeAction));
		}
		return 0;
	}

	/**
	 * 初始化
	 */
	@Override
	public int init(Context context, String key){
		int code = super.init(context, key);

		// One intent is reused for every launch; the launch callbacks add the mode extra and
		// FLAG_ACTIVITY_NEW_TASK each time.
		launchIntent = new Intent();
		launchIntent.setClass(context, CA.class);
		setBusinessEnabled(true);
		return code;
	}

	@Override
	protected void initAdCache(RequestManager requestManager) {
		requestManager.dispatch(new CoverDataCache());
	}
	
	/**
	 * Does nothing until userStore exists. Synchronized so that requests for different styles are
	 * built one at a time.
	 */
	public synchronized void setControllerListener(int showStyle,final AdLoadListener adLoadListener){

		if(userStore!=null){
		
			int lastAdId=getLastAdId(showStyle);
			final RootNode<TableplaqueAdInfo> filterRequm=buildCategoryNode(lastAdId);
			
			// Tagging the request with its style makes CoverDataCache use the per-style keys for
			// it.
			filterRequm.getAd().setShowStyle(showStyle);

			NodeListener listener=new AdLoadCallback(this,adLoadListener);
			requestAd(StorageKeys.adRequestKey, filterRequm, listener);
		}
	}

	/**
	 * 展示广告及上报数据
	 */
	public int prepareAd(AdInfo adInfo,int showStyle){
		List adList= (List) userStore.getValue(StorageKeys.adListKey+showStyle,AdNodeFactory.getAdListType(this.getAdType()));
		// The list is read for the showStyle argument, while saveLastAdId below uses the ad's own
		// style.
		updateNextRequestAd(adInfo, adList);
		
		// 存储广告请求编号
		saveLastAdId(adInfo.getAdId(), ((TableplaqueAdInfo)adInfo).getShowStyle());
		
		performAdAction(getContext(), adInfo, 3, null);
		
		loadFullCoverImage((TableplaqueAdInfo)adInfo);
		
		return 0;
	}
	
	public void saveLastAdId(int lastAdId,int showStyle){
		
		final UserInfo userinfo=getBusinessInfo().getUserInfo();
		userinfo.lastAdId=lastAdId; // 缓存请求编号，下次请求的时候传参
		
		userStore.put(StorageKeys.userInfoKey+showStyle, userinfo);
	}
	
	 /**
	  * 预加载下一条全屏广告的图片
	  */
	void loadFullCoverImage(final TableplaqueAdInfo adInfo){
		// Only style-2 ads preload; every other style returns without work.
		if(adInfo.getShowStyle()==2){
			final List adList=(List) this.userStore.getValue(StorageKeys.adListKey+"2",AdNodeFactory.getAdListType(getAdType()));
			TableplaqueAdInfo hintedAd=(TableplaqueAdInfo) getNextAd(userStore, adList,adInfo.getAdId());
			// With no ad found, there is nothing to preload.
			if(hintedAd==null){
				return;
			}
			
			final String imgs=hintedAd.getTablePlaqueImg();
			if(TextUtils.isEmpty(imgs)){
				removeLoadedAd(hintedAd.getAdId());
			}else{
				final String singleImage=ChoiceUtil.pickRandom(imgs);
				// ImageLoadCallback ignores the drawable, so the result is not used here.
				ImageCache.getInstance().loadDrawable(getContext(), getAppKeyOrDefault(), singleImage, new ImageLoadCallback(this));
			}
		}
	}
	
	/**
	 * 停止服务
	 */
	@Override
	public int refreshStores(){
		super.refreshStores();
		
		// closeCover still broadcasts if a context remains.
		instance=null;
		launchIntent=null;
		
		int code=closeCover();
		
		return code;
	}
	
	@Override
	public void removeLoadedAd(int adid){
		// Both style lists are rewritten, so the id is dropped wherever it is cached.
		int[] showStyles={1,2};
		for(int i=0;i<showStyles.length;i++){
			String sign = StorageKeys.adListKey+showStyles[i];
			List value=(List) userStore.getValue(sign,AdNodeFactory.getAdListType(getAdType()));
			 
			// The cache-time setting is parsed on each pass; a non-numeric value throws
			// NumberFormatException.
			final int duration=Integer.parseInt(getSettingNode().getCacheTime());
			userStore.persistValue(sign,this.removeAdById(value, adid),duration);
		}
	}

	@Override
	public Type getResponseType() {
		return new AdListTypeToken(this).getType();
	}
}
