/*
 * Lists every request body this client builds, one method per endpoint, for use with the proxy
 * from ParamsUtils.createParamsInterceptor. A call returns the JSON body and performs no request.
 * Only the @Field values become JSON keys; method names and Java parameter names never reach the
 * output. Argument order does not change the body, because keys are sorted before serialisation.
 */
package com.galvarel.carservice.network;

import com.squareup.okhttp.RequestBody;

import retrofit.http.Field;

/**
 * Every method returns RequestBody, because that is the only type the proxy handler produces.
 */
public interface UserParamsInterceptor {

    /**
     * getLoginCode("138", "1") yields {"phoneNumber":"138","smsType":"1"}; a null smsType drops
     * that key instead of sending null.
     */
    RequestBody getLoginCode(@Field("phoneNumber") String phoneNumber, @Field("smsType") String smsType);

    RequestBody newLogin(@Field("phoneNumber") String phoneNumber, @Field("password") String password,@Field("registrationId") String registrationId);

    RequestBody login(@Field("phoneNumber") String phoneNumber, @Field("codeContent") String codeContent,@Field("registrationId") String registrationId);

    RequestBody getHomemsg(@Field("userId") String userId);

    RequestBody getRepairFactory(@Field("lon") String lon, @Field("lat") String lat);

    RequestBody gettoklen(@Field("osType") String osType);

    RequestBody checkVersion(@Field("osType") String osType, @Field("versionNumber") String versionNumber);

    RequestBody loginOut(@Field("userId") String userId);

    RequestBody getRepairInfo(@Field("factoryId") String factoryId);

    RequestBody getCityParams(@Field("cityId") String cityId);

    /**
     * The image address goes out under key url here, but under imageUrl in driverLicense1 and
     * testLicense.
     */
    RequestBody driverLicense(@Field("url") String url);
    RequestBody driverLicense1(@Field("imageUrl") String imageUrl);
    RequestBody testLicense(@Field("imageUrl") String imageUrl,@Field("userId") String userId);

    RequestBody carVerify(@Field("userId") String userId, @Field("carId") String carId, @Field("carModelId") String carModelId, @Field("carLicense") String carLicense, @Field("vin") String vin,@Field("engineNumber") String engineNumber, @Field("driverLicenseUrl") String driverLicenseUrl);

    /**
     * The parameter is called name, but the key sent is factoryName; the sorted output order is
     * factoryName, lat, lon.
     */
    RequestBody factoryByname(@Field("factoryName") String name, @Field("lon") String lon, @Field("lat") String lat);

    /**
     * The nine keys come out in the order appointTime, carId, carLicense, carModel, description,
     * factoryId, orderSource, type, userId, whatever the argument order.
     */
    RequestBody submitOrder(@Field("type") String type, @Field("orderSource") String orderSource, @Field("userId") String userId, @Field("carId") String carId, @Field("factoryId") String factoryId, @Field("description") String description, @Field("carLicense") String carLicense, @Field("carModel") String carModel, @Field("appointTime") String appointTime);

    RequestBody getOrderList(@Field("userId") String userId);

    RequestBody checkOrder(@Field("orderId") String orderId, @Field("userId") String userId);

    RequestBody deleteOrder(@Field("orderId") String orderId, @Field("userId") String userId);

    RequestBody underPayOrder(@Field("orderId") String orderId, @Field("userId") String userId, @Field("chargeAmount") String chargeAmount);

    RequestBody payZfb(@Field("orderId") String orderId, @Field("userIp") String userIp, @Field("deviceType") String deviceType, @Field("chargeAmount") String chargeAmount, @Field("userId") String userId);

    /**
     * The key is orderNo here but orderNO in sendComment; keys are case-sensitive, so each is sent
     * exactly as written.
     */
    RequestBody getOrderComent(@Field("orderNo") String orderNo, @Field("userId") String userId);

    RequestBody getCommentList(@Field("factoryId") String factoryId);

    RequestBody sendComment(@Field("orderNO") String orderNO, @Field("employeeRating") String employeeRating, @Field("factoryRating") String factoryRating, @Field("comment") String comment, @Field("userId") String userId);

    RequestBody carInformation(@Field("userId") String userId, @Field("carId") String carId, @Field("carModelId") String carModelId);

    RequestBody getQiniuToken(@Field("osType") String osType, @Field("quantity") String quantity);

    /**
     * The content parameter is sent under key feedbackContent.
     */
    RequestBody sendFeedBack(@Field("userId") String userId,@Field("feedbackContent") String content,@Field("osType") String osType);

    /**
     * The key is spelled timestemp, as in getProvs and verifyRequestBody, and is sent exactly that
     * way.
     */
    RequestBody getCity(@Field("timestemp") String timestemp);

