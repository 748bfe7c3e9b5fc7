/*
 * Implements the empty XinShouContent marker and stores the Context supplied at construction.
 */
package com.draletia.wajin.activity.job.xinshou;

import android.content.Context;

//新手任务内容
public class EditPassword implements XinShouContent{
	private Context context;
	
	public EditPassword(Context context){
		this.context = context;
	}
	
}
