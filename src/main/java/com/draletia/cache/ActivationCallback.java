/*
 * Relays the result of activating an installed task. A failure becomes a numeric status for the
 * manager's result listener. A success reports the task's reward, shows a toast, tries to launch
 * the app by its taskId, adds the reward to the stored balance and notifies the manager's
 * task-change listeners.
 */
package com.draletia.cache;

import android.content.Context;

import com.draletia.api.listener.ActivationError;
import com.draletia.api.listener.ActivationListener;
import com.draletia.storage.BalanceStore;
import com.draletia.model.DownloadTask;
import com.draletia.utils.AppUtils;
import com.draletia.utils.ToastUtils;

class ActivationCallback implements ActivationListener<Object> {

	/**
	 * The owner's activationListener is read when the callback fires, so a listener set after
	 * activation started still receives the result.
	 */
	final DownloadTaskManager owner;
	final DownloadTask task;
	final Context context;
	
	ActivationCallback(DownloadTaskManager owner, DownloadTask task, Context context) {
		this.owner = owner;
		this.task = task;
		this.context = context;
	}
	@Override
	public void onFailure(ActivationError errCode) {
		if (owner.activationListener != null) {
            // Network errors give status 0, duplicates 1 and expired 3; explicit failure and any
            // unlisted error both give 2.
            switch (errCode) {
                case DUPLICATE_ACTIVATION:
                    owner.activationListener.notifyStatus(1, errCode.message);
                    break;
                case ACTIVATION_FAILURE:
                    owner.activationListener.notifyStatus(2, errCode.message);
                    break;
                case ADVERTSING_EXPIRED:
                    owner.activationListener.notifyStatus(3, errCode.message);
                    break;
                case NET_ERROR:
                    owner.activationListener.notifyStatus(0, errCode.message);
                    break;
                default:
                	owner.activationListener.notifyStatus(2, errCode.message);
            }
        }
	}
	@Override
	public void onSuccess(Object data) {
		if (owner.activationListener != null) {
            owner.activationListener.notifyBalance(task.reward);
        }

        // Toast and launch share one try, so a failed launch is only printed and never stops the
        // balance update and change notification below.
        try {
            ToastUtils.show(context, "激活成功");
            AppUtils.launchApp(context, task.taskId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        BalanceStore.getInstance().addBalance(context, task.reward);

        owner.notifyTaskChanged(task);
	}

}
