/*
 * Joins the game screen to the channel adapters and the update check. onCreate forwards to the
 * lifecycle adapter, registers this activity for login results, gives it to SDKManager and
 * GameUpdateManager, then starts the check; updateResult is the step that starts login. Payment
 * requests arrive as JSON and become a PayInfo for the charger. The back key goes through the
 * exiter, and every login, logout and payment result is logged and toasted.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.belsanex.cn.ganga.anfeng.stub.AdapterFactory;
import com.belsanex.cn.ganga.base.PayInfo;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import org.cocos2dx.updater.GameUpdateManager;
import org.json.JSONObject;

/**
 * The game's main activity: starts the channel SDK and the update check, then logs in once the
 * check has found nothing to do.
 */
public class AppActivity extends Activity implements SFOnlineLoginListener, SFOnlineExitListener {
    /**
     * One factory per activity; every channel call here goes through it.
     */
    private final AdapterFactory adapters = new AdapterFactory();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adapters.activityStub().onCreate(this);
        // The listener is set before the check runs, so the login that updateResult later starts
        // reports here.
        adapters.userManager().setUserListener(this, this);
        SDKManager.getInstace().setActivity(this);
        GameUpdateManager.getInstace().setActivity(this);
        // The managers get this activity before the check starts.
        GameUpdateManager.getInstace().checkGameUpdate();
    }

    @Override
    protected void onStop() {
        super.onStop();
        adapters.activityStub().onStop(this);
    }

    /** The update check found nothing to do: the game goes on to login. */
    public void updateResult() {
        adapters.userManager().login(this, null);
    }

    /** Pays for {"itemName": ..., "unitPrice": hundredths of the unit, "count": ...}. */
    public void SDKPayment(JSONObject info) {
        PayInfo payInfo = new PayInfo();
        // A missing itemName gives "" and a missing unitPrice gives 0, so the order is refused; a
        // missing count means one item. For itemName gem, unitPrice 600 and count 2, the SDK sees
        // the amount 12.00, as the tests check.
        payInfo.itemName = info.optString("itemName");
        payInfo.unitPrice = info.optInt("unitPrice");
        payInfo.defaultCount = info.optInt("count", 1);
        // Payment outcomes are only logged and toasted.
        payInfo.payCallback = new SFOnlinePayResultListener() {
            @Override
            public void onSuccess(String result) {
                report("pay success");
            }

            @Override
            public void onFailed(String message) {
                report("pay failed: " + message);
            }
        };
        adapters.charger().pay(this, payInfo);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the back key closes the activity only through
        // onNoExiterProvide.
        adapters.exiter().exit(this, this);
    }

    @Override
    public void onNoExiterProvide() {
        finish();
    }

    @Override
    public void onLoginSuccess(SFOnlineUser user, Object data) {
        report("login success: " + user.userName);
    }

    @Override
    public void onLoginFailed(String message, Object data) {
        report("login failed: " + message);
    }

    @Override
    public void onLogout(Object data) {
        report("logout");
    }

    private void report(String message) {
        // Logged at error level under the tag ganga, whatever the outcome.
        Log.e("ganga", message);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }
}
