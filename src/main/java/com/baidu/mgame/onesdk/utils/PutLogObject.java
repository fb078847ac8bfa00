/*
 * Uploads the SDK log file to the fixed bucket asynchronously, naming the object
 * log/<deviceId>_<milliseconds>.txt so that uploads from one device get distinct names. The
 * listener receives the storage client's success or failure.
 */
package com.baidu.mgame.onesdk.utils;

import android.content.Context;

import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.object.PutObjectRequest;

/**
 * [日志上传] 把sdk的日志文件上传到存储桶
 */
public class PutLogObject {
    private final QServiceCfg qServiceCfg;

    public PutLogObject(QServiceCfg qServiceCfg) {
        this.qServiceCfg = qServiceCfg;
    }

    public void startAsync(Context context, CosXmlResultListener listener) {
        String cosPath = "log/" + UtilTool.getDeviceId(context) + "_" + System.currentTimeMillis() + ".txt";
        String srcPath = UtilTool.getSdkFile(LogUtils.LOG_FILE).getPath();
        qServiceCfg.cosXmlService.putObjectAsync(new PutObjectRequest(qServiceCfg.bucket, cosPath, srcPath), listener);
    }
}
