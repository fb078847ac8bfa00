/*
 * Robolectric checks of SDK start-up. They cover rejection without an app key, channel names from
 * meta-data, the init statistics point and the stopped timer service. They also cover config.json
 * overrides, appended order history, and the privacy dialog shown only for a version newer than
 * the agreed one. Each test uses the sdk, activity, server and request helpers from SdkTestBase.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.service.TimerService;
import com.baidu.mgame.onesdk.utils.UtilTool;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

public class InitTest extends SdkTestBase {

    @Test
    public void initWithoutAppKeyStops() {
        sdk.init(activity, null);
        assertEquals("[-1 参数不合法，请检查appKey是否设置！]", sdk.callbacks.toString());
        // Without a successful init, the lifecycle callback fails with NullPointerException.
        assertThrows(NullPointerException.class, () -> sdk.onLifeCallBack(4, null));
    }

    @Test
    public void channelComesFromMetaData() {
        sdk.init(activity);
        OneSDKManager manager = new OneSDKManager(sdk);
        assertEquals("demo", manager.getSDKChannel());
        assertEquals("sub1", manager.getSubSDKChannel());
        // With both meta-data entries removed, the channel reads as empty text but the sub-channel
        // reads as null, matching Pre.
        setChannel(null, null);
        assertEquals("", manager.getSDKChannel());
        assertNull(manager.getSubSDKChannel());
    }

    @Test
    public void initStartsManagerAndSendsPoint() throws Exception {
        initSdk();
        // Looks up the init point the server received; its params carry the data fields checked
        // below.
        JSONObject point = request("ac=init").params();
        assertEquals("game-key", point.getString("appKey"));
        assertEquals("demo", point.getString("channel"));
        assertEquals("android-id-1", point.getString("deviceId"));
        sdk.onDestroy();
        // onDestroy must stop TimerService by class.
        assertEquals(TimerService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void configFileSwitchesDebugAndHost() throws Exception {
        String host = server.base() + "/other/";
        Files.write(UtilTool.getSdkFile("config.json").toPath(),
                ("{\"debug\":true,\"host\":\"" + host + "\"}").getBytes("UTF-8"));
        initSdk();
        assertTrue(NConstants.DEBUG);
        // DEBUG is static and would carry into later tests, so it is reset right after the check.
        NConstants.DEBUG = false;
        // Each URL is the new host plus its path, for example host + loginProxy.
        assertEquals(host + "loginProxy", NConstants.sessionVerification_url);
        assertEquals(host + "querySdkLogConfig", NConstants.getQuerySdkLogConfig_Url);
        assertEquals(host + "recordSdkLog", NConstants.getRecordSdkLog_Url);
    }

    @Test
    public void saveHistoryAppendsRecord() throws Exception {
        sdk.init(activity);
        sdk.saveHistory("demo", "A1", "6.00", "u1");
        sdk.saveHistory("demo", "A2", "1.00", "u1");
        File file = UtilTool.getSdkFile("demo_history.txt");
        // The second line holds the second call, which shows that records are appended rather than
        // overwritten.
        JSONObject record = new JSONObject(Files.readAllLines(file.toPath()).get(1));
        assertEquals("A2", record.getString("cporderId"));
        assertEquals("android-id-1", record.getString("deviceId"));
    }

    @Test
    public void privacyDialogShowsForNewerVersionOnly() {
        initSdk();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("隐私政策 第1版", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowAlertDialog.reset();
        // Clearing the dialog and the request log makes the next checks see only the second init.
        server.requests.clear();

        initSdk();
        // The privacy request is looked up and the looper settled before asserting that no dialog
        // appeared for the same version.
        request("checkPrivacyProtection");
        settle();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // Raising the server's version above the agreed 1 brings the dialog back.
        server.privacyVersion = 2;
        initSdk();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
    }
}
