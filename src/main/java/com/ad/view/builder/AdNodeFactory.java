package com.ad.view.builder;

import android.content.Context;

import com.ad.view.builder.model.ScreenSize;
import com.ad.view.builder.model.ad.bean.Action;
import com.ad.view.builder.model.ad.bean.AdInfo;
import com.ad.view.builder.model.ad.bean.AppWallAdInfo;
import com.ad.view.builder.model.ad.bean.BannerAdInfo;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.model.ad.bean.PushAdInfo;
import com.ad.view.builder.model.ad.bean.TableplaqueAdInfo;
import com.ad.view.builder.model.ad.node.ActionNode;
import com.ad.view.builder.model.ad.node.DeviceNode;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.util.AdTypeResolver;
import com.ad.view.builder.util.DeviceInfo;
import com.ad.view.builder.util.TelephonyInfo;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import com.ad.view.builder.util.TimeUtils;

/**
 * Builds the nodes of requests and the gson types of each ad type's lists and responses. Ad types:
 * 1 push, 2 banner, 3 cover (table-plaque), 4 credits wall, 5 app wall.
 */
public class AdNodeFactory {

	/** The bean class of an ad type; AdInfo for an unknown type. */
	public static Class<? extends AdInfo> getAdClass(int adType) {
		switch (adType) {
		case 1:
			return PushAdInfo.class;
		case 2:
			return BannerAdInfo.class;
		case 3:
			return TableplaqueAdInfo.class;
		case 4:
			return CreditsWallAdInfo.class;
		case 5:
			return AppWallAdInfo.class;
		default:
			return AdInfo.class;
		}
	}

	/** List of the type's ads. */
	public static Type getAdListType(int adType) {
		return TypeToken.getParameterized(List.class, getAdClass(adType)).getType();
	}

	/** RootNode of the type's ads. */
	public static Type getAdRootType(int adType) {
		return TypeToken.getParameterized(RootNode.class, getAdClass(adType)).getType();
	}

	public static RootNode<?> createRootNode(int adType) {
		return new RootNode<AdInfo>();
	}

	public static ActionNode createEmptyActionNode() {
		ActionNode node = new ActionNode();
		node.setActions(new ArrayList<Action>());
		return node;
	}

	/**
	 * The device node of a request. A full node carries the hardware and network details, a short
	 * one only the app key and package.
	 */
	public static DeviceNode createDeviceNode(Context context, String appKey, boolean full) {
		DeviceNode node = new DeviceNode();
		node.setAppKey(appKey);
		node.setPackageName(context.getPackageName());
		if (full) {
			DeviceInfo info = DeviceInfo.getInstance(context);
			node.setImei(info.getDeviceId());
			node.setMac(DeviceInfo.getMacAddress(context));
			node.setSimSerialNumber(info.getSimSerialNumber());
			node.setPhoneNumber(info.getPhoneNumber());
			node.setMnc(TelephonyInfo.getInstance(context).getMnc());
			node.setManufacturer(DeviceInfo.getManufacturer());
			node.setModel(DeviceInfo.getModel());
			node.setOsVersion(DeviceInfo.getOsVersion());
			ScreenSize size = DeviceInfo.getScreenSize(context);
			node.setScreenWidth(size.getScreenWidth());
			node.setScreenHeight(size.getScreenHeight());
			node.setNetType(AdTypeResolver.resolve(context));
		}
		return node;
	}

	/**
	 * The report of one action on one ad with the app's name and package (the credits
	 * wall's open task, action 41).
	 */
	public static ActionNode createActionNodeWithText(Context context, Integer adId, int action, String appName, String packageName) {
		Action item = new Action();
		item.setAdId(adId);
		item.setAction(action);
		item.setCount(1);
		item.setAppName(appName);
		item.setPackageName(packageName);
		item.setDate(TimeUtils.formatTime("yyyy-MM-dd HH:mm:ss", TimeUtils.now()));
		List<Action> actions = new ArrayList<Action>();
		actions.add(item);
		ActionNode node = new ActionNode();
		node.setActions(actions);
		return node;
	}
}
