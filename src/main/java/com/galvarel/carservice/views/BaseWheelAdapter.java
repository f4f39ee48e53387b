/*
 * Abstract wheel adapter that keeps a List and from it supplies the item count and bounds-checked
 * typed access by index. Subclasses build on these two methods for anything else
 * AbstractWheelTextAdapter requires.
 */
package com.galvarel.carservice.views;

import android.content.Context;

import com.galvarel.carservice.wheelview.AbstractWheelTextAdapter;

import java.util.List;

public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {
    public static final int DEFAULT_LENGTH = -1;
    protected List<T> mList = null;

    public BaseWheelAdapter(Context context, List<T> list, int length) {
        super(context);
        mList = list;
    }

    public BaseWheelAdapter(Context context, List<T> list) {
        this(context, list, DEFAULT_LENGTH);
    }

    /**
     * Returns null instead of throwing for an index outside 0..size-1, for example -1 or size
     * itself. The list must be non-null.
     */
    public T getItemData(int index) {
        if ((index < 0) || (index >= mList.size())) {
            return null;
        }
        return mList.get(index);
    }

    @Override
    public int getItemsCount() {
        return this.mList.size();
    }


}
