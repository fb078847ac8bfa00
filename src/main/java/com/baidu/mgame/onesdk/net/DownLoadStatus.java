/*
 * The stages a download reports through INetListener.onDownLoadStatus.
 */
package com.baidu.mgame.onesdk.net;

public enum DownLoadStatus {
    START, DOWNLOADING, FINISH, FAIL
}
