package com.dorsario.component.helper;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorsario.component.R;

import java.io.IOException;

import retrofit.HttpException;

/**
 * Short messages for the user.
 */
public class ActivityUIHelper {

    /**
     * Shows the text as a short toast and returns it, so the caller can cancel it; nothing is shown
     * without a context.
     */
    public static Toast toast(String text, Context context) {
        if (context == null) {
            // Callers that cancel the toast must check for null.
            return null;
        }
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }

    /**
     * A failed connection or an HTTP error shows the network hint; anything else, such as a
     * request the server refused, its own message.
     */
    public static void showFailure(Throwable t, Context context) {
        if (context == null) {
            return;
        }
        String message = t == null ? null : t.getMessage();
        // This is checked before the message is used, so a connection failure never shows its
        // technical text.
        if (t instanceof IOException || t instanceof HttpException) {
            message = context.getString(R.string.comp_network_error);
        } else if (TextUtils.isEmpty(message)) {
            message = context.getString(R.string.comp_request_failed);
        }
        toast(message, context);
    }
}
