// Stand-in for AMap search SDK's PoiSearch (AMap is not served on Maven Central; its search server cannot be had):
// searches the places in amap-stations.txt whose name contains the keyword, in the query's city (all cities when the
// city is empty) and, with a bound, within its radius sorted by distance from its centre; pages are numbered from 1.
// The result arrives on the main looper with code 1000, as the SDK's does.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.StationData;
import com.amap.api.services.core.StationData.Station;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private static final int CODE_SUCCESS = 1000;

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        // The search runs at once on the calling thread and only the callback is posted, while
        // AMap searches on its server off that thread.
        final PoiResult result = new PoiResult(search());
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        List<Station> found = new ArrayList<>();
        for (Station station : StationData.all()) {
            // The city is matched only against the station's cityCode, while AMap's query also
            // takes a city name or adcode.
            if (station.name.contains(query.keyword)
                    && (query.city == null || query.city.isEmpty() || query.city.equals(station.cityCode))
                    && (bound == null || station.distanceTo(bound.center.getLatitude(), bound.center.getLongitude()) <= bound.radius)) {
                found.add(station);
            }
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<Station>() {
                @Override
                public int compare(Station a, Station b) {
                    return Float.compare(a.distanceTo(bound.center.getLatitude(), bound.center.getLongitude()),
                            b.distanceTo(bound.center.getLatitude(), bound.center.getLongitude()));
                }
            });
        }
        ArrayList<PoiItem> page = new ArrayList<>();
        int from = (query.pageNum - 1) * query.pageSize;
        for (int i = from; i < found.size() && i < from + query.pageSize; i++) {
            Station station = found.get(i);
            page.add(new PoiItem(station.poiId, new LatLonPoint(station.lat, station.lon), station.name, station.address));
        }
        return page;
    }

    public static class Query {
        private final String keyword;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        /** ctgr (the POI category) is not used: the data file has none. */
        public Query(String keyword, String ctgr, String city) {
            this.keyword = keyword;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint center;
        private final int radius;

        /** radius in metres. */
        public SearchBound(LatLonPoint center, int radius) {
            this.center = center;
            this.radius = radius;
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
