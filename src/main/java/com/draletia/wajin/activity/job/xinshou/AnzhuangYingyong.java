/*
 * Implements the empty XinShouContent marker and keeps the Context given to its constructor.
 */
package com.draletia.wajin.activity.job.xinshou;

import android.content.Context;

//新手任务内容
public class AnzhuangYingyong implements XinShouContent{
	private Context context;
	
	public AnzhuangYingyong(Context context){
		this.context = context;
	}
	
}
