/*
 * Sends one statistics point for each player event through PointUtils.sendPoint, with the event
 * name as the action. Login, register and exit send an empty data map. Order and pay success send
 * the order number and amount under the OneSDKManager keys.
 */
package com.baidu.mgame.onesdk.model;

import com.baidu.mgame.onesdk.OneSDKManager;
import com.baidu.mgame.onesdk.utils.PointUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * [统计] 登录、注册、下单、支付与退出，每个一个统计点
 */
public class TrackingModel {
    private static TrackingModel model;

    private TrackingModel() {
    }

    public static TrackingModel getInstance() {
        if (model == null) {
            model = new TrackingModel();
        }
        return model;
    }

    public void setMonitorLogin() {
        PointUtils.sendPoint("login", new HashMap<String, Object>());
    }

    public void setMonitorRegister() {
        PointUtils.sendPoint("register", new HashMap<String, Object>());
    }

    public void setMonitorOrder(String orderNumber, float money) {
        PointUtils.sendPoint("order", order(orderNumber, money));
    }

    public void setMonitorPaySuccess(String orderNumber, float money) {
        PointUtils.sendPoint("paySuccess", order(orderNumber, money));
    }

    public void setMonitorExitSdk() {
        PointUtils.sendPoint("exitSdk", new HashMap<String, Object>());
    }

    /**
     * For example, order("A1", 6.0f) gives a map of ORDER_NUMBER to "A1" and MONEY to 6.0.
     */
    private static Map<String, Object> order(String orderNumber, float money) {
        Map<String, Object> data = new HashMap<>();
        data.put(OneSDKManager.ORDER_NUMBER, orderNumber);
        data.put(OneSDKManager.MONEY, money);
        return data;
    }
}
