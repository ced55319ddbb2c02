/*
 * Checks a server for an app update, downloads either a patch or a full APK, builds and
 * signature-checks the new APK, and reports each stage to a listener. onCreate stores the activity
 * and listener, then getApkUrl posts device and app data as JSON on a worker thread. The reply
 * fills DOWNLOAD_FILE_URL, updateType and forceUpateFlag, which later calls read. startUpdate
 * downloads on another thread, and for updateType 0 createNewApk merges the patch with the
 * installed APK on a third thread. Each stage reports through sendMsg, so listener callbacks run
 * on the thread whose Looper mHandler is bound to.
 */
package com.belsanex.hotupdate;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.cundong.utils.PatchUtils;
import com.belsanex.hotupdate.base.DeviceInfo;
import com.belsanex.hotupdate.base.InstallThread;
import com.belsanex.hotupdate.base.SignUtils;
import com.belsanex.hotupdate.utils.ApkUtils;
import com.belsanex.hotupdate.utils.HTTPHelper;
import com.belsanex.hotupdate.utils.Utils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Held as one shared instance; its fields are written by worker threads and read by later calls
 * and by the handler.
 */
public class HotUpateImpl {
    public Activity mActivity;
    /**
     * Path of the installed APK, used both for the signature sent in the request and as the old
     * file when patching.
     */
    String apkPath = "";
    private String packageName = "";
    private String userId = "";
    private static HotUpateImpl instance;

    static {
        // Loads the native library once, when the class is first initialized; if it cannot be
        // found the class fails to initialize.
        System.loadLibrary("ApkPatchLibrary");
    }

    /**
     * Keys from here through APK_FLAG, plus USERID and CHANNELNAME, name fields of the request
     * built in getApkUrl; UPDATE_RESULT to FORCE_UPDATE name fields read from the reply.
     */
    private final String IMEI = "imei";
    private final String IMSI = "imsi";
    private final String MODEL = "model";
    private final String ANDROIDVERSION = "androidver";
    private final String APPID = "appid";
    private final String VERSIONCODE = "apkversion";
    private final String PACKAGENAME = "packagename";
    private final String APKSIGN = "apksign";
    private final String USERID = "userid";
    private final String CHANNELNAME = "channelname";
    private final String APK_FLAG = "apkflag";
    private final String UPDATE_RESULT = "result";
    private final String UPDATE_DESC = "desc";
    private final String DOWNLOAD_URL = "url";
    private final String UPDATE_TYPE = "updatetype";
    private final String FORCE_UPDATE = "forceupdate";

    /**
     * Internal message codes for mHandler, numbered differently from HotUpadateResult;
     * handleMessage maps them, e.g. internal UPDATE_FAIL 2 is reported as
     * HotUpadateResult.UPDATE_FAIL 3.
     */
    private final int UPDATE_START = 0;
    private final int UPDATE_NO_NEED = 1;
    private final int UPDATE_FAIL = 2;
    public final int UPDATE_SUCCESS = 3;
    private final int UPDATE_PROGRESSING = 4;
    private final int INSTALL_APK = 5;


    public static int HOT_UPDATE_REQ = 1;
    public static int HOT_UPDATE_RESP = 2;
    String TAG = "hotupdate";
    public String DOWNLOAD_FILE_URL = "";

    /**
     * Fixed output path of the merged APK, computed once when the class is initialized.
     */
    public static String COMPOSE_NEW_APK_PATH = Utils.getSFDataPath() + "/GangaDemoNew.apk";
    /**
     * Starts as the data directory and is replaced by the full download file path in downloadFile,
     * which createNewApk then reads as the patch.
     */
    public static String DOWNLOAD_FILE_PATH = Utils.getSFDataPath();
    /**
     * Set from the reply: 0 means the download is a patch to merge, any other value means a full
     * APK.
     */
    public int updateType = 0;
    /**
     * The listener receives true only when the reply's forceupdate value is 1.
     */
    public int forceUpateFlag = 0;
    /**
     * Sent as apkflag: 1 when no file was found at apkPath, otherwise 0.
     */
    public int apkExtistFlag = 0;
    public HotUpdateListener hotupdateListener;

    /**
     * Lazily creates the instance under the class lock. mHandler is built in the constructor with
     * no Looper argument, so the first call must come from a thread that has a Looper, and
     * callbacks are delivered on that thread.
     */
    public static HotUpateImpl instance() {
        synchronized (HotUpateImpl.class) {
            if (instance == null) {
                instance = new HotUpateImpl();
            }
            return instance;
        }
    }

