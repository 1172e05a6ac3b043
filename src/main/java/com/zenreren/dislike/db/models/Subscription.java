/*
 * Carries one subscription entry: display texts, counters, integer flags, and three nested lists
 * of events, cases and inputs. The only members are accessors. Each getter returns the stored
 * value or reference, and each setter overwrites it, so a list handed out is the same object held
 * inside. toString prints a subset of the fields for debugging.
 */
package com.zenreren.dislike.db.models;

import java.util.List;

/**
 * description: 首页入口的订阅集合的数据模型
 */

public class Subscription {
    /**
     * A shared constant with value 1; no method in this class reads it, so any comparison against
     * it happens in calling code.
     */
    public static final int SUBSCRIBED_STATUS = 1;

    private String article;
    private String compatibleAppVersion;
    private String displayId;
    /**
     * The three list fields start as null, unlike the eagerly created list in DailyTimeline, so
     * code that iterates them must handle null until a setter assigns them.
     */
    private List<SubscriptionEvent> events;
    private String htmlArticle;
    /**
     * id and subscriptionId are two distinct int fields; both appear in toString, and nothing here
     * ties their values together.
     */
    private int id;
    /**
     * Integer flags such as isSubscription, multi, status and userSubscribed read 0 when they were
     * never set.
     */
    private int isSubscription;
    private int multi;
    private int status;
    private int subscribedCount;
    /**
     * subscribedTitle and subscriptionTitle are separate fields that are set independently;
     * toString prints both.
     */
    private String subscribedTitle;
    private List<SubscriptionCase> subscriptionCaseList;
    private String subscriptionDescription;
    private int subscriptionId;
    private String subscriptionImageUrl;
    private List<SubscriptionInput> subscriptionInputs;
    private int subscriptionOrder;
    private String subscriptionTemplateVersion;
    private String subscriptionTitle;
    private int subscriptionTypeId;
    private int userSubscribed;

    public String getArticle() {
        return article;
    }

    public String getCompatibleAppVersion() {
        return compatibleAppVersion;
    }

    public String getDisplayId() {
        return displayId;
    }

    /**
     * Returns the stored list itself, possibly null; changes the caller makes to it are visible
     * through this object.
     */
    public List<SubscriptionEvent> getEvents() {
        return events;
    }

    public String getHtmlArticle() {
        return htmlArticle;
    }

    public int getId() {
        return id;
    }

    public int getIsSubscription() {
        return isSubscription;
    }

    public int getMulti() {
        return multi;
    }

    public int getStatus() {
        return status;
    }

    public int getSubscribedCount() {
        return subscribedCount;
    }

    public String getSubscribedTitle() {
        return subscribedTitle;
    }

    public List<SubscriptionCase> getSubscriptionCaseList() {
        return subscriptionCaseList;
    }

    public String getSubscriptionDescription() {
        return subscriptionDescription;
    }

    public int getSubscriptionId() {
        return subscriptionId;
    }

    public String getSubscriptionImageUrl() {
        return subscriptionImageUrl;
    }

    public List<SubscriptionInput> getSubscriptionInputs() {
        return subscriptionInputs;
    }

    public int getSubscriptionOrder() {
        return subscriptionOrder;
    }

    public String getSubscriptionTemplateVersion() {
        return subscriptionTemplateVersion;
    }

    public String getSubscriptionTitle() {
        return subscriptionTitle;
    }

    public int getSubscriptionTypeId() {
        return subscriptionTypeId;
    }

    public int getUserSubscribed() {
        return userSubscribed;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public void setCompatibleAppVersion(String compatibleAppVersion) {
        this.compatibleAppVersion = compatibleAppVersion;
    }

    public void setDisplayId(String displayId) {
        this.displayId = displayId;
    }

    /**
     * Keeps the given reference without copying, so later edits to the caller's list show up here.
     */
    public void setEvents(List<SubscriptionEvent> events) {
        this.events = events;
    }

    public void setHtmlArticle(String htmlArticle) {
        this.htmlArticle = htmlArticle;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsSubscription(int isSubscription) {
        this.isSubscription = isSubscription;
    }

    public void setMulti(int multi) {
        this.multi = multi;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSubscribedCount(int subscribedCount) {
        this.subscribedCount = subscribedCount;
    }

    public void setSubscribedTitle(String subscribedTitle) {
        this.subscribedTitle = subscribedTitle;
    }

    public void setSubscriptionCaseList(List<SubscriptionCase> subscriptionCaseList) {
        this.subscriptionCaseList = subscriptionCaseList;
    }

    public void setSubscriptionDescription(String subscriptionDescription) {
        this.subscriptionDescription = subscriptionDescription;
    }

    public void setSubscriptionId(int subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public void setSubscriptionImageUrl(String subscriptionImageUrl) {
        this.subscriptionImageUrl = subscriptionImageUrl;
    }

    /**
     * Same behaviour as the other list setters: the reference is kept as given, and passing null
     * makes getSubscriptionInputs return null.
     */
    public void setSubscriptionInputs(List<SubscriptionInput> subscriptionInputs) {
        this.subscriptionInputs = subscriptionInputs;
    }

    public void setSubscriptionOrder(int subscriptionOrder) {
        this.subscriptionOrder = subscriptionOrder;
    }

    public void setSubscriptionTemplateVersion(String subscriptionTemplateVersion) {
        this.subscriptionTemplateVersion = subscriptionTemplateVersion;
    }

    public void setSubscriptionTitle(String subscriptionTitle) {
        this.subscriptionTitle = subscriptionTitle;
    }

    public void setSubscriptionTypeId(int subscriptionTypeId) {
        this.subscriptionTypeId = subscriptionTypeId;
    }

    public void setUserSubscribed(int userSubscribed) {
        this.userSubscribed = userSubscribed;
    }

    /**
     * Prints id, both titles, image URL, description, counters, order, status, multi, both article
     * texts and isSubscription. It leaves out displayId, compatibleAppVersion, template version,
     * type id, userSubscribed and all three lists. String values are wrapped in single quotes and
     * numbers are not, so a null string prints as 'null'.
     */
    @Override
    public String toString() {
        return "Subscription{" +
                "id=" + id +
                ", subscriptionId=" + subscriptionId +
                ", subscriptionTitle='" + subscriptionTitle + '\'' +
                ", subscribedTitle='" + subscribedTitle + '\'' +
                ", subscriptionImageUrl='" + subscriptionImageUrl + '\'' +
                ", subscriptionDescription='" + subscriptionDescription + '\'' +
                ", subscribedCount=" + subscribedCount +
                ", subscriptionOrder=" + subscriptionOrder +
                ", status=" + status +
                ", multi=" + multi +
                ", article='" + article + '\'' +
                ", htmlArticle='" + htmlArticle + '\'' +
                ", isSubscription=" + isSubscription +
                '}';
    }
}
