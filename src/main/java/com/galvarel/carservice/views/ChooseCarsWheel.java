/*
 * Shows a bottom PopupWindow with a wheel of the user's cars, taken from the MyCarInfo list given
 * to the constructor and rendered by CarWheelAdapter. On confirm, the selected car's name and
 * object go to OnCarChangeListener. It reuses choose_city_layout, so the wheel field is still
 * named cityWheel. The construction order matches the address picker: window attributes and
 * inflater, then the view and adapter, then the popup around that view.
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
import com.galvarel.carservice.garage.bean.MyCarInfo;
import com.dorsario.component.utils.DensityUtils;
import com.galvarel.carservice.wheelview.CarWheelAdapter;
import com.galvarel.carservice.wheelview.MyOnWheelChangedListener;
import com.galvarel.carservice.wheelview.MyWheelView;

import java.util.List;

public class ChooseCarsWheel implements MyOnWheelChangedListener, View.OnClickListener{
    private Activity context;
    private PopupWindow popupWindow = null;
    private WindowManager.LayoutParams layoutParams = null;
    private LayoutInflater layoutInflater = null;
    MyWheelView cityWheel;
    private View parentView;
    private OnCarChangeListener onCarChangeListener=null;
    /**
     * Stored as passed in, not copied; later changes by the caller are read by confirm when it
     * indexes into the list.
     */
    private List<MyCarInfo> list;
    /**
     * datas is handed to the adapter in initView and indexed on confirm, so a null list leaves the
     * wheel without valid items.
     */
    public ChooseCarsWheel(Activity context,List<MyCarInfo> datas){
        this.context=context;
        list=datas;
        init();
    }
    private void init(){
        layoutParams=context.getWindow().getAttributes();
        layoutInflater=context.getLayoutInflater();
        initView();
        initPopupWindow();
    }

    private void initView(){
        // Inflates the same layout as the address picker, so the ids cancel_button, confirm_button
        // and city_wheel must exist in it.
        parentView = layoutInflater.inflate(R.layout.choose_city_layout, null);
        cityWheel=(MyWheelView)parentView.findViewById(R.id.city_wheel);
       parentView.findViewById(R.id.cancel_button).setOnClickListener(this);
        parentView.findViewById(R.id.confirm_button).setOnClickListener(this);
        cityWheel.setVisibleItems(7);
        cityWheel.addChangingListener(this);
        defaultValue();
    }

    private void initPopupWindow(){
        popupWindow=new PopupWindow(parentView,
                ViewGroup.LayoutParams.MATCH_PARENT,(int)(DensityUtils.getScreenHeight(context)*0.4));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setAnimationStyle(R.style.anim_push_bottom);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Restores full opacity on the activity window after any dismissal.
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
     * Anchors the popup to the bottom of the window that holds v.
     */
    public void show(View v){
        layoutParams.alpha=1.0f;
        context.getWindow().setAttributes(layoutParams);
        popupWindow.showAtLocation(v, Gravity.BOTTOM,0,0);
    }

    /**
     * Rebuilds the adapter from the current list and selects the first car; it can be called again
     * after the list changes.
     */
    public void defaultValue(){
        cityWheel.setViewAdapter(new CarWheelAdapter(context,list));
        cityWheel.setCurrentItem(0);
    }

    /**
     * Must be called before the user can confirm, since onClick calls the listener without a null
     * check.
     */
    public void setOnCarsChangeListener(OnCarChangeListener onCarChangeListener){
        this.onCarChangeListener=onCarChangeListener;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.cancel_button:
                popupWindow.dismiss();
                break;
            case R.id.confirm_button:
                // Reads the same index twice, once for the name and once for the object. An empty
                // list makes get(0) throw IndexOutOfBoundsException.
                onCarChangeListener.onCarChange(list.get(cityWheel.getCurrentItem()).getCarName(),list.get(cityWheel.getCurrentItem()));
                popupWindow.dismiss();
                break;
        }

    }
}