    /**
     * Stores the caller's context and listener, sets the shared request URL, records whether the
     * installed APK exists and starts the update check; the outcome arrives later through the
     * listener.
     */
    public void onCreate(Activity activity, String requestUrl, String strUserId, HotUpdateListener mhotupdateListener) {
        mActivity = activity;
        hotupdateListener = mhotupdateListener;
        Utils.REQ_SERVER_URL = requestUrl;
        userId = strUserId;

        packageName = mActivity.getPackageName();
        apkPath = ApkUtils.getSourceApkPath(mActivity, packageName);
        // Initialized before getApkUrl reads device values from DeviceInfo.
        DeviceInfo.init(mActivity);
        File f = new File(apkPath);
        if (!f.exists()) {
            apkExtistFlag = 1;
        }
        getApkUrl();
    }

    /**
     * Same as the other overload but leaves userId untouched, so it keeps any value from an
     * earlier call on the singleton; when it is empty, userid is left out of the request.
     */
    public void onCreate(Activity activity, String requestUrl, HotUpdateListener mhotupdateListener) {
        mActivity = activity;
        hotupdateListener = mhotupdateListener;
        Utils.REQ_SERVER_URL = requestUrl;

        packageName = mActivity.getPackageName();
        apkPath = ApkUtils.getSourceApkPath(mActivity, packageName);
        DeviceInfo.init(mActivity);
        File f = new File(apkPath);
        if (!f.exists()) {
            apkExtistFlag = 1;
        }
        getApkUrl();
    }

