package com.galvarel.carservice.db.dao;

/**
 * A conversation as the local message database keeps it.
 */
public class DBConversation {
}
