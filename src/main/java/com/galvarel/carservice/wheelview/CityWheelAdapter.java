/*
 * Fills a wheel with a list of city-name strings, shown as they are, one wheel item per list
 * entry.
 */
package com.galvarel.carservice.wheelview;

import android.content.Context;

import com.galvarel.carservice.views.BaseWheelAdapter;

import java.util.ArrayList;

public class CityWheelAdapter extends BaseWheelAdapter<String> {
	public CityWheelAdapter(Context context, ArrayList<String> cityNames) {
		super(context,cityNames);
	}

	@Override
	protected CharSequence getItemText(int index) {
		String str = getItemData(index);
		return str == null ? null : str;
	}
}
