// Stand-in for the page statistics agent (com.stats.agent.PageStats), not served: logs page visits only.
package com.stats.agent;

import android.app.Activity;
import android.util.Log;

public class PageStats {

    public static void onResume(Activity activity) {
        Log.d("PageStats", "resume " + activity.getClass().getSimpleName());
    }

    public static void onPause(Activity activity) {
        Log.d("PageStats", "pause " + activity.getClass().getSimpleName());
    }
}
