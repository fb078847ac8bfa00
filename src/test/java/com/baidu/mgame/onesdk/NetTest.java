/*
 * Drives the SDK's network calls against StubServer and checks both sides: the Answer a listener
 * receives and the params the SDK sent, read back from the server's request log. Every call
 * answers asynchronously, so results are read through await and request, which run the main looper
 * until an answer or a matching request appears. Several tests also expect a tracking point
 * through the bilog URL that pointSdkHere sets.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.baidu.mgame.onesdk.net.NConstants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class NetTest extends SdkTestBase {

    @Before
    public void start() {
        initSdk();
    }

    /**
     * Pairs alternating arguments into a map: params("uid", "u7") gives {uid=u7}, and params()
     * gives an empty map. An odd count throws ArrayIndexOutOfBoundsException when the last key
     * looks for its value.
     */
    private static Map<String, String> params(String... keyValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void sessionVerificationGetsUid() throws Exception {
        Answer answer = new Answer();
        sdk.sessionVerification(params("uid", "u7", "token", "t", "ext", "x"), answer);
        assertEquals("u7", new JSONObject(await(answer).text).getString("uid"));
        JSONObject sent = request("loginProxy").params();
        // The channel sent is the ONESDK_CHANNEL meta-data that SdkTestBase sets.
        assertEquals("demo", sent.getString("channel"));
        // The ext param is expected to reach the server under the capitalised key Ext.
        assertEquals("x", sent.getString("Ext"));
        // After verification, a loginend point with the same uid is expected.
        assertEquals("u7", request("ac=loginend").params().getString("uid"));
    }

    @Test
    public void sessionVerificationLjRuleAndRefusal() throws Exception {
        // With the meta-data subchannel LJ_store, the channel sent is expected to be lj, and the
        // subchannel to be the one passed in params rather than the meta-data value.
        setChannel("demo", "LJ_store");
        Answer answer = new Answer();
        // The empty token makes StubServer refuse loginProxy with errno 1, and the refusal's JSON
        // reaches the listener as its text.
        sdk.sessionVerification(params("uid", "u7", "token", "", "subchannel", "lj-sub"), answer);
        assertEquals(1, new JSONObject(await(answer).text).getInt("errno"));
        JSONObject sent = request("loginProxy").params();
        assertEquals("lj", sent.getString("channel"));
        assertEquals("lj-sub", sent.getString("subchannel"));
    }

    @Test
    public void syncOrderGetsNewOrderIdEachCall() throws Exception {
        Answer first = new Answer();
        Answer second = new Answer();
        sdk.syncOrderNoNetWork(params("userId", "u7"), first);
        sdk.syncOrderNoNetWork(params("userId", "u7"), second);
        assertFalse(await(first).error);
        // StubServer builds each orderid from the current time plus a counter, so two calls in the
        // same millisecond still get different ids.
        assertNotEquals(first.text, await(second).text);
        // The syncOrder point carries the userId under the key uid.
        assertEquals("u7", request("ac=syncOrder").params().getString("uid"));
    }

    @Test
    public void syncOrderErrorReachesListenerAndPoint() throws Exception {
        Answer answer = new Answer();
        sdk.syncOrderNoNetWork(params(), answer);
        // Without userId, StubServer refuses genOnesdkOrderId. The listener is expected to get
        // onError with that errno and errmsg, and a PayOnesdkFail point is expected to repeat
        // both.
        assertEquals("error 1 userId is missing", await(answer).toString());
        JSONObject point = request("ac=PayOnesdkFail").params();
        assertEquals(1, point.getInt("code"));
        assertEquals("userId is missing", point.getString("msg"));
    }

    @Test
    public void signsComeFromServer() {
        Answer order = new Answer();
        Answer login = new Answer();
        sdk.uploadOrderSignNetWork(NConstants.getOrderSign_Url, params("orderId", "A1"), order);
        sdk.paramSignNetWork(NConstants.getParamSign_Url, params("uid", "u7"), login);
        // StubServer signs with the MD5 of the sorted params, formatted as 32 lowercase hex
        // digits, so different params give different signs.
        assertTrue(await(order).text.matches("[0-9a-f]{32}"));
        assertTrue(await(login).text.matches("[0-9a-f]{32}"));
        assertNotEquals(order.text, login.text);
    }

    @Test
    public void dataRequestsAddParams() throws Exception {
        Answer info = new Answer();
        Answer verified = new Answer();
        sdk.sendOrderInfo2Platform(NConstants.sendOrderForVivo_Url, params("orderId", "A1"), info);
        sdk.getVerifiedDataFromServer(params(), NConstants.GET_VERIFIEDISOPEN, verified);
        // Both paths fall into StubServer's default branch, which answers only {"errno":0}, and
        // the listener is expected to get that text unchanged.
        assertEquals("ok 0 {\"errno\":0}", await(info).toString());
        assertEquals("ok 0 {\"errno\":0}", await(verified).toString());
        JSONObject sent = request("verifiedIsOpen").params();
        // The SDK is expected to add the appKey from initSdk, the ANDROID_ID set in SdkTestBase
        // under the key devideid, and the meta-data subchannel.
        assertEquals("game-key", sent.getString("onesdk_appkey"));
        assertEquals("android-id-1", sent.getString("devideid"));
        assertEquals("sub1", sent.getString("subchannel"));
    }

    @Test
    public void unreachableHostEndsInError() throws Exception {
        // Moves the API host to loopback port 1, where the connection is expected to fail.
        // POINT_URL was set separately by pointSdkHere, and the failure point is still expected at
        // StubServer.
        NConstants.refreshHost("http://127.0.0.1:1/onesdk/");
        Answer answer = new Answer();
        sdk.sessionVerification(params("uid", "u7", "token", "t"), answer);
        // -1 is the code expected for a connection failure, both in the listener and in the
        // LoginOnesdkFailed point.
        assertEquals(-1, (int) await(answer).code);
        assertEquals(-1, request("ac=LoginOnesdkFailed").params().getInt("code"));
    }
}
