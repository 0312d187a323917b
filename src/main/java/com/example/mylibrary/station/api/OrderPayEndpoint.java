/*
 * Endpoints for requesting a trip payment and confirming it afterwards, both requiring
 * authentication; each constant records a relative path and exposes it through ApiEndpoint.
 */
package com.example.mylibrary.station.api;

public enum OrderPayEndpoint implements ApiEndpoint {

    /** 请求支付 */
    PAY("", "station/app/v3/order/passenger/trip/apply", 0, true),
    /** 支付成功后回调 */
    PAY_CONFIRM("", "station/app/v1/order/passenger/trip/success", 0, true),


    ;


    /**
     * prefix and type are kept but not read within this enum.
     */
    final String prefix;
    final String path;
    final int type;
    final boolean authRequired;

    OrderPayEndpoint(String prefix, String path, int type, boolean isAuthRequired) {
        this.prefix = prefix;
        this.path = path;
        this.type = type;
        this.authRequired = isAuthRequired;
    }

    @Override
    public String getPath() {
        return path;
    }

    @Override
    public boolean isAuthRequired() {
        return authRequired;
    }
}
