// Stand-in for AndroidPicker's unit helper (cn.qqtheme.framework.util.ConvertUtils), not served.
package cn.qqtheme.framework.util;

import android.content.Context;

public class ConvertUtils {

    /** dp to px with the display density. */
    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
