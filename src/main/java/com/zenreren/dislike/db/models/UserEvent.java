/*
 * Holds one user event record: its id, owner, title, date and time, repeat and reminder codes,
 * subscription links, postpone and display settings, and an archive date. Apart from repeatType,
 * which starts at 1, every field keeps its Java default until a setter runs. No method validates
 * values or relates one field to another. The codes documented on the fields are plain ints with
 * no constants or checks here, so any value can be stored. toString lists every field for logging.
 */
package com.zenreren.dislike.db.models;

import android.support.annotation.NonNull;

import java.util.Date;

public class UserEvent {

    @NonNull
    private String userEventId;

    /**
     * userId is a primitive long, so it reads 0 rather than null when it was never assigned.
     */
    private long userId;

    private String eventTitle;

    private int eventType;

    private int eventSource;

    /**
     * repeat_type 1:只提醒一次（非重复事件）  2:每周重复   3:每周同一天重复   4:每月重复  5:每年重复
     */
    private int repeatType = 1;

    /**
     * eventDate is a java.util.Date while lunarDate and eventDateRule next to it are strings, so
     * the date forms are set independently and nothing keeps them in step.
     */
    private Date eventDate;

    private String lunarDate;

    private String eventDateRule;

    /**
     * eventTime and reminderTime are independent strings; setting reminderType does not fill
     * either one.
     */
    private String eventTime;

    /**
     * reminder_type 1:不提醒  2:事件当天 3:前一天  4:提前2天  5:提前3天  6：提前1个周  7:提前2个周  8:提前1个月
     */
    private int reminderType;

    /**
     * subscriptionId and subscriptionCaseId are strings while subscriptionEventId is an int, so
     * the three ids do not share one type.
     */
    private String subscriptionId;

    private int subscriptionEventId;

    private String subscriptionCaseTitle;

    private String subscriptionCaseId;

    private String imageUrl;

    private String reminderTime;
    /**
     * source = "custom"
     */
    private String customRepeatDataSourceStr;

    /**
     * source = "global_setting"
     */
    private String reminderTimeDataSourceStr;

    /**
     * 1 - 非即将到来事件
     * 2 - 即将到来的事件
     * 3 - 过期事件
     * 4 - 推迟事件
     * 5 - 过期跟随事件
     * 6 - 推迟跟随事件
     * 11 - 过期并删除事件
     */
    private int status;

    /**
     * 推迟类型
     * 0 - 事件在当前执行日期之前有效
     * 1 - 事件在当前日期永久生效，即使日期在过期日之后
     * 2 - 事件在当前日期有效，在过期日不再生效
     * 3 - 事件间隔
     */
    private int postponeType;

    /**
     * 推迟到的过期日期
     * -1 - 表示永久推迟
     */
    private String postponeDeadline;

    /**
     * 推迟间隔阶段
     * 1 - 1D
     * 2 - 2D
     * 3 - 3D
     * 4 - 5D
     * 5 - 7D
     * 6 - 30D
     */
    private int postponeStepType;

    /**
     * 推迟重排期类型
     * 0 - 事件从现在起重排期
     * 1 - 事件会从上次发生时间开始重排期
     */
    private int postponeRescheduleType;

    /**
     * 事件处理类型
     * 0 - 事件不会被隐藏，直到被处理或放弃
     * 1 - 一旦事件发生被隐藏，将永远不显示（EVENT_TRIGGER_SOURCE_POSTPONE除外）
     * 2 - 一旦事件发生被隐藏，将永远不显示（EVENT_TRIGGER_SOURCE_POSTPONE除外），即使有延期
     */
    private int eventDealType;

    /**
     * 当天是否只显示
     * 0 - 不在这一天显示，挂在那里直到被放弃或推迟
     * 1 - 保持显示，直到被处理或放弃
     */
    private int onlyShowToday;

    /**
     * 1: 用户事件
     * 2: 订阅这类事件
     * 3：自定义事件
     */
    private int classOfEvent;

    /**
     * 计算开始日期：当前一些计算将以当前日期为开始
     */
    private String calcStartDate;

    /**
     * archiveDate is a mutable Date kept by reference like eventDate, and it stays null until
     * setArchiveDate is called.
     */
    private Date archiveDate;



    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

    public String getUserEventId() {
        return userEventId;
    }



    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public int getEventSource() {
        return eventSource;
    }

    public void setEventSource(int eventSource) {
        this.eventSource = eventSource;
    }

    /**
     * Returns 1 for a freshly created object because of the field initializer, even if
     * setRepeatType was never called.
     */
    public int getRepeatType() {
        return repeatType;
    }

    /**
     * Returns the stored Date itself, not a copy, so a caller that mutates it changes this event.
     */
    public Date getEventDate() {
        return eventDate;
    }

