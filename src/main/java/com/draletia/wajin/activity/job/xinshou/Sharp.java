/*
 * Implements the XinShouContent marker and keeps the constructor's Context in a field.
 */
package com.draletia.wajin.activity.job.xinshou;

import android.content.Context;

//新手任务内容
public class Sharp implements XinShouContent{
	private Context context;
	
	public Sharp(Context context){
		this.context = context;
	}
	
}
