/*
 * Converts between Date, Calendar and text in the yyyy-MM-dd, yyyy-MM-dd HH:mm and HH:mm patterns,
 * shifts dates by minutes or days, and builds localized relative labels for a yyyy-MM-dd string.
 * getDateDescriptoinChinese parses through the per-thread formatter from getDateFormat, then runs
 * the Calendar predicates in a fixed order and reads the month, day, weekday and year tables
 * filled at class load. Shared state is those static tables plus the ThreadLocal formatter; the
 * other patterns get a new SimpleDateFormat on each call. Parse failures are handled per method:
 * some fall back to now, some return 0, null, false or the input, and some throw ParseException.
 */
package unnamed;

import android.text.TextUtils;

import com.zenreren.dislike.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import timber.log.Timber;

public class DateUtils {
    /**
     * One SimpleDateFormat per thread, because SimpleDateFormat keeps mutable parse state and is
     * not safe to share between threads; getDateFormat fills it lazily on each thread's first
     * call.
     */
    private static ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<SimpleDateFormat>();

    /**
     * A hundred two-digit year labels indexed by year % 100, used only when
     * ResourceUtils.isChinese() is true; for 2019, 2019 % 100 = 19 picks the twentieth entry.
     */
    private static String[] chineseYearNames = new String[]{"零零年", "零一年", "零二年", "零三年",
            "零四年", "零五年", "零六年", "零七年", "零八年", "零九年", "一零年", "一一年", "一二年",
            "一三年", "一四年", "一五年", "一六年", "一七年", "一八年", "一九年", "二零年", "二一年",
            "二二年", "二三年", "二四年", "二五年", "二六年", "二七年", "二八年", "二九年", "三零年",
            "三一年", "三二年", "三三年", "三四年", "三五年", "三六年", "三七年", "三八年", "三九年",
            "四零年", "四一年", "四二年", "四三年", "四四年", "四五年", "四六年", "四七年", "四八年",
            "四九年", "五零年", "五一年", "五二年", "五三年", "五四年", "五五年", "五六年", "五七年",
            "五八年", "五九年", "六零年", "六一年", "六二年", "六三年", "六四年", "六五年", "六六年",
            "六七年", "六八年", "六九年", "七零年", "七一年", "七二年", "七三年", "七四年", "七五年",
            "七六年", "七七年", "七八年", "七九年", "八零年", "八一年", "八二年", "八三年", "八四年",
            "八五年", "八六年", "八七年", "八八年", "八九年", "九零年", "九一年", "九二年", "九三年",
            "九四年", "九五年", "九六年", "九七年", "九八年", "九九年"};

