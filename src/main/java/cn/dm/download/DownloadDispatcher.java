/*
 * Carries download events from the thread that reports them to the thread that owns this handler,
 * where registered listeners are called. A download component calls a notify method, which packs
 * the AppInfo into a Bundle under the key "data" and queues a Message whose what field is the
 * event code. The looper later hands that message to handleMessage, which calls the matching
 * callback on every listener in the order they were added. getInstance creates one shared
 * instance, and the listener list lives on it, so add, remove and dispatch all work on the same
 * list.
 */
package cn.dm.download;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.dm.download.bean.AppInfo;
import cn.dm.download.listener.DownloadListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 事件分发，用来实现两个线程（下载、UI）之间的信息传递
 * 
 */
public final class DownloadDispatcher extends Handler {

	/**
	 * Keeps insertion order, and addListener holds each listener here at most once, so callbacks
	 * run once per listener in registration order.
	 */
	private List<DownloadListener> listeners = new ArrayList();
	private static int eventCode1 = 1;
	private static int eventCode2 = 2;
	private static int eventCode3 = 3;
	private static int eventCode4 = 4;
	private static int eventCode5 = 5;
	private static int eventCode6 = 6;
	private static int eventCode7 = 7;
	private static int eventCode8 = 8;
	private static int eventCode9 = 9;
	private static int defaultEventCode;
	/**
	 * Created by the first getInstance call and returned by every later call.
	 */
	private static DownloadDispatcher instance;

	private DownloadDispatcher() {
	}

	private void dispatchToListeners(int paramInt, Bundle paramBundle) {
		if (null == paramBundle)
			return;
		AppInfo localAppInfo = (AppInfo) paramBundle.getSerializable("data");
		for (DownloadListener localDownloadListener : this.listeners)
			switch (paramInt) {
			default:
				localDownloadListener.onDeleted(localAppInfo);
				break;
			case 0:
				localDownloadListener.onAdded(localAppInfo);
				break;
			case 1:
				localDownloadListener.onWaiting(localAppInfo);
				break;
			case 2:
				localDownloadListener.onProgress(localAppInfo);
				break;
			case 3:
				localDownloadListener.onPaused(localAppInfo);
				break;
			case 4:
				localDownloadListener.onFinished(localAppInfo);
				break;
			case 5:
				localDownloadListener.onFailed(localAppInfo);
				break;
			case 6:
				localDownloadListener.onCancelled(localAppInfo);
				break;
			case 7:
				localDownloadListener.onStarted(localAppInfo);
				break;
			case 8:
				localDownloadListener.onInstalled(localAppInfo);
			}
	}

	private void sendEventMessage(int paramInt, AppInfo paramAppInfo) {
		// obtainMessage takes a pooled Message already targeted at this handler, and sendMessage
		// queues it, so the caller returns before any listener runs. For example
		// notifyProgress(info) queues what = 2, and handleMessage later calls onProgress(info) on
		// each listener.
		Message localMessage = obtainMessage();
		localMessage.what = paramInt;
		Bundle localBundle = new Bundle();
		localBundle.putSerializable("data", paramAppInfo);
		localMessage.setData(localBundle);
		sendMessage(localMessage);
	}

	/**
	 * Handler's no-argument constructor binds to the Looper of the current thread, so the thread
	 * that makes the first call decides where listeners run and must have a Looper.
	 */
	public static DownloadDispatcher getInstance(Context paramContext) {
		if (instance == null)
			instance = new DownloadDispatcher();
		return instance;
	}

	public final void notifyFailed(AppInfo paramAppInfo) {
		sendEventMessage(5, paramAppInfo);
	}

	public final void clearListeners() {
		this.listeners.clear();
	}

	public final void notifyDeleted(AppInfo paramAppInfo) {
		sendEventMessage(9, paramAppInfo);
	}

	public final void notifyFinished(AppInfo paramAppInfo) {
		sendEventMessage(4, paramAppInfo);
	}

	public final boolean containsListener(DownloadListener paramListener) {
		return this.listeners.contains(paramListener);
	}

	public final void notifyCancelled(AppInfo paramAppInfo) {
		sendEventMessage(6, paramAppInfo);
	}

	public final void addListener(DownloadListener paramListener) {
		if (this.listeners == null)
			throw new NullPointerException();
        // The contains check and the add run together under the instance lock, so registering the
        // same listener twice, even from two threads at once, leaves one entry.
        synchronized (this) {
            if (!this.listeners.contains(paramListener))
                this.listeners.add(paramListener);
        }
	}

	/**
	 * Posts code 1 and returns at once; listeners run later on the handler's thread. Each
	 * notify method does the same with its own code.
	 */
	public final void notifyWaiting(AppInfo paramAppInfo) {
		sendEventMessage(1, paramAppInfo);
	}

	/**
	 * Removes one matching entry; a listener that is not registered leaves the list unchanged.
	 */
	public final void removeListener(DownloadListener paramListener) {
		this.listeners.remove(paramListener);
	}

	public final void notifyPaused(AppInfo paramAppInfo) {
		sendEventMessage(3, paramAppInfo);
	}

	public final void notifyProgress(AppInfo paramAppInfo) {
		sendEventMessage(2, paramAppInfo);
	}

	public final void notifyStarted(AppInfo paramAppInfo) {
		sendEventMessage(7, paramAppInfo);
	}

	/**
	 * Runs on the handler's thread. Codes 0 to 8 go to the matching on… method; 9 and any
	 * other code fall to onDeleted. With a null bundle the event is dropped and no listener is
	 * called.
	 */
	@Override
	public final void handleMessage(Message paramMessage) {
		super.handleMessage(paramMessage);
		int i = paramMessage.what;
		Bundle localBundle = paramMessage.getData();
		if (null == localBundle)
			return;
		AppInfo localAppInfo = (AppInfo) localBundle.getSerializable("data");
		// The for-each uses ArrayList's fail-fast iterator, so adding or removing a listener while
		// this loop runs, for instance from inside a callback, throws
		// ConcurrentModificationException.
		for (DownloadListener localDownloadListener : this.listeners)
			switch (i) {
			default:
				localDownloadListener.onDeleted(localAppInfo);
				break;
			case 0:
				localDownloadListener.onAdded(localAppInfo);
				break;
			case 1:
				localDownloadListener.onWaiting(localAppInfo);
				break;
			case 2:
				localDownloadListener.onProgress(localAppInfo);
				break;
			case 3:
				localDownloadListener.onPaused(localAppInfo);
				break;
			case 4:
				localDownloadListener.onFinished(localAppInfo);
				break;
			case 5:
				localDownloadListener.onFailed(localAppInfo);
				break;
			case 6:
				localDownloadListener.onCancelled(localAppInfo);
				break;
			case 7:
				localDownloadListener.onStarted(localAppInfo);
				break;
			case 8:
				localDownloadListener.onInstalled(localAppInfo);
			}
	}

	public final void notifyAdded(AppInfo paramAppInfo) {
		sendEventMessage(0, paramAppInfo);
	}

	public final void notifyInstalled(AppInfo paramAppInfo) {
		sendEventMessage(8, paramAppInfo);
	}
}
