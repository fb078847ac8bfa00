/*
 * Stand-in for the Tencent COS Android SDK, which no registry serves: a small working replacement
 * with only the members the SDK calls. It stores objects under the app's files dir.
 */
package com.tencent.cos.xml;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlResult;
import com.tencent.cos.xml.model.object.PutObjectRequest;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class CosXmlSimpleService {
    private final Context context;

    public CosXmlSimpleService(Context context) {
        this.context = context;
    }

    /**
     * Copies srcPath to <files dir>/cos/<bucket>/<cosPath> on a worker thread, then calls the
     * listener on the main thread.
     */
    public void putObjectAsync(final PutObjectRequest request, final CosXmlResultListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File target = new File(context.getFilesDir(), "cos/" + request.bucket + "/" + request.cosPath);
                CosXmlResult result = null;
                CosXmlClientException error = null;
                try {
                    target.getParentFile().mkdirs();
                    Files.copy(Paths.get(request.srcPath), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    result = new CosXmlResult();
                    result.accessUrl = target.toURI().toString();
                } catch (IOException e) {
                    error = new CosXmlClientException(e);
                }
                final CosXmlResult finalResult = result;
                final CosXmlClientException finalError = error;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (finalResult != null) {
                            listener.onSuccess(request, finalResult);
                        } else {
                            listener.onFail(request, finalError, null);
                        }
                    }
                });
            }
        }).start();
    }
}
