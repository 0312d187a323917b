/*
 * TextView that always reports itself focused, so marquee scrolling, which TextView runs only for
 * a focused or selected view, keeps going without real focus.
 */
package com.zt.station.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueeText extends TextView {
    public MarqueeText(Context mContext, AttributeSet mAttrs) {
        super(mContext, mAttrs);
    }
    public MarqueeText(Context mContext, AttributeSet mAttrs, int mDefStyle) {
        super(mContext, mAttrs, mDefStyle);
    }
    @Override
    public boolean isFocused() {
        return true;
    }

}
