/*
 * Supplies one list row per passenger, each showing a round avatar. getView reuses a recycled row
 * or inflates a new one, resets the avatar to a placeholder and, when the passenger has an avatar
 * file id, builds a download URL from the base URL, the stored user token and that id. ImageLoader
 * is then asked for the bitmap. A bitmap returned at once is shown straight away. A later one is
 * shown by the callback only while the view's tag still holds the same URL, because the row may
 * have been reused for another passenger in the meantime.
 */
package com.zt.station.features.map.driver.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.mylibrary.component.utils.ImageLoader;
import com.example.mylibrary.component.utils.Prefs;
import com.example.mylibrary.network.api.RetrofitClient;
import com.example.mylibrary.domain.model.response.driverPullIn.Passengers;
import com.zt.station.R;
import com.zt.station.util.CircleImageView;
import com.zt.station.view.ViewFinder;

import java.util.List;

public class PassengerAvatarAdapter extends BaseAdapter {

    /**
     * Held by reference, not copied; getCount reads its size on every call, so the list must be
     * non-null and changes to it show up on the next layout.
     */
    private List<Passengers> passengers;
    private Context context;

    public PassengerAvatarAdapter(Context context, List<Passengers> data) {
        this.context = context;
        this.passengers = data;
    }

    @Override
    public int getCount() {
        return passengers.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convert, ViewGroup parent) {
        if (convert == null) {
            convert = LayoutInflater.from(this.context).inflate(R.layout.driver_take_pass_item, null);
        }

        final CircleImageView avatarView = (CircleImageView) ViewFinder.findCachedView(convert, R.id.take_pass_head);
        // The placeholder and the tag are set first so a recycled row never shows the previous
        // passenger's avatar, neither while the new one loads nor when the old load finishes.
        avatarView.setImageResource(R.drawable.info_head);
        avatarView.setTag(null);
        // An id of "0" or an empty id means there is no avatar, so the placeholder set above
        // stays.
        if (!"0".equals(passengers.get(position).avatarFileId) && !TextUtils.isEmpty(passengers.get(position).avatarFileId)) {
            final String url = RetrofitClient.getBaseUrl()
                    + "station/app/v1/file/download/direct?token=" + Prefs.getString("user_token") + "&id="
                    +  passengers.get(position).avatarFileId;
            if (!ImageLoader.isEmpty(url)) {
                avatarView.setTag(url);
                // The last argument is the directory used for the on-disk cache; the callback
                // below only applies a result while the tag still matches this row's URL.
                Bitmap bitmap = ImageLoader.getInstance().loadAsync(url, new ImageLoader.Callback() {
                    @Override
                    public void onLoaded(Bitmap bitmap, String uri) {
                        if (bitmap != null && url.equals(avatarView.getTag())) {
                            avatarView.setImageBitmap(bitmap);
                        }
                    }
                }, "/mnt/sdcard/station/imageCache/");

                if (null != bitmap)
                    avatarView.setImageBitmap(bitmap);
            }
        }

        return convert;
    }
}
