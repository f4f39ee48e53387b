/*
 * Entry screen for car errands. Each of its three rows opens another screen through that screen's
 * static launch. launch opens this fragment inside a TitleBarFragmentActivity titled "车务代办", with
 * no arguments.
 */
package com.galvarel.carservice.carservice;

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
 * 车务代办: new-car registration and annual inspection open their service introductions, the
 * records row the list of the user's errands.
 */
public class CarServiceFragment extends BaseFragment implements View.OnClickListener {

    public static void launch(Context context) {
        Intent intent = TitleBarFragmentActivity.createIntent(context, "车务代办", null, CarServiceFragment.class);
        context.startActivity(intent);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        return inflater.inflate(R.layout.car_service_fragment, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The clickable rows are told apart in onClick by view id.
        view.findViewById(R.id.new_car_layout).setOnClickListener(this);
        view.findViewById(R.id.car_check_layout).setOnClickListener(this);
        view.findViewById(R.id.service_record_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.new_car_layout:
                // type 1 is the new-car registration, any other the annual inspection
                CarServiceDateilFragment.launch(getActivity(), "新车上户", 1);
                break;
            case R.id.car_check_layout:
                // Type 2 falls into the "any other" case, which is annual inspection.
                CarServiceDateilFragment.launch(getActivity(), "爱车年审", 2);
                break;
            case R.id.service_record_text:
                // The 1 is passed unchanged to CarServiceInfoFragment.launch.
                CarServiceInfoFragment.launch(getActivity(), 1);
                break;
        }
    }
}
