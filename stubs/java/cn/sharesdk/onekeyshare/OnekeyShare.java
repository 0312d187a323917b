// Stand-in for ShareSDK's share panel (cn.sharesdk.onekeyshare.OnekeyShare), not served;
// the sharing service can't be had, so show() only logs what would be shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

public class OnekeyShare {

    private String title;
    private String text;
    private String url;

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The title link is dropped in this stub, whereas ShareSDK's OnekeyShare keeps it for the
     * share.
     */
    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String siteUrl) {
    }

    public void show(Context context) {
        Log.d("OnekeyShare", "share not available: " + title + " " + text + " " + url);
    }
}
