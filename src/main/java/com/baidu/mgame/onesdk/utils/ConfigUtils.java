/*
 * Applies an optional config.json from the SDK folder to NConstants: debug overrides the debug
 * flag, and a non-empty host is passed to refreshHost.
 */
package com.baidu.mgame.onesdk.utils;

import android.text.TextUtils;

import com.baidu.mgame.onesdk.net.NConstants;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * [本地配置] sdk文件夹中的 config.json：debug 切换测试环境，host 切换服务器
 */
public class ConfigUtils {

    public static void initConfigFromLocalFile() {
        File file = UtilTool.getSdkFile("config.json");
        // If there is no file, the current settings stay as they are.
        if (!file.exists()) {
            return;
        }
        try {
            JSONObject config = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
            // A missing debug key keeps the current flag; invalid JSON throws before any setting
            // changes.
            NConstants.DEBUG = config.optBoolean("debug", NConstants.DEBUG);
            String host = config.optString("host");
            if (!TextUtils.isEmpty(host)) {
                NConstants.refreshHost(host);
            }
        } catch (IOException | JSONException e) {
            LogUtils.e("initConfigFromLocalFile: " + e.getMessage());
        }
    }
}
