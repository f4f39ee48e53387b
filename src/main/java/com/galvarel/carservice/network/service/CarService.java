/*
 * Declares the Retrofit endpoints for the car-owner features: the garage list and car details,
 * driving-license upload, adding, editing and deleting cars, brand, type and series lookups, car
 * condition checks and operation reports, and the traffic-violation city, fine and points queries.
 * Each method is a POST whose body the caller builds as an OkHttp RequestBody. Each returns an
 * RxJava Observable that emits the response parsed into TResponse around the named bean. Thirteen
 * of the twenty-one methods also take a sign string, which Retrofit appends as the sign query
 * parameter. The brand, type and series lookups and the five violation calls send only the body.
 */
package com.galvarel.carservice.network.service;

import com.galvarel.carservice.carservice.bean.CarRecordList;
import com.galvarel.carservice.garage.bean.CarLists;
import com.galvarel.carservice.garage.bean.ChbCarBrandList;
import com.galvarel.carservice.garage.bean.ChbCarSeriesList;
import com.galvarel.carservice.garage.bean.ChbCarTypeList;
import com.galvarel.carservice.garage.bean.Driverlicense;
import com.galvarel.carservice.garage.bean.LicenseBean;
import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.galvarel.carservice.violation.bean.CarCityList;
import com.galvarel.carservice.violation.bean.CarProvsList;
import com.galvarel.carservice.violation.bean.CityParmars;
import com.galvarel.carservice.violation.bean.PointsInfo;
import com.galvarel.carservice.violation.bean.ViolationList;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.bean.TResponse;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * Nothing here is implemented by hand: Retrofit generates the implementation from the annotations
 * when Retrofit.create is called, and with the RxJava call adapter a request goes out only when
 * the returned Observable is subscribed. driverLicense and testLicense share one path, one body
 * type and one result type, so they send identical requests. checkOrder's path has no leading
 * slash while the others have one. Both forms resolve to the same URL only while the base URL has
 * no path of its own.
 */
public interface CarService {
    // 我的车库
    @POST("/api/chb/user/car_list_v2")
    Observable<TResponse<CarLists>> getMyCarLists(@Body RequestBody requestBody,
                                                         @Query("sign") String sign);

    // 查看车辆信息
    @POST("/api/chb/user/car_information")
    Observable<TResponse<MyCarInfo>> carInformation(@Body RequestBody requestBody,
                                                    @Query("sign") String sign);

    // 上传行驶证信息
    @POST("/api/chb/user/driver_license")
    Observable<TResponse<Driverlicense>> driverLicense(@Body RequestBody requestBody,
                                                       @Query("sign") String sign);

    // 上传的行驶证信息返回
    @POST("/api/chb/user/driver_license")
    Observable<TResponse<Driverlicense>> testLicense(@Body RequestBody requestBody,
                                                     @Query("sign") String sign);

    // 免验证获取车牌
    @POST("/api/chb/user/by_carlicense")
    Observable<TResponse<String>> byCarLicense(@Body RequestBody requestBody,
                                             @Query("sign") String sign);

    // 添加车辆信息
    @POST("/api/chb/user/car_add")
    Observable<TResponse<LicenseBean>> addCarInfoNo(@Body RequestBody requestBody,
                                                    @Query("sign") String sign);

    // 编辑车辆信息
    @POST("/api/chb/user/update_car_information")
    Observable<TResponse<Object>> editCarInfo(@Body RequestBody requestBody,
                                                    @Query("sign") String sign);

    // 添加车辆信息
    @POST("/api/chb/user/car_add_verify")
    Observable<TResponse<Object>> addCarInfoYes(@Body RequestBody requestBody,
                                           @Query("sign") String sign);

    // 删除自己的车
    @POST("/api/chb/user/car_delete")
    Observable<TResponse<Object>> deleteCarInfo(@Body RequestBody requestBody,
                                                @Query("sign") String sign);

    // 设置爱车品牌
    @POST("/api/chb/car/car_brand")
    Observable<TResponse<ChbCarBrandList>> getCarBrand(@Body RequestBody requestBody);

    // 爱车类型
    @POST("/api/chb/car/car_type")
    Observable<TResponse<ChbCarTypeList>> getCarBrandType(@Body RequestBody requestBody);

    // 年款
    @POST("/api/chb/car/car_series")
    Observable<TResponse<ChbCarSeriesList>> getCarBrandTypeYear(@Body RequestBody requestBody);

    // 指定车辆当前状况检查
    @POST("/api/operation/carcheck")
    Observable<TResponse<Object>> carCheckInfo(@Body RequestBody requestBody,
            @Query("sign") String sign);

    // 提交车辆当前状况检查
    @POST("/api/operation/newcar")
    Observable<TResponse<Object>> newCarInfo(@Body RequestBody requestBody,
                                              @Query("sign") String sign);

    // 关注车辆运营报告
    @POST("/api/operation/queryrecord")
    Observable<TResponse<CarRecordList>> queryrecord(@Body RequestBody requestBody,
                                                          @Query("sign") String sign);



    // 速算 订单检查
    @POST("api/chb/QZT/checkOrder")
    Observable<TResponse<Object>> checkOrder(@Body RequestBody requestBody,
                                                   @Query("sign") String sign);


    //获取全国cheMap城市列表
    @POST("/api/chb/qgcwz/getCityParams")
    Observable<TResponse<CityParmars>> getCityParams(@Body RequestBody requestBody);

    /**
     * Posts to the getCitys endpoint of the same qgcwz group and parses the data into a
     * CarCityList. Like every other qgcwz call in this interface, it sends no sign query
     * parameter, so only the request body reaches the server.
     */
    @POST("/api/chb/qgcwz/getCitys")
    Observable<TResponse<CarCityList>> getCitys(@Body RequestBody requestBody);

    //获取全国违章城市 包含省
    @POST("/api/chb/qgcwz/getProvs")
    Observable<TResponse<CarProvsList>> getProvs(@Body RequestBody requestBody);

    //查询罚单
    @POST("/api/chb/qgcwz/queryPeccancy")
    Observable<TResponse<ViolationList>> queryPeccancy(@Body RequestBody requestBody);

    //查询积分
    @POST("/api/chb/qgcwz/queryPoints")
    Observable<TResponse<PointsInfo>> queryPoints(@Body RequestBody requestBody);
}
