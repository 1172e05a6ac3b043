/*
 * Carries the result of a WeChat login: a login ticket, the user's uin, nickname, avatar link and
 * a numeric login type. It is a plain bean with one getter and setter per field and no logic.
 */
package com.zenreren.dislike.vo;

/**
 * 微信登录信息
 */
public class WeixinLoginMessage {
    /**
     * Same name and type as User's loginTicket field, but nothing in this class copies values
     * between them.
     */
    private String loginTicket;         // 登录ticket
    private String userUin;             // 微信用户uin
    private String nickName;            // 微信昵称
    private String imageUrl;            // 微信头像链接
    /**
     * A primitive int, so it reads 0 when never set. No constants for its values are defined here.
     */
    private int loginType;              // 登陸類型

    public String getLoginTicket() {
        return loginTicket;
    }

    public void setLoginTicket(String loginTicket) {
        this.loginTicket = loginTicket;
    }

    public String getUserUin() {
        return userUin;
    }

    public void setUserUin(String userUin) {
        this.userUin = userUin;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getLoginType() {
        return loginType;
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
    }
}
