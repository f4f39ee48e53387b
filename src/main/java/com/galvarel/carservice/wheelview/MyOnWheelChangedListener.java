/*
 * Callback passing a wheel's old and new item index when its selection changes.
 */
package com.galvarel.carservice.wheelview;

public interface MyOnWheelChangedListener {

	void onChanged(MyWheelView wheel, int oldValue, int newValue);

}
