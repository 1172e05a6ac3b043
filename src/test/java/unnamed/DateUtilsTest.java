/*
 * Exercises DateUtils' date descriptions, comparisons and day arithmetic, and the display state
 * UserTimeline derives from its date, status and types. Dates near today come from
 * getCurrentDateStr through daysFromToday, so the checks hold on any run date. Fixed dates are
 * used where only the format or the arithmetic matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.zenreren.dislike.db.models.UserTimeline;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DateUtilsTest {

    private static String daysFromToday(int days) {
        return DateUtils.getIntervalDayStr(DateUtils.getCurrentDateStr(), days);
    }

    @Test
    public void describesDatesByDistanceAndYear() throws Exception {
        // Today's date reads "Today", a date in another year gets the year before the month and
        // ordinal day, and a string that does not parse is returned unchanged.
        assertEquals("Today", DateUtils.getDateDescriptoinChinese(DateUtils.getCurrentDateStr()));
        assertEquals("2020March 5th", DateUtils.getDateDescriptoinChinese("2020-03-05"));
        assertEquals("not a date", DateUtils.getDateDescriptoinChinese("not a date"));
        // 9 March 2024 was a Saturday
        assertEquals("March 9th  ·  Saturday", DateUtils.getDateDetail("2024-03-09"));
        assertEquals("March 10th  ·  Sunday", DateUtils.getDateDetail("2024-03-10"));
    }

    @Test
    public void comparesDaysAndTimes() {
        Calendar earlierToday = Calendar.getInstance();
        earlierToday.set(Calendar.HOUR_OF_DAY, 0);
        earlierToday.set(Calendar.MINUTE, 1);
        // isPast on a Date compares whole days: earlier today is not past, yesterday is.
        assertFalse(DateUtils.isPast(earlierToday.getTime()));
        assertTrue(DateUtils.isPast(DateUtils.getIntervalDay(new Date(), -1)));
        // The full date string form compares to the minute: two minutes ago is past, two minutes
        // ahead is not.
        assertTrue(DateUtils.isPast(DateUtils.getFullDateString(DateUtils.dateByAddingMinute(new Date(), -2))));
        assertFalse(DateUtils.isPast(DateUtils.getFullDateString(DateUtils.dateByAddingMinute(new Date(), 2))));

        // The interval is signed, second date minus first: 1 to 3 January gives 2, and the reverse
        // gives -2.
        assertEquals(2, DateUtils.getDayIntervalFromDate("2024-01-01", "2024-01-03"));
        assertEquals(-2, DateUtils.getDayIntervalFromDate("2024-01-03", "2024-01-01"));
        // Adding one day to 31 January rolls over into February.
        assertEquals("2024-02-01", DateUtils.getIntervalDayStr("2024-01-31", 1));
        // A time that does not parse gives null, while "9:05" is read and formatted back with a
        // leading zero.
        assertNull(DateUtils.joinEventDateAndTime(new Date(), "noon"));
        assertEquals("09:05", DateUtils.getFormateTime(DateUtils.joinEventDateAndTime(new Date(), "9:05")));
        // The month index is zero-based, the same as Calendar.MONTH.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), DateUtils.getCurrentMonthInYearIndex());
    }

    @Test
    public void timelineRowsShowOverdueAndLockedStates() {
        UserTimeline row = new UserTimeline();
        row.setStatus(1);
        row.setEventEditType(0);
        row.setEventDate(DateUtils.getCurrentDateStr());
        // An open row dated today shows status 1 and edit type 0.
        assertEquals(1, row.getEventStatusForDisplay());
        assertEquals(0, row.getEditTypeForDisplay());

        row.setEventDealType(1);
        // Deal type 1 alone raises the displayed edit type to 1.
        assertEquals(1, row.getEditTypeForDisplay());
        row.setEventDealType(0);

        row.setEventDate(daysFromToday(-2));
        // An open row two days old shows status 4, while a done row keeps status 2.
        assertEquals(4, row.getEventStatusForDisplay());
        row.setStatus(2);
        assertEquals(2, row.getEventStatusForDisplay());

        row.setEventDate(daysFromToday(-8));
        // At eight days old the displayed edit type is 1 even with deal type 0.
        assertEquals(1, row.getEditTypeForDisplay());
    }
}
