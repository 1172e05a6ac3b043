/*
 * Plain data holder for one subscription case: seven private fields, each read and written only
 * through its own getter and setter, with no validation or derived values. Every field starts null
 * until its setter runs, so callers must handle null for any value not set, including both lists.
 */
package com.zenreren.dislike.db.models;

import java.util.List;

/**
 * One user's copy of a subscription, with its events and the values the user put in.
 */
public class SubscriptionCase {

    /**
     * Identifier strings are stored exactly as given; nothing here checks them for null, empty or
     * duplicates.
     */
    private String subscriptionCaseId;
    private String subscriptionId;
    private String subscriptionCaseTitle;
    private String subscriptionCaseVersion;
    private String compatibleAppVersion;
    /**
     * The setter keeps the caller's list reference, so later changes to that list show through the
     * getter, and the getter hands out the same list for callers to change.
     */
    private List<SubscriptionEvent> eventCases;
    private List<SubscriptionCaseInput> userInputInfo;

    public String getSubscriptionCaseId() {
        return subscriptionCaseId;
    }

    public void setSubscriptionCaseId(String subscriptionCaseId) {
        this.subscriptionCaseId = subscriptionCaseId;
    }

    public String getSubscriptionId() {
        return subscriptionId;
    }

    public void setSubscriptionId(String subscriptionId) {
        this.subscriptionId = subscriptionId;
    }

    public String getSubscriptionCaseTitle() {
        return subscriptionCaseTitle;
    }

    public void setSubscriptionCaseTitle(String subscriptionCaseTitle) {
        this.subscriptionCaseTitle = subscriptionCaseTitle;
    }

    public String getSubscriptionCaseVersion() {
        return subscriptionCaseVersion;
    }

    public void setSubscriptionCaseVersion(String subscriptionCaseVersion) {
        this.subscriptionCaseVersion = subscriptionCaseVersion;
    }

    public String getCompatibleAppVersion() {
        return compatibleAppVersion;
    }

    public void setCompatibleAppVersion(String compatibleAppVersion) {
        this.compatibleAppVersion = compatibleAppVersion;
    }

    public List<SubscriptionEvent> getEventCases() {
        return eventCases;
    }

    public void setEventCases(List<SubscriptionEvent> eventCases) {
        this.eventCases = eventCases;
    }

    public List<SubscriptionCaseInput> getUserInputInfo() {
        return userInputInfo;
    }

    public void setUserInputInfo(List<SubscriptionCaseInput> userInputInfo) {
        this.userInputInfo = userInputInfo;
    }
}
