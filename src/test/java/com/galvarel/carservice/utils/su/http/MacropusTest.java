package com.galvarel.carservice.utils.su.http;

import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.bean.DailyNewsData;
import com.galvarel.carservice.bean.UserInfo;
import com.dorsario.component.bean.TResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MacropusTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
    }

    @Test
    public void signedProfileEditAndRead() throws Exception {
        int me = Integer.parseInt(TestBackend.signIn("13800000301").getUserId());
        Object[] got = new Object[1];
        Macropus.getInstance().editUserInfo(me, "", "老王", 1, "35", "IT", "工程师")
                .flatMap(edited -> Macropus.getInstance().queryUserInfo(me))
                .subscribe(r -> got[0] = r);
        TestBackend.waitFor(() -> got[0] != null);
        UserInfo info = ((TResponse<UserInfo>) got[0]).data;
        assertEquals("老王", info.getNickName());
        assertEquals("工程师", info.getOccupation());
    }

    @Test
    public void unsignedNewsPages() throws Exception {
        Object[] got = new Object[1];
        Macropus.getInstance().queryNewsList(2, 3).subscribe(r -> got[0] = r);
        TestBackend.waitFor(() -> got[0] != null);
        DailyNewsData page = ((TResponse<DailyNewsData>) got[0]).data;
        assertEquals(1, page.getAutoDaliyList().size());
        assertEquals("夏季用车注意事项", page.getAutoDaliyList().get(0).getTitle());
        assertEquals(0, page.getBannerList().size());
    }

    @Test
    public void parameterBuildsSortedStringBody() throws Exception {
        okio.Buffer buffer = new okio.Buffer();
        com.squareup.okhttp.RequestBody body = Parameter.getInstance().create(RequestBodyService.class)
                .allQuestion("7", "油耗", "1", "15");
        body.writeTo(buffer);
        assertEquals("{\"page\":\"1\",\"rows\":\"15\",\"searchKeyword\":\"油耗\",\"userId\":\"7\"}", buffer.readUtf8());
    }
}
