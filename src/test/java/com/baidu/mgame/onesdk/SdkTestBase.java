/*
 * Shared Robolectric setup for the SDK tests. Before each test a fresh StubServer starts and the
 * SDK's URLs are pointed at it, the channel meta-data and ANDROID_ID are set, and an Activity is
 * built; after each test the server stops. Game records onCallBack messages, and Answer records
 * what an OneSdkHttpListener receives. SDK answers come asynchronously, so the await helpers idle
 * the main looper and sleep until a condition holds or ten seconds pass, and request() uses them
 * to wait for a given request in the server's log.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;

import com.baidu.mgame.onesdk.callbacks.OneSdkHttpListener;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/** What tests and the example share: the stand-in server, an activity with channel meta-data and a game. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected StubServer server;
    protected Activity activity;
    /**
     * JUnit builds a new test object for each test, so each test gets its own Game.
     */
    protected Game sdk = new Game();

    /** The game's subclass: keeps what onCallBack receives and reaches the protected requests. */
    public static class Game extends OneSDKAbstract {
        public final List<String> callbacks = new ArrayList<>();

        @Override
        public void onCallBack(int code, String msg) {
            // Stored as "code msg", so a test can compare a single string.
            callbacks.add(code + " " + msg);
        }
    }

    /** Keeps the last answer of a request: code and text, error or not. */
    public static class Answer implements OneSdkHttpListener {
        public boolean error;
        /**
         * Integer rather than int, so null can mean no answer yet; await(Answer) waits on that.
         */
        public Integer code;
        public String text;

        @Override
        public void onResponse(int responseCode, String response) {
            code = responseCode;
            text = response;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            error = true;
            code = errorCode;
            text = errorMessage;
        }

        @Override
        public String toString() {
            // For example, onError(1, "userId is missing") gives "error 1 userId is missing".
            return (error ? "error " : "ok ") + code + " " + text;
        }
    }

    @Before
    public void startServer() throws IOException {
        server = new StubServer();
        server.pointSdkHere();
        setChannel("demo", "sub1");
        // Tests read this value back as the devideid param.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "android-id-1");
        // setup() drives the activity through create, start and resume to visible.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void setChannel(String channel, String subChannel) {
        // Writes into Robolectric's package info for this app, so the SDK's meta-data lookup sees
        // the values. A new Bundle replaces earlier values, which lets a test call this again
        // after startServer to change the channel.
        ApplicationInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).applicationInfo;
        info.metaData = new Bundle();
        info.metaData.putString("ONESDK_CHANNEL", channel);
        info.metaData.putString("ONESDK_SUBCHANNEL", subChannel);
    }

    protected void initSdk() {
        Map<String, Object> data = new HashMap<>();
        data.put("appKey", "game-key");
        sdk.init(activity, data);
    }

    /** Runs the main looper until done holds, for at most ten seconds. */
    protected static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            // Callbacks posted to the main looper, such as COS put results, run only when the test
            // idles it.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test at once rather than being swallowed.
                throw new AssertionError(e);
            }
        }
        // Checks once more after the loop, so a condition that turned true right at the deadline
        // still passes.
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Runs the main looper for half a second, for answers that should not come. */
    protected static void settle() {
        long end = System.currentTimeMillis() + 500;
        // Waiting on time alone keeps idling the looper for the whole half second.
        await(() -> System.currentTimeMillis() >= end);
    }

    protected Answer await(Answer answer) {
        await(() -> answer.code != null);
        return answer;
    }

    /** Waits for the server's first request whose path and query contain part. */
    protected StubServer.Request request(String part) {
        // A one-element array carries the match out of the lambda, which can only capture
        // effectively final locals.
        StubServer.Request[] found = new StubServer.Request[1];
        await(() -> {
            for (StubServer.Request r : server.requests) {
                // Matches on Request.toString, which holds the path, the decoded query and the
                // body, and the earliest match wins. A part such as "ac=login&" therefore avoids
                // matching ac=loginend.
                if (r.toString().contains(part)) {
                    found[0] = r;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
