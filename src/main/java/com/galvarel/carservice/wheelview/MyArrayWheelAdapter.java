/*
 * Shows a plain array in a wheel, one item per element. CharSequence elements are returned as they
 * are, and other elements are returned as their toString() text.
 */
package com.galvarel.carservice.wheelview;

import android.content.Context;

public class MyArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
    
    private T items[];
    

    public MyArrayWheelAdapter(Context context, T[] items) {
        super(context);
        
        this.items = items;
    }

    @Override 
    public CharSequence getItemText(int index) {
        // An index outside 0..length-1 returns null instead of throwing; for example, index 3 in a
        // three-element array gives null.
        if (index >= 0 && index < items.length) {
            T item = items[index];
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }
}
