package com.galvarel.carservice.bean;

import android.os.Parcel;

import com.galvarel.carservice.garage.bean.CarLists;

/**
 * The user's cars of /api/chb/user/car_list_v2 under the name the Q&A factory uses.
 */
public class Garage extends CarLists {

    /**
     * Reads a Parcel exactly as CarLists does; Garage adds no fields.
     */
    protected Garage(Parcel in) {
        super(in);
    }
}
