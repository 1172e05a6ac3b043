/*
 * Plain data holder for one timeline entry: its fields are set and read through matching getters
 * and setters, and fastjson's JSONField format applies to reminderTime. equals and hashCode key on
 * eventDate and eventTitle together, and DIFF_CALLBACK builds on equals, matching rows by title
 * and then also checking status and reminderTime. Two display helpers, getEditTypeForDisplay and
 * getEventStatusForDisplay, derive values from the stored fields and DateUtils without changing
 * any field. toString prints every field and is the text both DIFF_CALLBACK log lines write.
 */
package com.zenreren.dislike.db.models;

import android.support.annotation.NonNull;
import android.support.v4.util.ObjectsCompat;
import android.support.v7.util.DiffUtil;

import com.alibaba.fastjson.annotation.JSONField;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.Date;

import timber.log.Timber;
import unnamed.DateUtils;

/**
 * One timeline row. Equality rests only on eventDate and eventTitle; DIFF_CALLBACK also compares
 * status and reminder, while selection and ad fields affect neither.
 */
public class UserTimeline {

    /**
     * Identity is the title; content is equals() plus the status and reminder time, so a row
     * whose date, status or reminder changed is rebound.
     */
    public static DiffUtil.ItemCallback<UserTimeline> DIFF_CALLBACK = new DiffUtil.ItemCallback<UserTimeline>() {
        @Override
        public boolean areItemsTheSame(@NonNull UserTimeline oldItem, @NonNull UserTimeline newItem) {
            Timber.d("areItemsTheSame oldItem: %s\n newItem %s", oldItem, newItem);
            // Items are matched by title alone, calling equals on the old item's title, so that
            // title must be non-null. For example, two rows titled "Gym" on different dates count
            // as the same item; areContentsTheSame then sees different dates and reports a change,
            // so the row is rebound rather than removed and re-inserted.
            return oldItem.getEventTitle().equals(newItem.getEventTitle());
        }

        @Override
        public boolean areContentsTheSame(@NonNull UserTimeline oldItem, @NonNull UserTimeline newItem) {
            Timber.d("areContentsTheSame oldItem: %s\n newItem %s", oldItem, newItem);
            // Status and reminderTime are outside equals, so they are checked here.
            // ObjectsCompat.equals treats two null reminder times as equal. selected, nativeAd and
            // cellViewType are never compared, so changing only those does not make DiffUtil
            // rebind the row.
            return oldItem.equals(newItem) && oldItem.getStatus() == newItem.getStatus()
                    && ObjectsCompat.equals(oldItem.getReminderTime(), newItem.getReminderTime());
        }
    };

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof UserTimeline) {
            UserTimeline target = (UserTimeline)obj;
            // The argument's eventDate and eventTitle are dereferenced, so both must be non-null.
            // Every other field, status included, is ignored here.
            if (target.getEventDate().equals(this.getEventDate()) && target.getEventTitle().equals(this.eventTitle)) {
                return true;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the two fields that equals compares, so equal rows always share a hash; a
        // null field is hashed rather than dereferenced.
        return ObjectsCompat.hash(eventDate, eventTitle);
    }

    private long userId;

    /** 用户事件ID */
    private String userEventId;

    private int timelineId;
    private int status;

    /** 事件标题 */
    private String eventTitle;

    /** 事件重复类型 */
    private int repeatType;
    private int skipType;

    /** 事件类型 */
    private int eventType;

    /** 事件日期 */
    private String eventDate;
    private Date originalEventDate;

    /** 偏移后的事件原始日期 */
    private Date originalEventDateShift;

    /** 事件时间 */
    private String eventTime;

    /** 下次重复时间 */
    private Date nextEventDate;

    /**提醒时间 */
    @JSONField(format = "yyyy-MM-dd HH:mm")
    private Date reminderTime;

    /** 提醒类型 */
    private int reminderType;

    /** 延期类型 */
    private int postponeType;

    /** 延期步长类型 */
    private int postponeStepType;

    /** 推迟n天 */
    private int postponeStep;

    /** 延期规则（重排规则） */
    private int postponeRescheduleType;
    /** 最后延期时间 */
    private String postponeDeadline;

    private String schemeUrl;

    private String subscriptionId;

    /** 公开事件ID */
    private String subscriptionCaseId;

    /** 事件处理方式 */
    private int eventDealType;

    /**事件的显示方式 */
    private int onlyShowToday;

    private int classOfEvent;

    private String lunarDate;

    /**订阅图标*/
    private String iconUrl;

    /** 事件可编辑类型 */
    private int eventEditType;

    /** 事件来源 */
    private int eventSource;

    /**
     * The ad object is held only through its getter and setter; it takes no part in equals or
     * DIFF_CALLBACK but does appear in toString.
     */
    private UnifiedNativeAd nativeAd;

    public int getPostponeStep() {
        return postponeStep;
    }

    public void setPostponeStep(int postponeStep) {
        this.postponeStep = postponeStep;
    }

    public int getCellViewType() {
        return cellViewType;
    }

    public void setCellViewType(int cellViewType) {
        this.cellViewType = cellViewType;
    }

    private int cellViewType;

    public String getSubscriptionCaseId() {
        return subscriptionCaseId;
    }

    public void setSubscriptionCaseId(String subscriptionCaseId) {
        this.subscriptionCaseId = subscriptionCaseId;
    }

    /**
     * The selection flag is read and written only through isSelected and setSelected; like
     * cellViewType above, it is outside equals and DIFF_CALLBACK.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public UnifiedNativeAd getNativeAd() {
        return nativeAd;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public int getEventSource() {
        return eventSource;
    }

    public void setEventSource(int eventSource) {
        this.eventSource = eventSource;
    }

    public int getEventEditType() {
        return eventEditType;
    }

    public void setEventEditType(int eventEditType) {
        this.eventEditType = eventEditType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * 事件日期距今超过7天、处理方式为1或事件类型为5时返回1，否则返回事件可编辑类型
     * @return 编辑类型
     */
    public int getEditTypeForDisplay() {
        // The date test runs first, so any entry whose day interval from now is above 7 gets 1,
        // whatever its deal type, event type or stored edit type. An interval of exactly 7 falls
        // through to the next checks.
        if (DateUtils.getDayIntervalFromNow(eventDate) > 7) {
            return 1;
        }

        // Example: an interval of 3 with eventDealType 1 gives 1; an interval of 3 with
        // eventDealType 0, eventType 2 and eventEditType 3 gives 3.
        if (eventDealType == 1 || eventType == 5) {
            return 1;
        }
        // Reached only when none of the three conditions hold; this method never modifies
        // eventEditType itself.
        return eventEditType;
    }

    /**
     * 事件日期在今天之后且状态为1时返回4，否则返回原状态
     * @return 事件状态
     */
    public int getEventStatusForDisplay() {
        // Both conditions must hold. Status 1 with an interval of 2 yields 4, status 1 with an
        // interval of 0 yields 1, and status 2 yields 2 for any date. The stored status is not
        // changed, and DIFF_CALLBACK compares getStatus rather than this value, so a row whose
        // displayed status changes only because the day moved on is not reported as changed.
        if (DateUtils.getDayIntervalFromNow(eventDate) > 0
                && status == 1) {
            return 4;
        }
        return status;
    }

    public String getLunarDate() {
        return lunarDate;
    }

    public void setLunarDate(String lunarDate) {
        this.lunarDate = lunarDate;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserEventId() {
        return userEventId;
    }

    public void setUserEventId(String userEventId) {
        this.userEventId = userEventId;
    }

    public int getTimelineId() {
        return timelineId;
    }

    public void setTimelineId(int timelineId) {
        this.timelineId = timelineId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public int getEventType() {
        return eventType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public String getEventDate() {
        return eventDate;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public Date getOriginalEventDate() {
        return originalEventDate;
    }

    public void setOriginalEventDate(Date originalEventDate) {
        this.originalEventDate = originalEventDate;
    }

    public Date getOriginalEventDateShift() {
        return originalEventDateShift;
    }

    public void setOriginalEventDateShift(Date originalEventDateShift) {
        this.originalEventDateShift = originalEventDateShift;
    }

    public String getEventTime() {
        return eventTime;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public Date getNextEventDate() {
        return nextEventDate;
    }

    public void setNextEventDate(Date nextEventDate) {
        this.nextEventDate = nextEventDate;
    }

    public Date getReminderTime() {
        return reminderTime;
    }

    public void setReminderTime(Date reminderTime) {
        this.reminderTime = reminderTime;
    }

    public int getReminderType() {
        return reminderType;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public int getPostponeType() {
        return postponeType;
    }

    public void setPostponeType(int postponeType) {
        this.postponeType = postponeType;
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

    public String getPostponeDeadline() {
        return postponeDeadline;
    }

    public void setPostponeDeadline(String postponeDeadline) {
        this.postponeDeadline = postponeDeadline;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public int getEventDealType() {
        return eventDealType;
    }

    public void setEventDealType(int eventDealType) {
        this.eventDealType = eventDealType;
    }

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

    @Override
    public String toString() {
        // Lists every field, nativeAd and selected included, and is the text written by both
        // DIFF_CALLBACK log calls, so each diff comparison formats two full rows.
        return "UserTimeline{" +
                "userId=" + userId +
                ", userEventId='" + userEventId + '\'' +
                ", timelineId=" + timelineId +
                ", status=" + status +
                ", eventTitle='" + eventTitle + '\'' +
                ", repeatType=" + repeatType +
                ", skipType=" + skipType +
                ", eventType=" + eventType +
                ", eventDate='" + eventDate + '\'' +
                ", originalEventDate=" + originalEventDate +
                ", originalEventDateShift=" + originalEventDateShift +
                ", eventTime='" + eventTime + '\'' +
                ", nextEventDate=" + nextEventDate +
                ", reminderType=" + reminderType +
                ", reminderTime=" + reminderTime +
                ", postponeType=" + postponeType +
                ", postponeDeadline='" + postponeDeadline + '\'' +
                ", postponeStepType=" + postponeStepType +
                ", postponeRescheduleType=" + postponeRescheduleType +
                ", subscriptionId='" + subscriptionId + '\'' +
                ", subscriptionCaseId='" + subscriptionCaseId + '\'' +
                ", eventDealType=" + eventDealType +
                ", onlyShowToday=" + onlyShowToday +
                ", classOfEvent=" + classOfEvent +
                ", lunarDate='" + lunarDate + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", eventEditType=" + eventEditType +
                ", schemeUrl='" + schemeUrl + '\'' +
                ", eventSource=" + eventSource +
                ", nativeAd=" + nativeAd +
                ", postponeStep=" + postponeStep +
                ", cellViewType=" + cellViewType +
                ", selected=" + selected +
'}';
    }
}
