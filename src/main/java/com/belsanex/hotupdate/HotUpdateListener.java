/*
 * Callbacks receiving check results, download progress and install readiness, delivered through
 * the update handler.
 */
package com.belsanex.hotupdate;

public interface HotUpdateListener {
    void onHotupdateEnd(int result,String desc,boolean forceUpdate);
    void onHotupdateStart(boolean forceUpdate);
    void onDownLoadProgress(int nProgress);
    void onStartInstall();
}
