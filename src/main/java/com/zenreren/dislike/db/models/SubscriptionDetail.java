package com.zenreren.dislike.db.models;

/**
 * A subscription as its detail page shows it: its events, inputs, article and this user's cases.
 */
public class SubscriptionDetail extends Subscription {
}
