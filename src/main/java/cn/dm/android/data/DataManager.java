/*
 * Entry point for the offer wall API. Each public request first checks that the server
 * configuration in ApiConfig is loaded; if not, it calls getUser with a retry listener that
 * repeats the same request once loading succeeds. All requests go through one
 * AowRequestController, and small listener classes parse each reply for the caller. Ids from list
 * replies are kept in offerIds and taskIds so that later pages can be requested as comma-separated
 * id pages.
 */
package cn.dm.android.data;

import android.content.Context;
import android.text.TextUtils;

import cn.dm.android.data.controller.AowRequestController;
import cn.dm.android.data.listener.CheckPointListener;
import cn.dm.android.data.listener.DataListener;
import cn.dm.android.data.listener.OfferListListener;
import cn.dm.android.data.listener.OfferObjectListener;
import cn.dm.android.data.net.ApiConfig;
import cn.dm.android.model.AowModel;
import cn.dm.android.tools.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * api业务类
 * 
 */
public class DataManager {
	private Context mContext;
	private static DataManager mDataManager;

	/**
	 * Passed to ControllerHelper.storeIds with each offer list reply; joinIdPage cuts pages past
	 * index 0 from it.
	 */
	List<String> offerIds = new ArrayList<String>(); // store all offers(based on id)
	/**
	 * Same role as offerIds, but for the task list.
	 */
	List<String> taskIds = new ArrayList<String>(); // store all tasks(based on id)

	NetworkUtil mLogger = new NetworkUtil(DataManager.class.getSimpleName());

	AowRequestController controller; // AOWall request controller

	private DataManager(Context ctx) {
		mContext = ctx.getApplicationContext();
		controller = new AowRequestController(mContext);
	}

	/**
	 * 获取DataManager
	 * 
	 * @param ctx
	 * @return 实体
	 */
	public static DataManager getInstance(Context ctx) {
		// The instance is created on the first call; later calls return it and ignore their ctx.
		if (mDataManager == null) {
			mDataManager = new DataManager(ctx);
		}

		return mDataManager;
	}

	/**
	 * 获取有效配置
	 * 
	 * @param listener回调
	 */
	public final void getUser(DataListener listener) {
		if (ApiConfig.getConfig() != null) { // if config exists, use it
			if (listener != null) {
				AowModel model = new AowModel(ApiConfig.getConfig().getCachedData());
				listener.onResult(model);
			}
		} else { // if config doesn't exist, load it first
			// UserLoadListener stores the parsed configuration before calling listener, so a retry
			// listener runs only after ApiConfig is set.
			controller.config(new UserLoadListener(this , listener));
		}

	}

	/**
	 *
	 * 请求任务列表
	 * @param index：开始索引
	 */
	final void requestTaskList(OfferListListener listener, int index) {
		String id_page = "";
		// Index 0 sends an empty id page to get the first page. Later indexes cut a page from the
		// stored task ids, and an empty page means the list is used up, so the listener gets an
		// end-of-list answer with no request.
		if (index > 0) {
			id_page = joinIdPage(index, taskIds);
			if (TextUtils.isEmpty(id_page)) {
				listener.onResponse(null, true, "");
				return;
			}
		}

		controller.reopen(id_page, new TaskIdPageListener(this , listener, index));
	}

	/**
	 *
	 * 显示任务墙
	 * @param index：开始索引
	 */
	public final void getTaskList(OfferListListener listener, int index) {
		// Without configuration, the request waits on getUser and TaskListRetryListener repeats it
		// afterwards.
		if (ApiConfig.getConfig() == null) {
			getUser(new TaskListRetryListener(this , listener, index));
		} else {
			requestTaskList(listener, index);
		}
	}

	/**
	 * 获取显示offer的列表
	 * @param listener回调
	 * @param index：开始索引
	 */
	public final void getOfferList(OfferListListener listener, int index) {
		if (ApiConfig.getConfig() == null) {
			getUser(new OfferListRetryListener(this , listener, index));
		} else {
			requestOfferList(listener, index);
		}

	}

	/**
	 * 请求offer列表
	 * @param listener
	 * @param index
	 */
	void requestOfferList(OfferListListener listener, int index) {
		String id_page = "";
		if (index > 0) {
			// Same paging as requestTaskList, but over offerIds.
			id_page = joinIdPage(index, offerIds);
			if (TextUtils.isEmpty(id_page)) {
				listener.onResponse(null, true, "");
				return;
			}
		}

		controller.list(id_page, new OfferIdPageListener(this, listener, index));
	}

	/**
	 * 获取offer详情
	 * @param offerId: offer id
	 * @param listener：回调
	 */
	public final void fetchOfferDetail(int offerId, OfferObjectListener listener) {
		controller.view(String.valueOf(offerId),
				new OfferDetailListener(this , listener));
	}

