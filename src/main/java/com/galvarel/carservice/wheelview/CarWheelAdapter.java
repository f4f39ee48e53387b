package com.galvarel.carservice.wheelview;

import android.content.Context;

import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.galvarel.carservice.views.BaseWheelAdapter;

import java.util.List;

/**
 * 获取车辆信息的字符串适配器
 */
public class CarWheelAdapter extends BaseWheelAdapter<MyCarInfo> {
	private String id ;
	public CarWheelAdapter(Context context, List<MyCarInfo> carInfos) {
		super(context,carInfos);
	}

	@Override
	protected CharSequence getItemText(int index) {
		// getItemText also records the id of the item it renders.
		String str = getItemData(index).getCarName();
		// getId returns the id of whichever item was rendered last, which need not be the selected
		// one.
		id = getItemData(index).getId();
		return str == null ? null : str;
	}

	public String getId(){
		return id;
	}

}