    /**
     * Twelve string resources read once when the class loads and indexed directly by
     * Calendar.MONTH, which is 0 for January; ResourceUtils must be able to resolve strings before
     * DateUtils is first used, and a later language change is not picked up.
     */
    private static String[] chineseMonthNames = new String[]{ResourceUtils.getString(R.string.month_1st), ResourceUtils.getString(R.string.month_2nd),
            ResourceUtils.getString(R.string.month_3rd), ResourceUtils.getString(R.string.month_4th),
            ResourceUtils.getString(R.string.month_5th), ResourceUtils.getString(R.string.month_6th),
            ResourceUtils.getString(R.string.month_7th), ResourceUtils.getString(R.string.month_8th),
            ResourceUtils.getString(R.string.month_9th), ResourceUtils.getString(R
                    .string.month_10th),
            ResourceUtils.getString(R.string.month_11th), ResourceUtils.getString(R.string.month_12th)};
    /**
     * Thirty-one resources, one per day of the month; callers subtract 1 from Calendar.DATE, so
     * the 1st maps to index 0 and the 31st to index 30.
     */
    private static String[] chineseDayNames = new String[]{ResourceUtils.getString(R.string.day_1st), ResourceUtils.getString(R.string.day_2nd),
            ResourceUtils.getString(R.string.day_3rd), ResourceUtils.getString(R.string.day_4th),
            ResourceUtils.getString(R.string.day_5th), ResourceUtils.getString(R.string.day_6th),
            ResourceUtils.getString(R.string.day_7th), ResourceUtils.getString(R.string.day_8th),
            ResourceUtils.getString(R.string.day_9th), ResourceUtils.getString(R
                    .string.day_10th),
            ResourceUtils.getString(R.string.day_11th), ResourceUtils.getString(R.string.day_12th),
            ResourceUtils.getString(R.string.day_13th), ResourceUtils.getString(R.string.day_14th),
            ResourceUtils.getString(R.string.day_15th), ResourceUtils.getString(R.string.day_16th),
            ResourceUtils.getString(R.string.day_17th), ResourceUtils.getString(R.string.day_18th),
            ResourceUtils.getString(R.string.day_19th), ResourceUtils.getString(R.string.day_20th),
            ResourceUtils.getString(R.string.day_21st), ResourceUtils.getString(R.string.day_22nd),
            ResourceUtils.getString(R.string.day_23rd), ResourceUtils.getString(R.string.day_24th),
            ResourceUtils.getString(R.string.day_25th), ResourceUtils.getString(R.string.day_26th),
            ResourceUtils.getString(R.string.day_27th), ResourceUtils.getString(R.string.day_28th),
            ResourceUtils.getString(R.string.day_29th), ResourceUtils.getString(R.string.day_30th),
            ResourceUtils.getString(R.string.day_31st)};

    /**
     * Seven resources starting on Sunday, indexed by Calendar.DAY_OF_WEEK - 1, since Calendar
     * numbers Sunday as 1 and Saturday as 7.
     */
    private static String[] weekdayNames = new String[]{ResourceUtils.getString(R.string
            .weekday_Sun),
            ResourceUtils.getString(R.string.weekday_Mon), ResourceUtils.getString(R.string
            .weekday_Tur),
            ResourceUtils.getString(R.string.weekday_Wed), ResourceUtils.getString(R.string
            .weekday_Thu),
            ResourceUtils.getString(R.string.weekday_Fri), ResourceUtils.getString(R.string
            .weekday_Sat)};

