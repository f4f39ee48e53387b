/*
 * Shows the result of a points query: it prints the result text of a PointsInfo passed in the
 * arguments, picks a colored status image from its numeric value, and shows the current time as
 * the query cutoff. launch puts the info into a bundle under "data" and opens this fragment inside
 * a title-bar activity. onViewCreated binds the views before it reads them, and onDestroyView
 * unbinds them.
 */
package com.galvarel.carservice.violation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvarel.carservice.R;
import com.galvarel.carservice.violation.bean.PointsInfo;
import com.dorsario.baselib.utils.DateTimeUtils;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;

public class QueryPointsFragment extends BaseFragment {
    private PointsInfo mInfo;
    @BindView(R.id.p_score_text)
    TextView scoreText;
    @BindView(R.id.p_state_img)
    ImageView stateImg;
    @BindView(R.id.p_time_text)
    TextView timeText;
    private Unbinder unbinder;
    /**
     * Parsed score; it stays 0 when the result is empty or not a number, which then selects the
     * green image.
     */
    private  int num=0;

    /**
     * The key "data" must match the key read in onViewCreated.
     */
    public static void launch(Context context, PointsInfo info) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", info);
        Intent intent = TitleBarFragmentActivity.createIntent(context, "查询结果", bundle, QueryPointsFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.query_points_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before scoreText, stateImg or timeText are used below.
        unbinder = ButterKnife.bind(this, view);
        // The arguments are the bundle built in launch; if the info passed there was null, only
        // the time text gets set.
        mInfo = getArguments().getParcelable("data");
        timeText.setText("查询截止到"+ DateTimeUtils.formatDate(System.currentTimeMillis()));

        if (mInfo != null) {

            // The try is the whole body of this if, so parsing runs only for non-empty text. A
            // value such as "7a" throws, the trace is printed and num keeps its earlier value.
            if(!TextUtils.isEmpty(mInfo.getResult()))
                try {
                    num=Integer.parseInt(mInfo.getResult());
                } catch (Exception e) {
                    e.printStackTrace();
                }

            // The raw result string is shown even when it did not parse.
            scoreText.setText(mInfo.getResult());
            // Up to 4 gives green, 5 to 8 blue, 9 to 11 orange and 12 or more red; for example
            // "10" parses to 10 and selects orange.
            if(num<=4){
                stateImg.setImageResource(R.drawable.green_img);
            }else if(num>=5&&num<=8){
                stateImg.setImageResource(R.drawable.blue_img);
            }else if(num>=9&&num<=11){
                stateImg.setImageResource(R.drawable.orange_img);
            }else if(num>11){
                stateImg.setImageResource(R.drawable.red_img);
            }else {
                stateImg.setImageResource(R.drawable.green_img);
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onViewCreated.
        unbinder.unbind();
    }

}
