package com.dorsario.component.pickerview.adapters;

/**
 * The numbers from min to max, two digits at least, each followed by the unit.
 */
public class NumericWheelAdapter {

    private final int mMinValue;
    private final int mMaxValue;
    private final String mUnit;

    public NumericWheelAdapter(int minValue, int maxValue, String unit) {
        mMinValue = minValue;
        mMaxValue = maxValue;
        mUnit = unit;
    }

    public int getItemsCount() {
        // For example, 1 to 12 gives 12 items. min above max gives 0 or fewer.
        return mMaxValue - mMinValue + 1;
    }

    public CharSequence getItemText(int index) {
        // For example, 5 shows as "05"; 2024 is unchanged.
        return String.format("%02d", mMinValue + index) + mUnit;
    }

    public int getValue(int index) {
        return mMinValue + index;
    }

    public int indexOf(int value) {
        // Values outside the range clamp to an end. With 1 to 30, value 31 gives index 29 and
        // value 0 gives index 0.
        return Math.max(0, Math.min(value, mMaxValue) - mMinValue);
    }
}
