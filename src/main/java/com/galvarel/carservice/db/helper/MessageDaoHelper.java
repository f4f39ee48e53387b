/*
 * Holds the integer codes for message status, message type and read state, plus a factory that
 * copies a login result into a DBUser record.
 */
package com.galvarel.carservice.db.helper;

import com.galvarel.carservice.db.dao.DBUser;
import com.galvarel.carservice.login.bean.LoginBean;

public class MessageDaoHelper {

    public static final String TAG = "MessageDaoHelper";

    public static final int MESSAGE_STATUS_NORMAL = 0;

    public static final int MESSAGE_STATUS_SENDING = 1;

    public static final int MESSAGE_STATUS_RECEIVING = 2;

    public static final int MESSAGE_STATUS_ERROR = 3;

    public static final int MESSAGE_STATUS_INBOX = 99;

    public static final int MESSAGE_TYPE_TEXT = 0;

    public static final int MESSAGE_TYPE_IMAGE = 1;

    public static final int MESSAGE_TYPE_AUDIO = 2;

    /**
     * One more than the highest type code above, since audio is 2.
     */
    public static final int MESSAGE_TYPE_MAX = 3;

    public static final int MESSAGE_UNREAD_UNREAD = 0;

    public static final int MESSAGE_UNREAD_READ = 1;

    public static final int MESSAGE_UNREAD_DELIVERING = 2;

    private static final int MAX_SIZE = 1000;

    public static DBUser createDBUser(LoginBean bean) {
        // Concatenating an empty string turns a null head image URL into the text "null" rather
        // than passing null.
        return new DBUser(0L, bean.getPhoneNumber(), bean.getUserId(), bean.getLoginToken(), bean.getHeadImageUrl() + "", bean.getNickName());
    }
}
