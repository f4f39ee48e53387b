/*
 * Callback receiving a car brand name and its car information.
 */
package com.galvarel.carservice.views;

import com.galvarel.carservice.garage.bean.MyCarInfo;

public interface OnCarChangeListener{
    void onCarChange(String carBrandName, MyCarInfo carInfo);
}
