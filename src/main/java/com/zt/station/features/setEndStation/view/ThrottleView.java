/*
 * Vertical throttle slider: a thumb image in a rectangular track is dragged up and down by touch.
 * Its position is reported to a listener as a rate, 0 at the bottom and close to 1 near the top.
 * Only the vertical delta moves the thumb. On release, the thumb returns to the bottom and the
 * listener receives 0. resize needs an Activity context and existing layout params.
 */
package com.zt.station.features.setEndStation.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zt.station.R;

public class ThrottleView extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    private Point touchStart;
    private ImageView thumb;
    /**
     * This field is private and never reassigned, so release always sends the thumb to the bottom.
     */
    private boolean returnToBottom = true;
    private DisplayMetrics displayMetrics;
    private ThrottleListener listener;

    public ThrottleView(Context context) {
        this(context, null);
    }


    public ThrottleView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public ThrottleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        this.setBackgroundResource(R.drawable.rectangle_background);
        inflate(context, R.layout.throttle_main_layout, this);
        thumb = (ImageView) findViewById(R.id.iv_throttle);
        thumb.setOnTouchListener(this);
        thumb.setOnClickListener(this);
    }

    public void resize() {
        displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The track is 10% of the screen width wide and 20% tall. For example, 1080 px gives 108 x
        // 216, with a thumb of 108 x 43.
        int newWidth = (int) (displayMetrics.widthPixels * 0.1f);
        int newHeight = (int) (displayMetrics.widthPixels * 0.2f);

        this.getLayoutParams().width = newWidth;
        this.getLayoutParams().height = newHeight;

        thumb.getLayoutParams().width = newWidth;
        thumb.getLayoutParams().height = (int) (newHeight * 0.2);
    }

    public void moveThumb(int x, int y) {
        int newY = (int) (thumb.getY() + y);

        // Moves that would leave the track are dropped, not clamped. Since newY must be above 0,
        // the top reachable position is 1. With 173 px of free travel, that gives a rate of about
        // 0.994, never exactly 1.
        if (newY > 0 && newY <= (this.getHeight() - thumb.getHeight())) {
            if (listener != null) {
                // The rate is 1 minus the thumb's share of the free travel. With a 216 px track
                // and a 43 px thumb, the free travel is 173. So newY = 173 gives 0 and newY = 86
                // gives about 0.503.
                listener.onThrottleChanged(1f - (newY * 1f / (this.getHeight() - thumb.getHeight())));
            }
            thumb.setY(newY);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (touchStart == null) {
            touchStart = new Point();
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStart.x = (int) event.getRawX();
                touchStart.y = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE: {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                // The x delta is passed in, but moveThumb ignores it.
                moveThumb(x - touchStart.x, y - touchStart.y);
                touchStart.x = x;
                touchStart.y = y;
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (returnToBottom) {
                    thumb.setY(this.getHeight() - thumb.getHeight());
                }
                // Release always reports 0, which matches the snap to the bottom.
                if (listener != null) {
                    listener.onThrottleChanged(0);
                }
                break;
            }
        }

        // Returning false leaves each event unconsumed, so the thumb's own touch handling,
        // including its click listener, still runs.
        return false;
    }

    public void setOnChangeListener(ThrottleListener listener) {
        this.listener = listener;
    }

    public interface ThrottleListener {
        void onThrottleChanged(float rate);
    }
}
