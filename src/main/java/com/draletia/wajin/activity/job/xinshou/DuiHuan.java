/*
 * Implements the empty XinShouContent marker and keeps the Context passed to its constructor.
 */
package com.draletia.wajin.activity.job.xinshou;

import android.content.Context;

//新手任务内容
public class DuiHuan implements XinShouContent{
	private Context context;
	
	public DuiHuan(Context context){
		this.context = context;
	}
	
}
