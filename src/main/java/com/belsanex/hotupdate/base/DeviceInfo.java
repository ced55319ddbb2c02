/*
 * Caches the phone's IMEI and IMSI in static fields when init runs, so the getters return empty
 * strings until then; model and Android release are read straight from Build on each call.
 */
package com.belsanex.hotupdate.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    private static String imei = "";
    private static String imsi = "";

    /** Reads the phone identifiers; where the system refuses them, they stay empty. */
    public static void init(Activity activity) {
        // Both are cleared first so a refused read leaves empty values; if only getSubscriberId
        // throws, imei keeps the value just read and imsi stays empty.
        imei = "";
        imsi = "";
        TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // getDeviceId and getSubscriberId return null where no id is available, so the getters
            // can return null too.
            imei = tm.getDeviceId();
            imsi = tm.getSubscriberId();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public static String getIMEI() {
        return imei;
    }

    public static String getIMSI() {
        return imsi;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }
}
