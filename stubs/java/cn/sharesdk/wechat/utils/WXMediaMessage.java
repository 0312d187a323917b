// Stand-in for the WeChat message type (cn.sharesdk.wechat.utils.WXMediaMessage), not served.
package cn.sharesdk.wechat.utils;

public class WXMediaMessage {

    public Object mediaObject;
}