    RequestBody getProvs(@Field("timestemp") String timestemp);

    /**
     * sign travels as an ordinary body field, sorted after timestemp like any other key.
     */
    RequestBody verifyRequestBody(@Field("timestemp") String timestemp,@Field("sign") String sign);

    RequestBody userRegister(@Field("phoneNumber") String phoneNumber,@Field("codeContent") String codeContent,@Field("registrationId") String registrationId,@Field("password") String password);

    RequestBody carCheckInfo(@Field("plateNumber") String plateNumber,@Field("serviceType") String serviceType,@Field("phoneNumber") String phoneNumber,@Field("serviceTime") String serviceTime,@Field("userId") String userId);

    RequestBody newCarInfo(@Field("isData") String isData,@Field("userCensusRegister") String userCensusRegister,@Field("carType") String carType,@Field("phoneNumber") String phoneNumber,@Field("serviceTime") String serviceTime,@Field("userId") String userId);

    RequestBody getCardBrandType(@Field("selfBrandId") String selfBrandId);

    RequestBody getCardBrandYear(@Field("selfTypeId") String selfTypeId);

    RequestBody addCarInfoNo(@Field("userId") String userId,@Field("carModelId") String carModelId,@Field("carLicense") String carLicense);

    RequestBody addCarInfoYes(@Field("userId") String userId, @Field("carModelId") String carModelId, @Field("carLicense") String carLicense, @Field("vin") String vin, @Field("carId") String carId, @Field("engineNumber") String engineNumber, @Field("driverLicenseUrl") String driverLicenseUrl);

    RequestBody updatePhone(@Field("userId") String userId, @Field("phoneNumber") String phoneNumber, @Field("codeContent") String codeContent);

    RequestBody getCarLogList(@Field("userId") String userId);

    RequestBody forgetPwd(@Field("phoneNumber") String phoneNumber,@Field("codeContent") String codeContent,@Field("password") String password);

    /**
     * This key is snake_case, unlike carLicense in the other methods, and is sent literally.
     */
    RequestBody byCarLicense(@Field("car_license") String car_license);

    RequestBody queryPoints(@Field("driverNo") String driverNo,@Field("fileNo") String fileNo,@Field("provinceName") String provinceName);

    RequestBody queryPeccancy(@Field("cityCode") String cityCode,@Field("carLicense") String carLicense,@Field("engineno") String engineno,@Field("classno") String classno);

    RequestBody editCarInfo(@Field("userId") String userId,@Field("carId") String carId,@Field("carModelId") String carModelId,@Field("carLicense") String carLicense);
    RequestBody editUserInfo(@Field("userId") String userId,@Field("headImageUrl") String headImageUrl,@Field("nickName") String nickName);

    RequestBody deleteCarInfo(@Field("carId") String carId,@Field("userId") String userId);

    RequestBody getMsgList(@Field("userId") String userId,@Field("messageType") String messageType);

    RequestBody hzycLogin(@Field("userId") String userId,@Field("action") String action,@Field("sign") String sign);

    /**
     * page and rows are Integers and go through the Number branch. allQuestion("7", "", 1, 10)
     * yields {"page":"1","rows":"10","searchKeyword":"","userId":"7"}: the empty keyword is kept,
     * and a null Integer would drop its key.
     */
    RequestBody allQuestion(@Field("userId") String userId,@Field("searchKeyword") String searchKeyword,@Field("page") Integer page,@Field("rows") Integer rows);

    RequestBody getQztCode(@Field("mobile") String mobile);

    /**
     * Sorted output order is bankCard, certNo, code, phoneNumber, realName, userId.
     */
    RequestBody registerQzt(@Field("userId") String userId,@Field("code") String code,@Field("phoneNumber") String phoneNumber,@Field("realName") String realName, @Field("certNo") String certNo, @Field("bankCard") String bankCard);

    RequestBody registerPay(@Field("userId") String userId);

    RequestBody getMyCardList(@Field("userId") String userId,@Field("queryType") String queryType);

    RequestBody saveautoRescue(@Field("userId") String userId,@Field("carLicense") String carLicense,@Field("familyName") String familyName,@Field("gender") String gender,@Field("contact") String contact,@Field("rescueDesc") String rescueDesc);

    RequestBody delrescuebyid(@Field("id") String id,@Field("userId") String userId);

    RequestBody queryrecord(@Field("userId") String userId);

    /**
     * Like queryrecord, this sends only userId, so the two methods build identical bodies for the
     * same id.
     */
    RequestBody qrymyresucelist(@Field("userId") String userId);
}
