/*
 * Declares the Retrofit endpoints for repair shops: finding nearby factories for the map or by
 * name, a rolling repair-info feed, factory reviews, submitting a booking order, reading an
 * order's review and a car's repair log. Each is a POST of a caller-built RequestBody that returns
 * an RxJava Observable of TResponse around the named bean.
 */
package com.galvarel.carservice.network.service;

import com.galvarel.carservice.bean.RePairBean;
import com.galvarel.carservice.carlog.bean.CarLogList;
import com.galvarel.carservice.repair.bean.CommentList;
import com.galvarel.carservice.repair.bean.OrderComment;
import com.galvarel.carservice.repair.bean.RePairFactoryBeanList;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.bean.TResponse;

import retrofit.http.Body;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * The two factory searches, the repair feed and the review list send only the body. submitOrder,
 * getOrderComent and getCarLogList also pass a sign query parameter. getRepairFactory and
 * factoryByname both parse into RePairFactoryBeanList, so the same list handling serves either
 * search.
 */
public interface RepairService {
    //地图上离我最近的维修工厂
    @POST("/api/chb/factory/factory_baiduMap")
    Observable<TResponse<RePairFactoryBeanList>> getRepairFactory(@Body RequestBody requestBody);


    //通过工厂名查询该工厂
    @POST("/api/chb/factory/factory_byname")
    Observable<TResponse<RePairFactoryBeanList>> factoryByname(@Body RequestBody requestBody);

    //获取滚动维修信息
    @POST("/api/chb/factory/factory_message")
    Observable<TResponse<RePairBean>> getRepairInfo(@Body RequestBody requestBody);

    // 提交预约订单（即维修订单）
    @POST("/api/chb/order/submitOrder")
    Observable<TResponse<Object>> submitOrder(@Body RequestBody requestBody,
                                              @Query("sign") String sign);

    // 查看工厂评价
    @POST("/api/chb/factory/factory_eval_list")
    Observable<TResponse<CommentList>> getCommentList(@Body RequestBody requestBody);

    // 订单评价内容获取
    @POST("/api/chb/order/watchJudge")
    Observable<TResponse<OrderComment>> getOrderComent(@Body RequestBody requestBody,
                                                       @Query("sign") String sign);

    // 获取车辆维修日志
    @POST("/api/chb/order/auto_log")
    Observable<TResponse<CarLogList>> getCarLogList(@Body RequestBody requestBody,
                                                    @Query("sign") String sign);
}
