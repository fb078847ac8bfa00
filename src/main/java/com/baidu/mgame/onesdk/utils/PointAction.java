/*
 * Two statistics shortcuts: init with an empty uid, and syncOrder, which takes its uid from the
 * map's userId entry (null if that entry is absent).
 */
package com.baidu.mgame.onesdk.utils;

import com.baidu.mgame.onesdk.OneSDKAbstract;

import java.util.Map;

public class PointAction {

    public static void pointInit(OneSDKAbstract sdk) {
        PointUtils.dataStatistics(sdk, "init", "");
    }

    public static void syncOrderAction(OneSDKAbstract sdk, Map<String, String> param) {
        PointUtils.dataStatistics(sdk, "syncOrder", param.get("userId"));
    }
}
