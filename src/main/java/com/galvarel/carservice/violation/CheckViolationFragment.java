/*
 * Provides a screen with two tabs: a traffic violation query by plate, city and vehicle numbers,
 * and a licence points query by licence number, file number and province. Plate entry uses two
 * custom KeyboardViews, one for the province prefix and one for letters and digits, which write
 * straight into the views while the system keyboard is hidden. Picking a city starts a city-params
 * request whose reply decides whether frame and engine numbers are required and their exact
 * lengths, and queryType1 then checks against these. Query replies open ViolationInfoFragment or
 * QueryPointsFragment; failures show a toast and open SelectViolationFragment.
 */
package com.galvarel.carservice.violation;

import android.content.Context;
import android.content.Intent;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.carservice.R;
import com.galvarel.carservice.network.ParamsUtils;
import com.galvarel.carservice.network.UserParamsInterceptor;
import com.galvarel.carservice.network.service.ServiceFactory;
import com.galvarel.carservice.violation.bean.CityInfo;
import com.galvarel.carservice.violation.bean.CityParmars;
import com.galvarel.carservice.violation.bean.PointsInfo;
import com.galvarel.carservice.violation.bean.ProvsInfo;
import com.galvarel.carservice.violation.bean.ViolationList;
import com.squareup.okhttp.RequestBody;
import com.dorsario.baselib.utils.NetworkUtils;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;
import com.dorsario.component.helper.ActivityUIHelper;
import com.dorsario.component.utils.ActivityUtils;

public class CheckViolationFragment extends BaseFragment {


    /**
     * Active tab, set only by selectView: 1 sends the query button to queryType1, and any other
     * value sends it to queryType2.
     */
    private int queryInt = 1;
    @BindView(R.id.license_et)
    EditText mLicenseEt;
    @BindView(R.id.select_car_num_text)
    TextView textSelectPoince;
    /**
     * Province prefixes, indexed by the primary code of keys pressed on keyboardView in
     * selectpoince.
     */
    private String[] provinceShort;
    /**
     * Plate characters, indexed by the primary code of keys pressed on keyboardView2 in
     * selectCarNum.
     */
    private String[] letterAndDigit;
    /**
     * keyboardView shows the province keyboard and keyboardView2 the letter and digit keyboard;
     * selectpoince and selectCarNum each hide the other one before showing theirs.
     */
    private KeyboardView keyboardView;
    private KeyboardView keyboardView2;

    /**
     * Read from the inputs each time a query runs; licenseStr and firstName are kept so
     * handleBean(ViolationList) can rebuild the full plate after the reply arrives.
     */
    private String licenseStr;
    private String frameStr;
    private String engineStr;
    private String driverStr;
    /**
     * Set from the city picker result; while null, queryType1 refuses to send.
     */
    private CityInfo cityInfo;
    @BindView(R.id.select_text_1)
    TextView selectText1;

    @BindView(R.id.select_text_2)
    TextView selectText2;

    @BindView(R.id.select_view_1)
    View selectView1;

    @BindView(R.id.select_view_2)
    View selectView2;
    @BindView(R.id.query_layout_1)
    LinearLayout queryLayout1;

