/*
 * Runs the SDK's HTTP requests through one shared HttpConnect. Its sendRequest numbers each
 * request, runs it on a pooled worker thread and posts exactly one listener callback back to the
 * main thread. On the worker, open builds the GET or POST connection, read collects the body, and
 * toResult turns it into a plain or typed result. Errors come back as the HTTP status, a server
 * error code, or -1 for an I/O or JSON failure.
 */
package com.baidu.mgame.onesdk.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mgame.onesdk.model.RequestResultGetOrderId;
import com.baidu.mgame.onesdk.model.RequestResultGetOrderSign;
import com.baidu.mgame.onesdk.model.RequestResultGetParamsSign;
import com.baidu.mgame.onesdk.model.RequestResultGetPrivacyMsg;
import com.baidu.mgame.onesdk.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * [网络请求的实现] 请求在工作线程里执行，应答回到主线程
 */
public class NetManager {
    private static IHttpInterface httpConnect;

    public static synchronized IHttpInterface getHttpConnect() {
        if (httpConnect == null) {
            httpConnect = new HttpConnect();
        }
        return httpConnect;
    }

    private static class HttpConnect implements IHttpInterface {
        private final AtomicInteger mRequestId = new AtomicInteger();
        private final ExecutorService mWorker = Executors.newCachedThreadPool();

        @Override
        public int sendRequest(final boolean isPost, final String url, final int requestType, final String data,
                               final INetListener l) {
            // Ids start at 1 and rise with each request across all callers; the id is returned at
            // once and the callback carries it later.
            final int requestId = mRequestId.incrementAndGet();
            mWorker.execute(new Runnable() {
                @Override
                public void run() {
                    BaseResult result = null;
                    int errType;
                    String errMsg;
                    try {
                        HttpURLConnection conn = open(isPost, url, data);
                        // The status code doubles as the error type: for a non-200 answer the
                        // result stays null, and the listener gets, for example, 404 with its
                        // status message.
                        errType = conn.getResponseCode();
                        errMsg = conn.getResponseMessage();
                        if (errType == HttpURLConnection.HTTP_OK) {
                            String body = read(conn.getInputStream());
                            result = toResult(url, requestType, body);
                            // Only a typed request whose body has a nonzero error code comes back
                            // null here, so the server's error code and message replace the HTTP
                            // ones.
                            if (result == null) {
                                JSONObject json = new JSONObject(body);
                                errType = json.getInt(NConstants.JSON_ERROR_CODE);
                                errMsg = json.optString(NConstants.JSON_ERROR_MSG);
                            }
                        }
                    } catch (IOException | JSONException e) {
                        errType = -1;
                        errMsg = e.getMessage();
                    }
                    final BaseResult finalResult = result;
                    final int finalErrType = errType;
                    final String finalErrMsg = errMsg;
                    // Callbacks run on the main looper, so listeners may touch the UI; a non-null
                    // result goes to onNetResponse and anything else goes to onNetResponseErr.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (finalResult != null) {
                                l.onNetResponse(finalResult, requestId);
                            } else {
                                l.onNetResponseErr(requestId, finalErrType, finalErrMsg);
                            }
                        }
                    });
                }
            });
            return requestId;
        }
    }

    /**
     * POST 把 data 作为 json 发出；GET 把 data 放进参数 data
     */
    private static HttpURLConnection open(boolean isPost, String url, String data) throws IOException {
        if (!isPost && data != null) {
            url += (url.contains("?") ? "&" : "?") + "data=" + Uri.encode(data);
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // A stalled connect or read ends in an IOException after ten seconds, which is then
        // reported as -1.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        if (isPost) {
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
        }
        return conn;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        // The bytes are gathered first and decoded once, so a multi-byte UTF-8 character split
        // across two 4096-byte reads still decodes correctly.
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
        in.close();
        return out.toString("UTF-8");
    }

    /**
     * 按请求类型解析应答；带类型的应答 errno 不为 0 时返回 null
     */
    private static BaseResult toResult(String url, int requestType, String body) throws JSONException {
        boolean privacy = url.equals(NConstants.checkPrivacyProtection_url);
        // Any other request is wrapped as a plain BaseResult whatever its error code, and the
        // caller inspects the body.
        if (requestType != 1001 && requestType != 1006 && requestType != 1007 && !privacy) {
            return new BaseResult(body);
        }
        // optInt gives 0 when the error-code field is absent, so a body without that field counts
        // as success.
        if (new JSONObject(body).optInt(NConstants.JSON_ERROR_CODE) != 0) {
            return null;
        }
        switch (requestType) {
            case 1001:
                return new RequestResultGetOrderId(body);
            case 1006:
                return new RequestResultGetOrderSign(body);
            case 1007:
                return new RequestResultGetParamsSign(body);
            // Reached only for the privacy URL, because every other unlisted type returned
            // earlier.
            default:
                return new RequestResultGetPrivacyMsg(body);
        }
    }
}
