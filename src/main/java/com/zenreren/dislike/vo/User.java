/*
 * Holds a user's account, login, device and profile data as a plain bean with one getter and
 * setter per field, plus a toString. Fastjson annotations give three fields different JSON keys:
 * morningReminder, eveningReminder and sex. The other fields use their bean property names. No
 * method checks or derives anything; each setter stores its argument as given, and each getter
 * returns the stored reference.
 */
package com.zenreren.dislike.vo;

import java.util.Date;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户注册登录信息
 */
public class User {
    /**
     * A primitive, so it reads 0, not null, when never set or absent from parsed JSON.
     */
    private int userId;             // 用户id
    private String uin;             // 账号信息
    private String openId;          // 微信登录 openId
    /**
     * Kept next to openId; nothing in this class relates the two values.
     */
    private String unionId;
    private String phone;           // 联系电话
    private String accessToken;     // 账号令牌
    private String refreshToken;    // 刷新令牌
    private String loginTicket;     // 登录验证ticket
    private String sessionKey;      // 会话密钥
    private String deviceUUID;      // 设备信息
    /**
     * A java.util.Date with no format annotation, unlike UserFeedBack.createTime, which pins a
     * text pattern.
     */
    private Date expiredTime;       // 令牌过期时间
    private Date ticketCreateTime;  // loginTicket 的创建时间
    private Date ticketLastUseTime; // loginTicket 的上次使用时间
    private String avatarUrl;       // 微信头像链接URL
    private String nickName;        // 微信昵称
    /**
     * The three device-token fields are independent; setting one leaves the others unchanged.
     */
    private String deviceToken;     // 设备令牌(ios)
    private String deviceTokenAndroid; // (Android)
    private String deviceTokenFcm;      // (Android)
    /**
     * The JSON key is "morningReminder", not the field name. Renaming this field leaves the wire
     * format alone, but editing the annotation changes it.
     */
    @JSONField(name = "morningReminder")
    private String morningReminderTime;
    /**
     * Maps from and to the JSON key "eveningReminder", in the same way as the morning field.
     */
    @JSONField(name = "eveningReminder")
    private String eveningReminderTime;
    /**
     * Stored as one opaque string; this class does not parse it.
     */
    private String weixinInfo;
    /**
     * The field starts with "is", but its accessors are isWeixinInfoGet and setWeixinInfoGet. By
     * bean naming rules the property is therefore weixinInfoGet, and tools that go through
     * accessors see that name.
     */
    private boolean isWeixinInfoGet;  // 是否要获取微信信息
    /**
     * Kept as free text, not a Date, so no format is enforced here.
     */
    private String birthday;
    private String name;
    /**
     * Like userId, this defaults to 0 when unset.
     */
    private int status;      // 用户账户状态
    private String appVersion;  // 用户app 版本
    private String androidVersion;
    /**
     * A boxed Integer, so a missing "sex" key leaves null, which is distinct from 0. Code that
     * unboxes it must check for null first.
     */
    @JSONField(name = "sex")
    private Integer sexType;    // 性别
    /**
     * Stored as a raw string id; nothing here checks that it names a real time zone.
     */
    private String userTimeZoneId; // 用户时区
    /**
     * Defaults to 0 when unset; no meanings for its values are defined in this class.
     */
    private int appUpdateType;  // app  更新方式

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getLoginTicket() {
        return loginTicket;
    }

