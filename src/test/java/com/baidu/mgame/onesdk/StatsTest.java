/*
 * Checks two background reporting paths against StubServer. Life-cycle callbacks are expected to
 * send tracking points. CrashManager is expected to save an uncaught exception, pass it on to the
 * handler installed before it, and upload the saved crash, deleting the file once it succeeds. The
 * crash test swaps the global default handler and CRASH_URL, and puts the handler back in finally.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mgame.onesdk.crash.CrashManager;
import com.baidu.mgame.onesdk.model.UmengModel;
import com.baidu.mgame.onesdk.net.NConstants;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class StatsTest extends SdkTestBase {

    @Test
    public void lifeCallBacksSendTrackingPoints() throws Exception {
        initSdk();
        UmengModel.getInstance().initUmeng(activity, "umeng-key", "demo");
        Map<String, Object> order = new HashMap<>();
        order.put(OneSDKManager.ORDER_NUMBER, "A1");
        order.put(OneSDKManager.MONEY, "6.00");
        // For statuses 1 to 4 the test expects login, register, exitSdk, paySuccess and order
        // points; it looks for each one without fixing their order.
        for (int status = 1; status <= 4; status++) {
            sdk.onLifeCallBack(status, order);
        }
        // The trailing & keeps this from matching other actions whose names start with login.
        request("ac=login&");
        request("ac=register");
        request("ac=exitSdk");
        JSONObject paid = request("ac=paySuccess").params();
        assertEquals("A1", paid.getString("orderNumber"));
        // The money string "6.00" is expected to arrive as the number 6.0.
        assertEquals(6.0, paid.getDouble("money"), 0);
        assertEquals("A1", request("ac=order").params().getString("orderNumber"));
    }

    @Test
    public void crashIsSavedHandedOnAndUploadedOnce() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handedOn = new Throwable[1];
        // A recording handler takes the place of the previous one, so the test can see whether
        // CrashManager passes the crash on.
        Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> handedOn[0] = ex);
        try {
            CrashManager.init(activity);
            RuntimeException crash = new RuntimeException("boom");
            // Calls the handler directly rather than throwing, so the test thread keeps running.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
            assertEquals(crash, handedOn[0]);
            File file = new File(activity.getFilesDir(), CrashManager.CRASH_FILE);

            String serverUrl = NConstants.CRASH_URL;
            // With CRASH_URL on a loopback port where the upload is expected to fail, the test
            // waits for an "upload crash" log under the OneSDK tag and expects the saved file to
            // remain.
            NConstants.CRASH_URL = "http://127.0.0.1:1/crash";
            CrashManager.init(activity);
            await(() -> ShadowLog.getLogsForTag("OneSDK").stream().anyMatch(l -> l.msg.startsWith("upload crash")));
            assertTrue(file.exists());

            NConstants.CRASH_URL = serverUrl;
            // With the server URL back, a fresh init is expected to send the saved crash and then
            // delete the file.
            CrashManager.init(activity);
            assertTrue(request("/crash").params().getString("crash").contains("boom"));
            await(() -> !file.exists());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
