/*
 * Shows the passengers a driver has taken in a horizontal list, each row with a state label, a
 * phone number and a head image. Rows reuse their child views through a holder stored in the row's
 * tag. Head images start as a default bitmap decoded once in the constructor and are replaced
 * either at once by what ImageLoader returns or later in its callback, which finds the target
 * ImageView inside listView by the image URL stored as that view's tag.
 */
package com.zt.station.features.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mylibrary.component.utils.HorizontalListView;
import com.example.mylibrary.component.utils.ImageLoader;
import com.zt.station.R;
import com.zt.station.features.main.entity.DriverTakedPass;

import java.util.List;

public class DriverTakePassAdapter extends BaseAdapter {
    private Context context;
    private List<DriverTakedPass> passes;
    private PassViewHolder holder = new PassViewHolder();
    /**
     * Searched by tag in the load callback to find the row that still wants a given image.
     */
    HorizontalListView listView;

    private Bitmap defaultBitmap;

    private class PassViewHolder {
        private TextView stateText;
        private TextView phoneText;
        private ImageView headImage;
    }

    public DriverTakePassAdapter(Activity activity, List<DriverTakedPass> passes, HorizontalListView listView) {
        this.passes = passes;
        this.context = activity.getApplicationContext();
        this.listView = listView;
        // Decoded once here and shared by every row as the placeholder head image.
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ff);
    }

    @Override
    public int getCount() {
        return passes.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.driver_take_pass_item, null);
            holder = new PassViewHolder();
            holder.stateText = (TextView) convertView.findViewById(R.id.take_pass_state);
            holder.phoneText = (TextView) convertView.findViewById(R.id.take_pass_phone);
            holder.headImage = (ImageView) convertView.findViewById(R.id.take_pass_head);

            convertView.setTag(holder);
        } else {
            holder = (PassViewHolder) convertView.getTag();
        }
        // Only states "0" and "1" set the label; any other state leaves its text and background
        // color as the recycled row had them.
        if (passes.get(position).getState().equals("0")) {
            holder.stateText.setBackgroundColor(context.getResources().getColor(R.color.green_ori));
            holder.stateText.setText("已支付");
        } else if (passes.get(position).getState().equals("1")) {
            holder.stateText.setBackgroundColor(context.getResources().getColor(R.color.yellow));
            holder.stateText.setText("即将到站");
        }
        holder.phoneText.setText(passes.get(position).getPhone());

        String imgUrl = passes.get(position).getHeadUrl();
        // Tagging the ImageView with its URL lets the callback find it later; once the view is
        // rebound to another row its tag changes, so a late result for the old URL no longer
        // reaches it.
        holder.headImage.setTag(imgUrl);
        // Reset to the placeholder first so a recycled row does not show the previous passenger's
        // head while the new one loads.
        holder.headImage.setImageBitmap(defaultBitmap);
        // 加载头像图片
        if (!ImageLoader.isEmpty(imgUrl)) {
            // A bitmap returned here is used at once; otherwise the callback sets it when loading
            // finishes. The fixed directory path goes in as the last argument.
            Bitmap bitmap = ImageLoader.getInstance().loadAsync(imgUrl, new ImageLoader.Callback() {
                @Override
                public void onLoaded(Bitmap bitmap, String imageURL) {
                    ImageView imageview = (ImageView) listView.findViewWithTag(imageURL);
                    // Both checks matter: the load may give no bitmap, and no view may carry this
                    // URL any more if its row was rebound to another URL.
                    if (bitmap != null && imageview != null) {
                        imageview.setImageBitmap(bitmap);
                    }
                }

            }, "/mnt/sdcard/station/imageCache/");

            if (bitmap != null) {
                // 取得缓存的图片
                holder.headImage.setImageBitmap(bitmap);
            } else {
                holder.headImage.setImageBitmap(defaultBitmap);
            }
        }

        return convertView;
    }
}
