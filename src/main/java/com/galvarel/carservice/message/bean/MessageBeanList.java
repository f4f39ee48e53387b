package com.galvarel.carservice.message.bean;

/**
 * One page of the user's messages of one type, as /api/chb/user/news_list answers it (no screen
 * lists them).
 */
public class MessageBeanList {
}
