/*
 * Mutable holder of one input value of a subscription case, with one plain getter and setter per
 * field and no checks.
 */
package com.zenreren.dislike.db.models;

/**
 * The value a user gave for one input of a subscription case.
 */
public class SubscriptionCaseInput {

    /**
     * The two int fields default to 0 and the three strings to null until set, so a 0 cannot be
     * told apart from an unset id or status.
     */
    private int inputId;
    private String inputKey;
    private String inputName;
    private String inputValue;
    private int status;

    public int getInputId() {
        return inputId;
    }

    public void setInputId(int inputId) {
        this.inputId = inputId;
    }

    public String getInputKey() {
        return inputKey;
    }

    public void setInputKey(String inputKey) {
        this.inputKey = inputKey;
    }

    public String getInputName() {
        return inputName;
    }

    public void setInputName(String inputName) {
        this.inputName = inputName;
    }

    public String getInputValue() {
        return inputValue;
    }

    public void setInputValue(String inputValue) {
        this.inputValue = inputValue;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
