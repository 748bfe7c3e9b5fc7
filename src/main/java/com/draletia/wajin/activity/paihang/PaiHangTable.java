/*
 * Describes one ranking board: its view, request URL, title and the way it fills rows. copy() lets
 * PaiHangActivity pass a new instance when it switches rank type.
 */
package com.draletia.wajin.activity.paihang;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.json.JSONArray;

/*
 * 排行榜表格相关信息,根据排行榜的类型动态设置该排行榜
 */

public interface PaiHangTable extends Serializable {
	public ViewGroup createView(Context con, String rankType, View.OnClickListener listener);
	public PaiHangTable copy();
	public String getUrl();
	public String getTitle(Context con);
	public void fillTable(final Context con, final Handler handler,final TableLayout layout,final JSONArray array, TextView titleView);
}
