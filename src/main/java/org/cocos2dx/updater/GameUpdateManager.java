/*
 * Checks for and applies a hot update, driving the user interface from HotUpdate listener
 * callbacks. checkGameUpdate shows a non-cancelable spinner and registers a listener. When an
 * update is found the listener shows a prompt; during download it shows a horizontal progress bar.
 * When the check ends it closes both dialogs, then shows an error, exits the process, or returns
 * to the activity, depending on the result code and whether the update is forced. The callbacks
 * share the static Load spinner and the mProgressDialog field, and setActivity must be called
 * before checkGameUpdate because every dialog is built on mActivity.
 */
package org.cocos2dx.updater;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.belsanex.hotupdate.HotUpadateResult;
import com.belsanex.hotupdate.HotUpdate;
import com.belsanex.hotupdate.HotUpdateListener;

import org.cocos2dx.lua.AppActivity;

public class GameUpdateManager {
    /**
     * Spinner shown while version information is fetched; the prompt buttons and the end callback
     * dismiss it.
     */
    public static ProgressDialog Load=null;
    static GameUpdateManager instance=null;
    AppActivity mActivity=null;
    /**
     * Download progress bar, created on the first progress callback and reused for all later ones.
     */
    ProgressDialog mProgressDialog;
    public static GameUpdateManager getInstace(){
        if(instance==null)
            instance=new GameUpdateManager();
        return instance;
    }
    public void checkGameUpdate() {
        // Each call builds a new spinner and replaces any previous one held in Load.
        Load = new ProgressDialog(mActivity);
        Load.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        Load.setMessage("拉取版本信息中");
        Load.setIndeterminate(true);
        Load.setCancelable(false);
        Load.show();
        // The check URL comes from the system property "hotupdate.url" and falls back to the
        // built-in default when that property is unset.
        HotUpdate.onCreate(mActivity, System.getProperty("hotupdate.url", "http://203.0.113.10:8080/omsdk-app-update/hotUpdateCheck"), new HotUpdateListener() {
            public void onStartInstall() {
                if(mProgressDialog!=null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
                HotUpdate.onStartInstall();
            }
            public void onDownLoadProgress(int progress) {
                // For progress 10 and then 55, the first call creates the bar at 10 and the second
                // moves it to 55; show() brings the bar back if it had been hidden.
                if(mProgressDialog == null){
                    mProgressDialog = new ProgressDialog(mActivity);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    mProgressDialog.setMessage("正在下载更新");
                    mProgressDialog.setIndeterminate(false);
                    mProgressDialog.setProgress(progress);
                    mProgressDialog.setCanceledOnTouchOutside(false);
                    mProgressDialog.show();
                }else{
                    mProgressDialog.setProgress(progress);
                    mProgressDialog.show();
                }

            }
            public void onHotupdateStart(boolean forceUpdate) {
                AlertDialog.Builder builder=new AlertDialog.Builder(mActivity);
                builder.setTitle("更新游戏");
                builder.setMessage("有新版本更新！");
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,int which) {
                        dialog.dismiss();
                        HotUpdate.onStartUpdate();
                        Load.dismiss();
                    }
                });
                // A cancel button is added only for optional updates; a forced prompt cannot be
                // cancelled, so confirming is its only way out.
                if(!forceUpdate)
                {
                    builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            Load.dismiss();
                        }
                    }) ;
                }
                builder.show();
            }
            public void onHotupdateEnd(final int code, String info, boolean forceUpdate) {
                // Both dialogs are closed whatever the result, and the null and isShowing checks
                // allow this callback to arrive before either dialog exists.
                if(mProgressDialog!=null && mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
                if(Load!=null && Load.isShowing())
                    Load.dismiss();
                Log.e("hotupdate", "onHotupdateEnd #result: "
                        + code+ " #errorMsg: " + info);
                if (code == HotUpadateResult.UPDATE_FAIL){
                    Toast.makeText(mActivity,info, Toast.LENGTH_LONG).show();
                    Load.dismiss();
                    // After a forced update fails, the toast is shown first and the process exits
                    // 3000 ms later.
                    if(forceUpdate){
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                System.exit(0);
                            }
                        }, 3000);
                    }
                }else if (code == HotUpadateResult.UPDATE_SUCCESS) {
                    // A successful forced update exits the process at once; a successful optional
                    // update takes no further action here.
                    if(forceUpdate)
                    {
                        System.exit(0);
                    }
                } else if (code == HotUpadateResult.UPDATE_NO_NEED) {
                    // Only the no-update-needed result hands control back to the activity.
                    mActivity.updateResult();
                }
            }
        });
    }
	void handerMessage(String msg){
	}

    public void setActivity(AppActivity mActivity) {
        this.mActivity = mActivity;
    }
}
