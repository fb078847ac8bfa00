/*
 * Runs the SDK's jobs in game order under Robolectric and prints each result instead of asserting.
 * The run covers init without an app key, full init with the privacy dialog accepted, and the
 * network jobs against the local StubServer. It then covers log collection, lifecycle statuses 1
 * to 4, order history and destroy, and finally prints every request the server received. The sdk,
 * activity, server, initSdk, request and await come from SdkTestBase.
 */
package com.baidu.mgame.onesdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.baidu.mgame.onesdk.model.UmengModel;
import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.utils.UtilTool;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * The example game: does the game's part, runs each job of the SDK once against the stand-in server
 * and prints what comes back. Not a test; run it with: mvn -B test -Dtest=ExampleGame
 */
public class ExampleGame extends SdkTestBase {

    @Test
    public void play() throws Exception {
        // An empty data map has no appKey, so the callbacks show the rejection before the proper
        // init.
        sdk.init(activity, new HashMap<String, Object>());
        print("init without appKey", sdk.callbacks);
        initSdk();
        // The privacy dialog appears only after the asynchronous privacy reply reaches the main
        // thread, hence the wait.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog privacy = ShadowAlertDialog.getLatestAlertDialog();
        print("init: privacy dialog", shadowOf(privacy).getMessage());
        // Agreeing stores the version, so later inits in this run do not show the dialog again.
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Map.of is immutable, so each map is copied into a HashMap before the SDK receives it.
        Map<String, String> login = new HashMap<>(Map.of("uid", "player42", "token", "t0k3n", "serverid", "s1"));
        print("sessionVerification", call(l -> sdk.sessionVerification(login, l)));
        print("syncOrderNoNetWork", call(l -> sdk.syncOrderNoNetWork(
                new HashMap<>(Map.of("userId", "player42", "money", "6.00")), l)));
        print("uploadOrderSignNetWork", call(l -> sdk.uploadOrderSignNetWork(NConstants.getOrderSign_Url,
                new HashMap<>(Map.of("orderId", "A1", "money", "6.00")), l)));
        print("paramSignNetWork", call(l -> sdk.paramSignNetWork(NConstants.getParamSign_Url,
                new HashMap<>(Map.of("uid", "player42")), l)));
        print("sendOrderInfo2Platform", call(l -> sdk.sendOrderInfo2Platform(NConstants.sendOrderForVivo_Url,
                new HashMap<>(Map.of("orderId", "A1")), l)));
        print("getVerifiedDataFromServer", call(l -> sdk.getVerifiedDataFromServer(new HashMap<String, String>(),
                NConstants.GET_VERIFIEDISOPEN, l)));

        sdk.isOpenLogCos("uapi-1");
        // Prints the body of the recordSdkLog request that isOpenLogCos caused.
        print("isOpenLogCos", request("recordSdkLog").body);

        UmengModel.getInstance().initUmeng(activity, "game-umeng-key", sdk.getSdkChannel());
        Map<String, Object> order = new HashMap<>(Map.of(OneSDKManager.ORDER_NUMBER, "A1", OneSDKManager.MONEY, "6.00"));
        // Sends statuses 1 to 4 in order with the same order map; the exit point is then looked up
        // by ac=exitSdk.
        for (int status = 1; status <= 4; status++) {
            sdk.onLifeCallBack(status, order);
        }
        print("onLifeCallBack 1-4", request("ac=exitSdk"));
        sdk.saveHistory(sdk.getSdkChannel(), "A1", "6.00", "player42");
        print("saveHistory", Files.readAllLines(UtilTool.getSdkFile("demo_history.txt").toPath()));
        sdk.onDestroy();
        print("onDestroy", shadowOf(activity).getNextStoppedService());

        for (StubServer.Request request : server.requests) {
            print("server received", request);
        }
    }

    /**
     * Passes a new Answer to the job as its listener and waits until it holds the reply.
     */
    private Answer call(Consumer<Answer> job) {
        Answer answer = new Answer();
        job.accept(answer);
        return await(answer);
    }

    private static void print(String job, Object value) {
        System.out.println("[example] " + job + ": " + value);
    }
}
