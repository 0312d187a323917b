package com.zt.station.features.main.entity;

import com.amap.api.services.route.DriveStep;

import java.util.List;

/**
 * 驾车导航信息
 */
public class DriverRoads {
    public int strategy;
    public String strategy_desc;
    public String distance;
    public String count;
    public String estimateTime;
    public String destination;
    public String distance_meter;
    public long time;
    public String origin;

    /**
     * stepSize and trafficLightSize are stored as given and are not derived from steps here.
     */
    public int stepSize;
    public int trafficLightSize;
    public List<DriveStep> steps;

    public DriverRoads(){}
    /**
     * Shallow copy: the step list steps is shared with the source, so changing that list changes
     * both instances.
     */
    public DriverRoads(DriverRoads other){
        strategy=other.strategy;
        strategy_desc=other.strategy_desc;
        distance=other.distance;
        count=other.count;
        estimateTime=other.estimateTime;
        destination=other.destination;
        distance_meter=other.distance_meter;
        time=other.time;
        origin=other.origin;
        stepSize=other.stepSize;
        trafficLightSize=other.trafficLightSize;
        steps=other.steps;
    }
}
