package com.ad.view.builder.util;

import android.content.Context;

import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.bean.AdSwitches;

public class AdSwitchesBuilder {
	public static AdSwitches buildSwitches(Context context, AdInfo info) {
		AdSwitches switches = null;
		switch (AdTypeResolver.resolve(context)) {
		case 1:
		case 2:
			switches = new AdSwitches(info.getG2Switches());
			break;
		case 3:
			switches = new AdSwitches(info.getG3Switches());
			break;
		case 4:
			switches = new AdSwitches(info.getWifiSwitches());
			break;
		default:
			switches = new AdSwitches(info.getG3Switches());
			break;
		}
		return switches;
	}
}
