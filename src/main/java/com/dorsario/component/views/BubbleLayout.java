/*
 * Lays out adapter-supplied views as round bubbles scattered at random inside the padded area.
 * setAdapter builds one BubbleItem per position and adds its view as a child in the same order. A
 * click on that view toggles the item's selected flag and notifies the listener. Each measure pass
 * fixes every item's diameter and pins centre items at the middle. calculateChildPosition then
 * draws random centres for the rest and asks isEligibleBubble to accept each one against the items
 * placed so far. onLayout places each child as a diameter-sized square around its point.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import com.dorsario.component.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 自适应view间距的气泡布局和接口适配器，气泡会随机地散落在布局中。<br>
 * 手势和触摸效果是{@link android.view.View.OnClickListener}提供的易于扩展
 */
public class BubbleLayout extends ViewGroup {

    private static final String TAG = "BubbleLayout";

    private float minDistance; //气泡内切圆之间需要保持的最小间隙
    private float maxDistance; //气泡内切圆之间保持的最大距离

    private int mCheckCount;//气泡之间相对距离随机检查次数
    private int maxCount;//允许检查的最大次数
    private int mRetryCount;//检查次数超限后重新排布的轮数
    private int maxRetry;//允许重新排布的最大轮数

    private Random mRandom;//控制气泡生成位置的随机变量

    private BubbleAdapter mBubbleAdapter;

    //所有气泡列表
    private List<BubbleItem> mBubbleItems;
    //测量过程中已确定位置的气泡列表
    private List<BubbleItem> mMeasuredBubbleItems;

