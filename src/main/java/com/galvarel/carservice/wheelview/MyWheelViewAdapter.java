/*
 * Supplies a wheel with its item count and item views, can reuse a passed convertView, provides a
 * view for empty slots, and accepts observers of data changes.
 */
package com.galvarel.carservice.wheelview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface MyWheelViewAdapter {

	View getItem(int index, View convertView, ViewGroup parent);

	View getEmptyItem(View convertView, ViewGroup parent);

	void registerDataSetObserver(DataSetObserver observer);

	void unregisterDataSetObserver(DataSetObserver observer);

	int getItemsCount();

}
