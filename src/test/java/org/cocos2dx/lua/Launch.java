package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The program's start: runs AppActivity with Robolectric as its Android host for ten seconds
 * and prints what the screen shows, dialogs and toasts. Not in the default test run:
 * mvn test -Dtest=Launch -Dhotupdate.url=http://127.0.0.1:PORT/omsdk-app-update/hotUpdateCheck
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() throws InterruptedException {
        Robolectric.buildActivity(AppActivity.class).setup();
        int dialogs = 0;
        int toasts = 0;
        // 200 rounds of 50 ms make the ten seconds.
        for (int i = 0; i < 200; i++) {
            // Runs the work posted to the main thread, such as dialogs from the update check.
            shadowOf(Looper.getMainLooper()).idle();
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            // dialogs and toasts count what has been printed already, so each is printed once.
            for (; dialogs < shown.size(); dialogs++) {
                ShadowAlertDialog dialog = shadowOf((AlertDialog) shown.get(dialogs));
                System.out.println("dialog: " + dialog.getTitle() + " | " + dialog.getMessage());
            }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount();
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
            }
            Thread.sleep(50);
        }
    }
}
