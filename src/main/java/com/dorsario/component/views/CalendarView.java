/*
 * Draws one month as a seven-column grid under a row of weekday names, and turns taps into a
 * start/end selection held in a CalendarClickController. setDateInformation styles each DateData
 * (color, size, label) and stores the day count and first weekday; onMeasure uses those to size
 * the cells and rows. Each onDraw first calls checkController to map the controller's two dates
 * onto cells of the shown month, then draws the band and circles, the weekday row and the day
 * labels on top. onTouchEvent sends taps to onClickPoint, and horizontal swipes flip months when
 * canFlip is set. Grid coordinates are a column from 0 to 6 and a row, where row 0 is the weekday
 * header.
 */
package com.dorsario.component.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import com.dorsario.component.R;
import com.dorsario.component.utils.CalendarClickController;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历工具View:添加了点击事件(点击一次显示起点,第二次显示终点),绘制区间连线.
 * <p/>
 * 其中连线的宽度固定,高度自适应.</br>
 * 相关属性:</br>
 * 1.selectedTextColor:选中日期的字体颜色</br>
 * 2.selectedBackColor/alreadyFullBackColor:选中的日期底下的背景色,已抢光的日期的背景色</br>
 * 3.dayTextSize:正常使用日期字号</br>
 * 4.tabTextSize:特殊日期使用的字号,比如起始点,已抢光,和终点</br>
 * 5.viewSizeRatio:日期之间的View的尺寸比例,1表示占用宽度/7</br>
 * 6.trackLineRatio:标记位置的View占用view的宽高比,0.67表示标记View占用尺寸总宽高的2/3</br>
 * 7.pointDrawable:标记点的背景</br>
 * 8.canFlip:是否可以滑动翻页翻页(默认false)</br>
 * 9.canSelectRange:是否可以选择日期范围,或者点击一个点停止(默认true)
 *
 * @see CalendarClickController 该View依赖于{@link com.dorsario.component.utils.CalendarClickController}处理逻辑
 * @see com.dorsario.component.views.CalendarView.DateData 继承该类的对象用于View绘制自己专属地日期显示
 */
public class CalendarView extends AppCompatTextView {
    /**
     * Columns per row, and the divisor that turns a day offset into a row and column in drawing
     * and hit testing.
     */
    private static final int WEEK_LENGTH = 7;
    /**
     * 周文字颜色
     */
    private int weekTextColor = Color.BLACK;
    /**
     * 当天日期的颜色
     */
    private int todayColor = Color.RED;
    /**
     * 本月日期颜色
     */
    private int monthDayColor = Color.BLACK;
    /**
     * 本月已过期日期的颜色
     */
    private int overdueDayColor = 0xff999999;
    /**
     * 候补过的日期的颜色
     */
    private int alreadyFullBackColor = 0xffe0e0e0;
    /**
     * Used as text color for full days in setDateInformation; the matching background color is
     * painted as a circle in drawMonth.
     */
    private int alreadyFullTextColor = 0xffffffff;
    /**
     * 抢号背景色
     */
    private int selectedBackColor = 0xff76AAFC;
    /**
     * Text color for selected days and also, with higher priority, for any day that carries a
     * click index.
     */
    private int selectedTextColor = 0xffffffff;

    /**
     * Pixel sizes; the constructor sets them from 14, 16 and 12 dp defaults, and styled attributes
     * may then override them.
     */
    private float weekTextSize;
    private float dayTextSize;
    private float tabTextSize;
    /**
     * 半径
     */
    private float mRadius;
    /**
     * Total grid rows computed in onMeasure, counting the weekday header row; drawMonth therefore
     * draws one fewer row of days.
     */
    private int mTextLine;
    /**
     * 每个View的宽度
     */
    private int mBlockWidth;
    /**
     * 每个View的高度
     */
    private int mBlockHeight;
    /**
     * Per-day data read as day minus one, so element 0 must be day 1; the list size is taken as
     * the number of days in the month.
     */
    private List<? extends DateData> mDateList;
    private Calendar mCalendar;
    private TextPaint mTextPaint;

    /**
     * 1-based column of day 1, where 1 is the first weekday name; a value of 1 puts day 1 in
     * column 0.
     */
    private int mFirsDayOfWeekInMonth;
    private int mMaxDayOfMonth;
    /**
     * Lowest day a tap may pick: 1 when mCurrentDay is -1, otherwise the current day, so
     * onClickPoint ignores earlier days.
     */
    private int mMinDayOfMonth;
    private int mCurrentYear;
    private int mCurrentMonth;
    /**
     * 当天日期,-1表示不限制
     */
    private int mCurrentDay;

