// Stand-in for the Mob SDK entry (com.mob.MobSDK), not served; the sharing service can't be had.
package com.mob;

import android.content.Context;

public class MobSDK {

    public static void init(Context context, String appKey, String appSecret) {
    }
}
