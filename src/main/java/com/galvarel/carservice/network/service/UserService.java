/*
 * Declares the Retrofit endpoints for the user account and app-wide services. These cover
 * registration and login, SMS codes, the home screen, upload tokens, phone and password changes,
 * identity checks, messages, feedback, orders and reviews, Q&A, logout, version checks, roadside
 * rescue bookings, and the QZT payment and registration calls. Every method except querydata is a
 * POST of a caller-built RequestBody that returns an RxJava Observable of TResponse. querydata is
 * a bodiless GET that returns a Retrofit Call of TResponseChb. ServiceFactoryGet creates an
 * instance on a client carrying RequestSignInterceptorGet.
 */
package com.galvarel.carservice.network.service;

import com.galvarel.carservice.bean.CodeBean;
import com.galvarel.carservice.bean.FileList;
import com.galvarel.carservice.finance.bean.FinanceBean;
import com.galvarel.carservice.garage.bean.UrlBean;
import com.galvarel.carservice.login.bean.CheckVersionBean;
import com.galvarel.carservice.login.bean.HomeBean;
import com.galvarel.carservice.login.bean.LoginBean;
import com.galvarel.carservice.message.bean.MessageBeanList;
import com.galvarel.carservice.message.bean.ZfbDataBean;
import com.galvarel.carservice.network.TResponseChb;
import com.galvarel.carservice.order.bean.OrderBeanList;
import com.galvarel.carservice.pay.bean.WXBackBean;
import com.galvarel.carservice.qa.bean.AllQAData;
import com.galvarel.carservice.resuce.bean.CarResuceList;
import com.galvarel.carservice.wallet.bean.UrlBeanQzt;
import com.squareup.okhttp.RequestBody;
import com.dorsario.component.bean.TResponse;

import java.util.ArrayList;

import retrofit.Call;
import retrofit.http.Body;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

import rx.Observable;

/**
 * The sign argument is appended as the sign query parameter. userRegister, newLogin, login,
 * getCode, getCodeQzt, getQiniuToken, userValidation, forgetPwd and cheeckVersion take none and
 * send only the body. Several paths omit the leading slash. With a base URL of only host and port,
 * as in ServiceFactoryGet, both forms resolve to the same path. Under a base URL with its own
 * path, the slashless ones would resolve relative to that path instead.
 */
public interface UserService {
    // 注册
    @POST("/api/chb/user/user_regist")
    Observable<TResponse<LoginBean>> userRegister(@Body RequestBody requestBody);

    /**
     * Posts to user_login, a different path from login below, which posts to login_regist; both
     * parse the result into LoginBean. This path lacks a leading slash, which matters only if the
     * base URL gains a path segment.
     */
    @POST("api/chb/user/user_login")
    Observable<TResponse<LoginBean>> newLogin(@Body RequestBody requestBody);


    // 登录
    @POST("/api/chb/user/login_regist")
    Observable<TResponse<LoginBean>> login(@Body RequestBody requestBody);

    /**
     * 获取验证码 登录注册用
     */
    @POST("/api/chb/newCode/code")
    Observable<TResponse<CodeBean>> getCode(@Body RequestBody requestBody);

    /**
     * 获取验证码 速算用
     */
    @POST("api/chb/QZT/smsCapthaSendRegister")
    Observable<TResponse<CodeBean>> getCodeQzt(@Body RequestBody requestBody);


    // 首页信息
    @POST("/api/chb/user/user_index")
    Observable<TResponse<HomeBean>> getHomeMsg(@Body RequestBody requestBody,
                                               @Query("sign") String sign);

    // 得到上传token
    @POST("/api/chb/qiniu/qiniu_params")
    Observable<TResponse<FileList>> getQiniuToken(@Body RequestBody requestBody);

    // 验证原来修的手机号
    @POST("/api/chb/user/user_validation")
    Observable<TResponse<Object>> userValidation(@Body RequestBody requestBody);

    // 更新手机号码
    @POST("/api/chb/user/phone_update")
    Observable<TResponse<LoginBean>> updatePhone(@Body RequestBody requestBody,
                                                 @Query("sign") String sign);

    // 忘记密码
    @POST("/api/chb/user/update_password")
    Observable<TResponse<Object>> forgetPwd(@Body RequestBody requestBody);

