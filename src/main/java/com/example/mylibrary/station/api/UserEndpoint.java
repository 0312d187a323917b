/*
 * User endpoints for requesting a verification code and submitting feedback, both flagged as
 * needing authentication and exposed through ApiEndpoint.
 */
package com.example.mylibrary.station.api;

public enum UserEndpoint implements ApiEndpoint{

    /** 获取验证码 */
    GET_VERIFY_CODE("", "station/app/v1/verify/code/item", 0, true),
    /** 意见反馈 */
    FEED_BACK("", "station/app/v1/user/feedback", 0, true),


    ;


    /**
     * Only path and authRequired are read here; prefix stays empty and type stays 0 for both
     * constants.
     */
    final String prefix;
    final String path;
    final int type;
    final boolean authRequired;

    UserEndpoint(String prefix, String path, int type, boolean isAuthRequired) {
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
