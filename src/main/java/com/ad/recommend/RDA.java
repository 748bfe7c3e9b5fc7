/*
 * Shows one ad's detail screen on top of AdDetailActivity. onPrepare fills the inherited fields
 * from the launching Intent (ad, placement id, page index) and takes the view type from the ad's
 * bound-ad flag. createItemView then builds each content view through ReManage. onAdShown
 * refreshes the most recently built view. The lifecycle overrides only call the superclass.
 */
package com.ad.recommend;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ad.recommend.manage.ReManage;
import com.ad.recommend.view.Rview;
import com.ad.view.builder.activity.AdDetailActivity;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.drawable.ImageCache;
import com.ad.view.builder.text.StringConstants;

public class RDA extends AdDetailActivity<AppWallAdInfo> {
	
	private Rview contentView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View createItemView(int index, int vtype) {
		// Index 1 gets the bound-ad view and every other index gets the plain one. contentView
		// keeps only the latest view, and that is the one onAdShown refreshes.
		if (index == 1) {
			contentView = ReManage.getInstance().getBoundAView(this, vtype);
		} else {
			contentView = ReManage.getInstance().getAView(this, vtype);
		}
		return contentView;
	}
	
	protected void onPause() {
		super.onPause();
	}
	
	protected void onResume() {
		super.onResume();
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
	}
	
	public void onPrepare() {
		super.onPrepare();
		imageLoader = ImageCache.getInstance();
		adInfo = (AppWallAdInfo) getIntent().getSerializableExtra(
				StringConstants.EXTRA_AD_INFO);
		placementId = getIntent().getStringExtra(
				StringConstants.EXTRA_PLACEMENT_ID);
		// -1 when the Intent carries no page index.
		pageIndex = getIntent().getIntExtra(
				StringConstants.EXTRA_PAGE_INDEX, -1);
		
		// The bound-ad flag becomes the vtype that is later passed to createItemView.
		viewType = adInfo.getHasBoundAd();
	}
	
	public void onAdShown() {
		super.onAdShown();
		if(contentView != null){
			contentView.refresh();
		}
	}
}
