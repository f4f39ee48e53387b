package com.galvarel.carservice.network.service;

import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.bean.FileList;
import com.galvarel.carservice.bean.UpLoadBean;
import com.galvarel.carservice.carservice.bean.CarRecordInfo;
import com.galvarel.carservice.garage.bean.CarLists;
import com.galvarel.carservice.garage.bean.Driverlicense;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.violation.bean.ViolationList;
import com.dorsario.component.bean.TResponse;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UploadManager;
import com.squareup.okhttp.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class CarServiceTest {

    private final UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
    private String userId;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        userId = TestBackend.signIn("13800000201").getUserId();
    }

    private <T> TResponse<T> signed(java.util.function.BiFunction<RequestBody, String, rx.Observable<TResponse<T>>> call, RequestBody body) {
        return call.apply(body, DataUtils.pretreatment(body, RuntimeEnvironment.getApplication())).toBlocking().first();
    }

    /** Uploads a photo through the Qiniu SDK the way the upload screens do; answers its URL. */
    private String upload(byte[] photo) throws Exception {
        FileList slots = ServiceFactory.getInstance().userService().getQiniuToken(params.getQiniuToken("2", "1"))
                .toBlocking().first().data;
        UpLoadBean slot = (UpLoadBean) slots.getFileList().get(0);
        ResponseInfo[] done = new ResponseInfo[1];
        new UploadManager(ServiceFactory.uploadConfig().build())
                .put(photo, slot.getUrlKey(), slot.getUpToken(), (key, info, response) -> done[0] = info, null);
        TestBackend.waitFor(() -> done[0] != null);
        assertEquals(String.valueOf(done[0]), true, done[0].isOK());
        return slot.getImageUrl();
    }

    /** A JPEG whose comment carries the licence's fields. */
    private static byte[] licencePhoto(String comment) throws Exception {
        byte[] text = comment.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xFE, 0, (byte) (text.length + 2)});
        out.write(text);
        out.write(new byte[]{(byte) 0xFF, (byte) 0xD9});
        return out.toByteArray();
    }

    @Test
    public void addCarThenVerifyWithUploadedLicence() throws Exception {
        CarService cars = ServiceFactory.getInstance().carService();
        String carId = signed(cars::addCarInfoNo, params.addCarInfoNo(userId, "40101", "渝A12345")).data.getCarId();
        CarLists unverified = signed(cars::getMyCarLists, params.getMyCardList(userId, "2")).data;
        assertEquals("大众 朗逸 2017款 1.6L 自动舒适版", unverified.getCarlist().get(0).getCarName());

        String url = upload(licencePhoto("carLicense=渝A12345;vin=LSVNV2182E2100001;engineNumber=E12345"));
        Driverlicense licence = signed(cars::driverLicense, params.driverLicense1(url)).data;
        assertEquals("LSVNV2182E2100001", licence.getVin());
        TResponse<Object> verified = signed(ServiceFactory.getInstance().userService()::carVerify, params.carVerify(userId, carId,
                "40101", licence.getCarLicense(), licence.getVin(), licence.getEngineNumber(), url));
        assertEquals(0, verified.code);
        assertEquals("1", signed(cars::getMyCarLists, params.getMyCardList(userId, "1")).data.getCarlist().get(0).getIsVerify());
    }

    @Test
    public void photoWithoutLicenceTextIsRefused() throws Exception {
        String url = upload(licencePhoto("no licence here"));
        assertEquals("未能识别行驶证，请重新拍摄",
                signed(ServiceFactory.getInstance().carService()::driverLicense, params.driverLicense1(url)).message);
    }

    @Test
    public void unsignedModelLists() {
        CarService cars = ServiceFactory.getInstance().carService();
        assertEquals("奥迪", cars.getCarBrand(params.verifyRequestBody("1", "key")).toBlocking().first().data.getChbCarBrandList().get(0).getBrandName());
        assertEquals("朗逸", cars.getCarBrandType(params.getCardBrandType("4")).toBlocking().first().data.getChbCarTypeList().get(0).getFullName());
        assertEquals("2017", cars.getCarBrandTypeYear(params.getCardBrandYear("401")).toBlocking().first().data.getChbCarSeriesList().get(0).getYearType());
    }

    @Test
    public void violationsOfACarInACity() {
        CarService cars = ServiceFactory.getInstance().carService();
        assertEquals("CQ", cars.getCityParams(params.getCityParams("1")).toBlocking().first().data.getCityCode());
        ViolationList found = cars.queryPeccancy(params.queryPeccancy("CQ", "渝A12345", "345678", "100001")).toBlocking().first().data;
        assertEquals("1", found.getTotalNoDeal());
        assertEquals(2, found.getPeccancys().size());
        assertEquals("车辆信息与车牌号不符", cars.queryPeccancy(params.queryPeccancy("CQ", "渝A12345", "000000", "100001")).toBlocking().first().message);
    }

    @Test
    public void errandRecorded() {
        CarService cars = ServiceFactory.getInstance().carService();
        signed(cars::newCarInfo, params.newCarInfo("1", "0", "0", "13800000202", "2018-07-01", userId));
        CarRecordInfo record = signed(cars::queryrecord, params.queryrecord(userId)).data.getOperationRecordList().get(0);
        assertEquals("新车上户(国产)", record.getOperationName());
        assertEquals("0", record.getOperationStatus());
    }
}
