package com.dorsario.component.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.dorsario.component.R;
import com.dorsario.component.pickerview.adapters.NumericWheelAdapter;
import com.dorsario.component.pickerview.config.DefaultConfig;
import com.dorsario.component.pickerview.data.Type;
import com.dorsario.component.pickerview.data.WheelCalendar;
import com.dorsario.component.pickerview.data.source.TimeDataSource;
import com.dorsario.component.pickerview.data.source.TimeRepository;
import com.dorsario.component.pickerview.listener.OnDateSetListener;
import com.dorsario.component.pickerview.utils.Utils;
import com.dorsario.component.pickerview.wheel.OnWheelChangedListener;
import com.dorsario.component.pickerview.wheel.WheelView;

import java.util.Calendar;

/**
 * Bottom dialog with wheels for year, month, day, hour and minute (those of its {@link Type}),
 * kept between the first pickable time and the last. "OK" hands the picked time to the
 * {@link OnDateSetListener}; fields without a wheel keep the values of the starting time.
 */
public class TimePickerDialog extends Dialog implements OnWheelChangedListener {

    private final TimeDataSource mRepository;
    private final OnDateSetListener mCallBack;
    private final View mContent;
    private final WheelView mYear, mMonth, mDay, mHour, mMinute;

    private TimePickerDialog(Builder builder) {
        super(builder.mContext, R.style.CommonDialog);
        setContentView(R.layout.timepicker_layout);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mCallBack = builder.mCallBack;
        WheelCalendar min = new WheelCalendar(builder.mMinMillseconds);
        // Without a last time, twenty years after the first or the current one can be picked.
        Calendar last = Calendar.getInstance();
        last.set(Math.max(min.year, new WheelCalendar(builder.mCurrentMillseconds).year) + 20, Calendar.DECEMBER, 31, 23, 59);
        mRepository = new TimeRepository(min, new WheelCalendar(last.getTimeInMillis()),
                new WheelCalendar(Math.max(builder.mMinMillseconds, builder.mCurrentMillseconds)));
        mContent = findViewById(R.id.timepicker_content);
        mYear = initWheel(R.id.year, builder.mCyclic);
        mMonth = initWheel(R.id.month, builder.mCyclic);
        mDay = initWheel(R.id.day, builder.mCyclic);
        mHour = initWheel(R.id.hour, builder.mCyclic);
        mMinute = initWheel(R.id.minute, builder.mCyclic);
        hideWheels(builder.mType);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if (mCallBack != null) {
                mCallBack.onDateSet(this, getCurrentMillSeconds());
            }
            dismiss();
        });
        WheelCalendar start = mRepository.getDefaultCalendar();
        mYear.setViewAdapter(new NumericWheelAdapter(mRepository.getMinYear(), mRepository.getMaxYear(),
                getContext().getString(R.string.comp_picker_year)));
        mYear.setCurrentItem(start.year - mRepository.getMinYear());
        updateMonths(start.month);
        updateDays(start.day);
        updateHours(start.hour);
        updateMinutes(start.minute);
        for (WheelView wheel : new WheelView[]{mYear, mMonth, mDay, mHour, mMinute}) {
            wheel.addChangingListener(this);
        }
    }

    private WheelView initWheel(int id, boolean cyclic) {
        WheelView wheel = (WheelView) findViewById(id);
        wheel.setCyclic(cyclic);
        return wheel;
    }

    private void hideWheels(Type type) {
        switch (type) {
            case YEAR_MONTH_DAY:
                Utils.hideViews(mHour, mMinute);
                break;
            case HOURS_MINS:
                Utils.hideViews(mYear, mMonth, mDay);
                break;
            case MONTH_DAY_HOUR_MIN:
                Utils.hideViews(mYear);
                break;
            case YEAR_MONTH:
                Utils.hideViews(mDay, mHour, mMinute);
                break;
            case YEAR:
                Utils.hideViews(mMonth, mDay, mHour, mMinute);
                break;
            case MOTH_DAY:
                Utils.hideViews(mYear, mHour, mMinute);
                break;
            case HOUR:
                Utils.hideViews(mYear, mMonth, mDay, mMinute);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the visibility of the wheels and their tool bar.
     */
    public void setVisible(int visibility) {
        mContent.setVisibility(visibility);
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // A wheel's range depends on the wheels before it; keep each value where it still fits.
        if (wheel == mYear) {
            updateMonths(value(mMonth));
        }
        if (wheel == mYear || wheel == mMonth) {
            updateDays(value(mDay));
        }
        if (wheel == mYear || wheel == mMonth || wheel == mDay) {
            updateHours(value(mHour));
        }
        if (wheel != mMinute) {
            updateMinutes(value(mMinute));
        }
    }

    private void updateMonths(int keep) {
        int year = value(mYear);
        update(mMonth, mRepository.getMinMonth(year), mRepository.getMaxMonth(year), keep, R.string.comp_picker_month);
    }

    private void updateDays(int keep) {
        int year = value(mYear), month = value(mMonth);
        update(mDay, mRepository.getMinDay(year, month), mRepository.getMaxDay(year, month), keep, R.string.comp_picker_day);
    }

    private void updateHours(int keep) {
        int year = value(mYear), month = value(mMonth), day = value(mDay);
        update(mHour, mRepository.getMinHour(year, month, day), mRepository.getMaxHour(year, month, day), keep,
                R.string.comp_picker_hour);
    }

    private void updateMinutes(int keep) {
        int year = value(mYear), month = value(mMonth), day = value(mDay), hour = value(mHour);
        update(mMinute, mRepository.getMinMinute(year, month, day, hour), mRepository.getMaxMinute(year, month, day, hour),
                keep, R.string.comp_picker_minute);
    }

    private void update(WheelView wheel, int min, int max, int keep, int unitRes) {
        NumericWheelAdapter adapter = new NumericWheelAdapter(min, max, getContext().getString(unitRes));
        wheel.setViewAdapter(adapter);
        wheel.setCurrentItem(adapter.indexOf(Math.max(keep, min)));
    }

    private static int value(WheelView wheel) {
        return wheel.getViewAdapter().getValue(wheel.getCurrentItem());
    }

    public long getCurrentMillSeconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(value(mYear), value(mMonth) - 1, value(mDay), value(mHour), value(mMinute));
        return calendar.getTimeInMillis();
    }

    public static class Builder {

        private final Context mContext;
        private OnDateSetListener mCallBack;
        private boolean mCyclic = DefaultConfig.CYCLIC;
        private long mMinMillseconds;
        private long mCurrentMillseconds = System.currentTimeMillis();
        private Type mType = DefaultConfig.TYPE;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            mCallBack = callBack;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            mCyclic = cyclic;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            mMinMillseconds = millseconds;
            return this;
        }

        public Builder setCurrentMillseconds(long millseconds) {
            mCurrentMillseconds = millseconds;
            return this;
        }

        public Builder setType(Type type) {
            mType = type;
            return this;
        }

        public TimePickerDialog build() {
            return new TimePickerDialog(this);
        }
    }
}
