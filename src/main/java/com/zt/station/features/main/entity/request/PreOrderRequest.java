/*
 * Request body for a pre-order call: a token, appType defaulting to 2, match and pre-order ids,
 * order type and time.
 */
package com.zt.station.features.main.entity.request;

public class PreOrderRequest {

    public String token;
    public int appType= 2;
    /**
     * matchId-配对ID
     */
    public int matchId;
    /**
     * preOrderId-预约订单ID
     */
    public int preOrderId;
    public int preOrderType;
    /**
     * preOrderDateTime-预约时间
     */
    public String preOrderDateTime;
}
