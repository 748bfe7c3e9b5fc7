/*
 * Background service that tracks how long offer apps stay in the foreground. Each start intent
 * registers a package with its ad id and required seconds in records. A timer started in onCreate
 * runs OfferPollTask against that map every two seconds, and onDestroy cancels it. The handler is
 * created on the main thread so the poll task can post UI work back to it.
 */
package com.draletia.wajin.myad.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.draletia.wajin.model.UserProfile;
import com.draletia.wajin.util.MyApp;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class MyOfferService extends Service {
    
    private Timer timer;
    
    /**
     * Keyed by package name; written from onStartCommand on the main thread and read from the
     * timer thread.
     */
    Map<String,OfferRecord> records;
    Handler handler;//处理奖励通知消息
    UserProfile user;
    
    
    public static final String INTENT_PACKAGENAME="packagename";//启动时所需要的参数
    public static final String INTENT_ADID="adid";
    public static final String INTENT_COMPTIME="adcomptime";
    
    @Override
    public IBinder onBind(Intent arg0) {
        Log.d("MyOfferService","onBind");
        return null;
    }
    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("MyOfferService","onCreate");
        this.user=((MyApp)getApplication()).getCurrentUser();
        this.handler=new Handler();
        //检查运行广告记录的轮询时钟。如果应用在完成时间前被永久关闭则不增加已运行时间和发放奖励
        this.records=new HashMap<String, OfferRecord>(); 
        this.timer=new Timer();
        this.timer.schedule(new OfferPollTask(this),0,2000);
    }
    @Override
    public void onDestroy() {
        Log.d("MyOfferService","onDestroy");
        this.timer.cancel();
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int i, int j) {
        Log.d("MyOfferService","onStartCommand flags-"+i+"startId-"+j);
        if(intent!=null) {
            String packageName=intent.getStringExtra(INTENT_PACKAGENAME);
            // A package that is already tracked keeps its record, so a repeated start does not
            // reset its counted time. A missing ad id becomes 0 and a missing time becomes 60.
            if(this.records.get(packageName)==null) {
                long adid=intent.getLongExtra(INTENT_ADID, 0);
                int duration=intent.getIntExtra(INTENT_COMPTIME, 60);
                this.records.put(packageName, new OfferRecord(this,adid,0,duration));
            }
        }
        // The system resends the last intent if the process is killed, but the records map starts
        // empty again.
        return START_REDELIVER_INTENT;
    }
}
