/*
 * Shows a bottom PopupWindow holding a wheel of hour labels from "8时" to "20时". The user scrolls
 * it and confirms, and the chosen label is passed to OnAddressChangeListener. The constructor runs
 * init, which reads the activity's window attributes and inflater, builds the view (filling the
 * list and setting the adapter), then wraps that view in the popup. initPopupWindow must follow
 * initView because it needs parentView. Wheel scrolling is not tracked; the selection is read from
 * the wheel only when confirm is pressed.
 */
package com.galvarel.carservice.views;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.galvarel.carservice.R;
import com.dorsario.component.utils.DensityUtils;
import com.galvarel.carservice.wheelview.CityWheelAdapter;
import com.galvarel.carservice.wheelview.MyOnWheelChangedListener;
import com.galvarel.carservice.wheelview.MyWheelView;

import java.util.ArrayList;

public class ChooseAddressWheel implements MyOnWheelChangedListener, View.OnClickListener{
    private Activity context;
    private PopupWindow popupWindow = null;
    private WindowManager.LayoutParams layoutParams = null;
    private LayoutInflater layoutInflater = null;
    MyWheelView cityWheel;
    private View parentView;
    /**
     * Filled once in initView with 13 labels, so wheel index 0 is "8时" and index 12 is "20时".
     */
    private ArrayList<String> list=new ArrayList<>();
    private OnAddressChangeListener onAddressChangeListener=null;

    public ChooseAddressWheel(Activity context){
        this.context=context;
        init();
    }
    private void init(){
        layoutParams=context.getWindow().getAttributes();
        layoutInflater=context.getLayoutInflater();
        initView();
        initPopupWindow();
    }

    private void initView(){
        parentView = layoutInflater.inflate(R.layout.choose_city_layout, null);
        cityWheel=(MyWheelView)parentView.findViewById(R.id.city_wheel);
       parentView.findViewById(R.id.cancel_button).setOnClickListener(this);
        parentView.findViewById(R.id.confirm_button).setOnClickListener(this);
        cityWheel.setVisibleItems(7);
        cityWheel.addChangingListener(this);
        // Runs for i = 8 to 20 inclusive, because the bound 21 is exclusive.
        for(int i=8;i<21;i++){
            list.add(i+"时");
        }
        // Runs after the loop so the adapter is created with all 13 labels.
        defaultValue();
    }

    private void initPopupWindow(){
        popupWindow=new PopupWindow(parentView,
                ViewGroup.LayoutParams.MATCH_PARENT,(int)(DensityUtils.getScreenHeight(context)*0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        // Making the popup focusable lets it take key events, so the back key dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Puts the activity window back to full opacity whenever the popup closes, by
                // cancel, confirm or back.
                layoutParams.alpha=1.0f;
                context.getWindow().setAttributes(layoutParams);
                popupWindow.dismiss();
            }
        });
    }

    @Override
    public void onChanged(MyWheelView wheel, int oldValue, int newValue) {

    }

    /**
     * Popup appears at the bottom of the window that contains v; v only identifies that window.
     */
    public void show(View v){
        layoutParams.alpha=1.0f;
        context.getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(v, Gravity.BOTTOM,0,0);
    }

    /**
     * Replaces the adapter and selects the first label; calling it again resets the wheel to "8时".
     */
    public void defaultValue(){
        cityWheel.setViewAdapter(new CityWheelAdapter(context,list));
        cityWheel.setCurrentItem(0);
    }

    public void setOnAddressChangeListener(OnAddressChangeListener onAddressChangeListener){
        this.onAddressChangeListener=onAddressChangeListener;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_button:
                popupWindow.dismiss();
                break;
            case R.id.confirm_button:
                // The listener must be set before confirm is pressed, or this line throws
                // NullPointerException. The label at the wheel's current index is passed and the
                // popup then closes.
                onAddressChangeListener.onAddressChange(list.get(cityWheel.getCurrentItem()));
                popupWindow.dismiss();
                break;
        }

    }
}
