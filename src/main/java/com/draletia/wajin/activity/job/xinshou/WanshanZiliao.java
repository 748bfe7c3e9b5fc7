/*
 * Implements the empty XinShouContent marker and stores the Context supplied to its constructor.
 */
package com.draletia.wajin.activity.job.xinshou;

import android.content.Context;

//新手任务内容
public class WanshanZiliao implements XinShouContent{
	private Context context;
	
	public WanshanZiliao(Context context){
		this.context = context;
	}
	
}
