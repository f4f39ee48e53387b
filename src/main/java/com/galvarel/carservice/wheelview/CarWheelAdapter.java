/*
 * Fills a wheel with each MyCarInfo's car name and returns the car Id at the same index, so a
 * selected wheel position maps back to its car.
 */
package com.galvarel.carservice.wheelview;

import android.content.Context;

import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.galvarel.carservice.views.BaseWheelAdapter;

import java.util.List;

/**
 * 获取车辆信息的字符串适配器
 */
public class CarWheelAdapter extends BaseWheelAdapter<MyCarInfo> {
	public CarWheelAdapter(Context context, List<MyCarInfo> carInfos) {
		super(context,carInfos);
	}

	@Override
	protected CharSequence getItemText(int index) {
		String str = getItemData(index).getCarName();
		return str == null ? null : str;
	}

	public String getId(int index){
		return getItemData(index).getId();
	}

}
