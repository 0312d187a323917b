/*
 * One row of the passenger's trip history, as Gson decodes it from dataList: plate number, station
 * names and ids, a user model, time and distance text, and pre-order state. Each int field reads
 * as 0 when its key is missing or null, so a 0 looks the same as an absent value.
 */
package com.example.mylibrary.domain.model.response.passPublishTrip;

import com.example.mylibrary.domain.model.response.userInfo.UserModeEntity;
import com.google.gson.annotations.SerializedName;

public class PassHistroyEntity {

    @SerializedName("licensePlateNumber")
    public String licensePlateNumber;
    @SerializedName("passengerEndStationName")
    public String passengerEndStationName;
    @SerializedName("passengerStartStationName")
    public String passengerStartStationName;
    @SerializedName("passengerStartStationId")
    public int passengerStartStationId;
    @SerializedName("passengerEndStationId")
    public int passengerEndStationId;
    @SerializedName("userModel")
    public UserModeEntity userModel;
    @SerializedName("originName")
    public String originName;
    @SerializedName("fullTime")
    public String fullTime;
    @SerializedName("time")
    public String time;
    @SerializedName("distance")
    public String distance;
    /**
     * 订单状态 0：未进行了支付 1：已支付 2：已到达出发点 3：已到达目的地
     */
    @SerializedName("preOrderStatus")
    public int preOrderStatus;
    /**
     * "0" nameNum = "双人票"
     * "1" nameNum = "三人票"
     * "2"  nameNum = "大件物品"
     */
    @SerializedName("preOrderType")
    public int preOrderType;
    @SerializedName("preOrderId")
    public int preOrderId;

    /**
     * 1显示问题，否则不显示
     */
    @SerializedName("showPreOrderButton")
    public int showPreOrderButton;
    /**
     * 乘客端（类型：Int）：1表示为处在配对状态下的出行行程，Null表示为非配对状态
     */
    @SerializedName("matchId")
    public int matchId;
}
