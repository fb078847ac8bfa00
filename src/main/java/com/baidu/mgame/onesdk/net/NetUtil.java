/*
 * Singleton that sends the SDK's HTTP requests through the IHttpInterface obtained from NetManager
 * and routes each asynchronous result back to the caller's listener. Each request method builds a
 * JSON body from a map (or from crash data) and sends it with a fixed request-type code. It then
 * registers the listener under the request ID the transport returns, and returns that ID. NetUtil
 * passes itself as the INetListener, so onNetResponse and onNetResponseErr look up the listener by
 * ID, notify it and remove it. As a result, each registration is used at most once.
 */
package com.baidu.mgame.onesdk.net;

import android.content.Context;
import android.util.SparseArray;

import com.baidu.mgame.onesdk.json.JSONManager;
import com.baidu.mgame.onesdk.netresponse.BaseResult;
import com.baidu.mgame.onesdk.utils.LogUtils;

import java.util.Map;

public class NetUtil implements INetListener {
    private static NetUtil mInstance;
    /**
     * Holds the ID from the most recent send; each request overwrites it, so it says nothing about
     * which requests are still pending.
     */
    private int mCurrentRequestId;
    private IHttpInterface mHttpIml;
    /**
     * Pending listeners keyed by request ID. An entry is added after sendRequest returns and
     * removed on the first response or error for that ID.
     */
    private SparseArray<IRequestListener> mObservers;

    private NetUtil() {
        this.mObservers = new SparseArray<>();
        // The transport is fetched once here, and every request made through this singleton shares
        // it.
        this.mHttpIml = NetManager.getHttpConnect();
    }

    public static NetUtil getInstance() {
        if (mInstance == null) {
            mInstance = new NetUtil();
        }
        return mInstance;
    }

    private void addObserver(int requestId, IRequestListener observer) {
        // SparseArray.put replaces any value under the same key, so if an ID is reused, the
        // earlier listener is no longer reachable.
        this.mObservers.put(requestId, observer);
    }

    private void removeObserver(int requestId) {
        this.mObservers.remove(requestId);
    }

    public int requestGetOrderId(String url, Map<String, String> map, IRequestListener observer) {
        // This method alone builds its body with getJsonBuilder2; the others use getJsonBuilder.
        String data = JSONManager.getJsonBuilder2().buildGetOrderId(map);
        LogUtils.i(url + data);
        LogUtils.log_release("上行ACT=1", data);
        // The boolean and the request-type code are passed straight to the transport. Here they
        // are true and 1001; uploadData, dataStatistics and requestGetOrderSign pass false.
        this.mCurrentRequestId = this.mHttpIml.sendRequest(true, url, 1001, data, this);
        this.addObserver(this.mCurrentRequestId, observer);
        return this.mCurrentRequestId;
    }

    public int uploadData(Context context, String url, IRequestListener observer) {
        // The body comes from the context, not from a caller map.
        String dataJson = JSONManager.getJsonBuilder().buildUploadCrash(context);
        LogUtils.i(url + dataJson);
        this.mCurrentRequestId = this.mHttpIml.sendRequest(false, url, 1002, dataJson, this);
        this.addObserver(this.mCurrentRequestId, observer);
        return this.mCurrentRequestId;
    }

    public int sessionVerification(String url, Map<String, String> map, IRequestListener observer) {
        String data = JSONManager.getJsonBuilder().buildSimpleRequest(map);
        LogUtils.i(url + data);
        LogUtils.log_release("上行ACT=0", data);
        this.mCurrentRequestId = this.mHttpIml.sendRequest(true, url, 1003, data, this);
        this.addObserver(this.mCurrentRequestId, observer);
        return this.mCurrentRequestId;
    }

    public int requestSimpleDataFromServer(String url, Map<String, String> map, IRequestListener observer) {
        String data = JSONManager.getJsonBuilder().buildSimpleRequest(map);
        LogUtils.i(url + data);
        this.mCurrentRequestId = this.mHttpIml.sendRequest(true, url, 1004, data, this);
        this.addObserver(this.mCurrentRequestId, observer);
        return this.mCurrentRequestId;
    }

    public int dataStatistics(String url, IRequestListener iRequestListener) {
        LogUtils.i("dataStatistics", url);
        // No body is sent, so everything this request needs must already be encoded in url.
        this.mCurrentRequestId = this.mHttpIml.sendRequest(false, url, 1010, null, this);
        this.addObserver(this.mCurrentRequestId, iRequestListener);
        return this.mCurrentRequestId;
    }

    public int sendOrderInfo(String url, Map<String, String> map, IRequestListener iRequestListener) {
        String data = JSONManager.getJsonBuilder().buildSimpleRequest(map);
        LogUtils.i(url + data);
        // Unlike the other release logs, this one prefixes the body with a label.
        LogUtils.log_release("上行ACT=3", "查单前:" + data);
        this.mCurrentRequestId = this.mHttpIml.sendRequest(true, url, 1005, data, this);
        this.addObserver(this.mCurrentRequestId, iRequestListener);
        return this.mCurrentRequestId;
    }

    public int requestGetOrderSign(String url, Map<String, String> map, IRequestListener iRequestListener) {
        String data = JSONManager.getJsonBuilder().buildSimpleRequest(map);
        LogUtils.i(url + data);
        LogUtils.log_release("上行ACT=5", data);
        this.mCurrentRequestId = this.mHttpIml.sendRequest(false, url, 1006, data, this);
        this.addObserver(this.mCurrentRequestId, iRequestListener);
        return this.mCurrentRequestId;
    }

    public int requestGetParamsSign(String url, Map<String, String> map, IRequestListener iRequestListener) {
        String data = JSONManager.getJsonBuilder().buildSimpleRequest(map);
        LogUtils.i(url + data);
        LogUtils.log_release("上行ACT=4", data);
        this.mCurrentRequestId = this.mHttpIml.sendRequest(true, url, 1007, data, this);
        this.addObserver(this.mCurrentRequestId, iRequestListener);
        return this.mCurrentRequestId;
    }

    public void onNetResponse(BaseResult baseResult, int requestId) {
        // An unknown or already handled ID finds no listener and is ignored. The remove below
        // still runs.
        IRequestListener observer = this.mObservers.get(requestId);
        if (observer != null) {
            // The ID is stamped onto the result so that a listener shared by several requests can
            // tell which one finished.
            baseResult.setRequestID(requestId);
            observer.onRequestSuccess(baseResult);
        }
        this.removeObserver(requestId);
    }

    public void onNetResponseErr(int requestId, int errType, String errMsg) {
        IRequestListener observer = this.mObservers.get(requestId);
        if (observer != null) {
            observer.onRequestError(requestId, errType, errMsg);
        }
        this.removeObserver(requestId);
    }

    /**
     * Both download callbacks are empty, so download status and progress never reach an
     * IRequestListener.
     */
    public void onDownLoadStatus(DownLoadStatus status, int requestID) {
    }

    public void onDownLoadProgressCurSize(long fileSize, long curSize, int requestID) {
    }

    /**
     * Implemented by callers. Because the entry is removed after the first callback, at most one
     * of these two methods runs per registered request ID.
     */
    public interface IRequestListener {
        void onRequestSuccess(BaseResult baseResult);

        void onRequestError(int requestId, int errorCode, String errorMessage);
    }
}
