/*
 * Converts between java.util.Date and epoch-millisecond Long values, and passes null through
 * unchanged in both directions.
 */
package com.zenreren.dislike.db;

import java.util.Date;

public class DateConverter {

    public static Long dateToTimestamp(java.util.Date value) {

        return value == null ? null : value.getTime();

    }



    public static java.util.Date fromTimestamp(Long value) {

        return value == null ? null : new java.util.Date(value);

    }
}