    //气泡状态发生改变的响应
    private OnItemSelectionChangeListener mListener;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BubbleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context,attrs);
    }

    /**
     * 初始化定义，配置
     */
    private void initView(Context context, AttributeSet attrs) {
        // Budget for a whole measure pass: 5000 distance checks before a restart, and 10 restarts
        // before bubbles are taken where they land.
        maxCount = 5000;
        maxRetry = 10;
        mRandom = new Random();

        mBubbleItems = new ArrayList<>();
        mMeasuredBubbleItems = new ArrayList<>();

        // Dp defaults, so 5dp and 15dp become 10px and 30px at density 2; the minDistance and
        // maxDistance attributes replace them when set.
        minDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        maxDistance = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.BubbleLayout);

        minDistance = array.getDimension(R.styleable.BubbleLayout_minDistance,minDistance);
        maxDistance = array.getDimension(R.styleable.BubbleLayout_maxDistance,maxDistance);

        array.recycle();
    }

    /**
     * 设置气泡布局的适配器对象
     * @param bubbleAdapter 气泡布局适配器对象
     */
    public void setAdapter(BubbleAdapter bubbleAdapter) {
        // Children and items are cleared together because onMeasure and onLayout read mBubbleItems
        // by child index, so child i must stay the view of item i; a null adapter leaves the
        // layout empty.
        removeAllViews();
        mBubbleItems.clear();

        if (mBubbleAdapter != bubbleAdapter) {
            mBubbleAdapter = bubbleAdapter;
        }

        if (mBubbleAdapter != null) {
            int childCount = mBubbleAdapter.getItemCount();
            for (int i = 0; i < childCount; i++) {
                // The returned item must have its view set, since a click listener is attached to
                // that view at once.
                final BubbleItem bubbleItem = mBubbleAdapter.getBubbleItem(i, this);
                mBubbleItems.add(bubbleItem);
                // The index is copied to a final local so the click lambda reports this bubble's
                // adapter position.
                final int j = i;
                bubbleItem.view.setOnClickListener(v -> {
                    // Only the flag flips here; this class changes no colour or drawing on
                    // selection.
                    bubbleItem.selected = !bubbleItem.selected;
                    if (mListener != null)
                        mListener.onSelectionChange(j, bubbleItem.selected);
                });
                addView(bubbleItem.view);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view's own size comes from the default ViewGroup rule, while placement below uses
        // the spec sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The check budget, restarts and placed list reset on every measure, so each measure pass
        // produces a new random layout.
        mCheckCount = 0;
        mRetryCount = 0;
        mMeasuredBubbleItems.clear();

        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);

        Log.w(TAG, "width = " + width + " height = " + height);

        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            measureChild(childView, widthMeasureSpec, heightMeasureSpec);

            BubbleItem bubbleItem = mBubbleItems.get(i);
            // The larger measured side is the diameter, so a 120×80 child counts as a 120px
            // circle.
            bubbleItem.diameter = Math.max(childView.getMeasuredWidth(), childView.getMeasuredHeight());

            // Centre items go into the placed list first, so every random bubble is later checked
            // against them; their position ignores padding.
            if (bubbleItem.center) {
                bubbleItem.x = width / 2;
                bubbleItem.y = height / 2;
                mMeasuredBubbleItems.add(bubbleItem);
            }
        }
        calculateChildPosition(width, height);
    }

    /**
     * 递归计算气泡的坐标位置
     * @param width 气泡父布局的宽度
     * @param height 气泡父布局的高度
     */
    private void calculateChildPosition(int width, int height) {
        try {
            int size = mBubbleItems.size();

            for (int i = 0; i < size; i++) {
                BubbleItem bubbleItem = mBubbleItems.get(i);
                if (!bubbleItem.center) {
                    // For a 100px bubble in a 500px-wide view with no padding, rangeX is 400,
                    // nextInt gives 0 to 399 and x lands from 50 to 449, so the bubble spans at
                    // most 0 to 499.
                    int rangeX = width - bubbleItem.diameter - getPaddingLeft() - getPaddingRight();
                    int rangeY = height - bubbleItem.diameter - getPaddingTop() - getPaddingBottom();
                    do {
                        // Centres are drawn so the whole bubble fits inside the padding. A bubble
                        // larger than the area, e.g. a 100px bubble in a 90px-wide area, sits at
                        // the padding edge and is taken where it lands.
                        bubbleItem.x = mRandom.nextInt(Math.max(1, rangeX)) + bubbleItem.diameter / 2 + getPaddingLeft();
                        bubbleItem.y = mRandom.nextInt(Math.max(1, rangeY)) + bubbleItem.diameter / 2 + getPaddingTop();
                    } while (rangeX > 0 && rangeY > 0 && mRetryCount < maxRetry && !isEligibleBubble(bubbleItem));
                    mMeasuredBubbleItems.add(bubbleItem);
                }
            }
        } catch (PerformTooMuchException e) {
            e.printStackTrace();
            mMeasuredBubbleItems.clear();
            int size = mBubbleItems.size();
            for (int i = 0; i < size; i++) {
                BubbleItem bubbleItem = mBubbleItems.get(i);
                if (bubbleItem.center) {
                    mMeasuredBubbleItems.add(bubbleItem);
                } else {
                    // These positions are only cleared; each bubble gets a fresh draw in the
                    // recursive call.
                    bubbleItem.x = 0;
                    bubbleItem.y = 0;
                }
            }
            // After the limit is hit, placement restarts from scratch with only centre bubbles
            // kept; after maxRetry restarts the bubbles are taken where they land.
            mRetryCount++;
            // Recursion depth is bounded: after ten restarts the loop stops calling
            // isEligibleBubble, so the last call returns without throwing.
            calculateChildPosition(width, height);
        }
    }

    /**
     * 检查传入气泡和其它已存在气泡之间的位置关系是否合理。
     * @param currentBubble 将要添加到布局的新气泡
     * @return true 当且仅当当前气泡与已有气泡合理；否则 false
     */
    private boolean isEligibleBubble(BubbleItem currentBubble) {
        // Counts placed bubbles whose edge gap is at least minDistance but below maxDistance.
        int neediness = 0;

        int size = mMeasuredBubbleItems.size();
        if (size == 0) {
            return true;
        }
        for (int i = 0; i < size; i++) {
            // The counter rises before the limit test, so the 5001st comparison throws; it is
            // zeroed before throwing so the restarted placement gets a fresh budget.
            mCheckCount++;
            BubbleItem bubbleItem = mMeasuredBubbleItems.get(i);
            double deltaDistance = currentBubble.distanceTo(bubbleItem);
            Log.i(TAG, "deltaDistance = " + deltaDistance + " k = " + mCheckCount);
            if (mCheckCount > maxCount) {
                //如果循环检测的次数超过一定次数，则抛出异常
                mCheckCount = 0;
                throw new PerformTooMuchException(" this method has been running more than " + maxCount + " times");
            }
            // With 10px and 30px limits, a gap of 8px rejects at once, 20px counts toward
            // neediness, and 40px neither rejects nor counts; one rejecting neighbour is enough
            // even if others are near.
            if (deltaDistance < minDistance) {
                return false;
            } else if (deltaDistance < maxDistance) {
                neediness++;
            }
        }
        // A bubble must sit closer than maxDistance to at least one placed bubble; when no bubble
        // has been placed yet, the first one is accepted where it lands.
        return neediness >= 1;
    }

    /**
     * Positions are in this view's own coordinates, which child.layout expects, so l and t are not
     * added; a 120×80 child is laid out 120×120 centred on its point.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        Log.e(TAG, "changed = " + changed + " l = " + l + " t = " + t + " r = " + r + " b = " + b);
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            BubbleItem bubbleItem = mBubbleItems.get(i);
            int itemLeft = bubbleItem.x - bubbleItem.diameter / 2;
            int itemTop = bubbleItem.y - bubbleItem.diameter / 2;
            int itemRight = itemLeft + bubbleItem.diameter;
            int itemBottom = itemTop + bubbleItem.diameter;
            childView.layout(itemLeft, itemTop, itemRight, itemBottom);
        }
    }

    /**
     * 设置气泡选择状态改变的监听器
     * @param listener 气泡状态改变监听器
     */
    public void setOnItemSelectionChangeListener(OnItemSelectionChangeListener listener) {
        mListener = listener;
    }

    /**
     * 气泡位置检测次数超出最大限制时，抛出的异常
     */
    class PerformTooMuchException extends RuntimeException {
        public PerformTooMuchException() {
            super();
        }

        public PerformTooMuchException(String detailMessage) {
            super(detailMessage);
        }
    }

    /**
     * 气泡布局的状态改变监听器
     */
    public interface OnItemSelectionChangeListener {
        /**
         * position is the adapter index the item was built from; selected is the state after the
         * toggle.
         */
        void onSelectionChange(int position, boolean selected);
    }

    /**
     * 气泡布局的配置对象，被点击的状态可以用selected来管理
     */
    public static class BubbleItem {
        //某个单独气泡的宽度和高度，是内切圆的整体直径。
        private int diameter;
        //某个气泡在父容器的坐标
        private int x;
        /**
         * x and y are the bubble's centre, written during measure and read by onLayout.
         */
        private int y;

        /**
         * Added as a child by setAdapter, which also sets its click listener.
         */
        private View view;
        /**
         * Centre items skip random placement and are fixed at the middle of the measured size.
         */
        private boolean center;
        //气泡是否被选中
        private boolean selected;

        //气泡被选择和没有被选择状态下的颜色
        private int normalColor;
        /**
         * Colours, text, value and id are only stored; the layout never reads them.
         */
        private int selectedColor;
        private int normalHaloColor;
        private int selectedHaloColor;
        //气泡上的字段
        private String text;

        //此气泡对象所对应的数值
        private float value;
        //气泡的唯一id
        private String id;

        /**
         * 获取当前气泡的id值
         *
         * @return 当前气泡的id值
         */
        public String getId() {
            return id;
        }

        /**
         * 设置此气泡的id值
         *
         * @param id 此气泡对应的唯一id值
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 获取气泡的选择状态下的光晕颜色
         *
         * @return 选择状态下的光晕颜色
         */
        public int getSelectedHaloColor() {
            return selectedHaloColor;
        }

        /**
         * 设置气泡的选择状态下的光晕颜色
         *
         * @param selectedHaloColor 气泡被选中状态下的光晕颜色
         */
        public void setSelectedHaloColor(int selectedHaloColor) {
            this.selectedHaloColor = selectedHaloColor;
        }

        /**
         * 获取气泡的非选择状态下的光晕颜色
         *
         * @return 非选择状态下的光晕颜色
         */
        public int getNormalHaloColor() {
            return normalHaloColor;
        }

        /**
         * 设置气泡的非选择状态下的光晕颜色
         *
         * @param normalHaloColor 气泡非选中状态下的光晕颜色
         */
        public void setNormalHaloColor(int normalHaloColor) {
            this.normalHaloColor = normalHaloColor;
        }

        /**
         * 设置气泡的view对象
         *
         * @param view 设置气泡对应的View对象
         */
        public void setView(View view) {
            this.view = view;
        }

        /**
         * 获取当前气泡对象对应的View对象
         *
         * @return Android中的View对象
         */
        public View getView() {
            return view;
        }

        /**
         * 设置当前气泡是否为中心气泡
         *
         * @param center true 若气泡为中心气泡；否则为false
         */
        public void setCenter(boolean center) {
            this.center = center;
        }

        /**
         * 判断此气泡是否为中心气泡
         *
         * @return true 若当前气泡为中心气泡；否则为false
         */
        public boolean isCenter() {
            return center;
        }

        /**
         * 设置气泡在common状态下的颜色
         *
         * @param normalColor 气泡在common状态下的颜色
         */
        public void setNormalColor(int normalColor) {
            this.normalColor = normalColor;
        }

        /**
         * 设置气泡在选中状态下的颜色
         *
         * @param selectedColor 气泡在选中状态下的颜色
         */
        public void setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
        }

        /**
         * 获取当前气泡在common状态下的颜色
         *
         * @return 气泡在common状态下的颜色
         */
        public int getNormalColor() {
            return normalColor;
        }

        /**
         * 获取当前气泡在选中状态下的颜色
         *
         * @return 气泡在选中状态下的颜色
         */
        public int getSelectedColor() {
            return selectedColor;
        }

        /**
         * 设置气泡上的文本内容
         *
         * @param text 气泡上的文本内容
         */
        public void setText(String text) {
            this.text = text;
        }

        /**
         * 获取气泡上的文本内容
         *
         * @return 气泡上的文本内容
         */
        public String getText() {
            return text;
        }

        /**
         * 设置气泡对应的数值
         *
         * @param value 气泡对应的数值  value
         */
        public void setValue(float value) {
            this.value = value;
        }

        /**
         * 获取气泡对应的数值
         *
         * @return 气泡对应的数值
         */
        public float getValue() {
            return value;
        }

        /**
         * 计算两个气泡内切圆边缘之间的距离
         * @param bubbleItem 此点到气泡
         * @return 返回两气泡内切圆边缘之间的距离
         */
        public double distanceTo(BubbleItem bubbleItem) {
            // Centre distance minus both radii, so 0 means touching and a negative value means
            // overlap; centres 50px apart with diameters 40 and 21 give 50 - 61/2 = 50 - 30 = 20,
            // as integer division drops the half pixel.
            return Math.sqrt((bubbleItem.x - this.x) * (bubbleItem.x - this.x) + (bubbleItem.y - this.y) * (bubbleItem.y - this.y)) - (bubbleItem.diameter + this.diameter) / 2;
        }
    }

    /**
     * 气泡布局的数据对象适配器
     */
    public interface BubbleAdapter {
        //返回此布局的子项个数
        int getItemCount();
        //获取指定位置的气泡对象实例
        BubbleItem getBubbleItem(int position, ViewGroup parent);
    }
}
