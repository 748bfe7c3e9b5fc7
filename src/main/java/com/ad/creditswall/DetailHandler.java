/*
 * Applies ad-request results and download progress to a CDA screen on the looper thread it was
 * created on, reading and writing the activity's package-visible fields. Codes 3037 and 3038
 * answer the ad request, 1031 and 1032 show download progress, and 1030 and 1033 restore the
 * button after recomputing state.
 */
package com.ad.creditswall;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.ad.creditswall.view.CreditsWallBusinssDirector;
import com.ad.view.builder.model.ad.bean.CreditsWallAdInfo;

class DetailHandler extends Handler {
    private final CDA owner;

    DetailHandler(CDA owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {

        switch (msg.what) {
            // 广告信息加载成功
            case 3037:
                // A failure to read the app key is only logged; binding goes on with the previous
                // address.
                try {
                    owner.resourcesAddr = CreditsWallBusinssDirector.getInstance().getAppKeyOrDefault();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 成功信息录入
                owner.adInfo = (CreditsWallAdInfo) msg.obj;
                // A null payload leaves the spinner showing; on success View.GONE hides the status
                // panel.
                if (owner.adInfo != null) {
                    // 适配UI
                    owner.bindAdInfo();
                    owner.setLoadingState(false, View.GONE);
                }

                break;
            // 广告信息加载失败
            case 3038:
                owner.setLoadingState(false, View.VISIBLE);
                break;
            // 下载结束，恢复按钮状态
            case 1030:
                owner.resolveAdState();
                owner.actionButton.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.GONE);
                owner.statusView.setVisibility(View.GONE);
                break;
            // 下载准备
            case 1031:
                owner.actionButton.setVisibility(View.GONE);
                owner.progressBar.setVisibility(View.VISIBLE);
                owner.statusView.setVisibility(View.VISIBLE);
                // Shows the percentage saved by the last 1032 message; arg1 is only logged.
                owner.statusView.setText(owner.downloadProgress + "%");
                Log.e("tag", "DOWNPRE = " + msg.arg1);
                break;
            // 下载进度
            case 1032:
                owner.actionButton.setVisibility(View.GONE);
                owner.progressBar.setVisibility(View.VISIBLE);
                owner.statusView.setVisibility(View.VISIBLE);
                owner.progressBar.setProgress(msg.arg1);
                owner.statusView.setText(msg.arg1 + "%");
                // Stored so that a later 1031 message shows it.
                owner.downloadProgress = msg.arg1;
                Log.e("tag", "DOWNLONGING = " + msg.arg1);
                break;
            case 1033:
                // Handled exactly like 1030.
                owner.resolveAdState();
                owner.actionButton.setVisibility(View.VISIBLE);
                owner.progressBar.setVisibility(View.GONE);
                owner.statusView.setVisibility(View.GONE);
                break;
        }

    }
}
