/*
 * Public entry point that forwards each call to the shared ReDictory controller. The two view
 * getters pass id 0 or 1 with the caller's offset, and they initialize the controller with the
 * given context when needed. getView uses id 1 with offset 0 and throws if no context is set yet.
 */
package com.ad.recommend.manage;

import android.content.Context;
import android.view.View;

import com.ad.recommend.view.Rview;

public class ReManage {

    private static ReManage instance = null;

    private ReManage() {

    }

    public static ReManage getInstance() {
        if (instance == null) {
            synchronized (ReManage.class) {
                if (instance == null) {
                    instance = new ReManage();
                }
            }
        }
        return instance;
    }

    /**
     * 推荐列表视图
     */
    public Rview getAView(Context context,int offset) {
        return ReDictory.getInstance().createViewWithContext(context, 0, offset);
    }

    /**
     * 指定id推荐视图
     */
    public Rview getBoundAView(Context context,int offset) {
        return ReDictory.getInstance().createViewWithContext(context, 1, offset);
    }

    public View getView(){
        return ReDictory.getInstance().createView(1,0);
    }

    public int init(Context context, String adUid) {
        return ReDictory.getInstance().init(context, adUid);
    }

    public void openAppWall() {
        ReDictory.getInstance().openAppWall();
    }
}
