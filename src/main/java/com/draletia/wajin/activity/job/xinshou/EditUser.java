/*
 * Implements the empty XinShouContent marker and holds the Context passed to its constructor.
 */
package com.draletia.wajin.activity.job.xinshou;

import android.content.Context;

//新手任务内容
public class EditUser implements XinShouContent{
	private Context context;
	
	public EditUser(Context context){
		this.context = context;
	}
	
}
