package com.galvarel.carservice.views;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.galvarel.carservice.R;

import java.util.List;

/**
 * A list of choices that rises from the bottom of the screen; a tap on one closes it and hands the
 * choice to the listener.
 */
public class BottomPopupview implements AdapterView.OnItemClickListener {
    private final View mParent;
    private final List<String> mItems;
    private final BasePopupWindow mPopupWindow;
    /**
     * May stay null; a tap then only closes the list.
     */
    private OnselectItemClickListener mListener;

    /**
     * @param parent any view of the screen the list shows over
     */
    public BottomPopupview(Activity activity, View parent, List<String> items) {
        mParent = parent;
        mItems = items;
        // Inflated with no root because the popup window becomes its parent; the layout's root
        // must be a ListView or this cast throws.
        ListView listView = (ListView) LayoutInflater.from(activity).inflate(R.layout.bottom_popup_list, null);
        listView.setAdapter(new ArrayAdapter<>(activity, R.layout.bottom_popup_item, items));
        listView.setOnItemClickListener(this);
        mPopupWindow = new BasePopupWindow(activity);
        mPopupWindow.setContentView(listView);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setAnimationStyle(R.style.anim_push_bottom);
    }

    public void setListener(OnselectItemClickListener listener) {
        mListener = listener;
    }

    public void show() {
        mPopupWindow.showAtLocation(mParent, Gravity.BOTTOM, 0, 0);
    }

    public void close() {
        mPopupWindow.dismiss();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissed before the listener runs, so a listener that opens another popup or screen
        // does so after this one is gone.
        close();
        if (mListener != null) {
            // position indexes mItems directly, which holds because the adapter was built on that
            // same list.
            mListener.selectItem(mItems.get(position));
        }
    }

    public interface OnselectItemClickListener {
        void selectItem(String item);
    }
}
