/*
 * Callbacks for a wheel's scroll start and scroll finish.
 */
package com.galvarel.carservice.wheelview;

public interface MyOnWheelScrollListener {

	void onScrollingStarted(MyWheelView wheel);

	void onScrollingFinished(MyWheelView wheel);

}
