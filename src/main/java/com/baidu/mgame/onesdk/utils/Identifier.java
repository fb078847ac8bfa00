/*
 * Process-wide state for log collection: a task id, and a flag that makes LogUtils print info and
 * debug logs even outside debug mode.
 */
package com.baidu.mgame.onesdk.utils;

/**
 * 日志收集的任务id与日志开关
 */
public class Identifier {
    private static String taskid;
    private static boolean openLog;

    public static String getTaskid() {
        return taskid;
    }

    public static void setTaskid(String taskid) {
        Identifier.taskid = taskid;
    }

    public static boolean isOpenLog() {
        return openLog;
    }

    public static void setOpenLog(boolean openLog) {
        Identifier.openLog = openLog;
    }
}
