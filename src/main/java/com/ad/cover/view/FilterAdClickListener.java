package com.ad.cover.view;

import android.view.View;

import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;
import com.ad.view.builder.util.AdSwitchesBuilder;

/**
 * Sends a click only when an ad is showing and its filter switch is on.
 */
class FilterAdClickListener implements android.view.View.OnClickListener {
	FilterAdClickListener(FilterView filterView) {
		this.filterView = filterView;
	}

	private final FilterView filterView;

	@Override
	public void onClick(View v) {
		TableplaqueAdInfo ad = filterView.getCurrentAd();
		if (ad != null) {
			// Only send the click when the ad's filter switch is on.
			if (AdSwitchesBuilder.buildSwitches(filterView.getContext(), ad)
					.getClickDown().isOn()) {
				// Send click request
				filterView.director.handleAdClick(filterView.getCurrentAd());
			}
		}
	}
}
