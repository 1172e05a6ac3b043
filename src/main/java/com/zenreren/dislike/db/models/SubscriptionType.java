package com.zenreren.dislike.db.models;

/**
 * A kind of subscription; each has its own tab.
 */
public class SubscriptionType {

    private int id;
    private String typeName;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
