/*
 * One shared storage client, created lazily under the class lock from the application context of
 * the first caller, so no activity is kept; the bucket name is fixed.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;

import com.tencent.cos.xml.CosXmlSimpleService;

/**
 * [COS配置] 日志上传的存储桶与服务
 */
public class QServiceCfg {
    private static QServiceCfg instance;
    public final String bucket = "onesdk-log";
    public final CosXmlSimpleService cosXmlService;

    private QServiceCfg(Context context) {
        cosXmlService = new CosXmlSimpleService(context.getApplicationContext());
    }

    public static synchronized QServiceCfg instance(Context context) {
        if (instance == null) {
            instance = new QServiceCfg(context);
        }
        return instance;
    }
}
