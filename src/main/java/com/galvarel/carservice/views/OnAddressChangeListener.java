/*
 * Callback receiving a text description whenever an address changes.
 */
package com.galvarel.carservice.views;

public interface OnAddressChangeListener {
    void onAddressChange(String desc);
}
