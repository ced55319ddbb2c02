package com.belsanex.hotupdate.base;

import android.content.Intent;
import android.net.Uri;

import com.belsanex.hotupdate.HotUpateImpl;

import java.io.File;

/**
 * Hands the verified apk to the system installer: the merged apk after a patch, the downloaded one
 * for a full apk.
 */
public class InstallThread extends Thread {
    @Override
    public void run() {
        HotUpateImpl update = HotUpateImpl.instance();
        // updateType 0 is a patch, installed from the merged apk; any other value installs the
        // download as it is.
        String apk = update.updateType == 0 ? HotUpateImpl.COMPOSE_NEW_APK_PATH
                : HotUpateImpl.DOWNLOAD_FILE_PATH;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apk)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        update.mActivity.startActivity(intent);
    }
}
