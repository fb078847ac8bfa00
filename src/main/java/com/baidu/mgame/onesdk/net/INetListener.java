/*
 * Receives the outcome of a request by its id: a parsed result, or an error type and message. Also
 * receives download status and byte-progress updates.
 */
package com.baidu.mgame.onesdk.net;

import com.baidu.mgame.onesdk.netresponse.BaseResult;

public interface INetListener {
    void onNetResponse(BaseResult baseResult, int requestId);

    void onNetResponseErr(int requestId, int errType, String errMsg);

    void onDownLoadStatus(DownLoadStatus status, int requestID);

    void onDownLoadProgressCurSize(long fileSize, long curSize, int requestID);
}
