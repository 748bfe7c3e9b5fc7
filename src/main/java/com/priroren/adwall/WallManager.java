/*
 * Process-wide singleton holding the SDK's shared state: pay listeners, reward packages, download
 * entries and an app vector, plus a TaskScheduler that other classes use to post and schedule
 * work. init stores the application context and the channel id, and the points methods pass that
 * context to PointsApi. addPoints, checkPoints and spendPoints each wait for a PointsApi result,
 * post one result or failure runnable per registered listener to the main looper, and return the
 * balance or 0. destory cancels the config refresh and empties the lists while keeping the
 * instance.
 */
package com.priroren.adwall;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class WallManager {

	/**
	 * Created lazily by getInstance and never reset, so every caller shares one set of lists.
	 */
	private static WallManager instance = null;

	private Context context;

	private List payListeners = null;

	private List jifenPackages = null;

	private List<ApkDownloader> appItems = null;

	private Vector appVector = null;

	private double scale = 0.0;

	public Vector getAppVector() {
		return appVector;
	}

	private TaskScheduler taskExecutor = null;

	private ConfigRefreshRunnable refreshTask = null;

	private ScheduledFuture refreshFuture = null;

	/**
	 * Delegates to the scheduler and returns the future so the caller can cancel the repeating
	 * task.
	 */
	ScheduledFuture scheduleTask(Runnable task, long delay, long time,
			TimeUnit timeUnit) {
		return taskExecutor.scheduleTask(task, delay, time, timeUnit);
	}

	/**
	 * Schedules the config refresh only once; later calls are ignored until destory sets
	 * refreshFuture back to null.
	 */
	void startRefresh(long delay, long period, TimeUnit timeUnit) {
		if (refreshFuture == null) {
			refreshFuture = taskExecutor.scheduleTask(refreshTask, delay,
					period, timeUnit);
		}
	}

	void addPackage(JifenPackage pk) {
		jifenPackages.add(pk);
	}

	void postTask(Runnable task) {
		taskExecutor.submitTask(task);
	}

	/**
	 * Private so instances come only from createInstance; each list starts with capacity 1.
	 */
	private WallManager() {
		this.payListeners = new ArrayList(1);
		this.jifenPackages = new ArrayList(1);
		this.appItems = new ArrayList(1);
		this.appVector = new Vector(1);
		this.taskExecutor = new TaskScheduler();
		this.refreshTask = new ConfigRefreshRunnable();
	}

	/**
	 * Synchronized with a second null check, so two threads racing in getInstance still create a
	 * single instance.
	 */
	private static synchronized void createInstance() {
		if (instance == null) {
			instance = new WallManager();
		}
	}

	public static WallManager getInstance() {
		if (instance == null) {
			createInstance();
		}
		return instance;
	}

	Context getContext() {
		return context;
	}

	/**
	 * Must be called before the points methods, which pass the stored context on; the application
	 * context is kept instead of the caller's. The channel id is stored both as processId and as
	 * channelId, and the config load is posted only while Config.clickEnabled is false.
	 */
	public void init(Context aContext, String channelId) {
		this.context = aContext.getApplicationContext();
		DeviceParams.processId = channelId;
		DeviceParams.channelId = channelId;
		DeviceParams.appContext = this.context;
		if (!Config.clickEnabled)
			postTask(new ConfigLoadRunnable());
	}

	/**
	 * Waits for PointsApi on the calling thread and returns the new balance, or 0 when the call
	 * yields null, so a failure and a zero balance return the same value.
	 */
	public int addPoints(int amount) {
		PointsResult res = PointsApi.getInstance().addPoints(context, amount,
				"0000");
		if (res == null) {
			Iterator iterator = WallManager.getInstance().getPayListeners()
					.iterator();
			while (iterator.hasNext()) {
				PayListener payListener = (PayListener) iterator.next();
				try {
					// Each listener callback is posted to the main looper, so listeners run on the
					// UI thread whatever thread called this method; exceptions while posting are
					// ignored.
					new Handler(Looper.getMainLooper())
							.post(new AddPointsFailRunnable(this, payListener));
				} catch (Exception e) {
				}
			}
			return 0;
		} else {
			Iterator iterator = WallManager.getInstance().getPayListeners()
					.iterator();
			while (iterator.hasNext()) {
				PayListener payListener = (PayListener) iterator.next();
				try {
					new Handler(Looper.getMainLooper())
							.post(new AddPointsResultRunnable(this, res,
									payListener));
				} catch (Exception e) {
				}
			}
		}
		return res.getPoints();
	}

	/**
	 * Same flow as addPoints, using fetchBalance and the check-points runnables.
	 */
	public int checkPoints() {
		PointsResult res = PointsApi.getInstance().fetchBalance(context, "0000");
		if (res == null) {
			Iterator iterator = WallManager.getInstance().getPayListeners()
					.iterator();
			while (iterator.hasNext()) {
				PayListener payListener = (PayListener) iterator.next();
				try {
					new Handler(Looper.getMainLooper())
							.post(new CheckPointsFailRunnable(this, payListener));
				} catch (Exception e) {
				}
			}
			return 0;
		} else {
			Iterator iterator = WallManager.getInstance().getPayListeners()
					.iterator();
			while (iterator.hasNext()) {
				PayListener payListener = (PayListener) iterator.next();
				try {
					new Handler(Looper.getMainLooper())
							.post(new CheckPointsResultRunnable(this, res,
									payListener));

				} catch (Exception e) {
				}
			}
		}
		return res.getPoints();
	}

	/**
	 * Same flow as addPoints, using consumePoints and the spend-points runnables.
	 */
	public int spendPoints(int amount) {
		PointsResult res = PointsApi.getInstance().consumePoints(context,
				amount, "0000");
		if (res == null) {
			Iterator iterator = WallManager.getInstance().getPayListeners()
					.iterator();
			while (iterator.hasNext()) {
				PayListener payListener = (PayListener) iterator.next();
				try {
					new Handler(Looper.getMainLooper())
							.post(new SpendPointsFailRunnable(this, payListener));
				} catch (Exception e) {
				}
			}
			return 0;
		} else {
			Iterator iterator = WallManager.getInstance().getPayListeners()
					.iterator();
			while (iterator.hasNext()) {
				PayListener payListener = (PayListener) iterator.next();
				try {
					new Handler(Looper.getMainLooper())
							.post(new SpendPointsResultRunnable(this, res,
									payListener));
				} catch (Exception e) {
				}
			}
		}
		return res.getPoints();
	}

	/**
	 * contains blocks duplicates, so a listener registered twice is still notified once per
	 * result.
	 */
	public void registerPayListener(PayListener payListener) {
		if (!payListeners.contains(payListener)) {
			payListeners.add(payListener);
		}
	}

	public void unRegisterPayListener(PayListener payListener) {
		payListeners.remove(payListener);
	}

	/**
	 * Returns the live list rather than a copy, so register and unregister calls change what the
	 * points methods iterate.
	 */
	List getPayListeners() {
		return payListeners;
	}

	/**
	 * Resets Config.clickEnabled so a later init posts the config load again; the context and app
	 * vector are kept, and the singleton itself stays in place.
	 */
	public void destory() {
		Config.clickEnabled = false;
		if (refreshFuture != null) {
			refreshFuture.cancel(false);
			refreshFuture = null;
		}
		jifenPackages.clear();
		appItems.clear();
		payListeners.clear();
	}

	List getJifenPackages() {
		return jifenPackages;
	}

	/**
	 * @return the appItems
	 */
	List<ApkDownloader> getAppItems() {
		return appItems;
	}
}
