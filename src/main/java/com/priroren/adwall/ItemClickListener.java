/*
 * Handles taps on rows of the download list. It takes one of three paths. Without mounted external
 * storage, it shows a toast and stops. For a finished item it offers re-download or install.
 * Otherwise it opens the app through the dialog.
 */
package com.priroren.adwall;

import android.app.AlertDialog;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final WallDialog dialog;

    ItemClickListener(WallDialog dialog) {
		this.dialog = dialog;
	}
    
	public void onItemClick(AdapterView parentView, View childView, int position, long id) {
		String stauts = Environment.getExternalStorageState();
		// External storage must be mounted before any download or install work is offered, so the
		// check comes first.
		if (!stauts.equals(Environment.MEDIA_MOUNTED)) {
			Toast toast = Toast.makeText(dialog.context, "未检测到sd卡，无法存储", 1000);
			toast.show();
			return;
		}
		// The size test runs first and short-circuits, so the following get never reads past the
		// end. Only items whose notificationId is 100 go on.
		if (WallManager.getInstance().getAppItems().size() <= position || WallManager.getInstance().getAppItems().get(position).notificationId != 100) {
			Toast toast = Toast.makeText(dialog.context, "请等待下载完成", 1000);
    		toast.show();
    		return;
		}
		// Both buttons capture the row position and re-read the item from the shared list when
		// pressed.
		if (!WallManager.getInstance().getAppItems().get(position).completed) {
			AlertDialog.Builder builder = new AlertDialog.Builder(dialog.context);
			builder.setMessage(WallManager.getInstance().getAppItems().get(position).apkLabel);
			builder.setTitle("提示");
			builder.setPositiveButton("重新下载", new RetryListener(this, position));
			builder.setNegativeButton("安装", new InstallListener(this, position));
			builder.create().show();
		}
        else {
        	// The item's extraInfo is passed as launchApp's adId argument.
        	dialog.launchApp(WallManager.getInstance().getAppItems().get(position).packageName, 
        			WallManager.getInstance().getAppItems().get(position).appId, 
        			WallManager.getInstance().getAppItems().get(position).appName, 
        			WallManager.getInstance().getAppItems().get(position).extraInfo, 
        			dialog.context);
        }
		
	}
		
}