    /**
     * When mCanSelectRange is false, drawDay skips the band and drawCircle also marks the cell
     * stored in mFirstCenterX/Y.
     */
    private boolean mCanFlip = false;
    private boolean mCanSelectRange = true;
    /**
     * 日期View占用一个宽度的百分比
     */
    private float mBlockSizeRatio = 1f;
    /**
     * 圆或者AND标记占用圆View宽高的百分比
     */
    private float mCircleScaleRatio = 1f;
    /**
     * Shared by the band and the selected-point circles; onMeasure sets its stroke width to twice
     * mRadius, so the band is as thick as a circle is wide.
     */
    private Paint mTrackLinePaint;
    //连线的起点
    private int mFirstCenterX = -1;
    /**
     * These four center fields hold grid coordinates, not pixels; -1 means there is nothing to
     * draw for that end, and drawLine needs all four set.
     */
    private int mFirstCenterY = -1;
    //连线的终点
    private int mSecondCenterX = -1;
    private int mSecondCenterY = -1;
    private Drawable mPointDrawable;


    /**
     * Minimum movement in pixels that separates a swipe from a tap in onTouchEvent.
     */
    private int mScaledTouchSlop;
    /**
     * 起始点,终点,同一天,已满的文字
     */
    private String mStartText;
    private String mEndText;
    private String mSameText;
    private String mFullText;
    /**
     * 星期的显示文字
     */
    private String[] mWeekNames = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * 日期选择器 命令入口,点击View时候,会调用{@link CalendarClickController#checkClick()}方法
     */
    private CalendarClickController mClickController;
    /**
     * 该接口会在View点击事件被响应,但是并不能处理图标变换 功能,比如起点,第二点,连线等功能就失效了
     */
    private OnItemClickListener mItemClickListener;

    public void setClickController(CalendarClickController clickController) {
        if (mClickController != clickController) {
            mClickController = clickController;
        }
    }

    public CalendarClickController getClickController() {
        return mClickController;
    }

    /**
     * 日期点击回调,仅在不能选择日期范围时生效
     *
     * @see DateData
     */
    public interface OnItemClickListener {
        /**
         * Called from onClickPoint with the tapped day's data, only when range selection is off;
         * on that path the controller is not updated.
         */
        void onItemClick(View view, DateData dateData);
    }

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Sets dp defaults, lets styled attributes override colors, sizes, ratios, flags and labels,
     * then prepares the paints; the labels and the point drawable stay null when their attributes
     * are absent.
     */
    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        weekTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, displayMetrics);
        dayTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, displayMetrics);
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, displayMetrics);
        mBlockSizeRatio = 1f;
        mCircleScaleRatio = 1f;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
            weekTextColor = typedArray.getColor(R.styleable.CalendarView_weekColor, weekTextColor);
            todayColor = typedArray.getColor(R.styleable.CalendarView_todayColor, todayColor);
            monthDayColor = typedArray.getColor(R.styleable.CalendarView_monthDayColor, monthDayColor);
            overdueDayColor = typedArray.getColor(R.styleable.CalendarView_overdueDayColor, overdueDayColor);
            alreadyFullBackColor = typedArray.getColor(R.styleable.CalendarView_alreadyFullBackColor, alreadyFullBackColor);
            alreadyFullTextColor = typedArray.getColor(R.styleable.CalendarView_alreadyFullTextColor, alreadyFullTextColor);
            selectedBackColor = typedArray.getColor(R.styleable.CalendarView_selectedBackColor, selectedBackColor);
            selectedTextColor = typedArray.getColor(R.styleable.CalendarView_selectedTextColor, selectedTextColor);

            weekTextSize = typedArray.getDimension(R.styleable.CalendarView_weekTextSize, weekTextSize);
            dayTextSize = typedArray.getDimension(R.styleable.CalendarView_dayTextSize, dayTextSize);
            tabTextSize = typedArray.getDimension(R.styleable.CalendarView_tabTextSize, tabTextSize);
            mPointDrawable = typedArray.getDrawable(R.styleable.CalendarView_pointDrawable);


            // getFraction with base and parent base 1 reads both 50% and 50%p as 0.5; an absent
            // attribute keeps the value 1.
            mBlockSizeRatio = typedArray.getFraction(R.styleable.CalendarView_viewSizeRatio, 1, 1, mBlockSizeRatio);
            mCircleScaleRatio = typedArray.getFraction(R.styleable.CalendarView_trackLineRatio, 1, 1, mCircleScaleRatio);
            mCanFlip = typedArray.getBoolean(R.styleable.CalendarView_canFlip, mCanFlip);
            mCanSelectRange = typedArray.getBoolean(R.styleable.CalendarView_canSelectRange, mCanSelectRange);
            mStartText = typedArray.getString(R.styleable.CalendarView_startText);
            mEndText = typedArray.getString(R.styleable.CalendarView_endText);
            mSameText = typedArray.getString(R.styleable.CalendarView_sameText);
            mFullText = typedArray.getString(R.styleable.CalendarView_fullText);
            typedArray.recycle();
        }
        // Being clickable keeps onTouchEvent's ACTION_DOWN result true, and that result is what
        // lets the later move and up events arrive.
        setClickable(true);
        mScaledTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        // Reuses the TextView's own paint; center alignment makes every drawText x coordinate the
        // middle of a cell, and drawWeek and drawMonth reset color and size before each use.
        mTextPaint = getPaint();
        mTextPaint.setTextAlign(Paint.Align.CENTER);

        mTrackLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTrackLinePaint.setStyle(Paint.Style.FILL);
        mTrackLinePaint.setDither(true);
    }


    /**
     * 外部设置日期信息
     */
    public void setDateInformation(List<? extends DateData> list, int currentYear, int currentMonth, int currentDay, int firstDayOfWeek) {
        // Callers must pass one entry per day, in order, and a firstDayOfWeek from 1 to 7; the
        // list itself is kept, not copied, and its entries are restyled in place.
        mDateList = list;
        mFirsDayOfWeekInMonth = firstDayOfWeek;
        mMaxDayOfMonth = list.size();
        mCurrentYear = currentYear;
        mCurrentMonth = currentMonth;
        mCurrentDay = currentDay;
        // With -1 every day can be tapped, and because day numbers from 1 up all exceed -1, no day
        // gets the today or overdue color.
        if (currentDay == -1) {
            mMinDayOfMonth = 1;
        } else {
            mMinDayOfMonth = currentDay;
        }
        for (int i = 0; i < mMaxDayOfMonth; i++) {
            DateData data = list.get(i);
            // Lets a subclass set its flags before the styling below reads them.
            data.init();
            //今日有特殊颜色
            if (data.mDayNumber == currentDay) {
                data.mTextColor = todayColor;
            } else if (data.mDayNumber > currentDay) {
                data.mTextColor = monthDayColor;
            } else {
                data.mTextColor = overdueDayColor;
            }

            // Each day starts from its plain number at the day size; the full, selected and
            // click-index checks below then override it, in that order.
            data.mTextSize = dayTextSize;
            data.mDayText = data.mDayNumber + "";

            // A full day replaces the number with mFullText at the tab size; a selected day keeps
            // its number; other days get background 0, which drawMonth does not paint anyway.
            if (data.isAlreadyFull()) {//已抢号的优先级比较高,会覆盖静态的选项
                data.mTextColor = alreadyFullTextColor;
                data.mBackColor = alreadyFullBackColor;
                data.mTextSize = tabTextSize;
                data.mDayText = mFullText;
            } else if (data.isSelected()) {
                data.mTextColor = selectedTextColor;
                data.mBackColor = selectedBackColor;
            } else {
                data.mBackColor = 0;
            }

            //点击优先级最高
            if (data.mClickIndex != 0) {
                // A click index overrides size and color for any day, a full one included, but
                // leaves its background; 1, 2 and 3 pick the start, end and same-day labels, and
                // any other value keeps the text set above.
                data.mTextSize = tabTextSize;
                data.mTextColor = selectedTextColor;
                switch (data.mClickIndex) {
                    case 1:
                        data.mDayText = mStartText;
                        break;
                    case 2:
                        data.mDayText = mEndText;
                        break;
                    case 3:
                        data.mDayText = mSameText;
                        break;
                }
            }
        }
        // Layout is requested because the row count depends on the list size and the first
        // weekday, so a month that needs six day rows is taller than one that needs five.
        requestLayout();//更新日期文本
        invalidate();//更新连线图标
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: 720 px wide with 20 px padding on each side gives 680 / 7 = 97 px per
        // column, with 1 px left over.
        mBlockWidth = (width - getPaddingLeft() - getPaddingRight()) / WEEK_LENGTH;
        // Height follows width through mBlockSizeRatio, so the measured height comes from the
        // rows, whatever the height spec says.
        mBlockHeight = (int) (mBlockWidth * mBlockSizeRatio);
        // With trackLineRatio 1 the circle's diameter is half the smaller cell side; a 97 px
        // square cell gives a radius of 24.25.
        mRadius = Math.min(mBlockWidth, mBlockHeight) * mCircleScaleRatio / 4;
        mTrackLinePaint.setStrokeWidth(mRadius * 2);
        //日期所占的行数,再加上星期一行
        mTextLine = (mMaxDayOfMonth + mFirsDayOfWeekInMonth - 1 + WEEK_LENGTH - 1) / WEEK_LENGTH + 1;
        // Worked example for mTextLine: 31 days with first = 6 fill (31 + 5 + 6) / 7 = 6 day rows,
        // so 7 rows with the header, and the height is 7 block heights plus padding.
        int height = mBlockHeight * mTextLine + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    /**
     * 初始化calendar数据,供子类重写
     */
    public void initCalendar() {

    }

    /**
     * Advances only mCalendar, moving into the next year after December; the drawn days come from
     * mDateList, so initCalendar is the hook where a subclass reloads them before the redraw.
     */
    public void nextMonth() {
        int currentMonth = mCalendar.get(Calendar.MONTH);
        if (currentMonth < Calendar.DECEMBER) {
            currentMonth++;
        } else {
            currentMonth = Calendar.JANUARY;
            int currentYear = mCalendar.get(Calendar.YEAR);
            mCalendar.set(Calendar.YEAR, currentYear + 1);
        }

        mCalendar.set(Calendar.MONTH, currentMonth);
        initCalendar();
        invalidate();
    }

    /**
     * Mirror of nextMonth: from January it steps back to December of the previous year.
     */
    public void prevMonth() {
        int currentMonth = mCalendar.get(Calendar.MONTH);
        if (currentMonth > Calendar.JANUARY) {
            currentMonth--;
        } else {
            currentMonth = Calendar.DECEMBER;
            int currentYear = mCalendar.get(Calendar.YEAR);
            mCalendar.set(Calendar.YEAR, currentYear - 1);
        }

        mCalendar.set(Calendar.MONTH, currentMonth);
        initCalendar();
        invalidate();
    }

    public int getCurrentDay() {
        return mCurrentDay;
    }

    /**
     * Only stores the value; colors and mMinDayOfMonth change on the next setDateInformation call.
     */
    public void setCurrentDay(int currentDay) {
        this.mCurrentDay = currentDay;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Selection marks are drawn first, so the weekday names and day labels land on top of
        // them.
        super.onDraw(canvas);
        //1.draw line
        drawDay(canvas);
        //2.draw week
        drawWeek(canvas);
        //3.draw month
        drawMonth(canvas);
    }

    private void drawWeek(Canvas canvas) {
        mTextPaint.setColor(weekTextColor);
        mTextPaint.setTextSize(weekTextSize);
        int paddingContentLeft = getPaddingLeft();
        int paddingContentTop = getPaddingTop();

        for (int i = 0; i < mWeekNames.length; i++) {
            // The baseline sits at the top padding plus half of block height plus text size, which
            // roughly centers the glyphs in the header row.
            canvas.drawText(mWeekNames[i], paddingContentLeft + pointToPosition(i, mBlockWidth), paddingContentTop + (mBlockHeight + mTextPaint.getTextSize()) / 2f, mTextPaint);
        }
    }

    private void drawMonth(Canvas canvas) {
        int paddingContentLeft = getPaddingLeft();
        int paddingContentTop = getPaddingTop();
        // Skips the header row, so day row i is drawn at the center of grid row i + 1.
        paddingContentTop += mBlockHeight;
        for (int i = 0, memory = mTextLine - 1; i < memory; i++) {
            for (int j = 0; j < WEEK_LENGTH; j++) {
                // Example: with first = 4, row 0 column 3 gives 0 + 3 − 3 + 1 = 1, and columns 0
                // to 2 give days below 1, which are skipped.
                int day = i * WEEK_LENGTH + j - (mFirsDayOfWeekInMonth - 1) + 1;
                //1.先排除不满足条件的
                if (day < 1 || day > mMaxDayOfMonth) {
                    continue;
                }

                DateData data = mDateList.get(day - 1);
                //2.绘制候补的背景圆圈
                if (data.isAlreadyFull()) {
                    // Only full days get a background circle here; the selected color is drawn by
                    // drawCircle from the controller state.
                    mTextPaint.setColor(data.mBackColor);
                    canvas.drawCircle(paddingContentLeft + pointToPosition(j, mBlockWidth), paddingContentTop + pointToPosition(i, mBlockHeight), mRadius, mTextPaint);
                }
                //3.绘制日期文本
                mTextPaint.setColor(data.mTextColor);
                mTextPaint.setTextSize(data.mTextSize);
                // Adding text size / 2.1 to the cell center puts the baseline just below the
                // middle, so the digits look centered.
                canvas.drawText(data.mDayText, paddingContentLeft + pointToPosition(j, mBlockWidth), paddingContentTop + pointToPosition(i, mBlockHeight) + mTextPaint.getTextSize() / 2.1f, mTextPaint);
            }
        }
    }

    private void drawDay(Canvas canvas) {
        // Must run first: it refreshes the four center fields that drawLine and drawCircle read.
        int status = checkController();
        if (mCanSelectRange) {
            drawLine(canvas, status);
        }
        drawCircle(canvas, status);
    }

    /**
     * 绘制选中点的圆
     */
    private void drawCircle(Canvas canvas, int status) {
        //第一个点在本月
        if ((status & 1) != 0) {
            drawCircleInPosition(canvas, mFirstCenterX, mFirstCenterY);
        }
        //第二个点在本月
        if ((status & 2) != 0) {
            drawCircleInPosition(canvas, mSecondCenterX, mSecondCenterY);
        }
        // In single-pick mode the stored first cell is marked whatever the status is; a -1
        // coordinate maps to −size / 2, outside the content area.
        if (!mCanSelectRange) {
            drawCircleInPosition(canvas, mFirstCenterX, mFirstCenterY);
        }
    }

    private void drawCircleInPosition(Canvas canvas, int x, int y) {
        // Converts the grid cell to its pixel center and adds padding, because pointToPosition
        // works in content coordinates.
        int drawX = pointToPosition(x, mBlockWidth) + getPaddingLeft();
        int drawY = pointToPosition(y, mBlockHeight) + getPaddingTop();
        if (mPointDrawable == null) {
            //绘制点击圆形背景
            mTrackLinePaint.setColor(selectedBackColor);
            canvas.drawCircle(drawX, drawY, mRadius, mTrackLinePaint);
        } else {
            // The drawable is centered on the cell at its intrinsic size, whatever mRadius is.
            int width = mPointDrawable.getIntrinsicWidth();
            int height = mPointDrawable.getIntrinsicHeight();
            mPointDrawable.setBounds(drawX - width / 2, drawY - height / 2, drawX + width / 2, drawY + height / 2);
            mPointDrawable.draw(canvas);
        }
    }

    /**
     * 绘制连线
     */
    private void drawLine(Canvas canvas, int status) {
        mTrackLinePaint.setColor(selectedBackColor);
        // Nothing is drawn unless both ends resolved to cells, so a range lying wholly before or
        // after this month leaves no band.
        if (mFirstCenterX != -1 && mFirstCenterY != -1 && mSecondCenterX != -1 && mSecondCenterY != -1) {
            float firstX = mFirstCenterX;//起点横坐标
            // Column 6 plus a quarter of trackLineRatio; for square cells this is one radius past
            // the last column's center, so a row that wraps extends past it.
            float lastX = 6 + mCircleScaleRatio * 0.25f;//最右侧坐标
            // Bit 1 is clear only when the start was pinned to day 1 from an earlier month; with
            // no circle there, the band starts one radius to the left of day 1's center.
            if ((status & 1) == 0) {
                firstX -= mCircleScaleRatio * 0.25f;
            }
            // One horizontal segment per grid row, from the start row to the end row.
            for (int i = mFirstCenterY, memory = mSecondCenterY; i <= memory; i++) {
                if (i == mSecondCenterY) {//纵轴到头啦
                    lastX = mSecondCenterX;
                    // An end clamped to the month's last day has no circle, so the band runs one
                    // radius past it.
                    if ((status & 2) == 0) {
                        lastX += mCircleScaleRatio * 0.25f;
                    }
                }
                canvas.drawLine(pointToPosition(firstX, mBlockWidth) + getPaddingLeft(), pointToPosition(i, mBlockHeight) + getPaddingTop(),
                        pointToPosition(lastX, mBlockWidth) + getPaddingLeft(), pointToPosition(i, mBlockHeight) + getPaddingTop(), mTrackLinePaint);
                // Rows after the first begin one radius to the left of column 0's center.
                firstX = -1 * mCircleScaleRatio * 0.25f;
            }
        }

    }

    /**
     * 根据{@link CalendarClickController}计算两个点在本月的绘制位置
     *
     * @return 返回值标志两个点, 1为第一个点在本月,2为第二个点在本月,3为两个点都在本月
     */
    private int checkController() {
        // Bit 1 is set only when the first date is in the shown month, and bit 2 likewise for the
        // second; clamped ends get cell coordinates without setting a bit.
        int result = 0;
        if (mClickController != null) {
            //1.画第一个点
            int state = mClickController.compare(mClickController.mFirstClickDate, mCurrentYear, mCurrentMonth);
            // A negative comparison pins an initialized start to day 1's cell (column first − 1,
            // row 1), so a range that begins in an earlier month starts at this month's first day.
            if (state < 0) {//使用临界状态
                if (mClickController.isClickedPointUninitialized(mClickController.mFirstClickDate)) {//第一个点没被初始化
                    mFirstCenterX = -1;//画在视野外
                    mFirstCenterY = -1;
                } else {
                    mFirstCenterX = mFirsDayOfWeekInMonth - 1;
                    mFirstCenterY = 1;//画在1日
                }
            } else if (state > 0) {
                mFirstCenterX = -1;//画在视野外
                mFirstCenterY = -1;
            } else {
                mFirstCenterX = mClickController.mFirstClickDate.mClickPoint.x;
                mFirstCenterY = mClickController.mFirstClickDate.mClickPoint.y;
                result = result | 1;
            }

            //2.画第二个点
            state = mClickController.compare(mClickController.mSecondClickDate, mCurrentYear, mCurrentMonth);
            // A negative comparison hides the end; a positive one clamps it to the month's last
            // day.
            if (state < 0) {
                mSecondCenterX = -1;//画在视野外
                mSecondCenterY = -1;
            } else if (state > 0) {
                //画在本月最后一天
                mSecondCenterX = (mMaxDayOfMonth + mFirsDayOfWeekInMonth - 1 - 1) % WEEK_LENGTH;
                // Example: 30 days with first = 3 put the last day at offset 31, which gives
                // column 31 % 7 = 3 and day row 31 / 7 = 4, that is grid row 5.
                mSecondCenterY = (mMaxDayOfMonth + mFirsDayOfWeekInMonth - 1 - 1) / WEEK_LENGTH + 1;
            } else {
                mSecondCenterX = mClickController.mSecondClickDate.mClickPoint.x;
                mSecondCenterY = mClickController.mSecondClickDate.mClickPoint.y;
                result = result | 2;
            }
        }
        System.out.println("mCurrentMonth = " + (mCurrentMonth + 1) + " mFirstCenterX = " + mFirstCenterX + " mFirstCenterY = " + mFirstCenterY + " mSecondCenterX = " + mSecondCenterX + " mSecondCenterY = " + mSecondCenterY);
        return result;
    }

    /**
     * mDownX/Y track the previous event for step-by-step movement, while mFirstX/Y keep the down
     * position for the total movement checked on release.
     */
    private float mDownX;
    private float mDownY;
    private float mFirstX;
    private float mFirstY;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false when the view cannot be tapped means the rest of the gesture is
                // not delivered here.
                result = isClickable() && isEnabled() && getVisibility() == VISIBLE;
                //第一个点
                mFirstX = mDownX = event.getX();
                mFirstY = mDownY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                //末位点
                float lastX = event.getX();
                float lastY = event.getY();
                float deltaX = lastX - mFirstX;
                float deltaY = lastY - mFirstY;
                // Movement under the touch slop counts as a tap, resolved at the midpoint of the
                // down and release positions; a cancel is handled the same way.
                if (Math.sqrt(deltaX * deltaX + deltaY * deltaY) < mScaledTouchSlop) {//单击事件
                    onClickPoint((int) ((mFirstX + lastX) / 2), (int) ((mFirstY + lastY) / 2));
                    break;
                }
                if (mCanFlip) {
                    // Only a mostly horizontal release flips the month: moving right shows the
                    // previous month, moving left the next.
                    if (Math.abs(deltaX) > Math.abs(deltaY)) {
                        if (deltaX > 0) {//上一个
                            prevMonth();
                        } else {//下一个
                            nextMonth();
                        }
                    }
                    // Gives interception back to the parent, which the move step may have blocked.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float curX = event.getX();
                float curY = event.getY();
                // These deltas are measured from the previous move event, so the parent is blocked
                // only when a single step exceeds the slop and is mostly horizontal.
                deltaX = curX - mDownX;
                deltaY = curY - mDownY;
                //多滑出去水平距离才算是滑
                if (mCanFlip) {
                    double slideDistance = Math.sqrt(deltaX * deltaX + deltaY * deltaY);
                    if (slideDistance > mScaledTouchSlop && Math.abs(deltaX) > Math.abs(deltaY)) {

                        //可以滑动的情况下,拦截父view事件
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                mDownX = curX;
                mDownY = curY;

                break;
        }
        return result;
    }

    /**
     * 事件点击
     *
     * @param x x像素坐标
     * @param y y像素坐标
     */
    private void onClickPoint(int x, int y) {
        // Taps in the horizontal padding are ignored; the vertical padding is checked below.
        if (x < getPaddingLeft() || x > getWidth() - getPaddingRight()) {
            return;
        }

        if (y >= getPaddingTop() && y <= getHeight() - getPaddingBottom()) {
            // Here i is the column and j the row, the reverse of drawMonth's names; row 0 is the
            // weekday header and yields a day below 1.
            int i = (x - getPaddingLeft()) / mBlockWidth;//列
            int j = (y - getPaddingTop()) / mBlockHeight;//行
            // Example: first = 3, column 4, row 2 gives 7 + 4 − 2 + 1 = 10.
            int day = (j - 1) * WEEK_LENGTH + i - (mFirsDayOfWeekInMonth - 1) + 1;
            //排除已过期日期和超出本月的日期
            if (day >= mMinDayOfMonth && day <= mMaxDayOfMonth) {
                //获取到需要的日期信息
                DateData data = mDateList.get(day - 1);
                // The listener path only records the cell and calls back, leaving the controller
                // alone; the other path uses mClickController, so one must be set whenever no
                // listener takes the tap.
                if (mItemClickListener != null && !mCanSelectRange) {
                    mFirstCenterX = i;
                    mFirstCenterY = j;
                    mItemClickListener.onItemClick(this, data);
                    invalidate();//绘制图标
                } else {//额外处理候补
                    if (data.isAlreadyFull()) {
                        Toast.makeText(getContext(), R.string.no_station_today, Toast.LENGTH_SHORT).show();
                    } else {
                        // The first tap sets the start. The second tap sets the end unless it is
                        // earlier, in which case it replaces the start and the end stays unset;
                        // tapping the start day again fills the end with that same day. A tap with
                        // both set starts over and clears the end to -1.
                        if (mClickController.isClickedPointUninitialized(mClickController.mFirstClickDate)) {
                            mClickController.mFirstClickDate.mClickPoint.set(i, j);
                            mClickController.mFirstClickDate.setDate(data.mYearNumber, data.mMonthNumber, data.mDayNumber);
                        } else if (mClickController.isClickedPointUninitialized(mClickController.mSecondClickDate)) {
                            if (data.compareTo(mClickController.mFirstClickDate) < 0) {//小于
                                mClickController.mFirstClickDate.mClickPoint.set(i, j);
                                mClickController.mFirstClickDate.setDate(data.mYearNumber, data.mMonthNumber, data.mDayNumber);

                            } else {
                                mClickController.mSecondClickDate.mClickPoint.set(i, j);
                                mClickController.mSecondClickDate.setDate(data.mYearNumber, data.mMonthNumber, data.mDayNumber);

                            }
                        } else {//存在两个
                            mClickController.mFirstClickDate.mClickPoint.set(i, j);
                            mClickController.mFirstClickDate.setDate(data.mYearNumber, data.mMonthNumber, data.mDayNumber);
                            mClickController.mSecondClickDate.mClickPoint.set(-1, -1);
                            mClickController.mSecondClickDate.setDate(-1, -1, -1);

                        }
                        //交给CalendarClickController处理后续刷新
                        mClickController.checkClick();
                    }
                }

            }
        }

    }

    //将点转换成像素值
    private int pointToPosition(int i, int size) {
        // Center pixel of cell i in content coordinates, (1 + 2i) × size / 2; for example, cell 2
        // with 100 px cells is at 250.
        return (1 + 2 * i) * size / 2;
    }

    //将点转换成像素值
    private int pointToPosition(float i, int size) {
        // Float variant used by drawLine for fractional cells; shifting by a quarter of
        // trackLineRatio moves the point by ratio × size / 4, which equals mRadius for square
        // cells.
        return (int) ((1 + 2 * i) * size / 2);
    }


    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    /**
     * 日期选择器数据对应的对象
     */
    public static class DateData implements Comparable<DateData> {
        /**
         * mMonthNumber is 0-based, since getDateTime adds 1 when formatting it.
         */
        public int mYearNumber;
        public int mMonthNumber;
        public int mDayNumber;
        //设置不为0,则标记起点,或者终点
        public int mClickIndex;
        //已抢光的日期
        public boolean mAlreadyFull;
        //已经过期
        public boolean mOverdue;
        //已选中的日期,一般为起点,终点,同天标记
        public boolean mSelected;
        //当天
        public boolean mToday;
        //对应点击事件的座标
        public Point mClickPoint;

        //绘制用的文本内容
        public String mDayText;
        /**
         * Display fields written by setDateInformation and read by drawMonth.
         */
        public int mTextColor;
        public int mBackColor;
        public float mTextSize;


        public void setDate(int year, int month, int day) {
            mYearNumber = year;
            mMonthNumber = month;
            mDayNumber = day;
        }

        public void copy(DateData d) {
            // Copies only the click point and the date, not the display fields; both objects need
            // a non-null mClickPoint, which this class does not create.
            mClickPoint.set(d.mClickPoint.x, d.mClickPoint.y);
            setDate(d.mYearNumber, d.mMonthNumber, d.mDayNumber);
        }

        public void init() {
            //子类定制化状态
        }

        @Override
        public int hashCode() {
            // Packs the date as year × 10000 + month × 100 + day; a month of at most 11 and a day
            // of at most 31 keep the parts apart, so month 11 and day 5 add 1105 and the order
            // follows the calendar.
            return mYearNumber * 10000 + mMonthNumber * 100 + mDayNumber;
        }

        @Override
        public boolean equals(Object obj) {
            boolean result = true;
            if (obj != this) {
                if (obj instanceof DateData) {
                    DateData date = (DateData) obj;
                    if (date.mYearNumber != mYearNumber) {
                        result = false;
                    } else if (date.mMonthNumber != mMonthNumber) {
                        result = false;
                    } else if (date.mDayNumber != mDayNumber) {
                        result = false;
                    }
                } else {
                    result = false;
                }
            }
            return result;
        }

        @Override
        public int compareTo(@NonNull DateData another) {
            // Orders by the packed value from hashCode, so dates compare chronologically and the
            // same date gives 0.
            return hashCode() - another.hashCode();
        }

        @Override
        public String toString() {
            // mClickPoint is dereferenced, so it must be set first.
            return "mYearNumber = " + mYearNumber + " mMonthNumber = " + mMonthNumber + " mDayNumber = " + mDayNumber + " mClickIndex = " + mClickIndex + " mClickPoint = " + mClickPoint.toString();
        }

        public String getDateTime() {
            // A month index below 9 means a displayed month below 10, so index 8 prints 09 and
            // index 9 prints 10; days below 10 also get a leading zero.
            return mYearNumber + "/" + ((mMonthNumber < 9) ? ("0" + (mMonthNumber + 1)) : (mMonthNumber + 1)) + "/" + ((mDayNumber < 10) ? ("0" + mDayNumber) : mDayNumber);
        }

        public int getStock() {
            // Returns a fixed 0 here.
            return 0;
        }

        public int getYearNumber() {
            return mYearNumber;
        }

        public int getMonthNumber() {
            return mMonthNumber;
        }

        public int getDayNumber() {
            return mDayNumber;
        }

        public boolean isAlreadyFull() {
            return mAlreadyFull;
        }

        public boolean isOverdue() {
            return mOverdue;
        }

        public boolean isSelected() {
            return mSelected;
        }

        public boolean isToday() {
            return mToday;
        }
    }
}
