/*
 * Joystick-style control: a handle image inside a round background is dragged by touch. Each move
 * shifts the handle by the raw pixel delta and reports that delta, scaled by the bar's width, as a
 * DirectionOffset to a listener. When the finger lifts, the handle snaps back to the centre worked
 * out on the first touch. setOnDirectionListener must be called before any drag, because it
 * creates the offset that moveHandle reads. resize needs the context to be an Activity and the
 * layout params to exist.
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

/**
 * 方向控制条
 */
public class DirectionBar extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    private Context context;
    /**
     * Top-left position of the centred handle. A value of 0 means it is not computed yet, so
     * onTouch computes it then.
     */
    private int centerX;
    private int centerY;
    /**
     * Last raw screen point. Each move reports the delta since the previous event, not since the
     * press.
     */
    private Point touchStart;
    private ImageView handle;
    private DisplayMetrics displayMetrics;
    private DirectionListener listener;
    private DirectionOffset offset;

    public DirectionBar(Context context) {
        this(context, null);
    }

    public DirectionBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public DirectionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * 初始化，视图布局
     */
    private void initView() {
        this.setBackgroundResource(R.drawable.round_background);
        inflate(context, R.layout.directionbar_main_layout, this);
        handle = (ImageView) findViewById(R.id.iv_direction);
        handle.setOnTouchListener(this);
        handle.setOnClickListener(this);
    }

    /**
     * 根据屏幕分辨率调整总宽高
     */
    public void resize() {
        displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // Both sides use widthPixels, so the bar is square at one third of the screen width. For
        // example, 1080 px gives a 360 x 360 bar and a 72 px handle.
        int newWidth = (int) (displayMetrics.widthPixels * 0.33333333333f);
        int newHeight = (int) (displayMetrics.widthPixels * 0.33333333333f);

        this.getLayoutParams().width = newWidth;
        this.getLayoutParams().height = newHeight;

        handle.getLayoutParams().width = (int) (newWidth * 0.2);
        handle.getLayoutParams().height = (int) (newWidth * 0.2);
    }

    /**
     * 移动手柄，并回调通知方向偏移
     */
    public void moveHandle(int x, int y) {
        // This re-sends the previous offset only when all four fields are non-zero. moveHandle
        // itself sets at most one horizontal and one vertical field after each reset, so that
        // state comes only from writes made elsewhere.
        if (!offset.hasEmptySide() && listener != null) {
            listener.onDirectionChanged(offset);
        }

        // A zero delta sends the current offset unchanged and leaves the handle where it is.
        if (x == 0 && y == 0) {
            listener.onDirectionChanged(offset);
        } else {
            if (listener != null) {
                offset.reset();

                // Offsets are the delta divided by the bar width. On a 360 px bar, x = 36 gives
                // right = 0.1 and x = -36 gives left = -0.1. Vertical values are negated, so y =
                // 18 gives down = -0.05 and y = -18 gives up = 0.05.
                if (x > 0) {
                    offset.right = x * 1f / this.getWidth();
                } else {
                    offset.left = x * 1f / this.getWidth();
                }

                if (y > 0) {
                    offset.down = y * -1f / this.getWidth();
                } else {
                    offset.up = y * -1f / this.getWidth();
                }

                listener.onDirectionChanged(offset);
            }

            // The handle moves by the same delta even without a listener, and nothing here keeps
            // it inside the bar.
            handle.setX(handle.getX() + x);
            handle.setY(handle.getY() + y);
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

        // Computed on first touch because the sizes are 0 before layout. If a centre coordinate
        // really is 0, it is computed again on every touch.
        if (centerX == 0 || centerY == 0) {
            centerX = (this.getWidth() - handle.getWidth()) / 2;
            centerY = (this.getHeight() - handle.getHeight()) / 2;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN://手指开始按下
                touchStart.x = (int) event.getRawX();
                touchStart.y = (int) event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE://手指滑动
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                moveHandle(x - touchStart.x, y - touchStart.y);
                touchStart.x = x;
                touchStart.y = y;
                break;
            case MotionEvent.ACTION_UP://手指抬起
                // Release snaps the handle to the centre but sends no listener update, so the
                // listener keeps the last offset it received.
                handle.setX(centerX);
                handle.setY(centerY);
                break;
        }
        // Returning true consumes every event, so the handle's onTouchEvent never runs and its
        // click listener is never called.
        return true;
    }

    /**
     * 设置方向偏移监听器
     */
    public void setOnDirectionListener(DirectionListener listener) {
        // Each call replaces the offset with a new one whose fields are all zero.
        offset = new DirectionOffset();
        this.listener = listener;
    }

    /**
     * 方向偏移事件监听接口
     */
    public interface DirectionListener {
        public void onDirectionChanged(DirectionOffset offset);
    }
}
