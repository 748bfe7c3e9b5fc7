/*
 * Keeps the current user's login data. The user is cached in an instance field and mirrored into
 * the static sharedUser for code without a context. getCurrentUser fills it lazily from the
 * private "wajin_u" preferences and saveUser writes it back. Flags, notice ids and per-day
 * passwords live in the same preferences, and onCreate gives HttpUtil the application context.
 */
package com.draletia.wajin.util;

import android.app.Application;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.util.Log;

import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.model.UserProfile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

//维护登录资料
public class MyApp extends Application {
    private UserProfile user;
    
    /**
     * Held only in memory for this process; a new process starts at "0" until setLoginFlag runs.
     */
    public static String loginFlag = "0";

    public static UserProfile sharedUser;//保存当前用户，便于跨区调用
    public String getSavedUserId() {
        SharedPreferences sp=getSharedPreferences("wajin_u", MODE_PRIVATE);
        return sp.getString("", "0");
    }
    // 保存是否是新用户
    public void setNewUserFlag(int newUserFlag) {
        UserState.newUserState=newUserFlag;
        // Marking the new-user state done also marks all six step states done. Any other value
        // only records the new-user state.
        if (newUserFlag==UserState.STATE_DONE) {
            UserState.editUserState=UserState.STATE_DONE;
            UserState.editPwdState=UserState.STATE_DONE;
            UserState.signInState=UserState.STATE_DONE;
            UserState.shareState=UserState.STATE_DONE;
            UserState.offerState=UserState.STATE_DONE;
            UserState.exchangeState=UserState.STATE_DONE;
        }
        SharedPreferences sp = this.getSharedPreferences("wajin_u", MODE_PRIVATE);
        Editor editor=sp.edit();
        editor.putInt("isnewuser", UserState.newUserState);
        editor.commit();
    }
    public void setCurrentUser(UserProfile user) {
        // The static and instance fields point at the same object, so changes made through either
        // one are seen by both.
        MyApp.sharedUser=user;
        this.user = user;
    }
    // 保存通知id
    public void appendNoticeId(String noticeId) {
        SharedPreferences sp = getSharedPreferences("wajin_u", MODE_PRIVATE);
        Editor editor = sp.edit();
        String ids=sp.getString("noticeid", "");
        // Each call appends ",<userId><noticeId>", e.g. user 5 and notice 12 append ",512".
        editor.putString("noticeid", ids+","+getCurrentUser().getUserId()+noticeId);
        editor.commit();
    }

    // 保存登陆标记
    public void setLoginFlag() {
        loginFlag = "1";
        SharedPreferences sp = this.getSharedPreferences("wajin_u", MODE_PRIVATE);
        Editor editor = sp.edit();
        editor.putString("", loginFlag);
        editor.commit();
    }

    // 记住当天新的密码
    public void appendForgetPassword(String password) {
        SharedPreferences sp = this.getSharedPreferences("wajin_u", MODE_PRIVATE);
        Editor editor = sp.edit();
        String passcodes = sp.getString("forgetpw", "");
        // Stored entries look like ",<today>_<password>"; the list grows with every call and keeps
        // duplicates.
        editor.putString("forgetpw", passcodes + "," + DateUtil.getTodayDate() + "_" + password);
        editor.commit();
    }
    public UserProfile getCurrentUser() {
        // Preferences are read only on the first call in a process; later calls return the cached
        // object.
        if (user == null) {//只赋值一次
            Log.d("MyApp", "getCurrentUser():SharedPreferences读取数据");
            user = new UserProfile();
            SharedPreferences sp = getSharedPreferences("wajin_u" , MODE_PRIVATE);
            // Throws NumberFormatException if the stored id is not a number.
            user.setUserId(Long.valueOf(sp.getString("userNum", "0")));
            user.setPassword(sp.getString("", null));
            user.setBalance(sp.getLong("userMoney", 0));
        }
        MyApp.sharedUser=user;
        return user;
    }
    // 查询当天是否保存过该密码
    public boolean hasForgetPassword(String password) {
        boolean flag = false;
        String token = DateUtil.getTodayDate() + "_" + password;
        SharedPreferences sp = this.getSharedPreferences("wajin_u" , MODE_PRIVATE);
        String forgetpws = sp.getString("forgetpw", "");
        // The leading comma yields an empty first entry that never matches, and entries from
        // earlier days carry another date, so only today's entries can match.
        for (String pw : forgetpws.split(",")) {
            if (pw != null && pw.trim().equals(token)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    // 是否新用户
    public int getNewUserFlag() {
        SharedPreferences sp = this.getSharedPreferences("wajin_u", MODE_PRIVATE);
        return sp.getInt("isnewuser", UserState.STATE_PENDING);
    }

    // 获取通知Id
    public String getNoticeIds() {
        SharedPreferences sp = getSharedPreferences("wajin_u" , MODE_PRIVATE);
        return sp.getString("noticeid", "");
    }
    // 保存用户信息
    public void saveUser() {
        // Does nothing if no user was set or loaded; the id is saved as text to match the read in
        // getCurrentUser.
        if(sharedUser!=null) {
            SharedPreferences sp = getSharedPreferences("wajin_u", MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString("userNum", ""+sharedUser.getUserId());
            editor.putString("", sharedUser.getPassword());
            editor.putLong("userMoney", sharedUser.getBalance());
            editor.commit();
        }
    }
    
    // 保存用户资料到文件（应用私有存储）
    public void exportUserToStorage() {
        Log.d(this.getClass().getName(),"getExternalStorageState:"+android.os.Environment.getExternalStorageState());
        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) { 
            File dir=new File(getFilesDir(),"");
            if(!dir.exists()) {//文件夹不存在则创建文件夹
                dir.mkdir();
            }
            File f=new File(dir,"");
            try {
                FileWriter fw=new FileWriter(f);
                // The first line holds the user id and the second the password value, if any;
                // importUserFromStorage reads them back in that order.
                fw.write(sharedUser.getUserId()+"\n");
                String phone=sharedUser.getPassword();
                if(phone!=null)
                    fw.write(phone);
                fw.close();
            } catch (IOException e) {}
        } 
    }
    // 从应用私有存储文件读取用户资料，首行为空时返回null
    public String[] importUserFromStorage() {
        String[] user=null;
        if(android.os.Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED)) { 
            File f=new File(getFilesDir(),"");
            try {
                BufferedReader br=new BufferedReader(new FileReader(f));
                String[] lines=new String[2];
                String points=br.readLine();
                // An empty file yields null. A file holding only the id yields {id, null}, and an
                // empty second line also stays null.
                if(points!=null){
                    lines[0]=points;
                    points=br.readLine();
                    if(points!=null&&points.length()>0)
                        lines[1]=points;
                    user=lines;
                }
            } catch (FileNotFoundException e) {
            } catch (IOException e) {
            }
        } 
        return user;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("wajin", "MyApp create");
        // Gives HttpUtil a static reference to the application context.
        HttpUtil.context=MyApp.this;
    }
}
