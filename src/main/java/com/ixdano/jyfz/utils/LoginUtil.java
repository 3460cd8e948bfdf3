/*
 * Tracks login state in the Sysini preferences through ShareUtil: a Login flag, a login time stamp
 * and a user id. LoginOK sets these, runs the pending after-login listener if one is set, and
 * broadcasts the action com.login. CheckLoginOutTime treats a login as expired once the stored
 * stamp is 2,592,000 or more units old, which is 30 days when counted in seconds.
 */
package com.ixdano.jyfz.utils;

import android.content.Context;
import android.content.Intent;

import com.ixdano.jyfz.rxhttp.utils.ShareUtil;

/**
 * 登录判断相关
 *
 */

public class LoginUtil {
    public static onLoginListener onLoginLisetener;
    public static onLoginAfterToDoListener onLoginAfterToDoListener;
    public static void setOnLoginLisetener(onLoginListener onLoginListener) {
        LoginUtil.onLoginLisetener = onLoginListener;
    }
    /**
     * 是否登录
     */
    public static Boolean isLogin(Context context){
        // Reads the Login flag, which is false when it was never stored.
        Boolean isLogin = false;
            ShareUtil shareUtil = new ShareUtil(context);
            isLogin = shareUtil.GetStatus("Login");
        return isLogin;
    }
    /**
     * 登录
     */
    public static void LoginOK(Context context, String userid){
        ShareUtil shareUtil = new ShareUtil(context);
        shareUtil.SetStatus("Login",true);
        // The stamp from MyTime is cast to int before it is saved.
        int LoginTime = (int) MyTime.getStringToDate(MyTime.getTime());
        shareUtil.SetIntContent("Logintime", LoginTime);
        shareUtil.SetContent("userid", userid);
        // This listener is not cleared after it runs, so it fires again on every later LoginOK
        // until it is replaced.
        if(onLoginAfterToDoListener != null){
            onLoginAfterToDoListener.login();
        }
        Intent intent = new Intent();  //创建Intent对象
        intent.setAction("com.login");  //为Intent设置Action
        context.sendBroadcast(intent);  // 发送广播
    }
    /**
     * 登出
     */
    public static void Logout(Context context){
        ShareUtil shareUtil = new ShareUtil(context);
        // Only the flag is cleared; the stored user id and login time stay in place.
        shareUtil.SetStatus("Login",false);
    }
    /**
     * 打开登录界面并在登录后执行方法中的代码
     * @param context
     * @param cls
     * @param onLoginAfterToDoListener
     */
    @Deprecated
    public static void openLoginActivity(Context context, Class<?> cls,onLoginAfterToDoListener onLoginAfterToDoListener){
        // The listener is kept in a static field until LoginOK runs it.
        LoginUtil.onLoginAfterToDoListener = onLoginAfterToDoListener;
        Intent intent = new Intent(context,cls);
        context.startActivity(intent);
    }
    /**
     * 判断登录是否过期
     * @param context
     */
    public static boolean CheckLoginOutTime(Context context){
        boolean logintimeout = false;
        ShareUtil shareUtil = new ShareUtil(context);
        if(shareUtil.GetStatus("Login")){
            int date = (int) MyTime.getStringToDate(MyTime.getTime());
            // If no time was ever stored this returns 1, so the difference is close to the full
            // current stamp and the login counts as expired.
            int LoginTime = shareUtil.GetIntContent("Logintime");
            // 30*24*60*60 is 2,592,000.
            if(date-LoginTime>=30*24*60*60){
                logintimeout = true;
            }
        }else{
            // A user who is not logged in always counts as expired.
            logintimeout = true;
        }
        return logintimeout;
    }

    /**
     * 登录后执行操作
     */
    public interface onLoginAfterToDoListener {
        //登录成功后执行
        public void login();
    }
    /**
     * 登录code
     */
    public interface onLoginListener {
        void login(String erroCode);
    }
}
