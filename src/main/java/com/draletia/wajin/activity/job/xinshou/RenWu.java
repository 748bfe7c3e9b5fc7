/*
 * Implements the XinShouContent marker, keeping only the Context given at construction.
 */
package com.draletia.wajin.activity.job.xinshou;

import android.content.Context;

//新手任务内容
public class RenWu implements XinShouContent{
	private Context context;
	
	public RenWu(Context context){
		this.context = context;
	}
	
}
