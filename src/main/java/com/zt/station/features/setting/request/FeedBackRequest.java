/*
 * Holds the feedback text and token, with appType preset to 2 like sign-in.
 */
package com.zt.station.features.setting.request;

public class FeedBackRequest {
    public int appType = 2;
    public String content;
    public String token;
}
