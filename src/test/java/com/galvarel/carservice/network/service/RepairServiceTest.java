package com.galvarel.carservice.network.service;

import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.carlog.bean.CarLogList;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.order.bean.OrderBean;
import com.galvarel.carservice.repair.bean.RepairFactoryBean;
import com.galvarel.carservice.utils.DataUtils;
import com.dorsario.component.bean.TResponse;
import com.squareup.okhttp.RequestBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BiFunction;

import rx.Observable;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class RepairServiceTest {

    private final UserParamsInterceptor params = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    private static <T> TResponse<T> signed(BiFunction<RequestBody, String, Observable<TResponse<T>>> call, RequestBody body) {
        return call.apply(body, DataUtils.pretreatment(body, RuntimeEnvironment.getApplication())).toBlocking().first();
    }

    @Test
    public void unsignedFactoriesNearestFirst() {
        RepairFactoryBean nearest = ServiceFactory.getInstance().RepairService()
                .getRepairFactory(params.getRepairFactory("106.5770", "29.5570")).toBlocking().first().data.getFactoryList().get(0);
        assertEquals("渝中区轮胎养护店", nearest.getFactoryName());
        assertEquals(true, Long.parseLong(nearest.getDistance()) < 100);
    }

    @Test
    public void bookedServicePaidAndRatedShowsInCarLog() throws Exception {
        String me = TestBackend.signIn("13800000501").getUserId();
        UserService users = ServiceFactory.getInstance().userService();
        RepairService repair = ServiceFactory.getInstance().RepairService();
        String carId = signed(ServiceFactory.getInstance().carService()::addCarInfoNo, params.addCarInfoNo(me, "30101", "渝B54321")).data.getCarId();
        assertEquals(0, signed(repair::submitOrder, params.submitOrder("1", "0", me, carId, "2", "换机油", "渝B54321", "30101",
                String.valueOf(System.currentTimeMillis() + 3600000))).code);
        OrderBean order = signed(users::getOrderList, params.getOrderList(me)).data.getChbOrderList().get(0);
        TestBackend.post("/stub/factory/receive", "{\"orderId\":\"" + order.getOrderId()
                + "\",\"chargeAmount\":\"15000\",\"serviceDiagnosis\":\"机油不足\"}");

        assertEquals("支付金额与订单金额不符", signed(users::underPayOrder, params.underPayOrder(order.getOrderId(), me, "15.0")).message);
        assertEquals(0, signed(users::underPayOrder, params.underPayOrder(order.getOrderId(), me, "150.0")).code);
        assertEquals(0, signed(users::sendComment, params.sendComment(order.getOrderNo(), "5", "4", "很好", me)).code);

        CarLogList log = signed(repair::getCarLogList, params.getCarLogList(me)).data;
        assertEquals("机油不足", log.getOrderLogs().get(0).getServiceDiagnosis());
        assertEquals("很好", repair.getCommentList(params.getCommentList("2")).toBlocking().first().data.getCommentList().get(0).getComment());
    }
}
