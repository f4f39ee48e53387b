package com.galvarel.carservice.bean;

/**
 * A user's profile as message_show and message_update answer it (no screen reads its fields).
 */
public class UserInfo {
}
