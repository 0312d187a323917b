// Stand-in for AMap trace SDK's LBSTraceClient (AMap is not served on Maven Central; its trace-correction server
// cannot be had): startTrace records nothing and reports nothing.
package com.amap.api.trace;

import android.content.Context;

public class LBSTraceClient {
    public LBSTraceClient(Context context) {
    }

    public void startTrace(TraceStatusListener listener) {
    }
}
