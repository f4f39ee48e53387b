package com.galvarel.carservice.wheelview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvarel.carservice.R;

/**
 * Wheel adapter whose items are text rows; subclasses give the count and the text of each item.
 */
public abstract class AbstractWheelTextAdapter implements MyWheelViewAdapter {
    private static final int TEXT_SIZE_SP = 18;
    private static final int PADDING_DP = 10;

    private final Context mContext;

    protected AbstractWheelTextAdapter(Context context) {
        mContext = context;
    }

    protected abstract CharSequence getItemText(int index);

    /**
     * Reuses convertView when it is a text row, else makes a new one.
     */
    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view;
        // convertView is null on a first draw or after a blank slot, so a new row is made.
        if (convertView instanceof TextView) {
            view = (TextView) convertView;
        } else {
            view = new TextView(mContext);
            view.setGravity(Gravity.CENTER);
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, TEXT_SIZE_SP);
            view.setTextColor(mContext.getResources().getColor(R.color.text_black));
            // Dp to pixels: 10 dp at density 2 gives 20 px above and below the text.
            int padding = (int) (PADDING_DP * mContext.getResources().getDisplayMetrics().density);
            view.setPadding(0, padding, 0, padding);
            // One line keeps every row as high as the first, which the wheel measures once and
            // uses as every item's height.
            view.setSingleLine();
        }
        // Set on every call, reused rows included, since a reused row still holds its old text.
        view.setText(getItemText(index));
        return view;
    }

    /**
     * Slots before the first and after the last item stay blank.
     */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        // Null makes the wheel draw nothing in that slot.
        return null;
    }

    /**
     * The wheel watches no adapter: a new list comes to it as a new adapter.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
