/*
 * A ViewPager adapter that makes a list of repair factories look endless. It reports
 * Integer.MAX_VALUE pages and maps each position onto a data index with modulo getGallerSize().
 * Subclasses supply each page's view and the loop length. Each page is filled with name, address,
 * an icon chosen by isRecord, a star row from the rounded service rating, and a visit and comment
 * count line. Clicks are routed back to the factory through the view tag. setDatas must run before
 * any page is built, because instantiateItem reads both datas and mContext.
 */
package com.galvarel.carservice.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.carservice.R;
import com.galvarel.carservice.repair.bean.RepairFactoryBean;
import com.galvarel.carservice.utils.LogHelper;

import java.util.ArrayList;

public abstract class GallerAdapter extends PagerAdapter{
    /**
     * Indexed with the modulo result, so getGallerSize() must not exceed this list's size.
     */
    private ArrayList<RepairFactoryBean> datas;
    /**
     * Overwritten by each instantiateItem, so it holds the last page built. With ViewPager
     * building neighbouring pages ahead, that need not be the visible one.
     */
    private int index=0;
    private Context mContext;
    /**
     * These five star fields are reassigned on every instantiateItem and end up referring to the
     * most recently built page only.
     */
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    private ImageView imageView5;
    /**
     * Receives clicks; a null listener is tolerated because the click handler catches the
     * exception.
     */
    private itemOnclickListen listenr;

    public void setListenr(itemOnclickListen listenr){
        this.listenr=listenr;
    }
    /**
     * The log line calls datas.size(), so passing null throws NullPointerException here.
     */
    public void setDatas(ArrayList<RepairFactoryBean> datas, Context context) {
        this.datas = datas;
        notifyDataSetChanged();
        mContext=context;
        LogHelper.d("tester","shuju---"+ datas.size());
    }

    @Override
    public int getCount() {
        // Makes the pager scroll practically without end; the real items repeat through the modulo
        // in instantiateItem.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public int getItemPosition(Object object) {
        // Makes ViewPager destroy and rebuild every page on notifyDataSetChanged, so setDatas
        // refreshes pages already on screen.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        LogHelper.d("tester--","qqq----"+position);
        // With 3 items, position 7 maps to index 1. A zero getGallerSize() makes this throw
        // ArithmeticException.
        int index = position%getGallerSize();
        LogHelper.d("tester--","hhhh----"+index);
        View item = getItemView(index);
        // Tagging the view with its data index lets the click handler find the factory without
        // depending on the index field.
        item.setTag(index);
        TextView textName=(TextView) item.findViewById(R.id.repair_name);
         TextView textAddrs=(TextView)item.findViewById(R.id.repair_addres);
         TextView textComment=(TextView) item.findViewById(R.id.galler_comment_text);
         imageView1=(ImageView) item.findViewById(R.id.g_star_1);
        imageView2=(ImageView) item.findViewById(R.id.g_star_2);
        imageView3=(ImageView) item.findViewById(R.id.g_star_3);
        imageView4=(ImageView) item.findViewById(R.id.g_star_4);
        imageView5=(ImageView) item.findViewById(R.id.g_star_5);
        // Stays 0 if the rating is null or not a number, which then hides every star.
        int state=0;
        try {
            // Rounds to the nearest whole star: "3.6" gives 4, and "4.5" gives 5 because
            // Math.round rounds halves up.
            state=Math.round(Float.parseFloat(datas.get(index).getServiceRating()));
        }catch (Exception e){
            e.printStackTrace();
        }
        // Shows the first state stars and hides the rest; a rating outside 1 to 5, such as 0 or 6,
        // falls to the last branch and hides all five.
        if (state==1){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        }else if (state==2){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        }else if (state==3){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        }else if (state==4){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.GONE);
        }else if (state==5){
            imageView1.setVisibility(View.VISIBLE);
            imageView2.setVisibility(View.VISIBLE);
            imageView3.setVisibility(View.VISIBLE);
            imageView4.setVisibility(View.VISIBLE);
            imageView5.setVisibility(View.VISIBLE);
        }else {
            imageView1.setVisibility(View.GONE);
            imageView2.setVisibility(View.GONE);
            imageView3.setVisibility(View.GONE);
            imageView4.setVisibility(View.GONE);
            imageView5.setVisibility(View.GONE);
        }
        // Picks the location_icon_rz icon for recorded factories and location_icon otherwise, both
        // drawn left of the address.
        if (datas.get(index).isRecord()) {
            setDrawableRz(textAddrs);
        } else {
            setDrawable(textAddrs);
        }
        textAddrs.setText(datas.get(index).getFactoryAddress());
        textName.setText(datas.get(index).getFactoryName());
        // Joins the service count and comment count with fixed labels; a null count appears as the
        // text "null".
        textComment.setText(datas.get(index).getServiceTimes()+"人去过"+datas.get(index).getCommentTimes()+"评论");
        this.index=index;
        // A new handler per page; it reads the index from the view tag set above.
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogHelper.d("tester","index"+GallerAdapter.this.index+"---"+view.getTag());
                try {
                    // the tag holds the item's position within datas
                    listenr.click(datas.get(Integer.parseInt(view.getTag().toString())));
                }catch (Exception e ){
                    e.printStackTrace();
                }
            }
        });
        // The view itself is returned as the page key, which is what isViewFromObject's identity
        // check and destroyItem's cast expect.
        container.addView(item);
        return item;


    }


    /**
     * Must return a view with no parent that contains repair_name, repair_addres,
     * galler_comment_text and g_star_1 to g_star_5. A view that already has a parent makes addView
     * throw IllegalStateException.
     */
    public abstract View getItemView(int index);

    /**
     * Divisor for the position modulo; it must be greater than zero and no larger than the data
     * list.
     */
    public abstract int getGallerSize();

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned as the key.
        container.removeView((View) object);

    }
    private void setDrawableRz(TextView textView){
        Drawable drawable= mContext.getResources().getDrawable(R.drawable.location_icon_rz);
        // setCompoundDrawables draws nothing for a drawable without bounds, so they are set to its
        // minimum size first.
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable,null,null,null);
    }
    private void setDrawable(TextView textView){
        Drawable drawable= mContext.getResources().getDrawable(R.drawable.location_icon);
        drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable,null,null,null);
    }
    /**
     * Callback that receives the factory behind a clicked page.
     */
    public interface itemOnclickListen{
        void click(RepairFactoryBean factory);
    }
}
