/*
 * Fills the pull-to-refresh header with a title, a progress view and a last-update line, and
 * drives them from the status, position and completion callbacks of PtrFrameLayout. The time of a
 * successful refresh is written to a private preferences file and read back each time a new pull
 * begins, so several lists can share the file under different keys.
 */
package com.dorsario.component.ptr;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dorsario.component.R;

/**
 * {@link PtrFrameLayout} with a text header: what a pull or a release does, the refresh under way
 * and its result, and the time of the last successful refresh, kept under the key given with
 * {@link #setLastUpdateTimeKey(String)}.
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {

    private static final String SHARED_PREFERENCE_NAME = "ptr_classic_last_update";

    private TextView mTitle;
    private TextView mLastUpdateText;
    private View mProgress;
    private String mLastUpdateTimeKey;
    /**
     * Last status seen, so onPositionChanged swaps the title only while the user is pulling.
     */
    private byte mStatus;

    public PtrClassicFrameLayout(Context context) {
        this(context, null);
    }

    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated without attaching so setHeaderView can add it with its own layout params.
        View header = LayoutInflater.from(context).inflate(R.layout.ptr_classic_header, this, false);
        mTitle = (TextView) header.findViewById(R.id.ptr_header_title);
        mLastUpdateText = (TextView) header.findViewById(R.id.ptr_header_last_update);
        mProgress = header.findViewById(R.id.ptr_header_progress);
        setHeaderView(header);
    }

    public void setLastUpdateTimeKey(String key) {
        mLastUpdateTimeKey = key;
    }

    /**
     * @return the time of the last successful refresh in ms, 0 when there was none or no key is set
     */
    public long getLastUpdateTime() {
        if (TextUtils.isEmpty(mLastUpdateTimeKey)) {
            return 0;
        }
        return getPreferences().getLong(mLastUpdateTimeKey, 0);
    }

    private SharedPreferences getPreferences() {
        return getContext().getSharedPreferences(SHARED_PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    @Override
    protected void onStatusChanged(byte status) {
        mStatus = status;
        // Progress shows only while loading; INVISIBLE rather than GONE keeps its space in the
        // header.
        mProgress.setVisibility(status == PTR_STATUS_LOADING ? VISIBLE : INVISIBLE);
        if (status == PTR_STATUS_PREPARE) {
            mTitle.setText(R.string.comp_ptr_pull_down);
            long last = getLastUpdateTime();
            mLastUpdateText.setVisibility(last > 0 ? VISIBLE : GONE);
            if (last > 0) {
                mLastUpdateText.setText(getContext().getString(R.string.comp_ptr_last_update,
                        DateFormat.format("MM-dd HH:mm", last)));
            }
        } else if (status == PTR_STATUS_LOADING) {
            mTitle.setText(R.string.comp_ptr_refreshing);
        }
    }

    @Override
    protected void onPositionChanged(int offset, int headerHeight) {
        if (mStatus == PTR_STATUS_PREPARE) {
            // Uses the same threshold as the release in PtrFrameLayout, e.g. a 100 px header shows
            // the release text from 120 px.
            mTitle.setText(offset >= headerHeight * RATIO_TO_REFRESH ? R.string.comp_ptr_release : R.string.comp_ptr_pull_down);
        }
    }

    @Override
    protected void onRefreshComplete(int result) {
        // PtrFrameLayout calls this right after switching to complete, which leaves the title
        // alone, so the result text stays until the next pull; only a success updates the stored
        // time.
        mTitle.setText(result == 1 ? R.string.comp_ptr_complete : R.string.comp_ptr_failed);
        if (result == 1 && !TextUtils.isEmpty(mLastUpdateTimeKey)) {
            getPreferences().edit().putLong(mLastUpdateTimeKey, System.currentTimeMillis()).apply();
        }
    }
}
