/*
 * Shows one of two fixed service descriptions (an image, a title and a body text) picked by an int
 * argument, and its button opens one of two follow-up screens. launch stores the int under "what"
 * and starts TitleBarFragmentActivity hosting this fragment. onViewCreated reads the value back
 * and fills the views, and onClick branches on the same value. A value of 1 selects the first
 * description and AddServiceInfoFragment. Any other value selects the second description and
 * AddServiceInfoTypeFragment.
 */
package com.galvarel.carservice.carservice;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.galvarel.carservice.R;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;

public class CarServiceDateilFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.show_img)
    ImageView imageView;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_content)
    TextView textContent;

    /**
     * Read from the arguments in onViewCreated. Only 1 selects the first branch; every other
     * value, such as 0 or 2, selects the second.
     */
    private int what = 1;

    /**
     * The title becomes the host activity's title. type is stored under the key "what", which
     * onViewCreated must read with the same key.
     */
    public static void launch(Context context, String titile, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("what", type);
        Intent intent = TitleBarFragmentActivity.createIntent(context, titile, bundle, CarServiceDateilFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so no layout params from the container are applied to the
        // root view.
        return inflater.inflate(R.layout.car_service_dateil_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before the bound views below are touched. The returned Unbinder is
        // released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        // getArguments() has to be non-null, which holds when the screen is opened through launch.
        // A missing key gives 1.
        what = getArguments().getInt("what", 1);
           if (what==1){
               imageView.setImageResource(R.drawable.car_service_img2);
               textTitle.setText("新车上户服务简介");
               textContent.setText("        主城新车上户：全款新车可以自行办理，按揭新车须按照4S店的流程进行办理。进口车须到主城各车管所办理上户，国产车到各检测站的车管网点即可办理。\n" +
                       "        区县新车上户：区县户口购车可在主城或区县上户，仅长寿区户口享受免路桥费。主城户口购车不可以在区县上户。重庆外地人在主城或区县上户皆须办理上户当地的暂住证。公司车只能在公司注册地上户，私家车可以在任何地方上户。\n" +
                       "        本订单新车上户：是指总质量3.5T以下的小车上户。如涉及油漆、贴膜、改装恢复等费用由订单人另行支付。进口车上户，如在车管所档案无参数，须另行支付费用。新车无灭火器、急救包、三角牌的按照车管标准，另行支付相应费用。");
           }else {
               imageView.setImageResource(R.drawable.car_service_img1);
               textTitle.setText("爱车年审服务简介");
               textContent.setText("1.各类汽车须按照国家车管规定，为保障和维护公共安全，参加必要的年度车检。车辆根据使用性质的不同，一般一年要审一至四次不等，六年以上的私家车一般年审上线检测一年一次。\n" +
                       "2.超期一年内未年审的车辆，一般会被现场执法，扣三分，罚200元。两次未年审，有被扣车的风险，三次未年审，直接列入报废名单。大重庆各区及县份皆有检测站，共54家，本单下单后将自然指派至下单人希望年审的就近便利网点。\n" +
                       "3.小车年审主城检测费一般为140元，有特殊网点160元。区县检测费不尽相同，差别较大，区县年审请在主页“大重庆区县服务专区下单”。 大中小货车（含工程车）、客车、面包车等年审，除正常检测费外，须自行缴纳贴膜、油漆、尺寸整改、超重等相关费用，无灭火器、急救包、三角警示牌的须现场购置。");
           }
    }

    @OnClick({R.id.handle_now_btn})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.handle_now_btn:
                // Uses the same value as onViewCreated, so the button's target matches the
                // description on screen.
                if (what==1){
                    AddServiceInfoFragment.launch(getActivity());
                    // Finishing the host after starting the next screen means pressing back there
                    // does not come back to this description.
                    getActivity().finish();
                }else {
                    AddServiceInfoTypeFragment.launch(getActivity());
                    getActivity().finish();
                }
                break;
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the bound view references once the view hierarchy is gone.
        unbinder.unbind();
    }

}
