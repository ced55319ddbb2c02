/*
 * Drives the whole update flow from AppActivity start against local HTTP servers, waiting on the
 * main looper for dialogs, toasts and started activities. startServer and serve point the
 * hotupdate.url system property at a server, and acceptUpdate marks the installed package as
 * release-signed, starts the activity and clicks the offer. The tests cover a patch merged into
 * the exact target apk and handed to the installer, and a full apk signed with another key being
 * refused. They also cover the toasts for a server error, an unreadable reply, a refused
 * connection and a failed download.
 */
package org.cocos2dx.updater;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import io.sigpipe.jbsdiff.Diff;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lua.AppActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import updateserver.UpdateServer;

@RunWith(RobolectricTestRunner.class)
public class GameUpdateManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final Application app = RuntimeEnvironment.getApplication();

    /** Idles the main looper until the condition holds, for 20 seconds at most. */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each round, so one that already holds returns at once;
        // the final assert fails the test if time ran out.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            // Posted work such as dialogs and toasts runs on the main looper only when the test
            // idles it.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts the update server stand-in and points the update check at it. */
    public static HttpServer startServer(int latestVersion, File file) throws IOException {
        // Port 0 lets the system pick a free port, which is read back for the URL.
        HttpServer server = UpdateServer.start(0, latestVersion, file, false);
        // The update check takes its address from this property, as Launch also shows.
        System.setProperty("hotupdate.url", "http://127.0.0.1:" + server.getAddress().getPort()
                + UpdateServer.CHECK_PATH);
        return server;
    }

    /** Each test starts like a new process: no update dialogs left from another. */
    @Before
    public void newProcess() {
        // Clears the static GameUpdateManager so the next activity gets a new one.
        GameUpdateManager.instance = null;
    }

    @After
    public void stopServer() {
        // Every test starts a server into this field, so it can be stopped here.
        server.stop(0);
    }

    /** The installed package is signed with the release key, as a device would have it. */
    private void installReleaseSignature() throws Exception {
        // The certificate under the alias release in target/keys.jks becomes the installed
        // package's only signature.
        KeyStore keys = KeyStore.getInstance(new File("target/keys.jks"), "secret123".toCharArray());
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .signatures = new Signature[] {
                    new Signature(keys.getCertificate("release").getEncoded()) };
    }

    /** Starts the app and accepts the update that the start dialog offers. */
    private void acceptUpdate() throws Exception {
        // The signature is in place before the activity starts the update.
        installReleaseSignature();
        Robolectric.buildActivity(AppActivity.class).setup();
        // GameUpdateManager.Load is skipped, so the dialog found is the offer that follows it.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog() != GameUpdateManager.Load);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The title marks the update offer.
        assertEquals("更新游戏", shadowOf(dialog).getTitle().toString());
        // Accepting the offer starts the download.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void newerVersionPatchIsMergedVerifiedAndInstalled() throws Exception {
        // A temporary file, removed by the rule after the test.
        File patch = folder.newFile("update.patch");
        String installed = app.getApplicationInfo().sourceDir;
        try (OutputStream out = new FileOutputStream(patch)) {
            // A binary diff from the installed apk to target/update.apk; merging it onto the
            // installed apk must give target/update.apk again.
            Diff.diff(Files.readAllBytes(Paths.get(installed)),
                    Files.readAllBytes(Paths.get("target/update.apk")), out);
        }
        // Latest version 2 is newer than the installed 1, so the update is offered.
        server = startServer(2, patch);
        acceptUpdate();
        // peek leaves the intent in place, so getNextStartedActivity can take it below.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(install.getData().getPath().endsWith("/GangaDemoNew.apk"));
        // mismatch returns -1 for identical files, so the merged apk equals the target byte for
        // byte.
        assertTrue(Files.mismatch(Paths.get(install.getData().getPath()),
                Paths.get("target/update.apk")) < 0);
    }

    @Test
    public void fullApkSignedWithAnotherKeyIsRefused() throws Exception {
        // other.apk is signed with a different key from the release one that acceptUpdate
        // installs.
        server = startServer(2, new File("target/other.apk"));
        acceptUpdate();
        // After the toast for the failed signature check, no installer activity may have started.
        waitFor(() -> "签名校验失败".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** Answers every request with the reply and points the update check at it. */
    private static HttpServer serve(String reply) throws IOException {
        // Loopback on port 0; a backlog of 0 lets the system choose.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            // close ends the exchange after the whole body, whose length was sent in the headers.
            exchange.close();
        });
        server.start();
        System.setProperty("hotupdate.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        return server;
    }

    /** A local port that nothing listens on. */
    private static int closedPort() throws IOException {
        // The socket is closed on return, so a connect to this port is refused while nothing else
        // binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            return socket.getLocalPort();
        }
    }

    @Test
    public void serverErrorShowsItsDesc() throws Exception {
        // result 2 makes the check show desc as a toast.
        server = serve("{\"result\":2,\"desc\":\"服务器维护中\"}");
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void checkWithoutAReadableReplyFails() throws Exception {
        // A reply that is not JSON makes the check fail to parse it.
        server = serve("<html><body>502 Bad Gateway</body></html>");
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> "版本信息解析失败".equals(ShadowToast.getTextOfLatestToast()));
        // The property changes between the two starts, so the second activity checks against a
        // port with no listener.
        System.setProperty("hotupdate.url", "http://127.0.0.1:" + closedPort() + "/");
        Robolectric.buildActivity(AppActivity.class).setup();
        waitFor(() -> "连接更新服务器失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void downloadThatCannotConnectFails() throws Exception {
        // result 0 with updatetype 1 offers a full apk whose url points at a closed port, so the
        // download cannot connect after acceptUpdate.
        server = serve("{\"result\":0,\"updatetype\":1,\"url\":\"http://127.0.0.1:"
                + closedPort() + "/game.apk\"}");
        acceptUpdate();
        waitFor(() -> "下载文件失败".equals(ShadowToast.getTextOfLatestToast()));
    }
}
