/*
 * Static entry points that forward every call to the shared HotUpateImpl instance. onCreate starts
 * the server check, onStartUpdate downloads using values set by the check reply, and
 * onStartInstall launches installation.
 */
package com.belsanex.hotupdate;

import android.app.Activity;

public class HotUpdate {
    public static void onCreate(Activity activity,String requestUrl,HotUpdateListener mhotupdateListener) {
        HotUpateImpl.instance().onCreate(activity,requestUrl,mhotupdateListener);
    }
    public static void onCreate(Activity activity,String requestUrl,String strUserId,HotUpdateListener mhotupdateListener) {
        HotUpateImpl.instance().onCreate(activity,requestUrl,strUserId,mhotupdateListener);
    }

    public static void onStartInstall(){
        HotUpateImpl.instance().installNewApk();
    }
    public static void onStartUpdate(){
        HotUpateImpl.instance().startUpdate();
    }
}
