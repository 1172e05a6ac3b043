/*
 * Describes one feedback entry and its replies. Replies are a nested list of the same type, so a
 * thread can form a tree, and parentId holds an entry's parent id as a number. It implements
 * Serializable and carries a fastjson pattern for the creation time. Like the other beans here, it
 * stores values without checks.
 */
package com.zenreren.dislike.vo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 用户反馈信息
 */
public class UserFeedBack implements Serializable {
    /**
     * A primitive, so it reads 0 when never assigned.
     */
    private int feedBackId;   // 反馈id
    private String uin;     // 反馈用户 uin
    private String feedBackTxt; // 反馈信息
    private String logs;    // 反馈app 应用日志
    /**
     * All images are held in one string; this class does not split it into separate items.
     */
    private String imgs;    // 反馈图片集合
    private int parentId; // 上级id
    /**
     * An int rather than a boolean; no values are defined for it here.
     */
    private int hasRead;  // 是否已经读过
    /**
     * For Java serialization to succeed, the list implementation and every reply in it must be
     * serializable, and each reply may hold its own list in turn.
     */
    private List<UserFeedBack> feedbackReplyList; // 回复信息
    private String appVersion;  // app 版本号
    /**
     * Fastjson writes and reads this field with the pattern yyyy-MM-dd HH:mm:ss. That pattern has
     * second precision, so any milliseconds are dropped when the value is written as text.
     */
    @JSONField(format = "yyyy-MM-dd HH:mm:ss")
    private Timestamp createTime;

    public int getFeedBackId() {
        return feedBackId;
    }

    public void setFeedBackId(int feedBackId) {
        this.feedBackId = feedBackId;
    }

    public String getUin() {
        return uin;
    }

    public void setUin(String uin) {
        this.uin = uin;
    }

    public String getFeedBackTxt() {
        return feedBackTxt;
    }

    public void setFeedBackTxt(String feedBackTxt) {
        this.feedBackTxt = feedBackTxt;
    }

    public String getLogs() {
        return logs;
    }

    public void setLogs(String logs) {
        this.logs = logs;
    }

    public String getImgs() {
        return imgs;
    }

    public void setImgs(String imgs) {
        this.imgs = imgs;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public List<UserFeedBack> getFeedbackReplyList() {
        return feedbackReplyList;
    }

    public void setFeedbackReplyList(List<UserFeedBack> feedbackReplyList) {
        this.feedbackReplyList = feedbackReplyList;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public Timestamp getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Timestamp createTime) {
        this.createTime = createTime;
    }

    @Override
    public String toString() {
        // The reply list prints through List.toString, which calls each reply's toString in turn,
        // so deep threads give long output; a null list prints as "null".
        return "UserFeedBack{" +
                "feedBackId=" + feedBackId +
                ", uin='" + uin + '\'' +
                ", feedBackTxt='" + feedBackTxt + '\'' +
                ", logs='" + logs + '\'' +
                ", imgs='" + imgs + '\'' +
                ", parentId=" + parentId +
                ", hasRead=" + hasRead +
                ", feedbackReplyList=" + feedbackReplyList +
                ", appVersion='" + appVersion + '\'' +
                ", createTime=" + createTime +
                '}';
    }
}