    @BindView(R.id.query_layout_2)
    LinearLayout queryLayout2;
    private Unbinder unbinder;
    /**
     * Builds the request bodies for all three requests; it is created in onViewCreated, after the
     * views are bound.
     */
    private UserParamsInterceptor userParamsInterceptor;
    @BindView(R.id.select_city_text_)
    TextView cityText;
    /**
     * Last city-params reply; queryType1 takes the city code it sends from here.
     */
    private CityParmars mCityParmars;
    /**
     * Exact lengths required for the engine and frame numbers, taken from the city params; 0 turns
     * the length check in queryType1 off.
     */
    private int endEngine = 0;
    private int endVin = 0;
    @BindView(R.id.select_city_text)
    TextView cityText2;
    /**
     * Province chosen through SelectProvsFragment; queryType2 needs it and sends its name.
     */
    private ProvsInfo mProvsInfo;
    @BindView(R.id.edit_file_name)
    EditText fileEdit;
    @BindView(R.id.edit_frame_num)
    EditText frameEdit;
    @BindView(R.id.edit_engine_num)
    EditText engineEdit;
    @BindView(R.id.chejia_layout)
    RelativeLayout chejiaLayout;
    @BindView(R.id.fadongji_layout)
    RelativeLayout fadongjiLayout;
    @BindView(R.id.chejia_line)
    View lineView;
    /**
     * Both start true, so both fields are required until a city-params reply says otherwise.
     */
    private boolean isNeedEngine = true;
    private boolean isNeedFrame = true;
    @BindView(R.id.edit_driver_num)
    EditText driverEdit;
    /**
     * Stored with cityInfo and passed on to the violation result screen.
     */
    private String cityName;
    private String filestr;
    private String firstName;
    /**
     * Opens this fragment inside TitleBarFragmentActivity with a fixed title and no arguments.
     */
    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context,
                "全国查违章",
                null,
                CheckViolationFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.check_violation_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before init, which attaches listeners to bound EditTexts; the Unbinder
        // is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        init(view);
        userParamsInterceptor=ParamsUtils.createParamsInterceptor(UserParamsInterceptor.class);
    }

    /**
     * Finds both keyboard views, fills the two lookup arrays and installs the touch listeners.
     */
    private void init(View view){
        keyboardView = (KeyboardView) view.findViewById(R.id.keyboard_view);
        keyboardView2 = (KeyboardView) view.findViewById(R.id.keyboard_view2);
        provinceShort = new String[]{"京", "津", "冀", "鲁", "晋","蒙",
                "辽", "吉", "黑", "沪", "苏", "浙", "皖", "闽", "赣", "豫","鄂", "湘",
                "粤", "桂", "渝","川", "贵", "云", "藏", "陕", "甘", "青", "琼", "新",
                "港", "澳", "台", "宁"};
        letterAndDigit=new String[]{"0", "1", "2", "3", "4",
                "5", "6", "7", "8", "9", "Q",
                "W", "E", "R", "T", "Y", "U",
                "I", "O", "P", "A", "S",
                "D", "F", "G", "H", "J", "K",
                "L", "Z", "X", "C", "V", "B",
                "N", "M"};
        // Touching the frame or engine field hides both custom keyboards; returning false leaves
        // the touch unconsumed, so the EditText still takes focus and places its cursor.
        frameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closeKeyBord();
                return false;
            }
        });
        engineEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                closeKeyBord();
                return false;
            }
        });
        // Each touch on the plate field swaps the system keyboard for the letter and digit
        // keyboard, again without consuming the event.
        mLicenseEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ActivityUtils.hideKeyBoard(getActivity());
                selectCarNum();
                return false;
            }
        });
    }
    @OnClick({R.id.select_car_num_text,R.id.license_et,R.id.select_layout_1,R.id.select_layout_2,R.id.select_city_text_,
            R.id.edit_frame_num,R.id.edit_engine_num,R.id.select_city_text,R.id.query_btn})
    void onClick(View view){
        switch (view.getId()){
            case R.id.select_car_num_text://选车牌
                selectpoince();
                break;
            case R.id.license_et://输入车牌
                selectCarNum();
                break;
            case R.id.select_layout_1://查违章
                selectView(1);
                break;

            case R.id.select_layout_2://查扣分
                selectView(2);
                break;
            case R.id.select_city_text_://选择城市
                SelectCityFragment.launch(this,100);
                break;
            case R.id.edit_frame_num://输入车架号
                closeKeyBord();
                break;
            case R.id.edit_engine_num://输入发动机号
                closeKeyBord();
                break;
            case R.id.select_city_text://选择扣分省份
                SelectProvsFragment.launch(this,200);
                break;
            case R.id.query_btn://查询
                if (queryInt==1){
                    queryType1();
                }else {
                    queryType2();
                }
                break;
        }
    }
    /**
     * Hides both keyboards at once, with no slide-out animation.
     */
    private void closeKeyBord(){
        if (keyboardView!=null){
            keyboardView.setVisibility(View.GONE);
        }
        if (keyboardView2!=null){
            keyboardView2.setVisibility(View.GONE);
        }
    }

    /**
     * 查询违章
     */
    private void queryType1(){
        // Only the plate is trimmed; the frame, engine and driver texts are read as typed.
        licenseStr=mLicenseEt.getText().toString().trim();
        firstName=textSelectPoince.getText().toString();
        frameStr=frameEdit.getText().toString();
        engineStr=engineEdit.getText().toString();
        driverStr=driverEdit.getText().toString();
        // The checks run in order and only the first failing one is shown, so an empty plate with
        // no city chosen reports only the plate.
        if (TextUtils.isEmpty(licenseStr)){
            ActivityUIHelper.toast("请输入车牌号",getActivity());
        }else if (cityInfo==null){
            ActivityUIHelper.toast("请选择车牌所在城市",getActivity());
        }else if (isNeedFrame&&TextUtils.isEmpty(frameStr)){
            ActivityUIHelper.toast("请输入车架号", getActivity());
        }else if (licenseStr.length()<6){
            ActivityUIHelper.toast("请输入正确的车牌号", getActivity());
        } else if (isNeedEngine&&TextUtils.isEmpty(engineStr)){
            ActivityUIHelper.toast("请输入发动机号", getActivity());
        }else if (isNeedEngine&&endEngine>0&&engineStr.length()!=endEngine){
            ActivityUIHelper.toast("请输入正确的发动机号", getActivity());
        }else if (isNeedFrame&&endVin>0&&frameStr.length()!=endVin){
            ActivityUIHelper.toast("请输入正确的车架号", getActivity());
        }else if (cityInfo==null){
            ActivityUIHelper.toast("请选择城市", getActivity());
        }else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ActivityUIHelper.toast("请检查网络连接", getActivity());
        } else{
            // The plate is sent as the chosen province prefix followed by the typed characters.
            RequestBody requestBody= userParamsInterceptor.queryPeccancy(mCityParmars.getCityCode(),firstName+licenseStr,engineStr,frameStr);
            // this::handleBean resolves to the ViolationList overload from the callback type
            // sendRequest expects.
            sendRequest(ServiceFactory.getInstance().carService().queryPeccancy(requestBody),this::handleBean,this::onLoadFailed);
        }

    }
    /**
     * Hides the progress and opens the violation list with the full plate and city name.
     */
    private void handleBean(ViolationList data){
        dismissProgress();
        ViolationInfoFragment.launch(getActivity(),data,firstName+licenseStr,cityName);
    }
    /**
     * 查询扣分
     */
    private void queryType2(){
        // Both inputs are trimmed, then checked in order: licence number, file number, province,
        // network.
        driverStr=driverEdit.getText().toString().trim();
        filestr=fileEdit.getText().toString().trim();
        if (TextUtils.isEmpty(driverStr)){
            ActivityUIHelper.toast("请输入驾驶证号",getActivity());
        }else if (TextUtils.isEmpty(filestr)){
            ActivityUIHelper.toast("请输入档案编号",getActivity());
        }else if (mProvsInfo==null){
            ActivityUIHelper.toast("请选择省份", getActivity());
        } else if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ActivityUIHelper.toast("请检查网络连接", getActivity());
        }
        else{
            RequestBody requestBody= userParamsInterceptor.queryPoints(driverStr,filestr,mProvsInfo.getName());
            sendRequest(ServiceFactory.getInstance().carService().queryPoints(requestBody),this::handleBeanFen,this::onLoadFailed);
            // The waiting progress appears after the request is handed to sendRequest;
            // handleBeanFen or onLoadFailed dismisses it.
            showWaitingProgress();
        }
    }
    /**
     * Hides the progress and opens the points result screen with the reply.
     */
    private void handleBeanFen(PointsInfo bean){
        dismissProgress();
        QueryPointsFragment.launch(getActivity(),bean);
    }

    /**
     * 选择选项卡
     * @param index 1 查违章，其他 查扣分
     */
    private void selectView(int index){
        // Switches tab by highlighting one title, showing its underline and form, and hiding the
        // other; an INVISIBLE underline keeps its space while a GONE form collapses. Example:
        // index 2 sets queryInt to 2 and shows queryLayout2.
        if (index==1){
            queryInt=1;
            selectText1.setTextColor(getResources().getColor(R.color.orange_color));
            selectText2.setTextColor(getResources().getColor(R.color.text_color_3));
            selectView1.setVisibility(View.VISIBLE);
            selectView2.setVisibility(View.INVISIBLE);
            queryLayout1.setVisibility(View.VISIBLE);
            queryLayout2.setVisibility(View.GONE);
        }else{
            queryInt=2;
            selectText2.setTextColor(getResources().getColor(R.color.orange_color));
            selectText1.setTextColor(getResources().getColor(R.color.text_color_3));
            selectView2.setVisibility(View.VISIBLE);
            selectView1.setVisibility(View.INVISIBLE);
            queryLayout2.setVisibility(View.VISIBLE);
            queryLayout1.setVisibility(View.GONE);
        }

    }

    /**
     * 选车牌省份简称
     */
    private void selectpoince() {
        // A new Keyboard is built and the key listener replaced on every call; visibility is read
        // before the other keyboard is hidden, and the slide-in runs only when this keyboard was
        // not already showing.
        Keyboard k1 =new Keyboard(getActivity(), R.xml.province_short_keyboard);
        keyboardView.setKeyboard(k1);
        int visibility = keyboardView.getVisibility();
        ActivityUtils.hideKeyBoard(getActivity());
        keyboardView2.setVisibility(View.GONE);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView.clearAnimation();
            keyboardView.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_bottom_in);
            keyboardView.startAnimation(animation);

        }
        keyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int i) {

            }

            @Override
            public void onRelease(int i) {

            }

            @Override
            public void onKey(int primaryCode, int[] ints) {
                // Codes of 200 and above are ignored; code 112 clears the prefix and any other
                // code picks from provinceShort, replacing the prefix, so the view holds one
                // prefix at most.
                if (primaryCode <200) {
                    if (primaryCode==112){
                        textSelectPoince.setText("");
                    }else{
                        String addText = provinceShort[primaryCode];
                        textSelectPoince.setText("");
                        textSelectPoince.setText(addText);
                    }
                }
            }

            @Override
            public void onText(CharSequence charSequence) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });

    }

    /**
     * 输入车牌号
     */
    private void selectCarNum(){
        // Same show logic as selectpoince, but for keyboardView2 with the letter and digit layout.
        Keyboard k2 =new Keyboard(getActivity(), R.xml.lettersanddigit_keyboard);
        keyboardView2.setKeyboard(k2);
        int visibility = keyboardView2.getVisibility();
        ActivityUtils.hideKeyBoard(getActivity());
        keyboardView.setVisibility(View.GONE);
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            keyboardView2.clearAnimation();
            keyboardView2.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_bottom_in);
            keyboardView2.startAnimation(animation);

        }
        keyboardView2.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int i) {

            }

            @Override
            public void onRelease(int i) {

            }

            @Override
            public void onKey(int primaryCode, int[] ints) {
                if (primaryCode <200) {
                    // Deletes the character before the cursor, or the selection with it. Example:
                    // text "A1234", cursor at 3 gives "A1" plus "34" = "A134", with the cursor
                    // moved to 2.
                    if (primaryCode==112){
                        String str=mLicenseEt.getText().toString() ;
                        int selectionEnd =mLicenseEt. getSelectionEnd();
                        int selectionStart =mLicenseEt. getSelectionStart();
                        // At cursor position 0 there is nothing before it, so the key does
                        // nothing.
                        if (selectionStart>0){
                            String addText = str.substring(0, selectionStart-1) + str.substring(selectionEnd);
                            mLicenseEt.setText(addText);
                            mLicenseEt.setSelection(selectionStart-1);
                        }
                    }else{
                        // Inserts at the cursor while the text is under six characters. Example:
                        // "A12" with cursor at 1 and key "B" gives "AB12", cursor at 2; at six
                        // characters further keys are ignored.
                        String addText = letterAndDigit[primaryCode];
                        int selectionStart = mLicenseEt.getSelectionStart();
                        String content=mLicenseEt.getText().toString();
                        if (content.length()<6){
                            String str = content.substring(0, selectionStart) + addText + content.substring(selectionStart);
                            mLicenseEt.setText(str);
                            mLicenseEt.setSelection(selectionStart+1);
                        }
                    }
                }
            }

            @Override
            public void onText(CharSequence charSequence) {

            }

            @Override
            public void swipeLeft() {

            }

            @Override
            public void swipeRight() {

            }

            @Override
            public void swipeDown() {

            }

            @Override
            public void swipeUp() {

            }
        });

    }

    /**
     * Back first closes any shown custom keyboard, and only when none is visible does it finish
     * the host activity.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Each visible keyboard slides out and becomes INVISIBLE when the animation ends; the
            // event is consumed, and selectpoince and selectCarNum treat INVISIBLE as hidden, so
            // the keyboard slides back in next time.
            if (keyboardView.getVisibility() == View.VISIBLE||keyboardView2.getVisibility() == View.VISIBLE) {
                if (keyboardView.getVisibility() == View.VISIBLE){
                    keyboardView.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_bottom_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            keyboardView.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    keyboardView.startAnimation(animation);
                }
                if (keyboardView2.getVisibility() == View.VISIBLE){
                    keyboardView2.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_slide_bottom_out);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            keyboardView2.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    keyboardView2.startAnimation(animation);
                }

                return true;
            }
            // Finishes the host activity, then still passes the key to the superclass.
            getActivity().finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 is the city picker; any other result that carries data is read as a province.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100&&data!= null) {
            // A new city clears the engine and frame inputs, since its params may change which of
            // them are needed and their lengths.
            cityInfo = data.getExtras().getParcelable("data");
            if (cityInfo!=null){
                cityText.setText(cityInfo.getCityName());
                cityName=cityInfo.getCityName();
                engineEdit.setText("");
                frameEdit.setText("");
            }
            // Requests the params of the chosen city; the reply goes to the CityParmars overload
            // of handleBean.
            RequestBody requestBody= userParamsInterceptor.getCityParams(cityInfo.getCityId());
            sendRequest(ServiceFactory.getInstance().carService().getCityParams(requestBody),this::handleBean,this::onLoadFailed);
        }else{
            if (data!=null){
                // The province name is shown in cityText2 and kept for queryType2.
                mProvsInfo = data.getExtras().getParcelable("data");
                if (mProvsInfo!=null){
                    cityText2.setText(mProvsInfo.getName());
                }
            }

        }
    }
    /**
     * Applies a city-params reply: stores it, sets the length rules and hints, and shows or hides
     * the frame and engine rows.
     */
    private void handleBean(CityParmars bean){
        dismissProgress();
        if (bean!=null) {
            mCityParmars=bean;
            // Both parses share one try block, so if the engine length does not parse, the frame
            // length is not updated either, and both keep their earlier values, 0 at first.
            try {
                endEngine=Integer.parseInt(mCityParmars.getEngineno());
                endVin=Integer.parseInt(mCityParmars.getVinno());
            }catch (Exception e){
                e.printStackTrace();
            }
            // Example: an endEngine of 6 sets a hint asking for the last 6 engine digits; 0 sets
            // the plain hint.
            if (endEngine>0){
                engineEdit.setHint("请输入发动机号后"+endEngine+"位");
            }else {
                engineEdit.setHint("请输入发动机号");
            }
            if (endVin>0){
                frameEdit.setHint("请输入车架号后"+endVin+"位");
            }else {
                frameEdit.setHint("请输入车架号");
            }
            // Only the exact string "1" makes the frame row visible and required; null or any
            // other value hides it and drops it from validation.
            if ("1".equals(bean.getIsVin())){
                chejiaLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                isNeedFrame=true;
            }else {
                chejiaLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                isNeedFrame=false;
            }
            // lineView is set by both branches; this one runs last, so the engine flag decides
            // whether the line shows.
            if ("1".equals(bean.getIsEngine())){
                fadongjiLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                isNeedEngine=true;
            }else {
                fadongjiLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                isNeedEngine=false;
            }
        }
    }
    /**
     * Shared failure path for all three requests: toasts the error message, hides the progress and
     * opens SelectViolationFragment.
     */
    private void onLoadFailed(Throwable e){
        ActivityUIHelper.toast(e.getMessage(), getActivity());
        dismissProgress();
        e.printStackTrace();
        SelectViolationFragment.launch(getActivity());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings made in onViewCreated.
        unbinder.unbind();
    }
}
