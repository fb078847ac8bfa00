/*
 * Exercises isOpenLogCos against StubServer. With a key, the tests expect a recordSdkLog request
 * that carries the task state, the task id and a log_url leading to a stored copy of the log file.
 * With an empty key, which StubServer's querySdkLogConfig refuses, no record is sent and logging
 * stays off.
 */
package com.baidu.mgame.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.baidu.mgame.onesdk.utils.Identifier;
import com.baidu.mgame.onesdk.utils.LogUtils;
import com.baidu.mgame.onesdk.utils.UtilTool;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

public class LogCosTest extends SdkTestBase {

    @Before
    public void start() {
        // The log flag and the task id live in static Identifier state, so each test resets both
        // before init; otherwise an open flag or task id from an earlier test would carry over.
        Identifier.setOpenLog(false);
        Identifier.setTaskid(null);
        initSdk();
    }

    @Test
    public void logFileIsUploadedAndRecorded() throws Exception {
        // Gives the log file content; the last assert looks for this text in the uploaded copy.
        LogUtils.log_release("tag", "hello log");
        sdk.isOpenLogCos("uapi");
        JSONObject record = request("recordSdkLog").params();
        assertEquals("1", record.getString("task_state"));
        assertEquals(Identifier.getTaskid(), record.getString("task_id"));
        // The CosXmlSimpleService in this build copies objects under the app's files dir and
        // returns a file URI, so the URI's path opens the uploaded copy directly.
        File stored = new File(Uri.parse(record.getString("log_url")).getPath());
        assertTrue(new String(Files.readAllBytes(stored.toPath()), "UTF-8").contains("hello log"));
        assertTrue(Identifier.isOpenLog());
    }

    @Test
    public void failedPutIsRecorded() throws Exception {
        // Without a log file the put fails, and the record is expected to carry task_state -1 and
        // an empty log_url.
        UtilTool.getSdkFile(LogUtils.LOG_FILE).delete();
        sdk.isOpenLogCos("uapi");
        JSONObject record = request("recordSdkLog").params();
        assertEquals("-1", record.getString("task_state"));
        assertEquals("", record.getString("log_url"));
    }

    @Test
    public void serverErrorUploadsNothing() {
        // StubServer answers querySdkLogConfig with errno 1 when uapi_key is empty.
        sdk.isOpenLogCos("");
        request("querySdkLogConfig");
        // request() can only wait for requests that do arrive, so settle gives any late
        // recordSdkLog half a second to show up before the negative checks.
        settle();
        assertFalse(Identifier.isOpenLog());
        assertFalse(server.requests.toString().contains("recordSdkLog"));
    }
}
