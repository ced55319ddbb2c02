/*
 * Reads facts about the running app for the update code: app id and channel from manifest
 * meta-data, version code and package name from the package manager, and the external-storage
 * folder that updates use. Lookups that fail give "" or 0 instead of throwing.
 */
package com.belsanex.hotupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;

import java.io.File;

public class Utils {
    /**
     * Starts empty; it is public and not final, so callers may set it.
     */
    public static String REQ_SERVER_URL = "";

    /**
     * The folder on external storage that updates are downloaded to and merged in; created when
     * missing.
     */
    public static String getSFDataPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "sfdata");
        if (!dir.exists()) {
            // mkdirs also makes missing parents; its result is not checked, and the path is
            // returned either way.
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "HOTUPDATE_APPID");
    }

    public static String getChannelName(Context context) {
        return getMetaData(context, "HOTUPDATE_CHANNEL");
    }

    public static int getVersionCode(Context context) {
        try {
            // This looks up the app's own package, and 0 is returned if it is not found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /** A value of the application meta-data in the manifest; empty where it is missing. */
    private static String getMetaData(Context context, String key) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none; toString turns typed values into
            // text, so an integer 42 comes back as "42".
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
