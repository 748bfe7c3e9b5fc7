/*
 * Keeps one shared, in-memory list of credits-wall ads fetched from the server and turns it into
 * per-type views for a UI Handler. loadAds starts a request through CreditsWallBusinssDirector
 * with this object as the listener. onNodeChanged filters the response with filterAds, merges it
 * into adList without repeating an ad id within a category, and posts a Message whose what code
 * signals success, load-more, no-more, no-data or failure. getAdsByType slices adList by category;
 * type 3 instead reads the install list from CreditsPrefs and annotates each entry's task and
 * install state. setHandler must be called before any result can be delivered.
 */
package com.ad.creditswall.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.ad.creditswall.storage.CreditsPrefs;
import com.ad.creditswall.view.CreditsWallBusinssDirector;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.interceptor.NodeListener;
import com.ad.view.builder.interceptor.ResponseState;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;
import com.ad.view.builder.model.ad.node.RootNode;
import com.ad.view.builder.util.AppUtil;
import com.ad.view.builder.util.PathUtil;
import com.ad.view.builder.text.StringConstants;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CreditsWallAdManager implements NodeListener {
	private Context context;

	/**
	 * Holds every ad merged from responses, all categories together; getAdsByType slices it, and
	 * filterAds may remove entries from it.
	 */
	private List<CreditsWallAdInfo> adList;
	/**
	 * Per-category guards, set in loadAds and cleared in onNodeChanged, so that at most one
	 * request each for categories 1 and 2 is pending.
	 */
	private boolean isLoadingApp;
	private boolean isLoadingGame;
	private Handler handler;
	/**
	 * Chooses whether a reply appends a page (load-more codes) or replaces the view (msgSuccess).
	 */
	private boolean loadMore = false;
	/**
	 * Type most recently requested or viewed; only responses for this category are posted to the
	 * handler.
	 */
	private int adType = 1;
	private List<CreditsWallAdInfo> cachedAds;
	/**
	 * What codes that onNodeChanged sends to the handler.
	 */
	private final int msgSuccess = 110;
	private final int msgFailed = 111;
	private final int msgNoData = 211;
	private final int msgLoadMore = 112;
	private final int msgNoMore = 113;
	@SuppressWarnings("unused")
	private final int msgReserved = 114;
	private static CreditsWallAdManager instance;

	private CreditsWallAdManager(final Context context) {
		this.context = context;
		adList = new ArrayList<CreditsWallAdInfo>();
		cachedAds = new ArrayList<CreditsWallAdInfo>();
	}

	/**
	 * Lazily creates the single instance with the first caller's context; contexts passed later
	 * are ignored until clear drops the instance.
	 */
	public static synchronized CreditsWallAdManager getInstance(Context context) {
		if (instance == null) {
			instance = new CreditsWallAdManager(context);
		}
		return instance;
	}

	/**
	 * 格式化时间
	 */
	public String formatRemainTime(long time) {
		// Shows the remaining time in the largest unit below 60, truncated: 90,000 ms gives 1 with
		// minutesText, and 7,200,000 ms gives 2 with hoursText. Less than one second, or 60 hours
		// or more, gives an empty string.
		String string = "";
		long second = time / 1000;
		long minute = second / 60;
		long hour = minute / 60;

		if (0 < second && second < 60) {
			string = second
					+ StringConstants.secondsText;
		} else if (0 < minute && minute < 60) {
			string = minute + StringConstants.minutesText;
		} else if (0 < hour && hour < 60) {
			string = hour
					+ StringConstants.hoursText;
		}
		return string;
	}

	public List<CreditsWallAdInfo> getAdsByType(int adType) {
		return getAdsByType(adType, false);
	}

	/**
	 * 获取本地缓存广告
	 * 
	 * @param kind
	 *            广告种类
	 */
	public List<CreditsWallAdInfo> getAdsByType(int kind, boolean isFilter) {
		@SuppressWarnings("unused")
		long openedTime = System.currentTimeMillis();
		// Setting adType here also decides which responses onNodeChanged posts later.
		adType = kind;
		if (cachedAds == null) {
			cachedAds = new ArrayList<CreditsWallAdInfo>();
		}
		cachedAds.clear();
		// Type 3 ignores adList and builds the view from the stored install list, updating each
		// entry's display fields in place.
		if (kind == 3) {
			List<CreditsWallAdInfo> installList = CreditsPrefs.getInstance(
					context).getInstallAdList();
			if (installList != null) {
				for (int i = 0; i < installList.size(); i++) {
					if (isTaskCompleted(installList.get(i))) {
						installList.get(i).setInstallCredits(0);
						installList
								.get(i)
								.setRecommend(
										CreditsPrefs.getInstance(context)
												.getPointsName()
												+ StringConstants.earnedSuffix);
						installList
								.get(i)
								.setRequirement(
										StringConstants.completedText);
					} else {
						// 更新广告状态
						updateAdState(installList.get(i));
					}
					// This check runs after the task-state step and overrides it. An app that is
					// not installed shows not-installed, or downloaded if its cached APK file,
					// keyed by the app key plus the ad URL, still exists.
					if(!AppUtil.isPackageInstalled(context, installList.get(i).getPackageName())){
						installList.get(i).setInstallCredits(0);
						installList.get(i).setRecommend(StringConstants.notInstalledText);
						installList.get(i)
								.setRequirement(
										StringConstants.waitingText);
						String path = PathUtil
								.getInstance()
								.getCachePath(
										context,
										StorageKeys.prefix,
										CreditsWallBusinssDirector.getInstance().getAppKeyOrDefault()
												+ installList.get(i).getUrl());
						if(!TextUtils.isEmpty(path)){
							File apkFile = new File(path);
							if(apkFile != null && apkFile.exists()){
								installList.get(i).setInstallCredits(0);
								installList.get(i).setRecommend(StringConstants.downloadedText);
								installList
								.get(i)
								.setRequirement(
										StringConstants.waitingText);
							}
						}
					}
				}
				// cachedAds becomes the list that CreditsPrefs returned; isFilter is not applied
				// to type 3.
				cachedAds = installList;
			}
			return cachedAds;
		} else {
			// Other types keep adList order and take only ads whose category equals the type. With
			// isFilter the slice goes through filterAds, which may also delete entries from
			// adList.
			for (int i = 0; i < adList.size(); i++) {
				if (adList.get(i).getCategory() != null
						&& adList.get(i).getCategory() == kind) {
					cachedAds.add(adList.get(i));
				}
			}
			if (isFilter) {
				cachedAds = filterAds(cachedAds, true);
			}
		}
		openedTime = System.currentTimeMillis();
		return cachedAds;
	}

	/**
	 * Reorders and trims ads by install state: not-installed ads come first and installed ones
	 * follow, each group in input order. A kind 1 ad counts as installed when CreditsPrefs has its
	 * id registered. A kind 2 ad with a package name counts as installed if it is flagged or its
	 * package appears as a value in the installed package maps. The first time it is seen it is
	 * recorded as an other-channel install and kept at the end; if CreditsPrefs already marks it
	 * installed, it is dropped. The result is also passed to submitActions.
	 */
	public List<CreditsWallAdInfo> filterAds(List<CreditsWallAdInfo> cachedAds,
			boolean deleFromAdList) {
		// Null or empty input is returned as it is, without submitting any actions.
		if (cachedAds == null || cachedAds.size() == 0) {
			return cachedAds;
		}
		List<Map<String, String>> packages = AppUtil
				.getInstalledNonSystemPackages(context);
		List<CreditsWallAdInfo> afterList = new ArrayList<CreditsWallAdInfo>();
		List<CreditsWallAdInfo> installedAdList = new ArrayList<CreditsWallAdInfo>();
		for (int i = 0; i < cachedAds.size(); i++) {
			if (cachedAds.get(i).getKind() == 1) {
				if (CreditsPrefs.getInstance(context).isRegistered(
						cachedAds.get(i).getAdId())) {
					cachedAds.get(i).setRequirement(StringConstants.installedText);
					cachedAds.get(i).setInstallCredits(0);
					installedAdList.add(cachedAds.get(i));
				} else {
					afterList.add(cachedAds.get(i));
				}
			} else if (cachedAds.get(i).getKind() == 2) {
				// 如果是安装列表则标记
				String packageName = cachedAds.get(i).getPackageName();
				if (!TextUtils.isEmpty(packageName)) {
					boolean isExist = false;
					if (cachedAds.get(i).getIsInstalled()!= null && cachedAds.get(i).getIsInstalled() == 1) {
						isExist = true;
					} else {
						if (packages != null) {
							for (int j = 0; j < packages.size(); j++) {
								Map<String, String> map = packages.get(j);
								for (Iterator<String> it = map
										.keySet().iterator(); it.hasNext();) {
									String key = it.next();
									String value = map.get(key);
									if (TextUtils.equals(packageName, value)) {
										isExist = true;
									}
								}
							}
						}
					}
					if (isExist) {
						if (!CreditsPrefs.getInstance(context)
								.isInstalled(cachedAds.get(i).getPackageName())) {
							cachedAds.get(i).setRequirement(
									StringConstants.installedText);
							cachedAds.get(i).setInstallCredits(0);
							cachedAds.get(i).setIsInstalled(1);
							CreditsPrefs
									.getInstance(context)
									.setInstalledOtherChannel(
											cachedAds.get(i).getPackageName());
							installedAdList.add(cachedAds.get(i));
						} else {
							// 应该删除原来缓存中的该项目
							if (deleFromAdList && adList != null) {
								for (int j = 0; j < adList.size(); j++) {
									if (TextUtils.equals(adList.get(j)
											.getPackageName(), cachedAds.get(i)
											.getPackageName())) {
										adList.remove(j);
									}
								}
							}
						}
					} else if (CreditsPrefs.getInstance(context)
							.isInstalledOtherChannel(cachedAds.get(i).getPackageName())) {
						cachedAds.get(i).setRequirement(
								StringConstants.installedText);
						cachedAds.get(i).setInstallCredits(0);
						cachedAds.get(i).setIsInstalled(1);
						installedAdList.add(cachedAds.get(i));
					} else if (!CreditsPrefs.getInstance(context).isInstalled(
							cachedAds.get(i).getPackageName())) {
						afterList.add(cachedAds.get(i));
					}
				}
			} else {
				afterList.add(cachedAds.get(i));
			}
		}
		for (int i = 0; i < installedAdList.size(); i++) {
			afterList.add(installedAdList.get(i));
		}
		installedAdList.clear();
		CreditsWallBusinssDirector.getInstance().submitActions(afterList);
		return afterList;
	}

	/**
	 * Empties both lists and drops the singleton, so the next getInstance builds a fresh manager;
	 * callers still holding this object see its emptied lists.
	 */
	public void clear() {
		adList.clear();
		cachedAds.clear();
		instance = null;
	}

	
	/**
	 * Only types 1 and 2 start a request, and only when no request of that type is pending; other
	 * types do nothing. onNodeChanged reads the mode and type set here when the response arrives.
	 */
	public synchronized void loadAds(final int categoryId, int type,
			boolean autoLoadMore) {
		this.loadMore = autoLoadMore;
		this.adType = type;
		if (adList == null) {
			adList = new ArrayList<CreditsWallAdInfo>();
		}
		if (cachedAds == null) {
			cachedAds = new ArrayList<CreditsWallAdInfo>();
		}
		if (type == 1 && !isLoadingApp) {
			isLoadingApp = true;
			CreditsWallBusinssDirector.getInstance().loadAdByIds(categoryId, type, this);
		} else if (type == 2 && !isLoadingGame) {
			isLoadingGame = true;
			CreditsWallBusinssDirector.getInstance().loadAdByIds(categoryId, type, this);
		}
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onNodeChanged(ResponseState state, RootNode<?> requestNode,
			RootNode<?> responseNode) {
		if (handler != null) {
			Message message = handler.obtainMessage();

			if (requestNode != null && requestNode.getAd() != null) {
				if (1 == requestNode.getAd().getCategory()) {
					isLoadingApp = false;
				} else if (2 == requestNode.getAd().getCategory()) {
					isLoadingGame = false;
				}
			}
			// A retryCount of 200 is treated as success. Any other state posts msgNoMore in
			// load-more mode and msgFailed otherwise.
			if (state != null
					&& state.retryCount == 200) {
				if (responseNode != null && responseNode.getAd() != null) {
					// arg1 carries the server's end flag, or 0 when it is absent.
					message.arg1 = responseNode.getAd().getIsEnd() == null ? 0
							: responseNode.getAd().getIsEnd();
					List<CreditsWallAdInfo> requestResult = (List<CreditsWallAdInfo>) responseNode
							.getAd().getAdList();
					List<CreditsWallAdInfo> loadMoreList = new ArrayList<CreditsWallAdInfo>();
					if (requestResult != null && requestResult.size() != 0) {
						// 将请求过来的数据筛选已安装的数据
						requestResult = filterAds(requestResult, false);
						CreditsWallAdInfo ad;
						// Each filtered ad is appended to adList unless an entry with the same ad
						// id and category already exists. In load-more mode the newly appended ads
						// also form the page sent with msgLoadMore. Example: if adList holds ids 4
						// and 5 of category 1 and the response has 5 and 6, only 6 is added.
						for (int i = 0; i < requestResult.size(); i++) {
							ad = requestResult.get(i);
							boolean isExist = false;
							if (adList != null && adList.size() != 0) {
								for (int j = 0; j < adList.size(); j++) {
									if (isSame(adList.get(j).getAdId(), ad.getAdId())
											&& isSame(adList.get(j).getCategory(), ad.getCategory())) {
										isExist = true;
									}
								}
								if (!isExist) {
									adList.add(ad);
								}
							} else {
								adList.add(ad);
							}
							if (!isExist && loadMore) {
								loadMoreList.add(ad);
							}
						}
						// A normal load replies with the full rebuilt view for adType. Load-more
						// replies with only the new ads, or with msgNoMore when all of them were
						// already known.
						if (!loadMore) {
							cachedAds = getAdsByType(adType);
							message.what = msgSuccess;
							message.obj = cachedAds;
						} else if (loadMoreList == null
								|| loadMoreList.isEmpty()) {
							message.what = msgNoMore;
						} else {
							message.obj = loadMoreList;
							message.what = msgLoadMore;
							CreditsWallBusinssDirector.getInstance().submitActions(loadMoreList);
						}
					} else {
						if (loadMore) {
							message.what = msgNoMore;
						} else {
							message.what = msgFailed;
						}
					}

				} else if (responseNode != null && responseNode.getAd() == null) {
					if (loadMore) {
						message.what = msgNoMore;
					} else {
						message.what = msgNoData;
					}
				} else {
					if (loadMore) {
						message.what = msgNoMore;
					} else {
						message.what = msgFailed;
					}
				}
			} else {
				if (loadMore) {
					message.what = msgNoMore;
				} else {
					message.what = msgFailed;
				}
			}
			// A reply is posted only when the request's category equals the current adType, so a
			// response for another type is merged into adList but not posted.
			if (message != null && handler != null && requestNode != null
					&& requestNode.getAd() != null
					&& isSame(adType, requestNode.getAd().getCategory())) {
				handler.sendMessage(message);
			}

		}
	}

	// 按数值比较两个 Integer，两者都为 null 时视为相同
	private static boolean isSame(Integer first, Integer second) {
		return first == null ? second == null : first.equals(second);
	}

	/**
	 * Sets installCredits to openCredits and shows a countdown to the package's expire time. With
	 * no stored time, 24 is passed to setExpireTime and 24 hours is shown. Before expiry, the
	 * remaining time from formatRemainTime is shown; after it, both fields read expired.
	 */
	public void updateAdState(final CreditsWallAdInfo ad) {
		ad.setInstallCredits(ad.getOpenCredits());
		long currentTime = System.currentTimeMillis();
		long expireTimeNum = CreditsPrefs.getInstance(context).getExpireTime(
				ad.getPackageName());
		if (expireTimeNum == 0) {
			CreditsPrefs.getInstance(context).setExpireTime(
					ad.getPackageName(), 24);
			ad.setRecommend(24 + StringConstants.hoursText);
			ad.setRequirement(StringConstants.waitingText);
		} else if (currentTime < expireTimeNum) {
			ad.setRecommend(formatRemainTime(expireTimeNum - currentTime));
			ad.setRequirement(StringConstants.waitingText);
		} else {
			ad.setRecommend(StringConstants.expiredText);
			ad.setRequirement(StringConstants.expiredText);
		}
	}

	/**
	 * The task is complete once the stored task count reaches getRequiredCount: with a maximum of
	 * 3 opens, a count of 2 is not complete and a count of 3 is.
	 */
	public boolean isTaskCompleted(CreditsWallAdInfo ad) {
		int count = CreditsPrefs.getInstance(context).getTaskCount(
				ad.getPackageName());
		return count >= getRequiredCount(ad);
	}

	public int getRequiredCount(CreditsWallAdInfo ad) {
		// Returns maximumOpenTimes when it is set, else 1.
		String times = ad != null ? ad.getMaximumOpenTimes() + "" : "";
		if (ad != null && ad.getMaximumOpenTimes() != null && !TextUtils.isEmpty(times)) {
			return ad.getMaximumOpenTimes();
		}
		return 1;
	}
}
