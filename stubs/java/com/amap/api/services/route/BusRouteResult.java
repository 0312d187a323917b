// Stand-in for AMap search SDK's BusRouteResult (AMap is not served on Maven Central): only a parameter type of
// RouteSearch.OnRouteSearchListener; the stand-in plans drive routes only.
package com.amap.api.services.route;

public class BusRouteResult {
}
