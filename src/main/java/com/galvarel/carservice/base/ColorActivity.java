/*
 * Concrete BaseColorActivity subclass that reports 0 as its layout resource id.
 */
package com.galvarel.carservice.base;

public class ColorActivity extends BaseColorActivity {
    @Override protected int getLayoutResId() {
        return 0;
    }
}
