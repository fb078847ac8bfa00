/*
 * Typed order response: the base class keeps the raw body, and the order id is read from the
 * NConstants.JSON_ORDERID field. If that field is missing, the constructor throws JSONException.
 */
package com.baidu.mgame.onesdk.model;

import com.baidu.mgame.onesdk.net.NConstants;
import com.baidu.mgame.onesdk.netresponse.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单的订单号
 */
public class RequestResultGetOrderId extends BaseResult {
    private final String orderId;

    public RequestResultGetOrderId(String content) throws JSONException {
        super(content);
        orderId = new JSONObject(content).getString(NConstants.JSON_ORDERID);
    }

    public String getOrderId() {
        return orderId;
    }
}
