package com.zenreren.dislike.db.models;

/**
 * One input that a subscription asks for; the type picks the editor (text, date, day of month, city).
 */
public class SubscriptionInput {

    private int inputId;
    private String inputKey;
    private String inputName;
    private int inputType;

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

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }
}
