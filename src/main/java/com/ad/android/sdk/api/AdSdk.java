/*
 * Process-wide entry point for a host app. One shared instance keeps the context it was first
 * built with, stores ad unit ids both in AdConfig static fields and in AdPrefs, adds a banner view
 * to a caller-supplied container, and places the insert-ad dialog view into another container.
 * Score queries and deductions run on background threads that are given this instance, with
 * callbacks registered in the two lists below. An insert ad can only be shown after AdDialogView
 * reports it ready; otherwise a preload is started so that a later call can succeed.
 */
package com.ad.android.sdk.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;

import com.ad.android.sdk.banner.AdConfig;
import com.ad.android.sdk.banner.AdDialogView;
import com.ad.android.sdk.banner.BannerAdView;
import com.ad.android.sdk.storage.AdPrefs;

import java.util.ArrayList;
import java.util.List;

public class AdSdk {

	/**
	 * Set once by getInstace; context arguments passed on later calls are ignored.
	 */
	private static AdSdk instance;
	Context context;

	/** ---------------- MESSAGES ---------------------- */
	private static final int GET_SCORE = 1;
	private static final int GET_SCORE_EXCEPTION = 2;
	private static final int SUB_SCORE = 3;
	private static final int SUB_SCORE_EXCEPTION = 4;

	/** ---------------- VARIABLES ---------------------- */
	AdSdkHandler handler = new AdSdkHandler(this);
	/**
	 * Callbacks are deduplicated by equals before being added, and nothing in this class removes
	 * them.
	 */
	List mGetScoreList = new ArrayList();
	List mSubScoreList = new ArrayList();

	AdDialogView mInsertAdView;
	/**
	 * Records whether the banner was visible when the insert ad covered it; the insert dismisser
	 * receives this instance.
	 */
	boolean mBannerStatus;
	private BannerAdView bannerAdView;

	private AdSdk(Context context) {
		this.context = context;
	}

	/**
	 * Synchronized so that two threads making the first call still create only one instance.
	 */
	public static synchronized AdSdk getInstace(Context context) {
		if (instance == null) {
			instance = new AdSdk(context);
		}
		return instance;
	}

	/**
	 * The callback is registered at most once, but a new thread starts on every call, even with a
	 * null callback.
	 */
	public void getScore(final GetScoreCallback callback) {
		if (callback != null && !mGetScoreList.contains(callback)) {
			mGetScoreList.add(callback);
		}
		new GetScoreThread(this, callback).start();
	}

	public boolean isInsertAdPrepared() {
		return AdDialogView.isAdReady();
	}

	public void setAccount(String account) {
		AdConfig.account = account;
	}

	public void setAdWallAdPid(final String pid) {
		AdConfig.wallAdu = pid;
		AdPrefs.setWallAdu(context, pid);
	}

	public void setBannerAdPid(final String pid) {
		AdConfig.adUnit = pid;
		AdPrefs.setBannerAdu(context, pid);
	}

	public void setBannerVisible(final boolean visible) {
		if (bannerAdView != null) {
			bannerAdView.updateVisibility(visible ? View.VISIBLE : View.GONE);
		}
	}

	public void setInsertAdPid(final String pid) {
		AdConfig.insertAdu = pid;
		// The id goes into AdConfig before the preload starts, so the preload runs after the new
		// id is in place.
		AdDialogView.preloadAd(context);
		AdPrefs.setInsertAdu(context, pid);
	}

	public void showAdWall() {
		Intent i = new Intent(context, AdWallActivity.class);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(i);
	}

	/**
	 * Failures, including null layout params, are caught below and logged, so the method returns
	 * silently without adding a banner.
	 */
	public void showBannerAd(final ViewGroup parentView) {
		try {
			if (parentView != null) {
				if (parentView.getVisibility() == View.VISIBLE) {
					// FILL_PARENT and WRAP_CONTENT are negative constants, so they are excluded
					// before the size test: a height of 20 is rejected, while WRAP_CONTENT is
					// accepted.
					ViewGroup.LayoutParams lp = parentView.getLayoutParams();
					// too short to hold the banner
					if (lp.height != LayoutParams.FILL_PARENT
							&& lp.height != LayoutParams.WRAP_CONTENT
							&& lp.height < 30) {
						return;
					}
					// too narrow to hold the banner
					if (lp.width != LayoutParams.FILL_PARENT
							&& lp.width != LayoutParams.WRAP_CONTENT
							&& lp.width < 100) {
						return;
					}
					// Each successful call builds a new banner view and overwrites the field; an
					// earlier banner stays in its parent but can no longer be reached through
					// setBannerVisible.
					bannerAdView = new BannerAdView(context);
					bannerAdView.setParentView(parentView);
					parentView.addView(bannerAdView);
					parentView.bringToFront();
					bannerAdView.bringToFront();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returns readiness rather than whether a view was added: while mInsertAdView is still set, a
	 * call returns true and adds nothing.
	 */
	public synchronized boolean showInsertAd(Context context,
			ViewGroup containerView) {
		boolean hasInsertAdPrepared = AdDialogView.isAdReady();
		if (hasInsertAdPrepared) {
			try {
				if (mInsertAdView == null) {
					mInsertAdView = new AdDialogView(context,
							new AdSdkInsertDismisser(this));

					// The container's own params object is changed in place so that the ad fills
					// the container's parent.
					LayoutParams lp = containerView.getLayoutParams();
					lp.height = LayoutParams.FILL_PARENT;
					lp.width = LayoutParams.FILL_PARENT;

					containerView.bringToFront();
					mInsertAdView.bringToFront();

					containerView.addView(mInsertAdView);
					// The banner is hidden while the insert ad covers the screen; mBannerStatus
					// keeps the earlier state.
					mBannerStatus = (bannerAdView != null && bannerAdView
							.getVisibility() == View.VISIBLE);
					if (mBannerStatus) {
						setBannerVisible(false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			AdDialogView.preloadAd(context);
		}
		return hasInsertAdPrepared;
	}

	/**
	 * A score of zero or less is ignored, and the callback is neither registered nor invoked.
	 */
	public void subScore(final int score, final SubScoreCallback callback) {
		if (score > 0) {
			if (callback != null && !mSubScoreList.contains(callback)) {
				mSubScoreList.add(callback);
			}
			new SubScoreThread(this, score, callback).start();
		}
	}

}