	/**
	 * 通过url获取数据
	 * @param url
	 * @param listener：回调
	 */
	public final void fetchUrl(String url, DataListener listener) {
		controller.view(url, listener);
	}

	/**
	 * 获取当前积分
	 * @param listener: 回调
	 */
	public final void queryPoints(DataListener listener) {
		if (ApiConfig.getConfig() == null) {
			getUser(new QueryPointsRetryListener(this , listener));
		} else {
			controller.points(listener);
		}
	}

	/**
	 *
	 * 获取现在信用
	 * @param listener: listener 监听
	 */
	public final void checkPoints(CheckPointListener listener) {
		// QueryPointsListener turns the raw points reply into a Point for the CheckPointListener.
		queryPoints(new QueryPointsListener(this , listener));
	}

	/**
	 *
	 * 消费积分
	 * @param amount ：currency的消费量
	 * @param listener ：监听回调
	 */
	public final void consumePoints(int amount, CheckPointListener listener) {
		if (ApiConfig.getConfig() == null) {
			getUser(new ConsumePointsRetryListener(this , amount, listener));
		} else {
			requestConsumePoints(amount, listener);
		}
	}
	
	/**
	 * Called directly when configuration exists, or by ConsumePointsRetryListener after it loads.
	 */
	void requestConsumePoints(int amount, CheckPointListener listener) {
		controller.consume(amount, new ConsumePointsListener(this , listener));
	}

	/**
	 * 列表的结尾
	 * @param cnt：已加载的数量
	 * @param ids id列表
	 */
	static boolean isEndOfList(int cnt, List<String> ids) {
		// True only when ids are stored and cnt has reached their count; with no ids yet, the list
		// never counts as ended. Example: with 20 stored ids, index 10 plus 10 loaded gives 20, so
		// true.
		return ids != null && ids.size() > 0 && cnt >= ids.size();
	}

	/**
	 * 拼接一页的id，以逗号分隔
	 * @param ids：id集合
	 * @param index：开始索引
	 */

	private static String joinIdPage(int index, List<String> ids) {
		if (ids != null && ids.size() > 0) {
			String id_page = "";
			// Takes up to the configured page size of ids starting at index, so configuration must
			// be loaded first. Example: page size 3, ids a,b,c,d,e and index 3 give "d,e". Index 5
			// or more gives an empty string, which callers read as the end of the list.
			for (int i = index, end = index + ApiConfig.getConfig().getPageSize(); i < end
					&& i < ids.size(); ++i) {
				id_page += ids.get(i) + ",";
			}

			if (!TextUtils.isEmpty(id_page)) {
				// Drops the trailing comma the loop leaves behind.
				id_page = id_page.substring(0, id_page.length() - 1);
			}

			return id_page;
		}

		return "";
	}

	/**
	 * 发送报告
	 * @param rp
	 * @param rt
	 */
	public final void report(String rp, String rt) {
		if (ApiConfig.getConfig() == null) {
			// ReportRetryListener ignores load errors, so a report made before configuration loads
			// is not sent if loading fails.
			getUser(new ReportRetryListener(this , rp, rt));
		} else {
			sendReport(rp, rt);
		}
	}

	/**
	 * 通过key获取列表
	 * @param key
	 * @param listener
	 */
	public final void fetchByKey(String key, DataListener listener) {
		if (ApiConfig.getConfig() == null) {
			getUser(new FetchByKeyListener(this , key, listener));
		} else {
			controller.list(key, listener);
		}
	}

	/**
	 * 通过tag获取数据
	 * @param tag
	 * @param listener
	 */
	public final void fetchByTag(String tag, DataListener listener) {
		if (ApiConfig.getConfig() == null) {
			getUser(new FetchByTagListener(this , tag, listener));
		} else {
			controller.reopen(tag, listener);
		}
	}

	/**
	 * 重置
	 */
	public final void reset() {
		if (taskIds != null) {
			taskIds.clear();
		}

		if (offerIds != null) {
			offerIds.clear();
		}

		// Clears the configuration that UserLoadListener stored, along with the ids above.
		ApiConfig.setResource(null);
	}
	public final void setUserId(String id){
		ApiConfig.setUserId(mContext , id);
	}

	void sendReport(String rp, String rt) {
		String url;
		// The report address comes from configuration when it has a non-empty one; otherwise a
		// fixed default address is used.
		if (ApiConfig.getConfig() != null
				&& !TextUtils.isEmpty(ApiConfig.getConfig().getReportUrl())) {
			url = ApiConfig.getConfig().getReportUrl();
		} else {
			url = "http://aow.offerwall.example/rp";
		}
		controller.report(url, rp, rt);
	}
	
}
