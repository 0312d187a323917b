/*
 * Draws the 27 index letters evenly down the view and maps a finger's height to one of them. A
 * touch fires the listener only when it enters a new letter, so a slow drag gives one callback per
 * letter. Lifting the finger resets the state so the same letter can fire again.
 */
package com.zt.station.features.driverVerification;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 字母索引条：竖排 # 和 A-Z，按下或滑过某个字母时回调该字母
 */
public class BladeView extends View {

    private static final String[] LETTERS = {"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    public interface OnItemClickListener {
        void onItemClick(String s);
    }

    private OnItemClickListener onItemClickListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Index of the last reported letter, or -1 when no touch is in progress.
     */
    private int choose = -1;

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float itemHeight = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            // Each letter gets height/27 of the view, and its baseline sits at the cell bottom
            // minus half the gap left by the text size; e.g. height 540 and text 18px give 20px
            // cells and a first baseline at 19.
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * (i + 1) - (itemHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to 0 to 26, e.g. y 100 of 540 gives 5, which is E; dragging above or below the
        // view gives an index outside the range, which is ignored.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
        } else if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(LETTERS[index]);
            }
        }
        // Always consumes the event so move events keep arriving after the down.
        return true;
    }
}
