/*
 * Row that lets the user pick one of two hard-coded routes and hands its waypoints to
 * LocationStore as track points. createView inflates the row, fills routes through loadRoutes and
 * then binds the view. Tapping the row builds an action sheet with one item per route, and a
 * choice goes to selectRoute, which updates the label and the store. The list and the label are
 * instance state shared by these methods, so selectRoute only works after createView has run.
 */
package com.zt.station.features.debug.plugin.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.zt.station.R;
import com.zt.station.features.debug.plugin.DebugPlugin;
import com.zt.station.util.ActionSheet;
import com.zt.station.util.LocationStore;

import java.io.Serializable;
import java.util.ArrayList;

public class RoutePointPlugin extends DebugPlugin {
    private TextView routeText;
    private View itemView;
    /**
     * Rebuilt by loadRoutes on each createView call; its order matches the order items are added
     * to the sheet.
     */
    private ArrayList<RouteLine> routes = new ArrayList<>();

    public RoutePointPlugin(Context context) {
        super(context);
    }

    private void loadRoutes() {
        // Clearing first keeps repeated createView calls from appending duplicates; after this
        // method the list holds exactly two entries.
        routes.clear();
        RouteLine routeLine = new RouteLine();
        routeLine.name = "车坊-创意产业园专线";
        routeLine.points.add(new LatLng(31.241664183864092, 120.72901189327243));
        routeLine.points.add(new LatLng(31.242939224894258, 120.73230564594272));
        routeLine.points.add(new LatLng(31.245305802187886, 120.73638796806335));
        routeLine.points.add(new LatLng(31.247277904631044, 120.74017524719238));
        routeLine.points.add(new LatLng(31.250093812077846, 120.74162900447847));
        routeLine.points.add(new LatLng(31.25653247705812, 120.74359774589539));
        routeLine.points.add(new LatLng(31.25811456043003, 120.74155926704408));
        routeLine.points.add(new LatLng(31.255482325917352, 120.7320374250412));
        routeLine.points.add(new LatLng(31.258541030540687, 120.7305783033371));
        routeLine.points.add(new LatLng(31.26356222725515, 120.73049247264865));
        routes.add(routeLine);
        // A new RouteLine is needed here; reusing the first object would overwrite its name and
        // append to its points.
        routeLine = new RouteLine();
        routeLine.name = "创意产业园-车坊专线";
        routeLine.points.add(new LatLng(31.263782, 120.730289));
        routeLine.points.add(new LatLng(31.259357, 120.730171));
        routeLine.points.add(new LatLng(31.253304, 120.733716));
        routeLine.points.add(new LatLng(31.252928, 120.736565));
        routeLine.points.add(new LatLng(31.25501, 120.742434));
        routeLine.points.add(new LatLng(31.249158, 120.741833));
        routeLine.points.add(new LatLng(31.247374, 120.740363));
        routeLine.points.add(new LatLng(31.245154, 120.735991));
        routeLine.points.add(new LatLng(31.242604, 120.731394));
        routeLine.points.add(new LatLng(31.241884, 120.729436));
        routes.add(routeLine);
    }

    private void showRouteChooser() {
        ActionSheet actionSheet = new ActionSheet(context).create()
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
        for (RouteLine routeLine : routes) {
            // The listener ignores the loop variable and relies on the position the sheet passes
            // back.
            actionSheet.addItem(routeLine.name, ActionSheet.SheetColor.Blue, new ActionSheet.OnSheetItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    selectRoute(position);
                }
            });
        }
        actionSheet.show();
    }

    @Override
    public View createView(boolean isLast) {
        // Shares the layout used by ApiUrlPlugin, so the route name goes into tv_url.
        itemView = LayoutInflater.from(context).inflate(R.layout.plugin_api_url_item, null, false);
        loadRoutes();
        bindView(itemView, isLast);
        return itemView;
    }

    @Override
    public String getTitle() {
        return "专线途径点设置";
    }

    public void selectRoute(int index) {
        // The index is treated as one-based: 1 selects routes.get(0) and 2 selects routes.get(1),
        // while 0 or 3 would throw IndexOutOfBoundsException.
        routeText.setText(routes.get(index - 1).name);
        // No copy is made here; the store receives the route's own points list.
        LocationStore.getInstance().setTrackPoints(routes.get(index - 1).points);
    }

    public void bindView(final View view, boolean isLast) {
        ((TextView) view.findViewById(R.id.tv_name)).setText(getTitle());
        routeText = (TextView) view.findViewById(R.id.tv_url);
        // Starts with the not-set placeholder; creating the view does not read any existing track
        // points from the store.
        routeText.setText("暂未设置专线");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRouteChooser();
            }
        });
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.findViewById(R.id.view_line).getLayoutParams();
        if (params != null && isLast == true) {
            params.setMargins(0, 0, 0, 0);
        }
    }

    private class RouteLine implements Serializable {
        String name;
        ArrayList<LatLng> points = new ArrayList<>();
    }
}
