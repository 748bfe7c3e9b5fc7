/*
 * Builds and drives a page of six starter tasks, shown as a list whose rows are filled from
 * parallel arrays by position and marked from the static flags in UserState. Clicking a row routes
 * on the task's class: sign-in calls the server, the exchange entry checks the balance first, the
 * offer entry picks an activity from a server setting, sharing goes through ShareHelper, and the
 * rest are started as activities. The host calls getView to get the root view, built once, and
 * resume to rebuild the adapter so row states are read again. Toasts from server callbacks go
 * through a handler made in the constructor.
 */
package com.draletia.wajin.activity.job;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.belrorex.cping.YcCpManager;
import com.draletia.wajin.R;
import com.draletia.wajin.activity.ad.AnwoAdActivityFu;
import com.draletia.wajin.activity.ad.BeiduoAdActivity;
import com.draletia.wajin.activity.ad.ChukongAdActivityFu;
import com.draletia.wajin.activity.ad.DatouniaoAdActivity;
import com.draletia.wajin.activity.ad.DianJinAdActivity;
import com.draletia.wajin.activity.ad.DianleAdActivityFu;
import com.draletia.wajin.activity.ad.LimeiAdActivityFu;
import com.draletia.wajin.activity.ad.MidiAdActivityFu;
import com.draletia.wajin.activity.ad.MijifenAdActivity;
import com.draletia.wajin.activity.ad.ShouXinZuixinAdActivity;
import com.draletia.wajin.activity.ad.TianmaAdActivityFu;
import com.draletia.wajin.activity.ad.WanpuAdActivity;
import com.draletia.wajin.activity.ad.XiaoMaiAdActivity;
import com.draletia.wajin.activity.ad.XingYunAdActivity;
import com.draletia.wajin.activity.ad.YeguoAdActivity;
import com.draletia.wajin.activity.ad.YiSouAdActivity;
import com.draletia.wajin.activity.ad.YingGaoAdActivityFu;
import com.draletia.wajin.activity.ad.YingyanAdActivity;
import com.draletia.wajin.activity.ad.YoumiAdActivityFu;
import com.draletia.wajin.activity.ad.ZhimengAdActivity;
import com.draletia.wajin.activity.ad.ZhixunAdActivity;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.activity.duihuan.DuihuanActivity;
import com.draletia.wajin.activity.duihuan.DuihuanActivity.IData;
import com.draletia.wajin.activity.job.xinshou.DuiHuan;
import com.draletia.wajin.activity.share.ShareActivity;
import com.draletia.wajin.activity.zhuye.EditPwdActivity;
import com.draletia.wajin.activity.zhuye.EditUserActivity;
import com.draletia.wajin.model.SessionHolder;
import com.draletia.wajin.myad.activity.MyOfferActivity;
import com.draletia.wajin.util.HttpUtil;
import com.draletia.wajin.util.MyApp;
import com.draletia.wajin.util.ResponseCallback;
import com.draletia.wajin.util.ShareHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class XinShouJob implements IJobContent{
	
	/**
	 * Made with the no-argument constructor, so it is bound to the looper of the thread that built
	 * this object; that thread must have one.
	 */
	private Handler handler;

	Context context;

	/**
	 * Indexed together with iconResIds, titleResIds, descResIds and the states array in buildList.
	 * getCount returns this array's length, so the other arrays must be at least as long. Click
	 * handling matches on these classes, so QiandaoJob and DuiHuan are never started as
	 * activities.
	 */
	public static final Class[] jobClasses = new Class[] { EditUserActivity.class,
			EditPwdActivity.class, QiandaoJob.class, ShareActivity.class,
			MyOfferActivity.class, DuiHuan.class };

	public static final int[] iconResIds = new int[] { 2130837600,
			2130837591, 2130837595, 2130837586,
			2130837575, 2130837583 };

	public static final int[] titleResIds = new int[] {
			2131230871,
			2131230874,
			2131230877, 2131230880,
			2131230883, 2131230886 };

	public static final int[] descResIds = new int[] {
			2131230872,
			2131230875,
			2131230878,
			2131230881, 2131230884,
			2131230887};
	
	/**
	 * Its one element is passed as the "data" extra to the exchange screen and to every offer
	 * wall. getInitialValue reads the session each time it is called, so it reflects the current
	 * QQ value.
	 */
	static final IData[] exchangeData = new IData[] { new IData() {
		
		@Override
		public int getTitleRes() {
			return 2131230889;
		}

		@Override
		public int getIconRes() {
			return 2130837634;
		}

		@Override
		public String getLabel() {
			return "QQ号";
		}

		@Override
		public String[] getOptions() {
			return new String[] { "01", "12", "13", "02" };
		}

		@Override
		public String getInitialValue() {
			return SessionHolder.getQq();
		}

	} };


	/**
	 * Sets both YcCpManager ids here, so they are in place before showPromotion can run from
	 * initSignIn.
	 */
	public XinShouJob(Context context) {
		this.context = context;
		this.handler = new Handler();
		YcCpManager.getInstance().setYId(context, "YOUR_YC_APP_ID");
		YcCpManager.getInstance().setChlId(context, "0");
	}
	
	/**
	 * Posts to the handler made in the constructor, so HTTP callbacks show toasts on the thread
	 * that built this object.
	 */
	final void showToast(final String msg, final int duration) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				Toast.makeText(context, msg, duration).show();
			}
		});
	}


	private ListView listView;
	private View rootView;

	/**
	 * Reuses the root view and list view after the first call and only swaps the adapter, so each
	 * call re-reads UserState and the balance.
	 */
	private void buildList() {
		if (rootView == null) {
			rootView = LayoutInflater.from(context).inflate(
					2130903082, null);
		}
		if (listView == null) {
			listView = (ListView) rootView
					.findViewById(R.id.listview_data_list);
		}
		listView.removeAllViewsInLayout();
		
		// A balance of 10000 or more marks sharing as done whatever its earlier state; 9999 leaves
		// it as it was.
		if (MyApp.sharedUser.getBalance() >= 10000) {
			UserState.shareState = UserState.STATE_DONE;
		}
		// A snapshot taken once per build, in the same order as jobClasses. A flag changed later,
		// such as signInState, is not shown until buildList runs again.
		final int[] states = new int[] { UserState.editUserState, UserState.editPwdState,
				UserState.signInState, UserState.shareState, UserState.offerState, UserState.exchangeState };

		BaseAdapter adapter = new BaseAdapter() {
			@Override
			public int getCount() {
				return jobClasses.length;
			}

			@Override
			public Object getItem(int arg0) {
				return jobClasses[arg0];
			}

			@Override
			public long getItemId(int arg0) {
				return arg0;
			}

			@Override
			public View getView(final int position, View row_view,
					ViewGroup parent) {
				if (row_view == null) {
					row_view = LayoutInflater.from(context).inflate(
							2130903086, parent, false);
				}
					final View item_view = row_view
							.findViewById(R.id.xinshou_item_icon);
					item_view.setBackgroundResource(iconResIds[position]);
					String str = "";
					// A finished task has an extra string appended to its title. The whole text is
					// parsed as HTML, so the resources may carry markup.
					if (states[position] == UserState.STATE_DONE) {
						str = context.getResources().getString(
								titleResIds[position]);
						str = str
								+ context.getResources().getString(
										2131230870);
					} else {
						str = context.getResources().getString(
								titleResIds[position]);
					}
					((TextView) row_view.findViewById(R.id.xinshou_item_title))
							.setText(Html.fromHtml(str));
					((TextView) row_view.findViewById(R.id.xinshou_item_desc))
							.setText(descResIds[position]);
				// The icon, texts and listener are set on every call, even for a reused row, so a
				// row always shows and acts on the position bound now.
				row_view.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Routing compares class names. Adding a task needs a new jobClasses
						// entry, matching rows in the three resource arrays and the states array,
						// and a branch here if it is not a plain activity.
						if (jobClasses[position].getName().trim()
								.equals(QiandaoJob.class.getName().trim())) {
							initSignIn(context);// 签到
						} else if (jobClasses[position].getName().trim()
								.equals(DuiHuan.class.getName().trim())) {
							// The same 10000 threshold as the share check, so a balance of 9999
							// gets the toast and 10000 opens the exchange screen.
							if (MyApp.sharedUser.getBalance() < 10000) {
								Toast.makeText(context, "金币不够一万，还需要继续做任务哦",
										Toast.LENGTH_LONG).show();
							} else {
								Intent intent = new Intent();
								intent.setClass(context, DuihuanActivity.class);
								intent.putExtra("data", exchangeData[0]);
								context.startActivity(intent);
							}
						} else if (jobClasses[position].getName().trim()
								.equals(MyOfferActivity.class.getName().trim())) {
							// Stays 0 when key "4" is absent or its text is not a number, because
							// Integer.valueOf throws and the catch resets it. That leads to the
							// default wall.
							int page = 0;
							Intent intent = new Intent();
							try {
								// 根据配置选择积分墙
								Object pageObject = BaseData.params.get("4");
								if (pageObject != null&&!pageObject.toString().trim().equals("")||!pageObject.toString().trim().equals("null")) {
									page = Integer
											.valueOf(pageObject.toString());
								}
							} catch (Exception e) {
								page = 0;
								e.printStackTrace();
							}
							// A value with no case here, such as 7 or 10, opens the default
							// offer wall. 13 and 15 open the same activity.
							switch (page) {
							case 1:
								intent.setClass(context, DianleAdActivityFu.class);// 点乐
								break;
							case 2:// 有米
								intent.setClass(context, YoumiAdActivityFu.class);
								break;
							case 3:// 小麦
								intent.setClass(context, XiaoMaiAdActivity.class);
								break;
							case 4:// 迷笛
								intent.setClass(context, MidiAdActivityFu.class);
								break;
							case 5:// 智盟
								intent.setClass(context, ZhimengAdActivity.class);
								break;
							case 6:// 英告
								intent.setClass(context, YingGaoAdActivityFu.class);
								break;
							case 0:// 默认
							default:
								intent.setClass(context, MyOfferActivity.class);
								break;
							case 8:// 安沃
								intent.setClass(context, AnwoAdActivityFu.class);
								break;
							case 9:
								intent.setClass(context, MijifenAdActivity.class);// 米积分
								break;
							case 11:// 万朴
								intent.setClass(context, WanpuAdActivity.class);
								break;
							case 12:// 天马
								intent.setClass(context, TianmaAdActivityFu.class);
								break;
							case 13:
								intent.setClass(context, YeguoAdActivity.class);
								break;
							case 14:
								intent.setClass(context,
										ShouXinZuixinAdActivity.class);
								break;
							case 15:
								intent.setClass(context, YeguoAdActivity.class);
								break;
							case 16:// 触控
								intent.setClass(context,
										ChukongAdActivityFu.class);
								break;
							case 17:

								intent.setClass(context, XingYunAdActivity.class);
								break;
							case 18:// 执讯

								intent.setClass(context, ZhixunAdActivity.class);
								break;
							case 19:// 点金

								intent.setClass(context, DianJinAdActivity.class);
								break;
							case 20:// 大头鸟

								intent.setClass(context,
										DatouniaoAdActivity.class);
								break;
							case 21:// 易搜

								intent.setClass(context, YiSouAdActivity.class);
								break;
							case 22:// 利美

								intent.setClass(context,
										LimeiAdActivityFu.class);
								break;
							case 23:// 应验

								intent.setClass(context,
										YingyanAdActivity.class);
								break;
							case 24:// 贝多分
								intent.setClass(context, BeiduoAdActivity.class);
								break;
							}

							// Every wall, including the default one, gets the same exchange data
							// extra.
							intent.putExtra("data", exchangeData[0]);
							context.startActivity(intent);
						} else if (jobClasses[position].getName().trim()
								.equals(ShareActivity.class.getName().trim())) {
							// The share entry opens a share dialog and never starts ShareActivity.
							ShareHelper.showShare(false, null, context);
						} else {
							// Reached only by the profile and password entries, which need no
							// extras.
							Intent intent = new Intent();
							intent.setClass(context, jobClasses[position]);
							context.startActivity(intent);
						}
					}
				});
				return row_view;
			}
		};
		listView.setAdapter(adapter);
	}
	
	/**
	 * Called at the end of initSignIn, right after the request is posted and before any reply.
	 */
	private void showPromotion() {
		YcCpManager.getInstance().showCp(context);
	}
	
	@Override
	public Drawable getIcon() {
		return context.getResources().getDrawable(2130837601);
	}
	
	/**
	 * The request is asynchronous and has no parameters. Only the callback changes state, and the
	 * promotion is shown whether or not the sign-in works.
	 */
	public void initSignIn(final Context act) {
		
		HttpUtil.postAsync("sign!init.action", null, new ResponseCallback() {
			@Override
			public void onError(String error) {
				showToast((error + "--" + act.getResources().getString(
						2131230819)), Toast.LENGTH_LONG);
			}
			
			@Override
			public void onSuccess(JSONObject json) {
				
				try {
					// A reply without an integer "st" throws JSONException and gets the same
					// generic failure toast as an unknown status.
					switch (json.getInt("st")) {
					case 1:
						// Sets the shared flag and the balance from "yue", but the list is not
						// redrawn here, so the done marker appears on the next resume.
						UserState.signInState = UserState.STATE_DONE;
						MyApp my = ((MyApp) act
								.getApplicationContext());
						my.getCurrentUser().setBalance(json.getLong("yue"));
						showToast(act.getResources().getString(
								2131230835), Toast.LENGTH_LONG);
						
						break;
					// Status 3 gets its own message and changes no state.
					case 3:
						showToast(act.getResources().getString(
								2131230834), Toast.LENGTH_LONG);
						break;
					default:
						showToast(
								act.getResources().getString(
										2131230820), Toast.LENGTH_LONG);
						break;
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					showToast(act.getResources().getString(2131230820),
							Toast.LENGTH_LONG);
				}
				
			}
		});
		showPromotion();
	}

	@Override
	public String getTitle() {
		return context.getResources().getString(2131230861);
	}

	@Override
	public String getSubtitle() {
		return context.getResources().getString(2131230862);
	}

	@Override
	public String getDescription() {
		return context.getResources().getString(2131230863);
	}

	/**
	 * Builds only on the first call. Later calls return the same view unchanged, so callers that
	 * need fresh row states must call resume.
	 */
	@Override
	public View getView() {
		if (rootView == null) {
			buildList();
		}
		return rootView;
	}

	/**
	 * Rebuilds rows on every resume, so changes made on other screens, such as a sign-in or
	 * balance change, show up on return.
	 */
	@Override
	public void resume() {
		buildList();
	}


}
