/*
 * Holds one day's slot in a timeline: a date string, an event count, festival and holiday flags,
 * and the list of UserTimeline items for that day. It is a plain bean with no logic of its own,
 * and callers fill it through the setters.
 */
package com.zenreren.dislike.db.models;

import java.util.ArrayList;
import java.util.List;

public class DailyTimeline {

    /**
     * Stored separately from dailyEvents; nothing in this class updates it when the list grows or
     * shrinks.
     */
    private int eventCount;
    private String eventDate;
    /**
     * 每日的节气等
     */
    private String festivalName;

    /**
     * 1 -是中国的节日
     * 0 - 非中国节日
     */
    private int isChineseFestival;
    /**
     * 节日
     * 1 - 放假
     * 0 - 不放假
     */
    private int nationalHoliday;

    /**
     * Starts as an empty ArrayList, so getDailyEvents returns a list even before any setter runs;
     * setDailyEvents replaces this reference with the one given, without copying it.
     */
    private List<UserTimeline> dailyEvents = new ArrayList<>();

    public List<UserTimeline> getDailyEvents() {
        return dailyEvents;
    }

    public int getEventCount() {
        return eventCount;
    }

    public String getEventDate() {
        return eventDate;
    }

    public String getFestivalName() {
        return festivalName;
    }

    public int getIsChineseFestival() {
        return isChineseFestival;
    }

    public int getNationalHoliday() {
        return nationalHoliday;
    }

    public void setDailyEvents(List<UserTimeline> dailyEvents) {
        this.dailyEvents = dailyEvents;
    }

    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    public void setEventDate(String eventDate) {
        this.eventDate = eventDate;
    }

    public void setFestivalName(String festivalName) {
        this.festivalName = festivalName;
    }

    public void setIsChineseFestival(int isChineseFestival) {
        this.isChineseFestival = isChineseFestival;
    }

    public void setNationalHoliday(int nationalHoliday) {
        this.nationalHoliday = nationalHoliday;
    }
}
