package com.zenreren.dislike.vo;

/**
 * The server's answer to a call that returns no object of its own; count carries a number where
 * the call asks for one, such as the unread feedback replies.
 */
public class ServerResponse {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
