/*
 * Screen that only opens the PepperInter offer wall. On create it passes itself to PepperInter and
 * shows the wall. Through ShuPepperInterface it hears when the wall opens and closes, and it
 * finishes itself on close.
 */
package com.draletia.wajin.shouxin;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.wild.pasnzi.powder.PepperInter;
import com.wild.pasnzi.powder.ShuPepperInterface;

//积分墙界面
public class MyShouXinZuixinActivity extends Activity implements ShuPepperInterface {
    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        
        //直接显示积分墙
        PepperInter.setPepperManagerStatu( this);  
        PepperInter.showPepperUi( this);
        Log.d("wajin", "调用积分墙了");
    }
    //积分墙关闭时结束当前界面
    @Override
    public void onPepperClose() {
        System.out.println("");
        finish();
    }
    @Override
    public void onPepperOpen() {
        System.out.println("");
        
    }
}