    /**
     * Builds the request on the calling thread, then posts it and parses the reply on a new
     * thread. The reply's url, updatetype and forceupdate values are stored before any message is
     * sent, so the handler and startUpdate see them.
     */
    private void getApkUrl() {
        JSONObject jData = new JSONObject();
        try {
            jData.put(IMEI, DeviceInfo.getIMEI());
            jData.put(IMSI, DeviceInfo.getIMSI());
            jData.put(MODEL, DeviceInfo.getModel());
            jData.put(ANDROIDVERSION, DeviceInfo.getAndroidVersion());
            jData.put(APPID, Utils.getAppId(mActivity));
            jData.put(VERSIONCODE, Utils.getVersionCode(mActivity));
            jData.put(PACKAGENAME, Utils.getPackageName(mActivity));
            jData.put(APKSIGN, SignUtils.getApkSignInfo(apkPath));
            jData.put(CHANNELNAME, Utils.getChannelName(mActivity));
            jData.put(APK_FLAG, apkExtistFlag);
            if (!userId.isEmpty()) {
                jData.put(USERID, userId);
            }
            Log.e(TAG, jData.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The body is the JSON request as UTF-8 bytes; an IOException from the call is
                    // reported as a failure in the catch below.
                    HTTPHelper.SimpleHTTPResult ret = HTTPHelper.simpleInvoke("POST", Utils.REQ_SERVER_URL, null, jData.toString().getBytes("UTF-8"));
                    Log.e(TAG, "ret:" + new String(ret.data));
                    // If the reply lacks a result key, errorCode stays 0 and the update start is
                    // still signalled; a reply that fails to parse is a failure; any value other
                    // than 0, 1 or 2 sends no message.
                    int errorCode = 0;
                    String desc = "";
                    try {
                        JSONObject jj = new JSONObject(new String(ret.data));
                        if (jj.has(UPDATE_RESULT)) {
                            errorCode = jj.getInt(UPDATE_RESULT);
                        }

                        if (jj.has(UPDATE_DESC)) {
                            desc = jj.getString(UPDATE_DESC);
                        }

                        if (jj.has(DOWNLOAD_URL)) {
                            DOWNLOAD_FILE_URL = jj.getString(DOWNLOAD_URL);
                        }

                        if (jj.has(UPDATE_TYPE)) {
                            updateType = jj.getInt(UPDATE_TYPE);
                        }
                        if (jj.has(FORCE_UPDATE)) {
                            forceUpateFlag = jj.getInt(FORCE_UPDATE);
                        }

                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                        errorCode = 2;
                        desc = "版本信息解析失败";
                    }
                    if (errorCode == 0) {
                        //开始更新apk
                        sendMsg(UPDATE_START, "");
                    } else if (errorCode == 1) {
                        sendMsg(UPDATE_NO_NEED, desc);

                    } else if (errorCode == 2) {
                        sendMsg(UPDATE_FAIL, desc);

                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();

                } catch (IOException exception) {
                    exception.printStackTrace();
                    sendMsg(UPDATE_FAIL, "连接更新服务器失败");
                }
            }
        }).start();


    }

    /**
     * Downloads DOWNLOAD_FILE_URL on a new thread using the URL and updateType set from the reply;
     * before any reply the URL is empty, new URL fails as malformed, and UPDATE_FAIL is sent.
     */
    public void startUpdate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                downloadFile(DOWNLOAD_FILE_URL, Utils.getSFDataPath());
            }
        }).start();

    }

    /**
     * Reached through HotUpdate.onStartInstall and returns at once, since the install runs on a
     * new InstallThread.
     */
    public void installNewApk() {
        new InstallThread().start();

    }


    /**
     * Worker threads call the listener only through this, so every callback runs in handleMessage
     * on the handler's thread.
     */
    public void sendMsg(int what, String str) {
        Message msg = new Message();
        msg.what = what;
        msg.obj = str;
        mHandler.sendMessage(msg);
    }

    /**
     * Runs on the startUpdate thread: saves the URL's content under filePath, reports progress,
     * then either hands a patch to createNewApk or signature-checks a full APK. Failures send
     * UPDATE_FAIL instead of throwing.
     */
    public void downloadFile(String strUrl, String filePath) {
        HttpURLConnection conn = null;
        FileOutputStream oos = null;
        BufferedInputStream is = null;

        byte[] temp = new byte[1024];
        int i = 0;
        // Kept in the shared field because createNewApk later reads it as the patch file; any old
        // file at that path is removed first.
        DOWNLOAD_FILE_PATH = filePath + "/" + getFileName(strUrl);
        File f = new File(DOWNLOAD_FILE_PATH);
        if (f.exists()) {
            f.delete();
        }
        // Encoding happens after the file name is taken, so the name comes from the raw URL.
        strUrl = getEncodeUrl(strUrl);
        try {
            URL url = new URL(strUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(30 * 1000);
            conn.setReadTimeout(30 * 1000);
            conn.connect();
            int nRC = conn.getResponseCode();
            Log.e(TAG, "code = " + nRC);
            if (nRC == HttpURLConnection.HTTP_OK) {
                // 已知下载文件的总大小
                long nFileLength = conn.getContentLength();
                // getContentLength gives -1 when the length is unknown, so responses without a
                // length, as well as empty ones, are treated as a missing file.
                if (nFileLength <= 0) {
                    sendMsg(UPDATE_FAIL, "下载文件不存在");
                    return;
                }
                is = new BufferedInputStream(conn
                        .getInputStream());

                oos = new FileOutputStream(DOWNLOAD_FILE_PATH);
                long nPos = 0;
                int percent = 0;
                // 开始读取HTTP中的文件数据，并保存到本地
                while ((i = is.read(temp)) != -1) {
                    oos.write(temp, 0, i);
                    nPos += i;
                    // Example: 512 of 2048 bytes gives 25. Only values 1 to 99 are sent, so 0 and
                    // the final 100 never reach the listener, and the same percent can be sent for
                    // several 1024-byte reads.
                    percent = (int) (nPos * 100 / nFileLength);
                    if (percent > 0 && percent < 100) {
                        sendMsg(UPDATE_PROGRESSING, String.valueOf(percent));
                    }
                }

                // Patches go to createNewApk, which reports from its own thread; full APKs are
                // compared here with the installed signature.
                if(updateType ==0){
                    createNewApk();
                }else {
                    if (verifySign(DOWNLOAD_FILE_PATH)){
                        sendMsg(INSTALL_APK, "");
                    }else{
                        sendMsg(UPDATE_FAIL, "签名校验失败");
                    }
                }

            } else {
                sendMsg(UPDATE_FAIL, "下载地址连接失败");
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
            Log.e(TAG, "MalformedURLException: " + e.getMessage());
            sendMsg(UPDATE_FAIL, "下载地址连接失败");
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "IOException: " + e.getMessage());
            sendMsg(UPDATE_FAIL, "下载文件失败");
        } finally {
            // Streams are closed before the connection is dropped; a close error is only logged.
            try {
                if (oos != null) {
                    oos.close();
                }
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (conn != null) {
                conn.disconnect();
            }
        }

    }

    /**
     * Merges the installed APK with the downloaded patch into COMPOSE_NEW_APK_PATH on a new
     * thread, then signature-checks the result. A patch result of 0 counts as success; any other
     * value sends UPDATE_FAIL.
     */
    public void createNewApk() {
        new Thread() {
            @Override
            public void run() {


                //generate merged apk at COMPOSE_NEW_APK_PATH
                File file = new File(COMPOSE_NEW_APK_PATH);
                // Any earlier merged file is deleted before the merge writes a new one.
                if (file.exists()) {
                    file.delete();
                }
                int patchResult = PatchUtils.patch(apkPath, COMPOSE_NEW_APK_PATH, DOWNLOAD_FILE_PATH);
                Log.e(TAG, "patchResult = " + patchResult);
                //check the signature of new apk file
                if (patchResult == 0) {
                    if (verifySign(COMPOSE_NEW_APK_PATH)) {
                        sendMsg(INSTALL_APK, "");
                    } else {
                        sendMsg(UPDATE_FAIL, "签名校验失败");
                    }
                } else {
                    sendMsg(UPDATE_FAIL, "合成新apk失败");
                }


            }
        }.start();

    }

    /**
     * Compares the signature of the file at source with that of the installed package; it returns
     * true only when both are non-empty and equal.
     */
    public boolean verifySign(String source) {

        String signatureNew = SignUtils.getApkSignInfo(source);
        String signatureSource = SignUtils.InstalledApkSignature(mActivity, packageName);

        if (!(TextUtils.isEmpty(signatureNew) || TextUtils.isEmpty(signatureSource)) && signatureNew.equals(signatureSource)) {
            Log.e(TAG, "签名成功");
            return true;
        } else {
            Log.e(TAG, "signatureNew=" + signatureNew + "   signatureSource=" + signatureSource);
            return false;
        }


    }

    /**
     * Percent-encodes each char above 0xFF as its own UTF-8 bytes and keeps the rest unchanged;
     * e.g. U+4E2D becomes %E4%B8%AD, while spaces and ASCII stay as they are.
     */
    private String getEncodeUrl(String url) {

        char[] charArray = url.toCharArray();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < charArray.length; i++) {
            char c = charArray[i];
            int cc = c & 0xFFFF;
            if (cc > 0xFF) {
                // 对中文进行UTF-8编码
                try {
                    String cs = String.valueOf(charArray[i]);
                    String utf8 = URLEncoder.encode(cs, "UTF-8");
                    sb.append(utf8);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else { // 直接显示
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Takes the last path segment when the URL ends in .apk or .patch, e.g. …/files/v2.patch gives
     * v2.patch; otherwise picks a fixed name by updateType, the patch name for 0 and the apk name
     * for anything else.
     */
    private String getFileName(String url) {
        String filename = "";
        if (!url.endsWith(".apk")&&!url.endsWith(".patch")){
            if (updateType==0){
                filename = "downloadFile.patch";
            }else{
                filename = "downloadFile.apk";
            }
        }else{
           filename = url.substring(url.lastIndexOf("/")+1);
        }


        return filename;
    }

    /**
     * Turns internal codes into listener calls; the force flag is read at delivery time, after the
     * reply has set it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String info = "";
            String clientMsg = "";
            switch (msg.what) {
                case UPDATE_START:
                    hotupdateListener.onHotupdateStart(forceUpateFlag==1);
                    break;
                case UPDATE_NO_NEED:
                    info = (String) msg.obj;
                    hotupdateListener.onHotupdateEnd(HotUpadateResult.UPDATE_NO_NEED, info,forceUpateFlag==1);
                    break;
                case UPDATE_FAIL:
                    info = (String) msg.obj;

                    hotupdateListener.onHotupdateEnd(HotUpadateResult.UPDATE_FAIL, info,forceUpateFlag==1);
                    break;
                case UPDATE_SUCCESS:
                    info = (String) msg.obj;

                    hotupdateListener.onHotupdateEnd(HotUpadateResult.UPDATE_SUCCESS, info,forceUpateFlag==1);
                    break;
                case UPDATE_PROGRESSING:

                    clientMsg = (String) msg.obj;
                    // Progress travels as a string and is parsed back to an int here.
                    hotupdateListener.onDownLoadProgress(Integer.valueOf(clientMsg));
                    break;
                case INSTALL_APK:
                      hotupdateListener.onStartInstall();


                    break;


            }

        }
    };


}
