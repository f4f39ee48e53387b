package com.galvarel.carservice.utils.su;

import android.app.Activity;
import android.content.Context;

import com.galvarel.carservice.qa.AnswerDetailsActivity;
import com.galvarel.carservice.qa.ChatActivity;
import com.galvarel.carservice.qa.QaActivity;
import com.galvarel.carservice.qa.bean.AnswerData;

/**
 * Entry points of the Q&A screens, for the home grid and the Q&A lists.
 */
public class MediumPool {

    /**
     * 汽车问答首页
     */
    public static void launchQa(Context context) {
        // The Q&A home.
        QaActivity.start(context);
    }

    /**
     * 问题详情；type 1 的详情页关闭时发出 MessageEvent(341)
     */
    public static void launchDetails(Context context, int qaId, int type) {
        AnswerDetailsActivity.start(context, qaId, type);
    }

    /**
     * 某条回答下的追问追答，context 必须是 Activity（结果回到 requestCode）
     */
    public static void launchChat(Context context, AnswerData.AnswerListBean answer, int requestCode) {
        // Throws ClassCastException for a context that is not an Activity, such as the
        // application.
        ChatActivity.start((Activity) context, answer, requestCode);
    }
}
