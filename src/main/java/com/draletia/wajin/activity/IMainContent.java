/*
 * Contract for a main-screen page supplying its view, title and refresh behavior.
 */
package com.draletia.wajin.activity;

import android.view.View;

public interface IMainContent {

	View getView();

	String getTitle();

	void refresh();

	boolean isRefreshable();

}
