/*
 * Contract JobActivity relies on: header text and icon, a body view added once, and resume called
 * from each onResume.
 */
package com.draletia.wajin.activity.job;

import android.graphics.drawable.Drawable;
import android.view.View;

public interface IJobContent {
	
	public Drawable getIcon();

	/**
	 * 标题
	 */
	public String getTitle();

	/**
	 * 副标题
	 */
	public String getSubtitle();

	/**
	 * 描述
	 */
	public String getDescription();

	/**
	 * 主体内容视图
	 */
	public View getView();
	
	public void resume();
}
