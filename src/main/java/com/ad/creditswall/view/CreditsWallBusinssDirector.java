/*
 * Ad controller for ad type 4 behind the credits wall, kept as a single instance in the
 * AdController registry under key 4. It builds request nodes and sends them through
 * requestAdWithFlag, each with its own result listener. It also reacts to controller events: a
 * shown ad is reported back, an install request records the app and opens PTA, and a result for
 * request 7 marks the ad registered and may schedule a credit record. init must run with a
 * non-null context before launchWall does anything, because it builds the launch Intent and sets
 * the business flag that launchWall checks.
 */
package com.ad.creditswall.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.ad.creditswall.CLA;
import com.ad.creditswall.adcache.CreditsAdDataHelper;
import com.ad.creditswall.storage.CreditRecords;
import com.ad.creditswall.storage.CreditsPrefs;
import com.ad.creditswall.storage.DailyLimitHelper;
import com.ad.view.builder.AdNodeFactory;
import com.ad.view.builder.controller.AdController;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.model.ad.bean.Action;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.model.ad.node.ActionNode;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.model.ad.node.SettingNode;
import com.ad.view.builder.request.RequestManager;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.text.StringConstants;
import com.srapp.assist.BillingContext;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CreditsWallBusinssDirector extends AdController<CreditsWallAdInfo> {
    /**
     * Built in init and started by launchWall; it stays null if init never saw a non-null context.
     */
    private Intent intent = null;
	private CreditsWallBusinssDirector() {
	}

	/**
	 * The first call creates the director and registers it under key 4, the value getAdType
	 * returns. Later calls return the registered one.
	 */
	public static CreditsWallBusinssDirector getInstance() {

		CreditsWallBusinssDirector director = (CreditsWallBusinssDirector) getController(4);

		if (director == null) {

			director = new CreditsWallBusinssDirector();
			registerController(4, director);

		}

		return director;
	}

	/**
	 * type goes both into the node builder and onto the body, and studioId becomes the ad's
	 * category. The result reaches handler.
	 */
	public void loadAdByIds(final int type, int studioId,
			final NodeListener handler) {

		RootNode<CreditsWallAdInfo> rootNode = buildCategoryNode(type);

		rootNode.getBody().setType(type);
		rootNode.getAd().setCategory(studioId);

		requestAdWithFlag( StorageKeys.REQUEST_CATEGORY, rootNode, handler , false);

	}

	public void loadAdByType(final int adType,
			final NodeListener handler) {

		RootNode<CreditsWallAdInfo> rootNode = buildRequestNodeById(adType);

		requestAdWithFlag( StorageKeys.REQUEST_BY_ID, rootNode, handler , false);

	}

	/**
	 * Hands CreditsAdDataHelper to the request manager as this controller's ad cache; logEvent
	 * later looks ads up through it.
	 */
	@Override
	protected void initAdCache(RequestManager requestManager) {
		requestManager.dispatch(new CreditsAdDataHelper());

	}

	@Override
	public void onAdLoaded(AdInfo mInfo) {
		super.onAdLoaded(mInfo);

	}

	/**
	 * Reports the shown ad as an action request with ad type 4 and its package name. The reply
	 * goes to NoOpResultListener and is dropped.
	 */
	@Override
	public void onAdShown(AdInfo mAdInfo) {

		RootNode<CreditsWallAdInfo> rootNode = buildRequestNode(
				mAdInfo.getAdId(), 4,
				mAdInfo.getPackageName());

		this.requestAdWithFlag( StorageKeys.REQUEST_ACTION, rootNode,new NoOpResultListener(
				this), false);

	}

	@Override
	public void onInstallRequested(AdInfo mInfo) {
		super.onInstallRequested(mInfo);
		
		// Acts only when the installed flag is present and not 1. A null flag or a value of 1
		// skips everything below.
		if(mInfo != null && mInfo.getIsInstalled() != null && mInfo.getIsInstalled().intValue() != 1 ){
			if(mInfo.getPackageName() != null){
				// The app is first added to the stored install list and marked installed, and only
				// then is PTA opened.
				this.logEvent(mInfo.getPackageName());
				CreditsPrefs.getInstance(getContext()).setInstalled(mInfo.getPackageName());
				if(getContext() != null){
					Intent intent = new Intent(getContext(), PTA.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// At the daily limit, PTA receives the limit flag and the most-download value
					// it shows as a count. Otherwise it receives only a false flag.
					if(DailyLimitHelper.hasReachedLimit(getContext())){
						intent.putExtra(StringConstants.EXTRA_LIMIT_REACHED, true);
						intent.putExtra(StringConstants.EXTRA_MOST_DOWNLOAD, CreditsPrefs.getInstance(getContext()).getMostDownload());
						getContext().startActivity(intent);
					}else{
						intent.putExtra(StringConstants.EXTRA_LIMIT_REACHED, false);
						getContext().startActivity(intent);
					}
				}
			}
		}
	}

	@Override
    public void onNodeResult(ResponseState rs,
            int request, RootNode<?> oldNode, RootNode<?> newNode) {
        super.onNodeResult(rs, request, oldNode, newNode);
        
        // Only request id 7 with at least one action in the old node is handled, and only its
        // first action is read.
        if (request == 7 && oldNode != null && oldNode.getAction().getActions() != null
        		&& oldNode.getAction().getActions().size() != 0) {
        	Action action = oldNode.getAction().getActions().get(0);
        	if(action !=null){
        		CreditsPrefs.getInstance(getContext()).setRegistered(action.getAdId());

        		// A non-null state that is not enabled counts as failed unless retryCount is 200.
        		// With retryCount 200 the body branches below run even when enabled is false.
        		if(rs != null && rs.retryCount != 200 && !rs.enabled){
        			if(getContext() != null){
        				Toast.makeText(getContext(), StringConstants.REQUEST_FAILED_TOAST, Toast.LENGTH_LONG).show();
        			}
        		}else if(newNode != null && newNode.getBody() != null){
        			// A record is scheduled only when the response body carries both a credit
        			// amount and a record id. If either is missing, nothing more happens.
        			if(newNode.getBody().getCredits() != null && newNode.getBody().getRecordId() != null){
        				CreditRecords.scheduleRecord(getContext(),true, newNode.getBody().getCredits(), newNode.getBody().getRecordId(),action.getAdId(),action.getAppName(),action.getPackageName(),StorageKeys.RECORD_SOURCE);
        			}
        		}else if(newNode != null && newNode.getBody() == null){
        			CreditsPrefs.getInstance(getContext()).setRegistered(action.getAdId());
        		}
        	}
        }
    }


	@Override
	public int getAdType() {
		return 4;
	}

	/**
	 * ListTypeToken is a named TypeToken subclass, so Gson can read the full
	 * List<CreditsWallAdInfo> type from it despite erasure.
	 */
	@Override
	public Type getResponseType() {

		return new ListTypeToken(this).getType();
	}

	@Override
	public com.google.gson.reflect.TypeToken<RootNode<CreditsWallAdInfo>> createRequest() {
		return new RootNodeTypeToken(this);
	}
	

	/**
	 * Each info becomes one Action with action code 3 and count 1, so three infos send three
	 * actions in one request. A null list sends nothing, while an empty list still sends a node
	 * with no actions.
	 */
	public void submitActions(List<CreditsWallAdInfo> infos){
		if(infos!=null){
			ActionNode node = new ActionNode();
			List<Action> actions = new ArrayList<Action>();
			for(int i=0;i<infos.size();i++){
				CreditsWallAdInfo info = infos.get(i);
				Action action = new Action();
				action.setAdId(info.getAdId());
				action.setAction(3);
				action.setCount(1);
				actions.add(action);
			}
			node.setActions(actions);
			requestAdWithFlag(StorageKeys.REQUEST_ACTION, buildActionRequest(node), new EmptyResultListener(this), false);
		}
	}

	/**
	 * studioId serves both as the node category and as an argument to the action node. The action
	 * is attached to the node before sending.
	 */
	public void loadAdWithParams(String pkgName, String version,
			Integer studioId, int count, NodeListener handler) {
		RootNode<CreditsWallAdInfo> rootNode = buildCategoryNode(studioId);
		ActionNode node = AdNodeFactory.createActionNodeWithText(getContext(),studioId, count, pkgName, version);
		rootNode.setAction(node);
		requestAdWithFlag(StorageKeys.REQUEST_ACTION, rootNode, handler, false);
	}
	
	/**
	 * Looks the ad up by package in the ad cache and appends it to the stored install list unless
	 * an entry with the same package is already there. TextUtils.equals treats two null packages
	 * as equal. When no cached ad matches, nothing is stored.
	 */
	public void logEvent(String pkgName){
		
		CreditsWallAdInfo info = CreditsAdDataHelper.findAdById(getInstance(), pkgName);
		
		if(info != null){
			List<CreditsWallAdInfo> list  = CreditsPrefs.getInstance(getContext()).getInstallAdList();
			if (list != null) {
				boolean duplicated = false;
				for(int i=0;i<list.size();i++){
					CreditsWallAdInfo toBeCompared = list.get(i);
					if(TextUtils.equals(toBeCompared.getPackageName(),info.getPackageName())){
						duplicated = true;
					}
				}
				if(!duplicated){
					list.add(info);
				}
			}else{
				list = new ArrayList<CreditsWallAdInfo>();
				list.add(info);
			}
			// The list is written back even when it already held the package, which leaves the
			// contents unchanged.
			CreditsPrefs.getInstance(getContext()).setInstallAdList(list);
		}
	}
	@Override
    public void applySettings(SettingNode settingNode) {
    	super.applySettings(settingNode);
    	// The setting is a string. For example "6" stores 6 as the most-download value, while a
    	// non-numeric value only prints its stack trace and keeps the old value.
    	if(settingNode != null && !TextUtils.isEmpty(settingNode.getCwMaxInstall())){
    		try {
    			int cwMaxInstall = Integer.parseInt(settingNode.getCwMaxInstall());
				CreditsPrefs.getInstance(getContext()).setMostDownload(cwMaxInstall);
			} catch (Exception e) {
				e.printStackTrace();
			}
    	}
    }
	public void launchWall() {
		// Show credits wall dialog.
		if (isBusinessEnabled()) {
			// The request cache is flushed before the Intent built in init is started.
			flushRequestCache();
			getContext().startActivity(intent);
		}

	}
    @Override
	public int init(Context context, String clientId) {
    	// The caller gets the id from the parent's init whether or not the context is null.
    	int cId = super.init(context, clientId);

		// With a null context the business flag and intent are left as they were, but pending
		// records are still processed below with that null context.
		if (context != null) {
			// init credits wall.
			BillingContext.getInstance(getContext()).init();
			intent = new Intent();
			intent.setClass(context, CLA.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			this.setBusinessEnabled(true);
		}

		// Process records that are still pending.
		CreditRecords.processPendingRecords(context);

		return cId;

		}


	/** CLA sets the director as its own listener again when none is set. */
	public void attachListener(Context context) {
		listener = this;
	}

	/** The billing screen's user data: the app key given to init. */
	public String getUserData() {
		return getUserInfo().appKey;
	}
}