    /**
     * Shifts by whole minutes through Calendar so that hour and day boundaries roll over: 23:50
     * plus 20 gives 00:10 of the next day, and a negative count moves back.
     */
    public static Date dateByAddingMinute(Date date, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.MINUTE, minute);
        return calendar.getTime();
    }


    //e.g. HH:mm string,  setting the time portion of the date
    public static Date dateSetTimeString(Date date, String time) {
        // A null time, or text that does not split into exactly two parts such as 08:30:00,
        // returns the input date untouched; for 08:30 the hour and minute are set while seconds
        // and milliseconds stay from the date, and non-numeric parts throw NumberFormatException
        // to the caller.
        Date ret = date;

        if (time != null) {
            String[] items = TextUtils.split(time, ":");
            if (items.length == 2) {
                // Hour and min component
                Calendar cal = Calendar.getInstance();
                cal.setTime(date);
                cal.set(Calendar.HOUR_OF_DAY, Integer.valueOf(items[0]));
                cal.set(Calendar.MINUTE, Integer.valueOf(items[1]));
                ret = cal.getTime();
            }

        }
        return ret;
    }

    /**
     * Any exception from parsing is swallowed and replaced by the current time, so callers never
     * get null but cannot tell a bad string from now.
     */
    public static Date formateStringDate(String dateString, SimpleDateFormat simpleDateFormat) {
        Date date = null;
        try {
            date = simpleDateFormat.parse(dateString);
        } catch (Exception e) {
            date = new Date();
            e.printStackTrace();
        }

        return date;
    }

    public static String getCurrentDateStr() {
        Date currentTime = new Date();
        return getDateFormat().format(currentTime);
    }

    /**
     * Returns 1 to 31, not a zero-based index; subtract 1 before using it with chineseDayNames.
     */
    public static int getCurrentDayInMonthIndex() {
        Date currentTime = new Date();
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(currentTime);
        return dayCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Subtracting 1 turns Calendar's Sunday=1 to Saturday=7 into 0 to 6, matching the order of
     * weekdayNames.
     */
    public static int getCurrentDayInWeekIndex() {
        Date currentTime = new Date();
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(currentTime);
        return dayCalendar.get(Calendar.DAY_OF_WEEK) - 1;
    }

    public static int getCurrentMonthInYearIndex() {
        Date currentTime = new Date();
        Calendar dayCalendar = Calendar.getInstance();
        dayCalendar.setTime(currentTime);
        // Calendar.MONTH is already 0 for January, matching the order of chineseMonthNames.
        return dayCalendar.get(Calendar.MONTH);
    }

    /**
     * The checks run in a fixed order and the first match wins: today, tomorrow, yesterday, a
     * Monday within the next seven days (month, day, then the week and next_m strings), a later
     * day in the same week of the month (weekday name), otherwise month and day. A string that
     * fails to parse is logged and returned unchanged.
     */
    public static String getDateDescriptoinChinese(String dateString) {
        try {
            Calendar todayCalendar = Calendar.getInstance();
            Date todayDate = new Date();
            todayCalendar.setTime(todayDate);
            Calendar dayCalendar = Calendar.getInstance();
            Date day = getDateFormat().parse(dateString);
            dayCalendar.setTime(day);

            // A date in another year skips every relative label, so 31 December seen from 1
            // January of the next year gets a year prefix instead of the yesterday label.
            if (isSameYear(todayCalendar, dayCalendar)) {
                if (isToday(todayCalendar, dayCalendar)) {
                    return ResourceUtils.getString(R.string.sunmary_today);
                } else if (isTomorrow(todayCalendar, dayCalendar)) {
                    return ResourceUtils.getString(R.string.sunmary_tomorrow);
                } else if (isYesterday(todayCalendar, dayCalendar)) {
                    return ResourceUtils.getString(R.string.sunmary_yesterday);
                } else if (isNextMonday(todayCalendar, dayCalendar)) {
                    return chineseMonthNames[dayCalendar.get(Calendar.MONTH)] +
                            chineseDayNames[dayCalendar.get(Calendar.DATE) - 1] +
                            ResourceUtils.getString(R.string.week) +
                            ResourceUtils.getString(R.string.next_m);
                } else if (isComming(todayCalendar, dayCalendar) && isSameWeek(todayCalendar,
                        dayCalendar)) {
                    // isComming compares the current instant with midnight of the parsed day, so
                    // only later days pass here; today was already returned above.
                    return weekdayNames[dayCalendar.get(Calendar.DAY_OF_WEEK) - 1];

                } else {
                    return chineseMonthNames[dayCalendar.get(Calendar.MONTH)] +
                            chineseDayNames[dayCalendar.get(Calendar.DATE) - 1];
                }
            } else {
                // Outside the current year the prefix is the plain year number, e.g. 2019,
                // replaced by chineseYearNames[19] when ResourceUtils.isChinese() is true.
                String prefix = dayCalendar.get(Calendar.YEAR) + "";
                if (ResourceUtils.isChinese()) {
                    prefix = chineseYearNames[dayCalendar.get(Calendar.YEAR) % 100];
                }


                return prefix + chineseMonthNames[dayCalendar.get(Calendar.MONTH)] +
                        chineseDayNames[dayCalendar.get(Calendar.DATE) - 1];
            }
        } catch (ParseException e) {
            Timber.d(e, e.getMessage());
        }
        return dateString;
    }

    /**
     * Builds month, day and weekday joined by a spaced dot separator; unlike
     * getDateDescriptoinChinese, a ParseException reaches the caller.
     */
    public static String getDateDetail(String dateString) throws ParseException {
        Calendar dayCalendar = Calendar.getInstance();
        Date day = getDateFormat().parse(dateString);
        dayCalendar.setTime(day);
        if (DeviceUtils.isSystemChinese()) {
            return chineseMonthNames[dayCalendar.get(Calendar.MONTH)] +
                    chineseDayNames[dayCalendar.get(Calendar.DATE) - 1] + "  ·  " +
                    weekdayNames[dayCalendar.get(Calendar.DAY_OF_WEEK) - 1];

        } else {
            return chineseMonthNames[dayCalendar.get(Calendar.MONTH)] +
                    chineseDayNames[dayCalendar.get(Calendar.DATE) - 1] + "  ·  " +
                    weekdayNames[dayCalendar.get(Calendar.DAY_OF_WEEK) - 1];
        }
    }

    /**
     * Lazily creates the yyyy-MM-dd formatter for the calling thread, with Locale.CHINA so parsing
     * does not depend on the device default; a returned formatter belongs to that thread and
     * should not be handed to another.
     */
    public static SimpleDateFormat getDateFormat() {
        if (dateFormatCache.get() == null) {
            dateFormatCache.set(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA));
        }
        return dateFormatCache.get();
    }

    /**
     * Whole days from date1 to fromDate, where an empty or null fromDate means now; the
     * millisecond difference is divided by 86,400,000 and truncated toward zero, so 2024-03-07 to
     * 2024-03-10 gives 3, and a date1 after fromDate gives a negative count. A parse failure
     * returns 0, the same as a same-day result.
     */
    public static long getDayIntervalFromDate(String date1, String fromDate) {
        try {
            Date fromDateObj = new Date();
            if (!TextUtils.isEmpty(fromDate)) {
                fromDateObj = getDateFormat().parse(fromDate);
            }
            Date beforeDate = getDateFormat().parse(date1);
            return (fromDateObj.getTime() - beforeDate.getTime()) / (1000 * 60 * 60 * 24);


        } catch (ParseException e) {
            Timber.d(e, e.getMessage());
        }
        return 0;
    }

    /**
     * Measures like getDayIntervalFromDate but from the current instant; the parsed date is
     * midnight, so at 15:00 on 2024-03-10 the date 2024-03-09 is 39 hours back and gives 1, while
     * 2024-03-11 is 9 hours ahead and truncates to 0.
     */
    public static long getDayIntervalFromNow(String date) {
        try {
            Date currentTime = new Date();
            Date beforeDate = getDateFormat().parse(date);
            return (currentTime.getTime() - beforeDate.getTime()) / (1000 * 60 * 60 * 24);


        } catch (ParseException e) {
            Timber.d(e, e.getMessage());
        }
        return 0;
    }

    /**
     * Returns a new formatter on every call, using the default locale; the pattern puts literal
     * Chinese year, month and day markers between the spaced numbers.
     */
    public static SimpleDateFormat getDisplayDateFormate() {
        return new SimpleDateFormat("yyyy 年 MM 月 dd 日");
    }

    public static String getDisplayDateString(Date date) {
        return getDisplayDateFormate().format(date);
    }

    public static String getFormateDate(Date date) {
        return getDateFormat().format(date);
    }

    /**
     * Formats in 24-hour HH:mm with a fresh formatter each call, independent of the per-thread
     * cache.
     */
    public static String getFormateTime(Date now) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return formatter.format(now);
    }

    /**
     * A ParseException falls back to the current time, so a bad string looks the same as now.
     */
    public static Date getFullDateFromString(String dateString) {
        Date date = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                    Locale.CHINA);
            date = simpleDateFormat.parse(dateString);

        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }

        return date;
    }

    public static String getFullDateString(Date now) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        return formatter.format(now);
    }

    /**
     * Moves by whole days through Calendar.DATE and keeps the time of day; months and years roll
     * over, and a negative interval moves back.
     */
    public static Date getIntervalDay(Date date, int interval) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, interval);
        return c.getTime();
    }

    //date "yyyy-MM-dd"
    public static String getIntervalDayStr(String date, int days) {
        // Takes and returns the yyyy-MM-dd form: 2024-02-28 plus 2 passes 29 February and gives
        // 2024-03-01. An unparsable date returns null.
        try {
            Calendar cal = Calendar.getInstance();
            cal.setTime(getDateFormat().parse(date));
            cal.add(Calendar.DATE, days);
            return getDateFormat().format(cal.getTime());
        } catch (ParseException e) {
            Timber.d(e, e.getMessage());
        }
        return null;
    }

    /**
     * Compares full instants, time of day included, unlike isPast(Date), which compares with the
     * start of today.
     */
    public static boolean isAbsolutePast(Date dateTime) {
        Date currentTime = new Date();
        return currentTime.getTime() > dateTime.getTime();
    }

    /**
     * True only when the day's instant is after the current instant held in todayCalendar;
     * ParseException is declared but nothing in the body throws it.
     */
    public static boolean isComming(Calendar todayCalendar, Calendar dayCalendar) throws
            ParseException {
        if ((todayCalendar.getTimeInMillis() - dayCalendar.getTimeInMillis()) < 0) {
            return true;
        }
        return false;
    }

    /**
     * A parse failure prints a stack trace and reports false, the same answer as a date that is
     * not the 1st.
     */
    public static boolean isMonthFirstDay(String dateString) {
        try {
            Calendar dayCalendar = Calendar.getInstance();
            Date day = getDateFormat().parse(dateString);
            dayCalendar.setTime(day);
            if (dayCalendar.get(Calendar.DATE) == 1) {
                return true;

            }


        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * Wraps the Calendar overload with the current time and the parsed date; a parse failure
     * yields false.
     */
    public static boolean isNextMonday(String dateString) {
        try {
            Calendar todayCalendar = Calendar.getInstance();
            Date todayDate = new Date(System.currentTimeMillis());
            todayCalendar.setTime(todayDate);
            Calendar dayCalendar = Calendar.getInstance();
            Date day = getDateFormat().parse(dateString);
            dayCalendar.setTime(day);

            return isNextMonday(todayCalendar, dayCalendar);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isPast(Date dateTime) {
        // Formatting now as yyyy-MM-dd and parsing it back gives midnight at the start of today,
        // so any time today counts as not past, while 23:59 yesterday is past.
        Date start_date = formateStringDate(getDateFormat().format(new Date()), getDateFormat());
        if (start_date.getTime() > dateTime.getTime()) {
            return true;
        }
        return false;
    }

    // same week of the month and less than seven days apart
    public static boolean isSameWeek(Calendar todayCalendar, Calendar dayCalendar) throws
            ParseException {
        // Both conditions must hold: the same WEEK_OF_MONTH number, which follows the default
        // Calendar's first day of the week, and less than 604,800,000 ms (seven days) apart in
        // either direction.
        int weekOfMonth_today = todayCalendar.get(Calendar.WEEK_OF_MONTH);
        int weekOfMonth_day = dayCalendar.get(Calendar.WEEK_OF_MONTH);
        int oneWeekTimeMills = 1000 * 3600 * 24 * 7;
        if (weekOfMonth_today != weekOfMonth_day) {
            return false;
        }

        long deltaMills = Math.abs(todayCalendar.getTimeInMillis() - dayCalendar
                .getTimeInMillis());

        if (deltaMills < oneWeekTimeMills) {
            return true;
        }
        return false;
    }

    public static boolean isSameYear(Calendar todayCalendar, Calendar dayCalendar) throws
            ParseException {
        if (dayCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            return true;
        }
        return false;
    }

    /**
     * A parse failure prints a stack trace and yields false, whereas isTomorrow(String) and
     * isYesterday(String) pass the ParseException to the caller.
     */
    public static boolean isToday(String dateString) {
        try {
            Calendar todayCalendar = Calendar.getInstance();
            Date todayDate = new Date(System.currentTimeMillis());
            todayCalendar.setTime(todayDate);
            Calendar dayCalendar = Calendar.getInstance();
            Date day = getDateFormat().parse(dateString);
            dayCalendar.setTime(day);

            return isToday(todayCalendar, dayCalendar);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean isTomorrow(String dateString) throws ParseException {
        Calendar todayCalendar = Calendar.getInstance();
        Date todayDate = new Date(System.currentTimeMillis());
        todayCalendar.setTime(todayDate);
        Calendar dayCalendar = Calendar.getInstance();
        Date day = getDateFormat().parse(dateString);
        dayCalendar.setTime(day);
        return isTomorrow(todayCalendar, dayCalendar);
    }

    public static boolean isYesterday(String dateString) throws ParseException {
        Calendar todayCalendar = Calendar.getInstance();
        Date todayDate = new Date(System.currentTimeMillis());
        todayCalendar.setTime(todayDate);
        Calendar dayCalendar = Calendar.getInstance();
        Date day = getDateFormat().parse(dateString);
        dayCalendar.setTime(day);
        return isYesterday(todayCalendar, dayCalendar);
    }

    //时间取time，日期取date
    public static Date joinEventDateAndTime(Date date, String time) {
        // The date part comes from date as yyyy-MM-dd and the time text is appended: 2024-03-10
        // plus 09:05 gives 2024-03-10 09:05, and the original time of date is discarded. On a
        // ParseException the result is null, not the current time.
        String dateString = getFormateDate(date) + " " + time;
        SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date result = null;
        try {
            result = formater.parse(dateString);
        } catch (ParseException e) {
            Timber.d(e, e.getMessage());
        }
        return result;
    }

    public static boolean isPast(String stringDate_yyyy_MM_dd_HH_mm) {
        // The current time is taken before parsing, so when parsing fails the fallback Date is
        // created later, and the comparison returns false.
        Date currentTime = new Date();
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        Date date = null;
        try {
            date = formatter.parse(stringDate_yyyy_MM_dd_HH_mm);
        } catch (Exception e) {
            date = new Date();
            Timber.d(e, e.getMessage());
        }
        if (currentTime.getTime() > date.getTime()) {
            return true;
        }
        return false;
    }

    public static boolean isTomorrow(Calendar todayCalendar, Calendar dayCalendar) throws
            ParseException {
        // Requires the same year and a DAY_OF_YEAR difference of exactly 1, so 1 January seen from
        // 31 December returns false.
        if (dayCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            if (dayCalendar.get(Calendar.DAY_OF_YEAR) - todayCalendar.get(Calendar.DAY_OF_YEAR) !=
                    1) {
                return false;
            }
            return true;
        }
        return false;
    }

    public static boolean isYesterday(Calendar todayCalendar, Calendar dayCalendar) {

        // Mirrors isTomorrow with a difference of -1; 31 December seen from 1 January is false
        // because the years differ.
        if (dayCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            if (dayCalendar.get(Calendar.DAY_OF_YEAR) - todayCalendar.get(Calendar.DAY_OF_YEAR) !=
                    -1) {
                return false;
            }
            return true;
        }
        return false;

    }

    public static boolean isNextMonday(Calendar todayCalendar, Calendar dayCalendar) throws
            ParseException {
        // True for a Monday 1 to 7 days ahead in the same year. On a Wednesday at day 100, the
        // Monday at day 105 gives a gap of 5; if today is a Monday, the Monday at gap 7 counts,
        // but today at gap 0 does not.
        if (dayCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            int daygap = dayCalendar.get(Calendar.DAY_OF_YEAR) - todayCalendar.get(Calendar
                    .DAY_OF_YEAR);

            if (daygap > 0 &&
                    daygap <= 7 &&
                    dayCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY) {

                return true;

            }
        }
        return false;
    }

    public static boolean isToday(Calendar todayCalendar, Calendar dayCalendar) throws
            ParseException {
        // The same day only when both the year and DAY_OF_YEAR match, so the time of day is
        // ignored.
        if (dayCalendar.get(Calendar.YEAR) == todayCalendar.get(Calendar.YEAR)) {
            if (dayCalendar.get(Calendar.DAY_OF_YEAR) - todayCalendar.get(Calendar.DAY_OF_YEAR) !=
                    0) {
                return false;
            }
            return true;
        }
        return false;
    }
}
