package com.galvarel.carservice.violation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvarel.carservice.R;
import com.dorsario.component.base.BaseFragment;
import com.dorsario.component.base.TitleBarFragmentActivity;

/**
 * 查询失败: opened by CheckViolationFragment when a city-parameters, violation or points request
 * fails. It asks the user to check the plate, city and vehicle numbers; "重新查询" goes back to the
 * query form, which keeps what was typed.
 */
public class SelectViolationFragment extends BaseFragment {

    public static void launch(Context context) {
        // Hosted in the title-bar activity, with 查询失败 as the title.
        Intent intent = TitleBarFragmentActivity.createIntent(context, "查询失败", null, SelectViolationFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(R.layout.select_violation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.query_again_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing uncovers the query form beneath this screen, its fields still as they
                // were typed.
                getActivity().finish();
            }
        });
    }
}
