/*
 * Response wrapper whose data field holds the pre-order id and its status in a non-static inner
 * model.
 */
package com.zt.station.features.main.entity.response;

public class PreOrderResponse {
    public PreOrderModel data;

    public class PreOrderModel{
        /**
         * 预约订单Id
         */
        public int preOrderId;
        /**
         * 预约订单状态
         */
        public int preOrderStatus;
    }
}
