/*
 * Defines what JiluActivity needs from a record table: title, header, one view per JSON row and
 * request action; Serializable so it travels as an Intent extra.
 */
package com.draletia.wajin.activity.jilu;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.io.Serializable;

import org.json.JSONObject;

public interface IJiluTable extends Serializable {
	String getTitle(Context context);
	View createItemView(Context context, JSONObject row);
	ViewGroup createHeaderView(Context context);
	String getApiAction();
}
