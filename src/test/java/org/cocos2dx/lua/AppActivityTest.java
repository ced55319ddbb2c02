/*
 * Runs AppActivity end to end against a local update server that reports no newer version, so
 * startup goes through the check to login. Each test waits in start until the SDK's login has been
 * called. The tests then check toasts from the activity's report method: the failed login without
 * an account, a payment and a refused payment sent through SDKManager, and the back key finishing
 * the activity.
 */
package org.cocos2dx.lua;

import static org.cocos2dx.updater.GameUpdateManagerTest.startServer;
import static org.cocos2dx.updater.GameUpdateManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.anfeng.pay.AnFengPaySDK;
import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private final AnFengPaySDK sdk = AnFengPaySDK.getInstance();
    private HttpServer server;
    private AppActivity activity;

    /** Starts the app against an update server whose latest version is the installed one. */
    @Before
    public void start() throws Exception {
        server = startServer(1, new File("target/update.apk"));
        sdk.cpInfo = null;
        sdk.loginCalled = false;
        sdk.setAccount(null, null, null);
        // setup runs onCreate, which starts the update check; the check goes over HTTP, so login
        // comes later.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // waitFor idles the main looper until login is called, so each test starts after the check
        // has finished.
        waitFor(() -> sdk.loginCalled);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void startInitsTheSdkAndGoesOnToLogin() {
        assertNotNull(sdk.cpInfo);
        // No account is set, so login fails and the activity toasts the failure with its "login
        // failed: " prefix.
        assertEquals("login failed: login onLoginCancel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payEntryReachesTheSdk() throws Exception {
        // 600 times 2 is 1200 hundredths, the amount 12.00; the payment fails and AppActivity
        // prefixes the message with "pay failed: ".
        SDKManager.getInstace().Pay(new JSONObject("{\"itemName\":\"gem\",\"unitPrice\":600,\"count\":2}"));
        assertEquals("gem", sdk.orderInfo.name);
        assertEquals("12.00", sdk.orderInfo.amount);
        assertEquals("pay failed: pay failed", ShadowToast.getTextOfLatestToast());
        // Without itemName the order is refused, and the refusal text arrives through the same
        // failure callback.
        SDKManager.getInstace().Pay(new JSONObject("{\"unitPrice\":600}"));
        assertEquals("pay failed: order refused: no item name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backKeyFinishesTheActivity() {
        // Down and up together make a back press, which goes to the exiter; with no exiter the
        // activity finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
