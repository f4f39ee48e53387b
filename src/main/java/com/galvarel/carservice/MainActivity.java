/*
 * Home screen that shows a grid of twelve service entries, sends each tap to another screen
 * (several only when a user id is stored), and hosts a drawer whose left menu scales and slides
 * the main content. The first onResume checks the app version and, once that succeeds, requests
 * home message counts; later resumes request the counts directly. Requests go through sendRequest
 * on a lazily created RXHelper that is also used for event subscriptions. Results are written to
 * AppPreference and announced with UpdateMsgCount events. A CommonHandler message clears the
 * double-back exit state 2.5 seconds after the first back press.
 */
package com.galvarel.carservice;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvarel.carservice.carlog.CarLogFragment;
import com.galvarel.carservice.carservice.CarServiceFragment;
import com.galvarel.carservice.finance.FinanceCarActivity;
import com.galvarel.carservice.keepcar.KeepCarActivity;
import com.galvarel.carservice.login.LoginActivity;
import com.galvarel.carservice.login.bean.CheckVersionBean;
import com.galvarel.carservice.login.bean.HomeBean;
import com.galvarel.carservice.message.bean.MessageType;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.news.DailyNewsActivity;
import com.galvarel.carservice.repair.RePairMainActivity;
import com.galvarel.carservice.resuce.CarResuceFragment;
import com.galvarel.carservice.utils.DataUtils;
import com.galvarel.carservice.utils.su.JEventUtils;
import com.galvarel.carservice.utils.su.MediumPool;
import com.galvarel.carservice.views.CheckCommonDialog;
import com.galvarel.carservice.views.SelectMenuEvent;
import com.galvarel.carservice.views.UpdateMsgCount;
import com.galvarel.carservice.violation.CheckViolationFragment;
import com.galvarel.carservice.wallet.ApplyAcountInfoFragment;
import com.galvarel.carservice.wallet.bean.UrlBeanQzt;
import com.galvarel.carservice.wallet.webkit.WebViewFragment;
import com.nineoldandroids.view.ViewHelper;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.event.Event;
import com.dorsario.baselib.event.EventBus;
import com.dorsario.baselib.location.TerminusLocation;
import com.dorsario.baselib.location.TerminusLocationProvider;
import com.dorsario.baselib.utils.CommonHandler;
import com.dorsario.baselib.utils.GlobalStateMgr;
import com.dorsario.baselib.utils.NetworkUtils;
import com.dorsario.component.bean.RXHelper;
import com.dorsario.component.bean.TResponse;
import com.dorsario.component.dialog.CommonDialog;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.utils.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class MainActivity extends FragmentActivity implements CommonHandler.MessageHandler, AdapterView.OnItemClickListener {

    private final static String TAG = MainActivity.class.getSimpleName();

    /**
     * Event names passed to JEventUtils.onCountEvent from onItemClick, just before the matching
     * screen is opened.
     */
    private static final String HOME_RAPAIR_CLICK_EVENT = "HOME_RAPAIR_CLICK_EVENT";
    private static final String HOME_YOUKA_CLICK_EVENT = "HOME_YOUKA_CLICK_EVENT";
    private static final String HOME_AUTOLOG_CLICK_EVENT = "HOME_AUTOLOG_CLICK_EVENT";
    private static final String HOME_YCHZ_CLICK_EVENT = "HOME_YCHZ_CLICK_EVENT";
    private static final String HOME_WALLET_CLICK_EVENT = "HOME_WALLET_CLICK_EVENT";
    private static final String HOME_JINRONG_CLICK_EVENT = "HOME_JINRONG_CLICK_EVENT";
    private static final String HOME_JIAOXUNJING_CLICK_EVENT = "HOME_JIAOXUNJING_CLICK_EVENT";
    private static final String HOME_NEWS_CLICK_EVENT = "HOME_NEWS_CLICK_EVENT";
    private static final String HOME_WENDA_CLICK_EVENT = "HOME_WENDA_CLICK_EVENT";
    private static final String HOME_WEIZHANG_CLICK_EVENT = "HOME_WEIZHANG_CLICK_EVENT";
    private static final String HOME_DAIBAN_CLICK_EVENT = "HOME_DAIBAN_CLICK_EVENT";
    private static final String HOME_JIUYUAN_CLICK_EVENT = "HOME_JIUYUAN_CLICK_EVENT";

    /**
     * Compared in onDrawerSlide with each drawer's tag: only the drawer whose tag's toString()
     * equals this is animated. Every drawer must therefore carry a tag, since getTag().toString()
     * is called on it.
     */
    private static final String KEY_MENU_TAG = "LEFT";
    /**
     * 退出APP提示
     **/
    private static final int MSG_EXIT_APP_PROMPT = 1002;

    /**
     * Tags set on the FunctionInfo entries in initData and matched in onItemClick. The grid order
     * comes from the order of datas.add calls, not from these values.
     */
    private static final String KEY_REPAIR_1 = "1";
    private static final String KEY_OIL_CARD_2 = "2";
    private static final String KEY_LOG_3 = "3";
    private static final String KEY_KEEP_CAR_4 = "4";
    private static final String KEY_WALLET_5 = "5";
    private static final String KEY_VIOLATION_6 = "6";
    private static final String KEY_FINANCIAL_7 = "7";
    private static final String KEY_PATROL_8 = "8";
    private static final String KEY_NEWS_9 = "9";
    private static final String KEY_QA_10 = "10";
    private static final String KEY_AGENT_11 = "11";
    private static final String KEY_HELP_12 = "12";

    @BindColor(R.color.title_bg)
    ColorStateList mTitleColor;

    @BindView(R.id.id_drawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.id_gridview)
    GridView mGridView;

    /**
     * Set by the drawer listener's open and close callbacks; openLeftMenu checks it so it does not
     * open or unlock an already open drawer.
     */
    private boolean isOpen = false;

    private Handler mHandler;

    private DataAdapter mAdapter;

    private List<FunctionInfo> datas = new ArrayList<>();

    /**
     * True from the first back press until MSG_EXIT_APP_PROMPT is handled; while true, the next
     * back press finishes the activity.
     */
    private boolean mHasPromtExit = false;

    private Toast mExitToast = null;

    private RXHelper mSubscribeHelper;

    private Subscription mMenuEventSubscription;

    private UserParamsInterceptor mUserParamsInterceptor;
    private TextView texttitle;
    private TextView textContent;
    private double lat_center;
    private double lon_center;
    /**
     * False until the first onResume, so checkVersion runs once per activity instance and later
     * resumes call getHomeBg straight away.
     */
    private boolean isFlag = false;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initView, which uses mGridView. initData fills datas
        // after the adapter is set, but the adapter reads datas on each getCount and getView call,
        // so the entries show when the grid lays out.
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setFitsSystemWindows(true);
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.title_bg), 0);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume and resets the drawer lock modes, scrim and closed state.
        initMenuState();
        //请求当前位置信息
        TerminusLocationProvider.getInstance().requestLocation(1, mLocationListener);
        // A subscription is made on every resume and dropped on pause. It closes the drawers when
        // a SelectMenuEvent arrives.
        mMenuEventSubscription = subscribeEvent(SelectMenuEvent.class, e -> {
            mDrawerLayout.closeDrawers();
        });
        WindowManager wm1 = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm1.getDefaultDisplay().getWidth();
        // On the first resume getHomeBg is reached through handleCheckVersion; if the version
        // request fails, the counts are only fetched on a later resume.
        if (!isFlag) {
            isFlag=true;
            checkVersion();
        } else {
            getHomeBg();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared to null so the next onResume subscribes afresh and a paused activity gets no
        // menu events.
        if (mMenuEventSubscription != null) {
            mMenuEventSubscription.unsubscribe();
            mMenuEventSubscription = null;
        }
        // Drawers are shut on pause, so the activity resumes with the content at full scale.
        mDrawerLayout.closeDrawers();
    }

    /**
     * 初始化菜单状态
     */
    private void initMenuState() {

        StatusBarUtil.setTranslucentForDrawerLayout(this, mDrawerLayout, 0);

        //设置手势关闭
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        // Both edges are locked closed so swipes cannot open a drawer; openLeftMenu unlocks START
        // after opening it, and onDrawerClosed locks Gravity.RIGHT again.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
        // No dimming scrim; the scale, alpha and translation below are the only visual cue of the
        // open drawer.
        mDrawerLayout.setScrimColor(Color.TRANSPARENT);
        mDrawerLayout.closeDrawers();
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                //当前大布局内容
                View mContent = mDrawerLayout.getChildAt(0);
                // slideOffset runs from 0 (closed) to 1 (open), so scale runs from 1 to 0. At
                // offset 0.5: scale 0.5, content scale 0.8 + 0.5*0.2 = 0.9, menu scale 1 - 0.3*0.5
                // = 0.85, menu alpha 0.75, and the content moves right by half the menu width.
                // Fully open gives content 0.8, menu 1.0 and alpha 1.0.
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;
                if (TextUtils.equals(drawerView.getTag().toString(), KEY_MENU_TAG)) {
                    float leftScale = 1 - 0.3f * scale;
                    ViewHelper.setScaleX(drawerView, leftScale);
                    ViewHelper.setScaleY(drawerView, leftScale);
                    ViewHelper.setAlpha(drawerView, 0.5f + (1 - scale) * 0.5f);
                    ViewHelper.setTranslationX(mContent,
                            drawerView.getMeasuredWidth() * (1 - scale));
                    // The pivot sits at the content's left edge and vertical middle (integer half
                    // of the measured height), so the content shrinks toward the edge that follows
                    // the menu rather than toward its centre.
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent,
                            mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                isOpen = true;
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                isOpen = false;
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        });
    }

    private void initView() {
        // CommonHandler hands each message back to this activity's handleMessage through the
        // MessageHandler interface.
        mHandler = new CommonHandler(this);
        // checkVersion replaces this interceptor with a new one; getHomeBg uses whichever is
        // current.
        mUserParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        mGridView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mGridView.setOnItemClickListener(this);
        mAdapter = new DataAdapter();
        mGridView.setAdapter(mAdapter);
    }

    @OnClick({R.id.call_img})
    void onClick(View view) {
        // The call is placed only after the user confirms in the dialog; cancelling just dismisses
        // it.
        switch (view.getId()) {
            case R.id.call_img:
                CommonDialog dialog = new CommonDialog(this);
                dialog.setTitleIcon(R.mipmap.ic_alert_icon);
                dialog.setMessage("确认呼叫\n023-55550100");
                dialog.setOkBtn(R.string.ok, view1 -> {
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:023-55550100"));
                    try {
                        startActivity(intent);
                    } catch (SecurityException e) {
                        // Without CALL_PHONE, open the dialer with the number instead.
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:023-55550100")));
                    }
                });
                dialog.setCancelBtn(R.string.cancle, view1 -> dialog.dismiss());
                dialog.show();
                break;
        }
    }

    private void initData() {
        // Twelve entries, each with a tag, label and icon; the tag decides the onItemClick branch.
        FunctionInfo info1 = new FunctionInfo();
        info1.setTag(KEY_REPAIR_1);
        info1.setName("维修保养");
        info1.setRsId(R.drawable.one_car);

        FunctionInfo info2 = new FunctionInfo();
        info2.setTag(KEY_OIL_CARD_2);
        info2.setName("国通加油卡");
        info2.setRsId(R.drawable.two_car);

        FunctionInfo info3 = new FunctionInfo();
        info3.setTag(KEY_LOG_3);
        info3.setName("汽车日志");
        info3.setRsId(R.drawable.three_car);

        FunctionInfo info4 = new FunctionInfo();
        info4.setTag(KEY_KEEP_CAR_4);
        info4.setName("互助养车");
        info4.setRsId(R.drawable.four_car);

        FunctionInfo info5 = new FunctionInfo();
        info5.setTag(KEY_WALLET_5);
        info5.setName("车主钱包");
        info5.setRsId(R.drawable.five_car);

        FunctionInfo info6 = new FunctionInfo();
        info6.setTag(KEY_VIOLATION_6);
        info6.setName("全国查违章");
        info6.setRsId(R.drawable.six_car);

        FunctionInfo info7 = new FunctionInfo();
        info7.setTag(KEY_FINANCIAL_7);
        info7.setName("车主金融");
        info7.setRsId(R.drawable.seven_car);

        FunctionInfo info8 = new FunctionInfo();
        info8.setTag(KEY_PATROL_8);
        info8.setName("重庆交巡警");
        info8.setRsId(R.drawable.eight_car);

        FunctionInfo info9 = new FunctionInfo();
        info9.setTag(KEY_NEWS_9);
        info9.setName("每日车闻");
        info9.setRsId(R.drawable.nine_car);

        FunctionInfo info10 = new FunctionInfo();
        info10.setTag(KEY_QA_10);
        info10.setName("汽车问答");
        info10.setRsId(R.drawable.ten_car);

        FunctionInfo info11 = new FunctionInfo();
        info11.setTag(KEY_AGENT_11);
        info11.setName("车务代办");
        info11.setRsId(R.drawable.twevle_car);

        FunctionInfo info12 = new FunctionInfo();
        info12.setTag(KEY_HELP_12);
        info12.setName("车辆救援");
        info12.setRsId(R.drawable.eleven_car);
        // The add order is the grid order, so the click position in onItemClick indexes straight
        // into this list.
        datas.add(info1);
        datas.add(info2);
        datas.add(info3);
        datas.add(info4);
        datas.add(info5);
        datas.add(info6);
        datas.add(info7);
        datas.add(info8);
        datas.add(info9);
        datas.add(info10);
        datas.add(info11);
        datas.add(info12);
    }

    /**
     * 打开左侧菜单
     *
     * @param view
     */
    public void openLeftMenu(View view) {
        // Opening first and then unlocking START lets the user swipe the open menu closed while
        // keeping edge swipes from opening it.
        if (!isOpen) {
            mDrawerLayout.openDrawer(Gravity.START);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.START);
        }
    }


    /**
     * sumCount is added to the number already stored through getIMPassword and written back. For
     * example, stored "3" and sumCount "5" give "8". A non-numeric value throws
     * NumberFormatException, which is caught and printed, and the per-type counts below are still
     * processed.
     */
    private void handlegetCodeResult(HomeBean  codeBean) {

        if(codeBean!=null){
            try {
                if(!TextUtils.isEmpty(codeBean.getSumCount())){
                    int old = 0;
                    if(!TextUtils.isEmpty(AppPreference.getIMPassword(this))){
                        old = Integer.parseInt(AppPreference.getIMPassword(this));
                    }
                    int newdata =Integer.parseInt(codeBean.getSumCount());
                    int zong = old+newdata;
                    AppPreference.setIMPassword(this, zong+"");
                    EventBus.getDefault().post(new UpdateMsgCount());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // This local list hides the field of the same name that feeds the grid.
            ArrayList<MessageType> datas = codeBean.getChbMessageList();
            if(datas!=null&&datas.size()>0)
            {
                for (int i = 0; i<datas.size();i++){
                    // Types 1, 2, 3, 4 and 6 go to separate preferences, and any other type is
                    // skipped. If a type repeats in the list, the last entry's count is the one
                    // stored.
                    if("1".equals(datas.get(i).getMessageType())){//1系统 2服务 3评论 4审核 5参与 6违章
                        AppPreference.setSystemMsgCount(this, datas.get(i).getCount());
                    }else if("2".equals(datas.get(i).getMessageType())){
                        AppPreference.setOrderMsgCount(this, datas.get(i).getCount());
                    }else if("3".equals(datas.get(i).getMessageType())){
                        AppPreference.setCommentMsgCount(this, datas.get(i).getCount());
                    }else if("6".equals(datas.get(i).getMessageType())){
                        AppPreference.setGsNumber(this, datas.get(i).getCount());
                    }else if("4".equals(datas.get(i).getMessageType())){
                        AppPreference.setShenheNumber(this, datas.get(i).getCount());
                    }
                }
                // Posted once after the loop whenever the list is non-empty, even if no type
                // matched.
                EventBus.getDefault().post(new UpdateMsgCount());
            }


        }

    }
    /**
     * A failed count request is ignored, so the counts stored earlier stay in place.
     */
    private void handlegetCodeFailed(Throwable e) {
    }
    @Override
    public void handleMessage(Message msg) {

        // A delayed exit message that arrives after the activity has started finishing is dropped.
        if (isFinishing()) {
            return;
        }
        switch (msg.what) {
            case MSG_EXIT_APP_PROMPT:
                // Resets the double-back state, so the next back press shows the prompt again
                // instead of exiting.
                mHasPromtExit = false;
                mExitToast = null;
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // getItem returns datas.get(position), so the tag matches the entry drawn in that cell.
        FunctionInfo item = (FunctionInfo) mAdapter.getItem(position);
        // The branches for tags 3, 5, 11 and 12 need a non-empty stored user id and open
        // LoginActivity without one. Tag 2 has no branch and falls through to the toast at the
        // end.
        if (TextUtils.equals(item.getTag(), KEY_REPAIR_1)) {
            JEventUtils.onCountEvent(this, HOME_RAPAIR_CLICK_EVENT);//维修保养
            Intent intent = new Intent(this, RePairMainActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals(item.getTag(), KEY_LOG_3)) {
            JEventUtils.onCountEvent(this, HOME_AUTOLOG_CLICK_EVENT);//汽车日志
            if(!TextUtils.isEmpty(AppPreference.getUserId(this))){
                CarLogFragment.launch(this);
            }else{
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (TextUtils.equals(item.getTag(), KEY_KEEP_CAR_4)) {
            JEventUtils.onCountEvent(this, HOME_YCHZ_CLICK_EVENT);//互助养车
            Intent intent = new Intent(this, KeepCarActivity.class);
            startActivity(intent);
        } else if (TextUtils.equals(item.getTag(), KEY_WALLET_5)) {//我的钱包
            JEventUtils.onCountEvent(this, HOME_WALLET_CLICK_EVENT);
            if(!TextUtils.isEmpty(AppPreference.getUserId(this))){
                registerPay();
            }else{
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (TextUtils.equals(item.getTag(), KEY_FINANCIAL_7)) {//车主金融
            JEventUtils.onCountEvent(this, HOME_JINRONG_CLICK_EVENT);
            Intent intent = new Intent(this, FinanceCarActivity.class);
            startActivity(intent);

        } else if (TextUtils.equals(item.getTag(), KEY_PATROL_8)) {//交巡警
            JEventUtils.onCountEvent(this, HOME_JIAOXUNJING_CLICK_EVENT);
            Intent intent = new Intent(this, CQWebviewActivity.class);
            startActivity(intent);

        } else if (TextUtils.equals(item.getTag(), KEY_NEWS_9)) {// 每日车闻
            JEventUtils.onCountEvent(this, HOME_NEWS_CLICK_EVENT);
            DailyNewsActivity.start(this);

        } else if (TextUtils.equals(item.getTag(), KEY_QA_10)) {//汽车问答
            JEventUtils.onCountEvent(this, HOME_WENDA_CLICK_EVENT);
            MediumPool.launchQa(this);
        } else if (TextUtils.equals(item.getTag(), KEY_VIOLATION_6)) {//全国查违章
            JEventUtils.onCountEvent(this, HOME_WEIZHANG_CLICK_EVENT);
            CheckViolationFragment.launch(this);
        } else if (TextUtils.equals(item.getTag(), KEY_AGENT_11)) {//车务代办
            JEventUtils.onCountEvent(this, HOME_DAIBAN_CLICK_EVENT);
            if(!TextUtils.isEmpty(AppPreference.getUserId(this))){
                CarServiceFragment.launch(this);
            }else{
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }
        } else if (TextUtils.equals(item.getTag(), KEY_HELP_12)) {//车辆救援
            JEventUtils.onCountEvent(this, HOME_JIUYUAN_CLICK_EVENT);
            if(!TextUtils.isEmpty(AppPreference.getUserId(this))){
                CarResuceFragment.launch(this);
            }else{
                Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                startActivity(intent);
            }

        } else {
            ActivityUIHelper.toast("正在研发中，下个版本上线", this);
        }
    }

    /**
     * Created on first use and then shared by subscribeEvent and sendRequest.
     */
    protected RXHelper getSubscribeHelper() {
        if (mSubscribeHelper == null) {
            mSubscribeHelper = new RXHelper();
        }
        return mSubscribeHelper;
    }

    /**
     * Events are delivered on the main thread, so handlers such as the drawer close in onResume
     * can touch views directly.
     */
    protected <E extends Event> Subscription subscribeEvent(Class<E> eventClass, Action1<? super E> onEvent){
        return getSubscribeHelper().observeEvent(eventClass, onEvent, AndroidSchedulers.mainThread());
    }

    @Override
    public void onBackPressed() {
        // First press at t=0 shows the toast and schedules the reset 2500 ms later; a second press
        // before then finishes the activity, and a press after it starts the cycle again.
        if (!mHasPromtExit) {
            mHandler.sendEmptyMessageDelayed(MSG_EXIT_APP_PROMPT, 2500);
            mHasPromtExit = true;
            mExitToast = ActivityUIHelper.toast("再按一次退出应用", this);
        } else {
            if (mExitToast != null) {
                mExitToast.cancel();
                mExitToast = null;
            }
            // The global exited flag is set before finish() so that other code reading
            // GlobalStateMgr can tell that a deliberate exit is under way.
            GlobalStateMgr.setIsExited(true);
            this.finish();
        }
    }

    protected <T> Subscription sendRequest(Observable<TResponse<T>> observable,
                                           Action1<? super T> onNext,
                                           Action1<Throwable> onError) {
        // A null onError falls back to defaultRetrofitErrorHandle, which shows the failure through
        // ActivityUIHelper.
        return getSubscribeHelper()
                .execute(observable, onNext, onError == null
                        ? this::defaultRetrofitErrorHandle
                        : onError);
    }

    protected void defaultRetrofitErrorHandle(Throwable t) {
        ActivityUIHelper.showFailure(t, this);
    }

    /**
     * Holds the grid cell's child views, stored as the cell view's tag so that recycled cells can
     * be reused.
     */
    static class ViewHolder {
        TextView textView;
        ImageView imageView;
        RelativeLayout layout;
        View bottom_line;
        View right_line;
    }

    private class DataAdapter extends BaseAdapter {


        @Override
        public int getCount() {
            // Treats a null list as empty so the grid shows no cells instead of failing.
            return datas == null ? 0 : datas.size();
        }

        @Override
        public Object getItem(int i) {
            return datas.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Only inflation is skipped for recycled views; the findViewById lookups below run on
            // every call.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(MainActivity.this).inflate(R.layout.app_grid_item, null);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textView = (TextView) view.findViewById(R.id.app_name_tv);
            holder.imageView = (ImageView) view.findViewById(R.id.app_icon_iv);
            holder.layout = (RelativeLayout) view.findViewById(R.id.item_content);
            // Each cell is a quarter of the grid's current height, so four rows fill it; a 1200 px
            // grid gives 300 px cells.
            holder.layout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,mGridView.getHeight()/4));
            holder.bottom_line = view.findViewById(R.id.bottom_line);
            holder.right_line = view.findViewById(R.id.right_line);
            holder.imageView.setImageResource(datas.get(i).getRsId());
            holder.textView.setText(datas.get(i).getName());
            // Even positions get dark_bg and odd positions light_bg: i=0 is dark, i=1 is light,
            // i=2 is dark.
            if ((i + 1) % 2 == 0) {
                holder.layout.setBackgroundResource(R.drawable.light_bg);
            } else {
                holder.layout.setBackgroundResource(R.drawable.dark_bg);
            }

            return view;
        }
    }

    /**
     * 注册钱包
     */
    private void registerPay() {
      // Without a network only a toast is shown, and no request is sent.
      if(!NetworkUtils.isNetworkAvailable(this)){
          ActivityUIHelper.toast("请检查网络连接",this);
      }else{
          // A local interceptor is built here; the mUserParamsInterceptor field is left unchanged.
          UserParamsInterceptor userParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
          RequestBody requestBody = userParamsInterceptor.registerPay(AppPreference.getUserId(this));
          // Success goes to handleCodeResult, which opens the wallet page, and failure goes to
          // handleLoginFailed.
          sendRequest(ServiceFactory.getInstance().userService().registerPay(requestBody, DataUtils.pretreatment(requestBody, this)), this::handleCodeResult, this::handleLoginFailed);
      }
    }

    private void handleCodeResult(UrlBeanQzt codeBean) {
        // A null bean or an empty URL opens nothing.
        if (codeBean!=null&&!TextUtils.isEmpty(codeBean.getUrl())) {
             // One host name in the URL is swapped for another before the Chinese characters are
             // encoded. replaceAll takes a regex, so each dot in the pattern matches any
             // character.
             String replaceUrl = codeBean.getUrl().replaceAll("wallet.service.example", "203.0.113.10");
            String exceptUrl = DataUtils.encodeChinese(replaceUrl);
            WebViewFragment.launch_at(exceptUrl, "我的钱包", this,"");
        }
    }


    private void handleLoginFailed(Throwable throwable) {

        // An error message of exactly "1" leads to the dialog for opening a wallet account; any
        // other message is shown as a toast.
        if ("1".equals(throwable.getMessage())) {
            CommonDialog dialog = new CommonDialog(this);
            dialog.setTitleIcon(R.mipmap.ic_alert_icon);
            dialog.setMessage("您尚未开通个人钱包");
            dialog.setOkBtn(R.string.open_acount, view -> {
                ApplyAcountInfoFragment.launch(this,"");
            });
            dialog.setCancelBtn(R.string.cancle_acount, view -> {
                dialog.dismiss();
            });
            dialog.show();

        } else {
            ActivityUIHelper.toast(throwable.getMessage(), this);
        }
    }

    /**
     * Only a successful fix is stored; each coordinate is saved as its string form, so 29.5 is
     * stored as "29.5".
     */
    private TerminusLocationProvider.OnLocationCompleteListener mLocationListener = new TerminusLocationProvider.OnLocationCompleteListener() {
        @Override
        public void OnLocationComplete(TerminusLocation location, int locationKind) {

            if (location.getStatus() == TerminusLocation.LocationStatus.STATUS_SUCCESS) {
                lat_center = location.getLat();
                lon_center = location.getLon();
                AppPreference.setLatNum(MainActivity.this, "" + lat_center);
                AppPreference.setLonNum(MainActivity.this, "" + lon_center);
            }
        }
    };

    /**
     * A fresh interceptor is stored in the field here, and getHomeBg later builds its body with
     * it.
     */
    private void checkVersion() {
        mUserParamsInterceptor = ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
        RequestBody requestBody = mUserParamsInterceptor.checkVersion("2", DataUtils.getVersionName(this));
        // handLoginOutFail is empty, so a failed check neither shows a dialog nor goes on to
        // getHomeBg.
        sendRequest(ServiceFactory.getInstance().userService().cheeckVersion(requestBody), this::handleCheckVersion, this::handLoginOutFail);
    }

    private void handleCheckVersion(CheckVersionBean bean) {
        if (bean != null) {
            // The returned state is stored whether or not a dialog follows.
            AppPreference.setIsNeedCheck(this,bean.getState());
            // Only state "1" shows the update dialog; any other state goes straight to the message
            // request.
            if (TextUtils.equals(bean.getState(), "1")) {
                CheckCommonDialog checkCommonDialog  = new CheckCommonDialog(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_layout, null);
                checkCommonDialog .setContentView(dialogView);
                texttitle = (TextView) dialogView.findViewById(R.id.text_title);
                textContent = (TextView) dialogView.findViewById(R.id.text_content);
                texttitle.setText(bean.getVersionTitle());
                textContent.setText(bean.getVersionContent());
                // With updateWay "1" the cancel text is made INVISIBLE, so it keeps its space but
                // cannot be tapped, and no dismiss listener is set.
                if (TextUtils.equals(bean.getUpdateWay(), "1")) {
                    //强制更新，不显示取消
                    dialogView.findViewById(R.id.cancle_text).setVisibility(View.INVISIBLE);
                } else {
                    dialogView.findViewById(R.id.cancle_text).setVisibility(View.VISIBLE);
                    dialogView.findViewById(R.id.cancle_text).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkCommonDialog .dismiss();
                        }
                    });
                }
                dialogView.findViewById(R.id.check_btn).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With an empty version URL the button does nothing; otherwise the URL is
                        // handed to whatever app handles ACTION_VIEW.
                        if (!TextUtils.isEmpty(bean.getVersionUrl())) {
                            Uri uri = Uri.parse(bean.getVersionUrl());
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        }
                    }
                });
                checkCommonDialog.show();
            }
        }

        // Runs after every successful version response, including a null bean and after showing
        // the dialog.
        getHomeBg();//获取首页消息信息

    }

    private void getHomeBg() {
        // Without a stored user id no message request is made and the stored counts stay as they
        // are.
        if (!TextUtils.isEmpty(AppPreference.getUserId(this))) {
            RequestBody requestBody = mUserParamsInterceptor.getHomemsg(AppPreference.getUserId(this));
            sendRequest(ServiceFactory.getInstance().userService().getHomeMsg(requestBody, DataUtils.pretreatment(requestBody, this)), this::handlegetCodeResult, this::handlegetCodeFailed);
        }


    }

    /**
     * Failures of the version check are ignored.
     */
    private void handLoginOutFail(Throwable throwable) {
    }
}
