package com.galvarel.carservice.user;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galvarel.carservice.R;
import com.galvarel.carservice.TestBackend;
import com.galvarel.carservice.utils.su.MessageEvent;
import com.galvarel.carservice.utils.su.RxBus;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Subscription;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelectIndustryActivityTest {

    private static int tip(RecyclerView list, int row) {
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.view_tip).getVisibility();
    }

    @Test
    public void pickedIndustryPostedOnTheBus() throws Exception {
        List<MessageEvent> events = new CopyOnWriteArrayList<>();
        Subscription subscription = RxBus.getDefault().doSubscribe(MessageEvent.class, events::add);
        Activity profile = Robolectric.buildActivity(Activity.class).setup().get();
        SelectIndustryActivity.start(profile, "金融");
        SelectIndustryActivity screen = Robolectric.buildActivity(SelectIndustryActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.view_select);
        assertEquals(View.VISIBLE, tip(list, 1));

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, tip(list, 1));
        assertEquals(View.VISIBLE, tip(list, 2));
        screen.findViewById(R.id.view_positive).performClick();
        TestBackend.waitFor(() -> !events.isEmpty());
        subscription.unsubscribe();
        assertEquals(313, events.get(0).getCode());
        assertEquals("教育", new Gson().toJsonTree(events.get(0)).getAsJsonObject().get("msg").getAsString());
    }
}
