// Stand-in for the WeChat app-extend payload (cn.sharesdk.wechat.utils.WXAppExtendObject), not served.
package cn.sharesdk.wechat.utils;

public class WXAppExtendObject {

    public String extInfo;
}
