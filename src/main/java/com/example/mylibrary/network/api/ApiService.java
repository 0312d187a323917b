/*
 * Declares the station app's HTTP endpoints as Retrofit methods, each returning an rx Observable
 * of the response entity. GET methods take their query string as a Map of parameter names to
 * values. POST methods take a ready-made RequestBody, so callers serialize the payload themselves.
 * The methods cover configuration, login and verification codes, user profile and wallet,
 * passenger trips and payment, driver trips, cars and positions, and file transfer.
 */
package com.example.mylibrary.network.api;

import com.example.mylibrary.domain.model.response.carBrand.CarBrandEntity;
import com.example.mylibrary.domain.model.response.carDataInfo.CarDataInfoEntity;
import com.example.mylibrary.domain.model.response.config.ConfigEntity;
import com.example.mylibrary.domain.model.response.driverFinish.DriverFinishEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverHistoryResultEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverPublishTripEntity;
import com.example.mylibrary.domain.model.response.driverPublishTrip.DriverReadyPublishTripEntity;
import com.example.mylibrary.domain.model.response.driverPullIn.DriverPullInEntity;
import com.example.mylibrary.domain.model.response.driverSubmitPosition.DriverSubmitPositionEntity;
import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverSaveVerifyInfoEntity;
import com.example.mylibrary.domain.model.response.driverUploadCatInfo.DriverUploadCarInfoEntity;
import com.example.mylibrary.domain.model.response.file.FileResultEntity;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPayEntity;
import com.example.mylibrary.domain.model.response.passApplyPay.PassPaySuccessEntity;
import com.example.mylibrary.domain.model.response.passCancel.PassCancelEntity;
import com.example.mylibrary.domain.model.response.passMatchedCar.PassMatchedCarEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassHistroyResultEntity;
import com.example.mylibrary.domain.model.response.passPublishTrip.PassPublishEntity;
import com.example.mylibrary.domain.model.response.sign.SignInEntity;
import com.example.mylibrary.domain.model.response.trip.DriverTripDetailResultEntity;
import com.example.mylibrary.domain.model.response.trip.DriverTripResultEntity;
import com.example.mylibrary.domain.model.response.trip.PassTripDetailResultEntity;
import com.example.mylibrary.domain.model.response.trip.PassTripResultEntity;
import com.example.mylibrary.domain.model.response.userInfo.GetUserInfoEntity;
import com.example.mylibrary.domain.model.response.userInfo.SavaUserInfoEntity;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceDetailResult;
import com.example.mylibrary.domain.model.response.userInfo.UserAccountBalanceInfoResult;
import com.example.mylibrary.domain.model.response.verifyCode.VerifyCodeEntity;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit resolves a path starting with / against the host root, dropping any path in the base
 * URL. A path without it, such as station/app/v1/user/login, is appended to the base URL; when the
 * base URL is just a host, both resolve alike. One path can serve two methods:
 * /station/app/v1/user/info is read with GET and saved with POST, and /station/app/v1/car/info
 * serves getDriverCarInfo and uploadCarInfo. Bodies are converted by the Gson converter of
 * whichever Retrofit instance creates the service.
 */
public interface ApiService {

    /**
     * 获取配置信息
     */
    @GET("/station/app/v1/config/list")
    Observable<ConfigEntity> getConfig(@QueryMap Map<String, String> params);


    //--------------------登录相关接口---------------------%++++

    /**
     * 登录
     */
    @POST("station/app/v1/user/login")
    Observable<SignInEntity> login(@Body RequestBody body);

    /**
     * 获取验证码
     */
    @POST("/station/app/v1/verify/code/item")
    Observable<VerifyCodeEntity> postVerifyCode(@Body RequestBody body);


    //--------------------用户信息相关接口---------------------%++++

    /**
     * 获取用户信息接口
     */
    @GET("/station/app/v1/user/info")
    Observable<GetUserInfoEntity> getUserInfo(@QueryMap Map<String, String> params);


    /**
     * 保存用户信息
     */
    @POST("/station/app/v1/user/info")
    Observable<SavaUserInfoEntity> saveUserInfo(@Body RequestBody body);

    //--------------------用户资金相关接口---------------------%++++

    /**
     * 获取我的钱包数据
     */
    @GET("/station/app/v1/user/account/info")
    Observable<UserAccountBalanceInfoResult> getUserAccountInfo(@QueryMap Map<String, String> params);



    /**
     * 获取我的钱包明细
     */
    @GET("/station/app/v1/user/account/detail")
    Observable<UserAccountBalanceDetailResult> getUserAccountDetail(@QueryMap Map<String, String> params);


