/*
 * Sends one HTTP request asynchronously and identifies it by the id it returns.
 */
package com.baidu.mgame.onesdk.net;

public interface IHttpInterface {
    /**
     * @return 请求id，应答带着它回到 listener
     */
    int sendRequest(boolean isPost, String url, int requestType, String data, INetListener l);
}