    // 验证真实信息
    @POST("/api/chb/user/car_verify")
    Observable<TResponse<Object>> carVerify(@Body RequestBody requestBody,
                                            @Query("sign") String sign);

    // 用户消息列表
    @POST("/api/chb/user/news_list")
    Observable<TResponse<MessageBeanList>> getMsgList(@Body RequestBody requestBody,
                                                      @Query("sign") String sign);

    // 修改用户真实信息
    @POST("/api/chb/user/message_update")
    Observable<TResponse<UrlBean>> editUserInfo(@Body RequestBody requestBody,
                                                @Query("sign") String sign);

    // 发送反馈意思
    @POST("/api/chb/user/opinion_feedback")
    Observable<TResponse<Object>> sendFeedBack(@Body RequestBody requestBody,
            @Query("sign") String sign);

    // 线下交易
    @POST("/api/chb/order/linePay")
    Observable<TResponse<Object>> underPayOrder(@Body RequestBody requestBody,
               @Query("sign") String sign);

    // 订单列表
    @POST("/api/chb/order/userOrders")
    Observable<TResponse<OrderBeanList>> getOrderList(@Body RequestBody requestBody,
                                                                 @Query("sign") String sign);

    // 删除订单
    @POST("/api/chb/order/delOrder")
    Observable<TResponse<Object>> deleteOrderList(@Body RequestBody requestBody,
                                                      @Query("sign") String sign);

    // 取消订单
    @POST("api/chb/order/cancelOrder")
    Observable<TResponse<Object>> CancleOrderList(@Body RequestBody requestBody,
                                                  @Query("sign") String sign);

    // 评价
    @POST("/api/chb/order/judgeOrder")
    Observable<TResponse<Object>> sendComment(@Body RequestBody requestBody,
            @Query("sign") String sign);

    // 问答列表
    @POST("/QA/queryQAs")
    Observable<TResponse<AllQAData>> allQuestions(@Body RequestBody requestBody,
                                               @Query("sign") String sign);

    // 退出登录
    @POST("/api/chb/user/pull_out")
    Observable<TResponse<Object>> loginOut(@Body RequestBody requestBody,
                                           @Query("sign") String sign);

    // 检查软件版本
    @POST("/api/chb/user/check_edition")
    Observable<TResponse<CheckVersionBean>> cheeckVersion(@Body RequestBody requestBody);



    /**
     * 关爱道路救援
     */

    //预约救援
    @POST("api/chb/autorescue/saveautorescue")
    Observable<TResponse<Object>> saveautorescue(@Body RequestBody requestBody,
                                                 @Query("sign") String sign);

    //预约列表
    @POST("api/chb/autorescue/qrymyresucelist")
    Observable<TResponse<CarResuceList>> qrymyresucelist(@Body RequestBody requestBody,
                                                         @Query("sign") String sign);

    //预约取消
    @POST("api/chb/autorescue/delrescuebyid")
    Observable<TResponse<Object>> delrescuebyid(@Body RequestBody requestBody,
                                                @Query("sign") String sign);


    /**
     * 速算接口
     */
    //微信支付
    @POST("api/chb/QZT/wechatAppPay")
    Observable<TResponse<WXBackBean>> wechatAppPay(@Body RequestBody requestBody,
                                                 @Query("sign") String sign);

    //支付宝支付
    @POST("api/chb/QZT/aliPay")
    Observable<TResponse<ZfbDataBean>> payZfu(@Body RequestBody requestBody,
                                               @Query("sign") String sign);

    // 速算 注册信息获取
    @POST("api/chb/QZT/queryUser")
    Observable<TResponse<UrlBeanQzt>> registerPay(@Body RequestBody requestBody,
                                                         @Query("sign") String sign);

    // 速算 注册
    @POST("api/chb/QZT/register")
    Observable<TResponse<UrlBeanQzt>> registerQzt(@Body RequestBody requestBody,
                                                   @Query("sign") String sign);

    /**
     * Unlike the rest, this is a GET with no body and no sign parameter, and it returns a Call.
     * Nothing goes out until the caller runs execute or enqueue, and the result is parsed into
     * TResponseChb rather than TResponse. The path starts with a slash, so it resolves from the
     * host root of whatever base URL the Retrofit uses.
     */
    @GET("/zscar-api/f/products/exclude/query")
    Call<TResponseChb<ArrayList<FinanceBean>>> querydata();
}
