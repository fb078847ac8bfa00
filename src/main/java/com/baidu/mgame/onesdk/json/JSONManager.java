/*
 * Builds JSON request bodies. A flat map becomes one JSON object. The crash upload combines the
 * device model, OS release, package name and the text of the saved crash file. Both getters return
 * the same stateless builder.
 */
package com.baidu.mgame.onesdk.json;

import android.content.Context;
import android.os.Build;

import com.baidu.mgame.onesdk.crash.CrashManager;
import com.baidu.mgame.onesdk.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;

/**
 * [请求数据的json]
 */
public class JSONManager {
    private static final JsonBuilder BUILDER = new JsonBuilder();

    public static JsonBuilder getJsonBuilder() {
        return BUILDER;
    }

    public static JsonBuilder getJsonBuilder2() {
        return BUILDER;
    }

    public static class JsonBuilder {

        public String buildSimpleRequest(Map<String, String> map) {
            // Each entry becomes a string field; for example, a map of uid to u1 gives
            // {"uid":"u1"}.
            return new JSONObject(map).toString();
        }

        public String buildGetOrderId(Map<String, String> map) {
            return buildSimpleRequest(map);
        }

        /**
         * 上次保存的崩溃日志，带机型、系统版本与包名
         */
        public String buildUploadCrash(Context context) {
            JSONObject json = new JSONObject();
            try {
                json.put("model", Build.MODEL);
                json.put("osversion", Build.VERSION.RELEASE);
                json.put("package", context.getPackageName());
                File file = new File(context.getFilesDir(), CrashManager.CRASH_FILE);
                json.put("crash", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            } catch (JSONException | IOException e) {
                LogUtils.e("buildUploadCrash: " + e.getMessage());
            }
            return json.toString();
        }
    }
}
