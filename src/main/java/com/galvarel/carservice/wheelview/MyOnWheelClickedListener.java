/*
 * Callback giving the index of the wheel item that was clicked.
 */
package com.galvarel.carservice.wheelview;

public interface MyOnWheelClickedListener {
    
    void onItemClicked(MyWheelView wheel, int itemIndex);
    
}
