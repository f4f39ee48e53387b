/*
 * Holds six values, all set at once by its only constructor; with no getters, they are read only
 * inside the class.
 */
package com.galvarel.carservice.db.dao;

/**
 * A signed-in user as the local message database keeps it.
 */
public class DBUser {

    /**
     * A boxed Long, so it may be null.
     */
    private Long id;
    private String phoneNumber;
    private String userId;
    private String loginToken;
    private String headImageUrl;
    private String nickName;

    public DBUser(Long id, String phoneNumber, String userId, String loginToken, String headImageUrl, String nickName) {
        this.id = id;
        this.phoneNumber = phoneNumber;
        this.userId = userId;
        this.loginToken = loginToken;
        this.headImageUrl = headImageUrl;
        this.nickName = nickName;
    }
}