    public void setLoginTicket(String loginTicket) {
        this.loginTicket = loginTicket;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public Date getExpiredTime() {
        return expiredTime;
    }

    public void setExpiredTime(Date expiredTime) {
        this.expiredTime = expiredTime;
    }

    public Date getTicketCreateTime() {
        return ticketCreateTime;
    }

    public void setTicketCreateTime(Date ticketCreateTime) {
        this.ticketCreateTime = ticketCreateTime;
    }

    public Date getTicketLastUseTime() {
        return ticketLastUseTime;
    }

    public void setTicketLastUseTime(Date ticketLastUseTime) {
        this.ticketLastUseTime = ticketLastUseTime;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public String getDeviceTokenAndroid() {
        return deviceTokenAndroid;
    }

    public void setDeviceTokenAndroid(String deviceTokenAndroid) {
        this.deviceTokenAndroid = deviceTokenAndroid;
    }

    public String getDeviceTokenFcm() {
        return deviceTokenFcm;
    }

    public void setDeviceTokenFcm(String deviceTokenFcm) {
        this.deviceTokenFcm = deviceTokenFcm;
    }

    public String getMorningReminderTime() {
        return morningReminderTime;
    }

    public void setMorningReminderTime(String morningReminderTime) {
        this.morningReminderTime = morningReminderTime;
    }

    public String getEveningReminderTime() {
        return eveningReminderTime;
    }

    public void setEveningReminderTime(String eveningReminderTime) {
        this.eveningReminderTime = eveningReminderTime;
    }

    public String getWeixinInfo() {
        return weixinInfo;
    }

    /**
     * A boolean getter keeps the "is" prefix, which matches the field name exactly.
     */
    public boolean isWeixinInfoGet() {
        return isWeixinInfoGet;
    }

    /**
     * The parameter name differs from the field, so the assignment needs no "this." qualifier.
     */
    public void setWeixinInfoGet(boolean weixinInfoGet) {
        isWeixinInfoGet = weixinInfoGet;
    }

    public void setWeixinInfo(String weixinInfo) {
        this.weixinInfo = weixinInfo;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    /**
     * May return null; assigning the result to an int throws NullPointerException in that case.
     */
    public Integer getSexType() {
        return sexType;
    }

    public void setSexType(Integer sexType) {
        this.sexType = sexType;
    }

    public String getUserTimeZoneId() {
        return userTimeZoneId;
    }

    public void setUserTimeZoneId(String userTimeZoneId) {
        this.userTimeZoneId = userTimeZoneId;
    }

    public int getAppUpdateType() {
        return appUpdateType;
    }

    public void setAppUpdateType(int appUpdateType) {
        this.appUpdateType = appUpdateType;
    }

    @Override
    public String toString() {
        // Builds one line from the fields, with strings in single quotes. A null string prints as
        // 'null', and dates use Date.toString. For example, userId 7 with uin null starts
        // "User{userId=7, uin='null'". androidVersion, userTimeZoneId and appUpdateType are not
        // included.
        return "User{" +
                "userId=" + userId +
                ", uin='" + uin + '\'' +
                ", openId='" + openId + '\'' +
                ", unionId='" + unionId + '\'' +
                ", phone='" + phone + '\'' +
                ", accessToken='" + accessToken + '\'' +
                ", refreshToken='" + refreshToken + '\'' +
                ", loginTicket='" + loginTicket + '\'' +
                ", sessionKey='" + sessionKey + '\'' +
                ", deviceUUID='" + deviceUUID + '\'' +
                ", expiredTime=" + expiredTime +
                ", ticketCreateTime=" + ticketCreateTime +
                ", ticketLastUseTime=" + ticketLastUseTime +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", nickName='" + nickName + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", deviceTokenAndroid='" + deviceTokenAndroid + '\'' +
                ", deviceTokenFcm='" + deviceTokenFcm + '\'' +
                ", morningReminderTime='" + morningReminderTime + '\'' +
                ", eveningReminderTime='" + eveningReminderTime + '\'' +
                ", weixinInfo='" + weixinInfo + '\'' +
                ", isWeixinInfoGet=" + isWeixinInfoGet +
                ", birthday='" + birthday + '\'' +
                ", name='" + name + '\'' +
                ", status=" + status +
                ", appVersion='" + appVersion + '\'' +
                ", sexType=" + sexType +
                '}';
    }
}
