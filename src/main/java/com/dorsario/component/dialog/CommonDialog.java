package com.dorsario.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsario.component.R;

/**
 * Message dialog with an optional icon and title, an OK and a cancel button. The buttons only call
 * their listeners, which dismiss the dialog themselves when they mean to; a cancel button without
 * a listener cancels the dialog.
 */
public class CommonDialog extends Dialog {

    private final ImageView mTitleIcon;
    private final TextView mTitle;
    private final TextView mMessage;
    private final Button mOkBtn;
    private final Button mCancelBtn;

    public CommonDialog(Context context) {
        super(context, R.style.CommonDialog);
        setContentView(R.layout.common_dialog);
        mTitleIcon = (ImageView) findViewById(R.id.dialog_title_icon);
        mTitle = (TextView) findViewById(R.id.dialog_title);
        mMessage = (TextView) findViewById(R.id.dialog_message);
        mOkBtn = (Button) findViewById(R.id.dialog_ok);
        mCancelBtn = (Button) findViewById(R.id.dialog_cancel);
        // This is the default cancel action. setCancelBtn with a null listener keeps it; a
        // non-null listener replaces it and must dismiss by itself.
        mCancelBtn.setOnClickListener(v -> cancel());
    }

    public void setTitleIcon(int resId) {
        mTitleIcon.setImageResource(resId);
        // The icon is shown here and never hidden again.
        mTitleIcon.setVisibility(View.VISIBLE);
    }

    /**
     * An empty title hides the title line.
     */
    public void setTitle(String title) {
        mTitle.setText(title);
        // TextUtils.isEmpty is true for null as well, so both null and "" hide the title.
        mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setMessage(String message) {
        mMessage.setText(message);
    }

    public void setOkBtn(int textRes, View.OnClickListener listener) {
        mOkBtn.setText(textRes);
        // A null listener leaves the OK button with no action.
        mOkBtn.setOnClickListener(listener);
    }

    public void setCancelBtn(int textRes, View.OnClickListener listener) {
        mCancelBtn.setText(textRes);
        if (listener != null) {
            mCancelBtn.setOnClickListener(listener);
        }
    }

    public void setCancelBtnVisible(boolean visible) {
        mCancelBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