    public void setEventDate(Date eventDate) {
        this.eventDate = eventDate;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public String getEventDateRule() {
        return eventDateRule;
    }

    public void setEventDateRule(String eventDateRule) {
        this.eventDateRule = eventDateRule;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public int getReminderType() {
        return reminderType;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSubscriptionCaseId() {
        return subscriptionCaseId;
    }

    public void setSubscriptionCaseId(String subscriptionCaseId) {
        this.subscriptionCaseId = subscriptionCaseId;
    }

    public void setSubscriptionEventId(int subscriptionEventId) {
        this.subscriptionEventId = subscriptionEventId;
    }

    public int getSubscriptionEventId() {
        return subscriptionEventId;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    /**
     * status reads 0 on a new object, a value outside the listed codes, until setStatus runs.
     */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPostponeType() {
        return postponeType;
    }

    public void setPostponeType(int postponeType) {
        this.postponeType = postponeType;
    }

    /**
     * Returns the deadline as text, so the marker described on the field is the string "-1" and
     * must be compared as a string, not as a number.
     */
    public String getPostponeDeadline() {
        return postponeDeadline;
    }

    public void setPostponeDeadline(String postponeDeadline) {
        this.postponeDeadline = postponeDeadline;
    }

    public int getPostponeStepType() {
        return postponeStepType;
    }

    public void setPostponeStepType(int postponeStepType) {
        this.postponeStepType = postponeStepType;
    }

    public int getPostponeRescheduleType() {
        return postponeRescheduleType;
    }

    public void setPostponeRescheduleType(int postponeRescheduleType) {
        this.postponeRescheduleType = postponeRescheduleType;
    }

    public int getEventDealType() {
        return eventDealType;
    }

    public void setEventDealType(int eventDealType) {
        this.eventDealType = eventDealType;
    }

    /**
     * onlyShowToday and eventDealType are separate int flags, and this class enforces no
     * combination of them.
     */
    public int getOnlyShowToday() {
        return onlyShowToday;
    }

    public void setOnlyShowToday(int onlyShowToday) {
        this.onlyShowToday = onlyShowToday;
    }

    public int getClassOfEvent() {
        return classOfEvent;
    }

    public void setClassOfEvent(int classOfEvent) {
        this.classOfEvent = classOfEvent;
    }

    /**
     * Overwrites the initial value 1; no range check keeps the new value within the documented
     * codes.
     */
    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public String getCustomRepeatDataSourceStr() {
        return customRepeatDataSourceStr;
    }

    /**
     * Stores the raw string without parsing it, so any format problem appears only where the value
     * is read.
     */
    public void setCustomRepeatDataSourceStr(String customRepeatDataSourceStr) {
        this.customRepeatDataSourceStr = customRepeatDataSourceStr;
    }

    public String getReminderTimeDataSourceStr() {
        return reminderTimeDataSourceStr;
    }

    public void setReminderTimeDataSourceStr(String reminderTimeDataSourceStr) {
        this.reminderTimeDataSourceStr = reminderTimeDataSourceStr;
    }

    public String getCalcStartDate() {
        return calcStartDate;
    }

    public void setCalcStartDate(String calcStartDate) {
        this.calcStartDate = calcStartDate;
    }

    /**
     * Returns the stored Date reference, or null when it was never set.
     */
    public Date getArchiveDate() {
        return archiveDate;
    }

    public void setArchiveDate(Date archiveDate) {
        this.archiveDate = archiveDate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
    public String getSubscriptionCaseTitle() {
        return subscriptionCaseTitle;
    }

    public void setSubscriptionCaseTitle(String subscriptionCaseTitle) {
        this.subscriptionCaseTitle = subscriptionCaseTitle;
    }

    /**
     * Builds the text by concatenation in field order. Dates print through Date.toString in the
     * default time zone. String fields appear in single quotes except lunarDate, and archiveDate
     * is quoted even though it is a Date. Null values print as null.
     */
    @Override
    public String toString() {
        return "UserEvent{" +
                "userEventId='" + userEventId + '\'' +
                ", userId=" + userId +
                ", eventTitle='" + eventTitle + '\'' +
                ", eventType=" + eventType +
                ", eventSource=" + eventSource +
                ", repeatType=" + repeatType +
                ", eventDate=" + eventDate +
                ", lunarDate=" + lunarDate +
                ", eventDateRule='" + eventDateRule + '\'' +
                ", eventTime='" + eventTime + '\'' +
                ", reminderType=" + reminderType +
                ", reminderTime='" + reminderTime + '\'' +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", subscriptionEventId=" + subscriptionEventId +
                ", subscriptionCaseTitle='" + subscriptionCaseTitle + '\'' +
                ", subscriptionCaseId='" + subscriptionCaseId + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", customRepeatDataSourceStr='" + customRepeatDataSourceStr + '\'' +
                ", reminderTimeDataSourceStr='" + reminderTimeDataSourceStr + '\'' +
                ", status=" + status +
                ", postponeType=" + postponeType +
                ", postponeDeadline='" + postponeDeadline + '\'' +
                ", postponeStepType=" + postponeStepType +
                ", postponeRescheduleType=" + postponeRescheduleType +
                ", eventDealType=" + eventDealType +
                ", onlyShowToday=" + onlyShowToday +
                ", classOfEvent=" + classOfEvent +
                ", calcStartDate='" + calcStartDate + '\'' +
                ", archiveDate='" + archiveDate + '\'' +
                '}';
    }
}
