package unnamed;

import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.view.View;

import com.zenreren.dislike.R;

import java.util.List;

/**
 * Looks of timeline rows and of rows in grouped lists.
 *
 * <p>Event types: 0 an event with a date, 1 an event from a subscription, 2 an event without a
 * date, 5 a fixed entry that can't be handled. Statuses: 1 to do, 2 done, 3 and -1 deleted; for
 * display, a status-1 entry whose date is past shows as 4, overdue (see
 * UserTimeline.getEventStatusForDisplay). Repeat type 0 is a repeating event, 1 a one-off
 * (as the event form sets it).
 */
public final class UiUtils {

    private UiUtils() {
    }

    /** The icon at the start of a timeline row, by the entry's display status. */
    @DrawableRes
    public static int getTimelineIconDrawable(int eventType, int displayStatus) {
        switch (displayStatus) {
            case 2:
                return R.drawable.timeline_icon_done;
            case 4:
                return R.drawable.timeline_icon_overdue;
            default:
                return R.drawable.timeline_icon_todo;
        }
    }

    /**
     * The small icon telling what kind of event a row is: a subscription's event, or a repeating
     * one. 0 when it gets none: a one-off event of the user's own, or a deleted one.
     */
    @DrawableRes
    public static int getTimelineTypeIconDrawable(int eventType, int repeatType, int status) {
        if (status == 3 || status == -1) {
            return 0;
        }
        if (eventType == 1) {
            return R.drawable.timeline_type_subscription;
        }
        if (repeatType == 0) {
            return R.drawable.timeline_type_repeat;
        }
        return 0;
    }

    /** Colour of a timeline row's title: grey once done or deleted. */
    @ColorInt
    public static int getTimelineTextColor(int displayStatus) {
        if (displayStatus == 2 || displayStatus == 3 || displayStatus == -1) {
            return ResourceUtils.getColor(R.color.shiGrey8);
        }
        return ResourceUtils.getColor(R.color.colorDisLikeTitle);
    }

    /** Colour of a timeline row's time: orange when overdue, grey once done or deleted. */
    @ColorInt
    public static int getTimelineTimeTextColor(int displayStatus) {
        if (displayStatus == 4) {
            return ResourceUtils.getColor(R.color.colorTextOrange);
        }
        if (displayStatus == 2 || displayStatus == 3 || displayStatus == -1) {
            return ResourceUtils.getColor(R.color.shiGrey8);
        }
        return ResourceUtils.getColor(R.color.shiGrey10);
    }

    /**
     * Colour of a date header ("yyyy-MM-dd"): orange for today, grey for a past day, the title
     * colour for a day to come.
     */
    @ColorInt
    public static int getTimelineHeaderTextColor(String eventDate) {
        if (eventDate == null) {
            return ResourceUtils.getColor(R.color.colorDisLikeTitle);
        }
        if (DateUtils.isToday(eventDate)) {
            return ResourceUtils.getColor(R.color.colorTextOrange);
        }
        if (DateUtils.getDayIntervalFromNow(eventDate) > 0) {
            return ResourceUtils.getColor(R.color.shiGrey8);
        }
        return ResourceUtils.getColor(R.color.colorDisLikeTitle);
    }

    /**
     * Gives a row of a grouped list its border, by where it stands in the group: rounded top
     * corners on the first row, rounded bottom corners on the last, all four on a row alone.
     * The view's padding is kept.
     */
    public static void addListCellBorder(View itemView, List<?> items, int position) {
        addListCellBorder(itemView, items, position, 0);
    }

    /**
     * As {@link #addListCellBorder(View, List, int)}, for a group that has leadingRows rows of its
     * own (a title, say) above the list's items: the first item is then not the group's top.
     */
    public static void addListCellBorder(View itemView, List<?> items, int position, int leadingRows) {
        int count = items == null ? 0 : items.size();
        boolean first = position + leadingRows == 0;
        boolean last = position == count - 1;
        int background;
        if (first && last) {
            background = R.drawable.setting_item_all_corner;
        } else if (first) {
            background = R.drawable.setting_item_top_corner;
        } else if (last) {
            background = R.drawable.setting_item_bottom_corner;
        } else {
            background = R.drawable.setting_item_no_corner;
        }
        ViewBackgroundHelper.setBackgroundKeepingPadding(itemView, background);
    }
}
