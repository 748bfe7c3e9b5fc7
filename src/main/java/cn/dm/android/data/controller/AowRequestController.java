/*
 * Wraps each offer-wall endpoint in one method: it builds a string-keyed parameter map from the
 * caller's arguments and hands it, the listener and a fixed address to a new NetClient made from
 * the stored Context. Nothing is kept between calls, so the methods can be called in any order.
 * Results come back only through the DataListener, except for report, which passes no listener.
 */
package cn.dm.android.data.controller;

import android.content.Context;

import cn.dm.android.data.listener.DataListener;
import cn.dm.android.data.net.NetClient;
import cn.dm.android.tools.NetworkUtil;

import java.util.HashMap;

public class AowRequestController {
	
	private Context mContext;
	private NetworkUtil mLogger;
	
	public AowRequestController(Context context) {
		mLogger = new NetworkUtil(AowRequestController.class.getSimpleName());
		
		mContext = context;
	}
	
	//获取积分配置信息
	public final void config(DataListener listener){
		new NetClient(mContext).requestUrl(listener, "http://api.offerwall.example/a/aow/config");
	}
	
	//查看的Aow
	public final void list(String ids, DataListener listener){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("ids", ids);
		new NetClient(mContext).request(listener, params, "http://api.offerwall.example/a/aow/list");
	}
	
	
	/**
	 * 已经完成的任务
	 */
	public final void reopen(String ids, DataListener listener){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("ids",ids);
		new NetClient(mContext).request(listener,params, "http://api.offerwall.example/a/aow/reopen");
	}
	
	//查看aow+点击时上报点击记录
	public final void view(String id, DataListener listener){
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("id",id);
		new NetClient(mContext).request(listener, params, "http://api.offerwall.example/a/aow/view");
	}
	
	//查询积分
	public final void points(DataListener listener){
		// points takes no arguments, so null goes in place of a parameter map.
		new NetClient(mContext).request(listener, null, "http://api.offerwall.example/a/aow/points");
	}
	
	//兑换积分
	public final void consume(int cpt,DataListener listener){
		HashMap<String,String> params = new HashMap<String,String>();
		// The int is turned into text by string concatenation, so a cpt of 50 is sent as "50".
		params.put("cpt",cpt+"");
		new NetClient(mContext).request(listener, params, "http://api.offerwall.example/a/aow/consume");
	}
	
	//上报接口
	public final void report(String sid,String type, String tr) {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("type", type);
		params.put("sid", "");
		// tr is added only when it is non-null and non-empty, while type is always put, even when
		// null.
		if (null != tr && tr.length() > 0) {
			params.put("tr", tr);
		}

		// sid overrides the default report address when given
		String url;
		if (null == sid || sid.length() <= 0) {
			url = "http://api.offerwall.example/rp";
		} else {
			url = sid;
		}

		new NetClient(mContext).report(null, params, url);
	}

}
