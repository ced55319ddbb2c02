package com.belsanex.hotupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtils {
    /** The path of the installed apk of packageName; empty where it is not installed. */
    public static String getSourceApkPath(Context context, String packageName) {
        try {
            // sourceDir is the base apk only; split apks are not part of it.
            return context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
