package com.zenreren.dislike.db.models;

/**
 * A subscription this user has cases of; subscribedCount is how many.
 */
public class MySubscription extends Subscription {
}
