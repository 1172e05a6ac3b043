/*
 * Describes one event attached to a subscription: its date and time as strings, rule and reminder
 * texts, postpone settings, display strings and several integer type codes. Every field is a
 * String or an int with a matching getter and setter and no other logic, so the class keeps no
 * invariants of its own. Many names match fields of UserEvent, but several types differ. eventDate
 * is a String here and a Date there, userId is a String here and a long there, and subscriptionId
 * is an int here and a String there. Moving data between the two classes therefore needs
 * conversion.
 */
package com.zenreren.dislike.db.models;

/**
 * description: 订阅到的
 */

public class SubscriptionEvent {

    /**
     * Date-like fields here, including calcStartDate, eventDate and postponeDeadline, are raw
     * strings; this class does no parsing or format check on them.
     */
    private String calcStartDate;
    private String calculationRuleDescription;
    /**
     * Integer codes read 0 when unset, and this class defines no constants for them, so their
     * meaning lives in the code that reads them.
     */
    private int classOfEvent;
    private String eventDate;
    private String eventDateDescription;
    private String eventDateRule;
    private String eventDateRuleDescription;
    private int eventDealType;
    /**
     * eventId, subscriptionEventId and subscriptionId are three independent ints; nothing here
     * keeps them consistent with one another.
     */
    private int eventId;
    private int eventSource;
    /**
     * eventTime and reminderTime are separate strings; setting one leaves the other unchanged.
     */
    private String eventTime;
    private String eventTitle;
    private int eventTriggerType;
    private int eventType;
    private String iconUrl;
    private int onlyShowToday;
    /**
     * postponeDeadline is kept as text, matching the String type of the same field in UserEvent,
     * so it can be copied across without conversion.
     */
    private String postponeDeadline;
    private int postponeRescheduleType;
    private int postponeStepType;
    private int postponeType;
    private String reminderDescription;
    private String reminderTime;
    private int reminderType;
    private int repeatType;
    private String schemeUrl;
    private int skipType;
    /**
     * status and subsEventType are separate codes, and neither is checked against the other.
     */
    private int status;
    private int subsEventType;
    private String subscriptionCaseTitle;
    private int subscriptionEventId;
    private int subscriptionId;
    private String timelineTitle;
    /**
     * userId is a String here while UserEvent stores a long, so copying it across requires a
     * numeric parse.
     */
    private String userId;

    /**
     * Like every getter in this class, returns the stored string as is, which is null when it was
     * never set.
     */
    public String getCalcStartDate() {
        return calcStartDate;
    }

    public String getCalculationRuleDescription() {
        return calculationRuleDescription;
    }

    public int getClassOfEvent() {
        return classOfEvent;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getEventDateDescription() {
        return eventDateDescription;
    }

    public String getEventDateRule() {
        return eventDateRule;
    }

    public String getEventDateRuleDescription() {
        return eventDateRuleDescription;
    }

    public int getEventDealType() {
        return eventDealType;
    }

    public int getEventId() {
        return eventId;
    }

    public int getEventSource() {
        return eventSource;
    }

    public String getEventTime() {
        return eventTime;
    }

    public String getEventTitle() {
        return eventTitle;
    }

    public int getEventTriggerType() {
        return eventTriggerType;
    }

    public int getEventType() {
        return eventType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getOnlyShowToday() {
        return onlyShowToday;
    }

    public String getPostponeDeadline() {
        return postponeDeadline;
    }

    public int getPostponeRescheduleType() {
        return postponeRescheduleType;
    }

    public int getPostponeStepType() {
        return postponeStepType;
    }

    public int getPostponeType() {
        return postponeType;
    }

    public String getReminderDescription() {
        return reminderDescription;
    }

    public String getReminderTime() {
        return reminderTime;
    }

    public int getReminderType() {
        return reminderType;
    }

    public int getRepeatType() {
        return repeatType;
    }

    public String getSchemeUrl() {
        return schemeUrl;
    }

    public int getSkipType() {
        return skipType;
    }

    public int getStatus() {
        return status;
    }

    public int getSubsEventType() {
        return subsEventType;
    }

    public String getSubscriptionCaseTitle() {
        return subscriptionCaseTitle;
    }

    public int getSubscriptionEventId() {
        return subscriptionEventId;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getTimelineTitle() {
        return timelineTitle;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * Setters assign without validation, so empty or malformed date text is accepted and only
     * causes trouble where it is later parsed.
     */
    public void setCalcStartDate(String calcStartDate) {
        this.calcStartDate = calcStartDate;
    }

    public void setCalculationRuleDescription(String calculationRuleDescription) {
        this.calculationRuleDescription = calculationRuleDescription;
    }

    public void setClassOfEvent(int classOfEvent) {
        this.classOfEvent = classOfEvent;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setEventDateDescription(String eventDateDescription) {
        this.eventDateDescription = eventDateDescription;
    }

    public void setEventDateRule(String eventDateRule) {
        this.eventDateRule = eventDateRule;
    }

    public void setEventDateRuleDescription(String eventDateRuleDescription) {
        this.eventDateRuleDescription = eventDateRuleDescription;
    }

    public void setEventDealType(int eventDealType) {
        this.eventDealType = eventDealType;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }

    public void setEventSource(int eventSource) {
        this.eventSource = eventSource;
    }

    public void setEventTime(String eventTime) {
        this.eventTime = eventTime;
    }

    public void setEventTitle(String eventTitle) {
        this.eventTitle = eventTitle;
    }

    public void setEventTriggerType(int eventTriggerType) {
        this.eventTriggerType = eventTriggerType;
    }

    public void setEventType(int eventType) {
        this.eventType = eventType;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setOnlyShowToday(int onlyShowToday) {
        this.onlyShowToday = onlyShowToday;
    }

    public void setPostponeDeadline(String postponeDeadline) {
        this.postponeDeadline = postponeDeadline;
    }

    public void setPostponeRescheduleType(int postponeRescheduleType) {
        this.postponeRescheduleType = postponeRescheduleType;
    }

    public void setPostponeStepType(int postponeStepType) {
        this.postponeStepType = postponeStepType;
    }

    public void setPostponeType(int postponeType) {
        this.postponeType = postponeType;
    }

    public void setReminderDescription(String reminderDescription) {
        this.reminderDescription = reminderDescription;
    }

    public void setReminderTime(String reminderTime) {
        this.reminderTime = reminderTime;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    /**
     * repeatType has no initializer here, so an unset value reads 0, while UserEvent starts its
     * repeatType at 1.
     */
    public void setRepeatType(int repeatType) {
        this.repeatType = repeatType;
    }

    public void setSchemeUrl(String schemeUrl) {
        this.schemeUrl = schemeUrl;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubsEventType(int subsEventType) {
        this.subsEventType = subsEventType;
    }

    public void setSubscriptionCaseTitle(String subscriptionCaseTitle) {
        this.subscriptionCaseTitle = subscriptionCaseTitle;
    }

    public void setSubscriptionEventId(int subscriptionEventId) {
        this.subscriptionEventId = subscriptionEventId;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setTimelineTitle(String timelineTitle) {
        this.timelineTitle = timelineTitle;
    }

    /**
     * This is the last plain setter. The class has no toString, equals or hashCode, so two
     * instances with equal fields compare unequal and print in the default Object form.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }
}
