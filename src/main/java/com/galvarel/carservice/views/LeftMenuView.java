/*
 * Inflates the drawer layout into itself and sends the clicks of its five rows to onClick. refresh
 * reads the login state from AppPreference and fills the name and count rows. It runs when the
 * view is attached, on each UpdateMsgCount event while the view is attached, and each time the
 * window gains focus. The event subscription lives only from attach to detach.
 */
package com.galvarel.carservice.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorsario.baselib.event.EventBus;
import com.galvarel.carservice.AppPreference;
import com.galvarel.carservice.R;
import com.galvarel.carservice.carservice.CarServiceInfoFragment;
import com.galvarel.carservice.garage.GarageFragment;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.order.MyOrderFragment;
import com.galvarel.carservice.user.EditUserInfoFragment;
import com.galvarel.carservice.user.SettingFragment;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The home screen's left drawer: the user (or a login entry), the unread message total, and the
 * user's own screens. A tap posts SelectMenuEvent, which closes the drawer, then opens the screen;
 * the user's screens open the login screen while nobody is logged in.
 */
public class LeftMenuView extends LinearLayout implements View.OnClickListener {

    private TextView mUserText;
    private TextView mMsgCountText;
    /**
     * Set in onAttachedToWindow and released in onDetachedFromWindow, so detach expects attach to
     * have run first.
     */
    private Subscription mCountSubscription;

    public LeftMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.left_menu, this, true);
        mUserText = (TextView) findViewById(R.id.menu_user_text);
        mMsgCountText = (TextView) findViewById(R.id.menu_msg_count_text);
        // All five rows share one listener, and onClick tells them apart by view id.
        for (int id : new int[]{R.id.menu_user_text, R.id.menu_garage_text, R.id.menu_order_text,
                R.id.menu_record_text, R.id.menu_setting_text}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // observeOn moves refresh onto the main thread whichever thread posted the event, because
        // refresh changes views.
        mCountSubscription = EventBus.getDefault().toObservable(UpdateMsgCount.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(e -> refresh());
        // Fills the rows at once instead of waiting for the first event.
        refresh();
    }

    @Override
    protected void onDetachedFromWindow() {
        // After this, events posted while the view is off screen no longer reach refresh.
        mCountSubscription.unsubscribe();
        super.onDetachedFromWindow();
    }

    /**
     * Back from the login or profile screen, the drawer shows who is logged in now.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Only gaining focus refreshes; losing it leaves the rows as they are.
        if (hasWindowFocus) {
            refresh();
        }
    }

    private void refresh() {
        Context context = getContext();
        // No stored user id means nobody is logged in, so the name row becomes the login entry and
        // the count row is hidden.
        if (TextUtils.isEmpty(AppPreference.getUserId(context))) {
            mUserText.setText(R.string.menu_login);
            mMsgCountText.setVisibility(GONE);
            return;
        }
        String name = AppPreference.getUserNickName(context);
        // Shows the nickname and falls back to the user name when the nickname is null or empty.
        mUserText.setText(TextUtils.isEmpty(name) ? AppPreference.getUserName(context) : name);
        String count = AppPreference.getIMPassword(context);
        // The count shown is the value read by getIMPassword, with null or empty shown as "0"; for
        // example, a stored "3" fills the menu_msg_count format with "3".
        mMsgCountText.setText(context.getString(R.string.menu_msg_count, TextUtils.isEmpty(count) ? "0" : count));
        mMsgCountText.setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Context context = getContext();
        // Posted first for every row, so the drawer closes whichever screen opens next, the login
        // screen included.
        EventBus.getDefault().post(new SelectMenuEvent());
        int id = v.getId();
        // Settings opens without a login check, while every other row goes to the login screen
        // when the user id is empty.
        if (id == R.id.menu_setting_text) {
            SettingFragment.launch(context);
        } else if (TextUtils.isEmpty(AppPreference.getUserId(context))) {
            context.startActivity(new Intent(context, LoginActivity.class));
        } else if (id == R.id.menu_user_text) {
            context.startActivity(new Intent(context, EditUserInfoFragment.class));
        } else if (id == R.id.menu_garage_text) {
            GarageFragment.launch(context);
        } else if (id == R.id.menu_order_text) {
            MyOrderFragment.launch(context);
        } else if (id == R.id.menu_record_text) {
            CarServiceInfoFragment.launch(context, 1);
        }
    }
}
