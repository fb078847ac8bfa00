/*
 * Appends one line to <channel>_history.txt in the SDK folder; for example, channel demo writes to
 * demo_history.txt.
 */
package com.baidu.mgame.onesdk.utils;

/**
 * [订单记录] 每个渠道一个记录文件，一行一条
 */
public class RecordUtils {

    public static void start(String channel, String data) {
        UtilTool.appendLine(channel + "_history.txt", data);
    }
}
