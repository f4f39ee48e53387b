package com.galvarel.carservice.utils.su.http;

import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.bean.DailyNewsData;
import com.galvarel.carservice.bean.UserInfo;
import com.galvarel.carservice.qa.bean.AllQAData;
import com.galvarel.carservice.qa.bean.AnswerData;
import com.galvarel.carservice.qa.bean.AskData;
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
        Macropus.getInstance().queryNewsList(5, 4).subscribe(r -> got[0] = r);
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

    @Test
    public void questionAnsweredThenFollowedUp() throws Exception {
        int asker = Integer.parseInt(TestBackend.signIn("13800000302").getUserId());
        Object[] got = new Object[3];
        Macropus.getInstance().askQuestionNew(asker, "怠速抖动怎么办", null, new String[]{"a.jpg"}).subscribe(r -> got[0] = r);
        TestBackend.waitFor(() -> got[0] != null);
        int qaId = ((TResponse<AskData>) got[0]).data.getQaId();

        int answerer = Integer.parseInt(TestBackend.signIn("13800000303").getUserId());
        Macropus.getInstance().answerQuestionNew(answerer, qaId, "先清洗节气门", null)
                .flatMap(r -> Macropus.getInstance().questionDetails(answerer, qaId, 1, 10)).subscribe(r -> got[1] = r);
        TestBackend.waitFor(() -> got[1] != null);
        AnswerData.AnswerListBean answer = ((TResponse<AnswerData>) got[1]).data.getAnswerList().get(0);
        assertEquals("先清洗节气门", answer.getAnswerContent());
        assertEquals(1, answer.getCheckContinueQaStatus());

        Macropus.getInstance().askForAnswers(answerer, answer.getAnswerId(), "还抖再来")
                .flatMap(r -> Macropus.getInstance().allQuestionsNoid("怠速", 1, 15)).subscribe(r -> got[2] = r);
        TestBackend.waitFor(() -> got[2] != null);
        assertEquals(1, ((TResponse<AllQAData>) got[2]).data.getQuestionList().get(0).getAnswerCount());
    }
}
