/*
 * Opens a two-tab page of the user's own questions and answers, but only after the login check
 * passes; the tab base class builds its tabs from the list filled in onPrepareTabInfoData.
 */
package com.galvarel.carservice.qa;

import android.content.Context;
import android.content.Intent;

import com.galvarel.carservice.base.BaseNewActivity;
import com.dorsario.component.tab.TabFragmentActivity;
import com.dorsario.component.tab.TabInfo;

import java.util.ArrayList;

/**
 * 我的问答：我的提问和我的回答两个标签页
 */
public class MineQaActivity extends TabFragmentActivity {

    public static void start(Context context) {
        // When checkLogin returns false, no activity is started.
        if (BaseNewActivity.checkLogin(context)) {
            context.startActivity(new Intent(context, MineQaActivity.class));
        }
    }

    @Override
    protected int onPrepareTabInfoData(ArrayList<TabInfo> tabs) {
        tabs.add(new TabInfo(0, "我的提问", 0, MineQuestionFragment.class));
        tabs.add(new TabInfo(1, "我的回答", 0, MineAnswerFragment.class));
        return 0;
    }
}
