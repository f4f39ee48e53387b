/*
 * Builds an auto-scrolling image carousel of generic items, with a position indicator. The
 * constructor inflates the layout, pins the indicator to the bottom, and connects the adapter to
 * both the pager and the indicator. The fluent methods banner, interval, gravity and onPageClick
 * return this so they can be chained. startAutoPlay then begins scrolling, with a default interval
 * of 3000. When there is more than one item, the adapter reports a large virtual page count and
 * maps each virtual page back to a real item with modulo, which makes scrolling appear endless.
 */
package com.galvarel.carservice.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.galvarel.carservice.R;
import com.galvarel.carservice.service.view.MorseIndicator;
import com.dorsario.component.adapter.BasePagerAdapter;
import com.dorsario.component.views.AutoCarouselViewPager;
import com.dorsario.component.views.FixedLayout;

import java.util.List;

public class OmnipotentBanner<T> extends FixedLayout {

    private AutoCarouselViewPager mBannerPager;
    private MorseIndicator mBannerIndicator;
    private BannerPagerAdapter<T> mBannerPagerAdapter;

    public OmnipotentBanner(Context context) {
        this(context, null);
    }

    public OmnipotentBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OmnipotentBanner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.omnipotent_banner, this);
        mBannerPager = (AutoCarouselViewPager) findViewById(R.id.banner_pager);
        mBannerIndicator = (MorseIndicator) findViewById(R.id.morse_indicator);
        // The cast requires the indicator's parent in omnipotent_banner to be a RelativeLayout.
        RelativeLayout.LayoutParams indicator_params = (RelativeLayout.LayoutParams) mBannerIndicator.getLayoutParams();
        indicator_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mBannerIndicator.setLayoutParams(indicator_params);

        mBannerPagerAdapter = new BannerPagerAdapter<T>(context);
        mBannerPager.setAdapter(mBannerPagerAdapter);
        mBannerIndicator.setViewPager(mBannerPager);
    }

    /**
     * Replaces the items, gives the indicator the real count, and jumps to the middle of the
     * virtual range. With 3 items: 86400/3 = 28800, >>1 gives 14400, ×3 gives 43200, and 43200 % 3
     * = 0, so the first item shows with room to scroll both ways. A single item gives 1/1 = 1, >>1
     * = 0, so page 0.
     */
    public OmnipotentBanner<T> banner(List<Banner<T>> bannerList){
        mBannerPagerAdapter.replaceAllItems(bannerList);
        int reallyCount = mBannerPagerAdapter.getReallyCount();
        mBannerIndicator.setReallyCount(reallyCount);
        if (reallyCount > 0) {
            // start in the middle of the virtual page range, aligned to the first item
            int currentItem = ((mBannerPagerAdapter.getCount() / reallyCount) >> 1) * reallyCount;
            mBannerPager.setCurrentItem(currentItem);
        }
        return this;
    }

    /**
     * Zero means unset. startAutoPlay replaces it with 3000 before passing it to the pager.
     */
    private long mDuration;

    public OmnipotentBanner<T> interval(long duration){
        mDuration = duration;
        return this;
    }

    /**
     * LEFT/START align the indicator left, RIGHT/END align it right, and any other value centers
     * it. Rules are only added, never removed, so the ALIGN_PARENT_BOTTOM rule from the
     * constructor stays in place.
     */
    public OmnipotentBanner<T> gravity(int gravity){
        RelativeLayout.LayoutParams indicatorParams = (RelativeLayout.LayoutParams) mBannerIndicator.getLayoutParams();
        switch (gravity){
            case Gravity.LEFT:
            case Gravity.START:
                indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                break;
            case Gravity.RIGHT:
            case Gravity.END:
                indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                break;
            default:
                indicatorParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                break;
        }
        mBannerIndicator.setLayoutParams(indicatorParams);
        return this;
    }

    public OmnipotentBanner<T> onPageClick(OnPageClickListener<T> listener){
        mBannerPagerAdapter.setOnPageClickListener(listener);
        return this;
    }

    public void startAutoPlay(){
        if(mDuration == 0){
            mDuration = 3000;
        }
        mBannerPager.startAutoPlay(mDuration);
    }

    /**
     * This refreshes the pages only. The indicator's count is updated solely by banner().
     */
    public void notifyDataSetChanged(){
        mBannerPagerAdapter.notifyDataSetChanged();
    }


    private static class BannerPagerAdapter<T> extends BasePagerAdapter<Banner<T>> {

        private OmnipotentBanner.OnPageClickListener<T> mClickListener;

        /**
         * 构造函数
         *
         * @param context Context
         */
        private BannerPagerAdapter(Context context) {
            super(context);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Every page gets a new ImageView, which is added to the container and returned as the
            // page key.
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Virtual positions wrap onto real items. For example, with 3 items page 43201 maps to
            // item 1.
            Banner<T> item = getItem(position % getReallyCount());
            Glide.with(getContext())
                    .load(item.imageUrl())
                    .placeholder(R.drawable.defalut_icon)
                    .error(R.drawable.no_factory_msg)
                    .into(imageView);
            imageView.setOnClickListener(v -> {
                if (mClickListener != null) {
                    // The listener receives the real index, not the virtual page position.
                    mClickListener.onPageClick(position % getReallyCount(), item);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public int getCount() {
            // More than one item yields 86400 virtual pages for endless scrolling. A count of 0 or
            // 1 is returned as is, so a single banner cannot be swiped.
            int count = getReallyCount();
            if(count > 1){
                count = 86400;
            }
            return count;
        }

        /**
         * The real number of items held in the base adapter's list.
         */
        private int getReallyCount(){
            return super.getCount();
        }

        @Override
        public void replaceAllItems(List<OmnipotentBanner.Banner<T>> data) {
            super.replaceAllItems(data);
        }

        private void setOnPageClickListener(OnPageClickListener<T> listener) {
            mClickListener = listener;
        }
    }

    /**
     * 用于定义{@link OmnipotentBanner}需要显示的item
     * @param <T>
     */
    public interface Banner<T>{
        String imageUrl();
        T getData();
    }

    /**
     * 图片点击事件
     * @param <T> 数据类型
     */
    public interface OnPageClickListener<T> {
        /**
         * 点击
         * @param position 位置
         * @param item item
         */
        void onPageClick(int position, Banner<T> item);
    }

}