    //--------------------乘客相关接口---------------------%++++


    /**
     * 乘客发布行程接口
     */
    @POST("station/app/v3/trip/passenger/publish")
    Observable<PassPublishEntity> publishPassTrip(@Body RequestBody body);


    /**
     * 获取乘客行程列表
     */
    @GET("/station/app/v1/trip/passenger/list")
    Observable<PassTripResultEntity> getPassengerTrips(@QueryMap Map<String, String> params);


    /**
     *  获取乘客行程历史列表
     */
    @GET("/station/app/v1/trip/passenger/history/list")
    Observable<PassHistroyResultEntity> getPassengerHistory(@QueryMap Map<String, String> params);


    /**
     * 取消乘客行程
     */
    @POST("/station/app/v1/trip/passenger/cancel")
    Observable<PassCancelEntity> cancelPassTrip(@Body RequestBody body);


    /**
     * 获取乘客行程详情
     */
    @GET("/station/app/v1/order/passenger/trip/detail")
    Observable<PassTripDetailResultEntity> getPassTripDetail(@QueryMap Map<String, String> params);

    /**
     * 乘客申请行程
     */
    @POST("/station/app/v3/order/passenger/trip/apply")
    Observable<PassPayEntity> applyPassTrip(@Body RequestBody body);


    /**
     * 乘客支付
     */
    @POST("/station/app/v1/order/passenger/trip/success")
    Observable<PassPaySuccessEntity> confirmPassPayment(@Body RequestBody body);


    /**
     *  获取乘客对应的匹配车辆
     */
    @POST("station/app/v3/trip/passenger/matched/car")
    Observable<PassMatchedCarEntity> getMatchedCar(@Body RequestBody body);

    //--------------------司机相关接口---------------------%++++



    /**
     * 司机发布行程接口
     */
    @POST("/station/app/v1/trip/car/publish")
    Observable<DriverPublishTripEntity> publishDriverTrip(@Body RequestBody body);


    //车辆备案和认证模块
    /**
     * 上传车辆信息
     */
    @POST("/station/app/v1/car/info")
    Observable<DriverUploadCarInfoEntity> uploadCarInfo(@Body RequestBody body);

    /**
     * 获取车辆品牌
     */
    @GET("/station/app/v1/car/brand")
    Observable<CarBrandEntity> getCarBrands(@QueryMap Map<String, String> params);


    /**
     * 查询司机汽车信息
     */
    @GET("/station/app/v1/car/info")
    Observable<DriverSaveVerifyInfoEntity> getDriverCarInfo(@QueryMap Map<String, String> params);



    //行程和信息模块


    /**
     * 获取司机行程列表
     */
    @GET("/station/app/v1/trip/car/list")
    Observable<DriverTripResultEntity> getDriverTrips(@QueryMap Map<String, String> params);


    /**
     *  获取司机行程历史列表
     */
    @GET("/station/app/v1/trip/car/history/list")
    Observable<DriverHistoryResultEntity> getDriverHistory(@QueryMap Map<String, String> params);


    /**
     * 获取司机的上传的汽车信息
     */
    @GET("/station/app/v1/car/data")
    Observable<CarDataInfoEntity> getCarData(@QueryMap Map<String, String> params);


    /**
     * 提交汽车位置数据
     */
    @POST("/station/app/v1/trip/car/position")
    Observable<DriverSubmitPositionEntity> submitDriverPosition(@Body RequestBody body);


    /**
     * 司机准备发布行程
     */
    @POST("/station/app/v1/trip/car/publish/ready")
    Observable<DriverReadyPublishTripEntity> readyPublishDriverTrip(@Body RequestBody body);


    /**
     * 司机进站
     */
    @POST("/station/app/v1/trip/car/pull/in")
    Observable<DriverPullInEntity> pullInDriver(@Body RequestBody body);


    /**
     * 司机结束行程
     */
    @POST("/station/app/v1/trip/car/finish")
    Observable<DriverFinishEntity> finishDriverTrip(@Body RequestBody body);


    /**
     * 获取行程详情
     */
    @GET("/station/app/v1/order/car/owner/trip/detail")
    Observable<DriverTripDetailResultEntity> getDriverTripDetail(@QueryMap Map<String, String> params);



    //文件上传接口

    /**
     * 上传文件
     */
    @POST("/station/app/v1/file/upload")
    Observable<FileResultEntity> uploadFile(@Body RequestBody body);


    /**
     * 下载文件
     */
    @GET("/station/app/v1/file/download")
    Observable<FileResultEntity> downloadFile(@QueryMap Map<String, String> params);



}
