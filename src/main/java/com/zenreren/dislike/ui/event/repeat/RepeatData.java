/*
 * Holds one event's repeat choice and converts it three ways: to and from a '|'-separated 16-field
 * string shared with the iOS layout, and into a seven-field cron expression plus a readable
 * description. The row value 0 to 4 (never, daily, weekly, monthly, yearly) picks which data
 * counts. Week and month days are selections in ReminderItem lists whose indexes go into fields 9
 * and 11, and the year choice is a pair of 0-based picker indexes. weekData and monthData are not
 * built here: setWeekData and setMonthDate must run before initDefaultValue, setToDefault,
 * serialization or a non-empty load walks them. calculateRepeatExpression must run after the row
 * or selections change, or repeatExpression and repeatDesc keep their old values.
 */
package com.zenreren.dislike.ui.event.repeat;

import android.text.TextUtils;

import com.zenreren.dislike.R;
import com.zenreren.dislike.ui.event.ReminderItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import timber.log.Timber;
import unnamed.Constants;
import unnamed.ResourceUtils;
import unnamed.DateUtils;

/**
 *
 * repeatViewSelectRow 数字是为了和 ios的端 保持一致
 *
 */
public class RepeatData {
    /**
     * Valid values are 0 to 4, as handled by calculateRepeatExpression: 0 never, 1 daily, 2
     * weekly, 3 monthly, 4 yearly; any other value leaves the expression and description
     * untouched.
     */
    private int repeatViewSelectRow ; // 从0 开始
    private String repeatDesc  = Constants.EMPTY_STRING ;
    // cron 表达式
    private String repeatExpression ;
    /**
     * Week items in list order; a selected item at index i is stored as i in field 9 and written
     * to cron as i + 1. The list is set from outside and shared with the fragment's grid, which
     * flips selections on it in place.
     */
    private List<ReminderItem> weekData ;
    private List<ReminderItem> monthData ;

    private List<String> yearDayData ;
    private List<String> yearMonthData ;

    /**
     * 0-based index into yearMonthData (0 to 11), paired with yearDataSelectDayIndex into
     * yearDayData (0 to 30); calculateRepeatYear adds 1 to each for cron and uses both as list
     * positions without a range check.
     */
    private int yearDataSelectMonthIndex ;
    private int yearDataSelectDayIndex ;
    private String remark ;
    /**
     * Guards initFromSerializeString: while it holds a non-empty string, later loads are skipped;
     * setToDefault clears it to null.
     */
    private String serializedSource ; // 已加载的序列化字符串

    /**
     * Only the month and day picker lists are built here; weekData and monthData stay null until
     * their setters run.
     */
    public RepeatData() {
        initYearPickerData();
    }

    /**
     * Differs from setToDefault in keeping serializedSource as it is and leaving every week and
     * month item unselected.
     */
    public void initDefaultValue() {
        repeatDesc  = Constants.EMPTY_STRING ;
        repeatViewSelectRow = 0;
        repeatExpression = "";
        for(ReminderItem item : weekData) {
            item.setSelected(false);
        }
        for (ReminderItem item : monthData) {
            item.setSelected(false);
        }
    }

    public void setToDefault() {
        this.serializedSource = null ;
        repeatDesc  = Constants.EMPTY_STRING ;
        repeatViewSelectRow = 0;
        repeatExpression = "";
        for(ReminderItem item : weekData) {
            item.setSelected(false);
        }
        // getCurrentDayInWeekIndex is used directly as a 0-based list position, so it must fall
        // within 0 to 6 for the 7-item week list.
        weekData.get(DateUtils.getCurrentDayInWeekIndex()).setSelected(true);
        for (int i=0;i<monthData.size();i++) {
            ReminderItem item = monthData.get(i) ;
            item.setSelected(false);
            // The month value is compared with i + 1, so it is taken as a 1-based day: a value of
            // 15 selects the item at index 14.
            if(i + 1 == DateUtils.getCurrentDayInMonthIndex()) {
                item.setSelected(true);
            }
        }
    }

    /**
     * Reads a '|'-separated record using fields 0 (enabled, "1" or "true"), 3 section, 4 row, 9
     * week indexes, 11 month indexes, 12 and 13 year picker indexes, and 14 description. Empty or
     * null input resets the row, description and expression but keeps item selections.
     */
    public void initFromSerializeString(String cusRepeatDataSourceStr) {
        // Only a non-empty stored string blocks a load; an empty or null load stores an empty
        // value, so the next call is still processed.
        if(!TextUtils.isEmpty(this.serializedSource)) {
            Timber.d("repeat serialize is not blank return: %s" , cusRepeatDataSourceStr);
            return ;
        }

        this.serializedSource = cusRepeatDataSourceStr;
        Timber.d("repeat serialize string: %s" , cusRepeatDataSourceStr);

        if(TextUtils.isEmpty(cusRepeatDataSourceStr)) {
            repeatDesc = Constants.EMPTY_STRING ;
            repeatViewSelectRow = 0;
            repeatExpression = "";
        } else {
            // The pattern is a regex, hence the escaped '|'; TextUtils.split keeps trailing empty
            // fields, so a record from generateSerailizeString with an empty remark still splits
            // back into 16 entries.
            String[] splitArray = TextUtils.split(cusRepeatDataSourceStr , "\\|");
            Timber.d("repeat datasource split array is %s" , Arrays.toString(splitArray));

            // Boolean.valueOf accepts "true" in any letter case, so "1", "true" or "TRUE" set
            // enabled and anything else clears it.
            enabled = "1".equals(splitArray[0]) || Boolean.valueOf(splitArray[0]) ;
            // 一共16个字段，以 | 分隔
            int section = Integer.valueOf(splitArray[3]);
            // Fields up to index 14 are read by position, so input with fewer than 15 fields
            // throws ArrayIndexOutOfBoundsException, and non-numeric fields 3, 4, 12 or 13 throw
            // NumberFormatException.
            int row = Integer.valueOf(splitArray[4]);

            // An empty field 9 or 11 leaves that list's current selections as they are rather than
            // clearing them.
            if(splitArray[9].length() > 0) {
                String[] arrays = TextUtils.split(splitArray[9], ",");
                initRepeatItemList(weekData ,arrays);
            }
            if(splitArray[11].length() > 0) {
                String [] arrays = TextUtils.split(splitArray[11] ,",");
                initRepeatItemList(monthData ,arrays );
            }

            // Section 0 gives row 0 whatever the row field holds; otherwise the result is section
            // + row, so section 1 with row 2 gives 3 (monthly).
            repeatViewSelectRow = converToRowFrom(section , row);
            yearDataSelectMonthIndex = Integer.valueOf(splitArray[12]);
            yearDataSelectDayIndex =  Integer.valueOf(splitArray[13]);
            repeatDesc = splitArray[14] ;
        }

    }

    /**
     * Selects item i exactly when i appears among the indexes, so "0,3" on the week list selects
     * indexes 0 and 3 and clears the rest; indexes past the list end match nothing, and a
     * non-numeric token throws NumberFormatException.
     */
    private void initRepeatItemList(List<ReminderItem> items ,String[] arrays ) {
        for(int i=0 ;i<items.size() ; i++) {
            final ReminderItem item = items.get(i);
            boolean itemInArray  = false ;
            for(String str : arrays) {
                int indexInArray = Integer.valueOf(str);
                if(i == indexInArray) {
                    itemInArray = true ;
                }
            }
            item.setSelected(itemInArray);
        }
    }

    /**
     * Writes 16 '|'-joined fields in the order initFromSerializeString reads them; fields 5 to 8
     * are always "0" and field 10 is always empty. Example: monthly (row 3) with days 1 and 15
     * selected writes section 1, row 2 and field 11 as "0,14".
     */
    public String generateSerailizeString() {
        List<String> stringList = new ArrayList<>();
        stringList.add(enabled ? "1" : "0");
        stringList.add(secondFlag ? "1" : "0");
        stringList.add(thirdFlag ? "1" : "0");
        stringList.add("" + converToIosSection(repeatViewSelectRow));
        stringList.add("" + converToIosRow(repeatViewSelectRow));
        stringList.add("0");
        stringList.add("0");
        stringList.add("0");
        stringList.add("0");
        stringList.add(generateRepeatItemString(weekData));
        stringList.add("");
        stringList.add(generateRepeatItemString(monthData));
        stringList.add("" + yearDataSelectMonthIndex);
        stringList.add("" + yearDataSelectDayIndex);
        // A null description or remark becomes an empty field, so the field count stays 16.
        stringList.add(repeatDesc == null ? "" : repeatDesc );
        stringList.add(remark == null ? "" : remark);
        return TextUtils.join("|", stringList);
    }

    /**
     * Indexes of selected items, 0-based and in list order, joined with commas; with nothing
     * selected the result is an empty string.
     */
    private String generateRepeatItemString(List<ReminderItem> items) {
        List<String> itemStrList = new ArrayList<>();
        for(int i=0;i<items.size() ; i ++  ) {
            ReminderItem item = items.get(i) ;
            if(item.isSelected()) {
                itemStrList.add("" + i);
            }
        }
        return TextUtils.join("," ,itemStrList);
    }

    /**
     * 初始化 年的picker
     */
    private void initYearPickerData() {
        yearMonthData = new ArrayList<>();
        yearDayData = new ArrayList<>();

        // Twelve month names in calendar order, so month index 0 is R.string.january and 11 is
        // R.string.december.
        yearMonthData.add(ResourceUtils.getString(R.string.january));
        yearMonthData.add(ResourceUtils.getString(R.string.february));
        yearMonthData.add(ResourceUtils.getString(R.string.march));
        yearMonthData.add(ResourceUtils.getString(R.string.april));
        yearMonthData.add(ResourceUtils.getString(R.string.may));
        yearMonthData.add(ResourceUtils.getString(R.string.june));
        yearMonthData.add(ResourceUtils.getString(R.string.july));
        yearMonthData.add(ResourceUtils.getString(R.string.august));
        yearMonthData.add(ResourceUtils.getString(R.string.september));
        yearMonthData.add(ResourceUtils.getString(R.string.october));
        yearMonthData.add(ResourceUtils.getString(R.string.november));
        yearMonthData.add(ResourceUtils.getString(R.string.december));

        // Day strings "1" to "31" at indexes 0 to 30, the same list for every month.
        for(int i = 1 ; i <= 31 ; i ++) {
            yearDayData.add( i + "");
        }
    }

    /**
     * Cron field 3 is the day of month; selected indexes 0 and 14 give "0 0 0 1,15 * ? *", and the
     * description appends each title with the day word, joined by the localized comma.
     */
    private void calculateRepeatMonth() {
        List<String> monthArray = new ArrayList<>();
        List<String> monthTxtArray = new ArrayList<>();
        for(int i=0 ; i < monthData.size() ; i ++) {
            ReminderItem item = monthData.get(i) ;
            if(item.isSelected()) {
                monthArray.add( (i + 1) +"");
                monthTxtArray.add(" " + item.getItemTitle() +" " + ResourceUtils.getString(R.string.day));
            }
        }
        repeatExpression = replaceCronExpression("0 0 0 * * ? *" ,3 , TextUtils.join("," ,monthArray));
        repeatDesc = ResourceUtils.getString(R.string.repeat_every_month_header_title) + TextUtils.join(ResourceUtils.getString(R.string.comma),monthTxtArray);
    }

    private void calculateRepeatWeek() {
        List<String> weekArray = new ArrayList<>() ;
        List<String> weekTxtArray = new ArrayList<>();
        for(int i=0 ; i < weekData.size() ; i ++) {
            ReminderItem item = weekData.get(i) ;
            Timber.d("repeat week title: %s, selection:%s" ,item.getItemTitle() ,item.isSelected());
            if(item.isSelected()) {
                // Index + 1 turns the Sunday-first list into cron weekday numbers 1 to 7; indexes
                // 1 and 5 give field 5 as "2,6".
                weekArray.add( (i + 1) +"");
                weekTxtArray.add(item.getItemTitle());
            }
        }
        repeatExpression = replaceCronExpression("0 0 0 ? * * *" ,5 , TextUtils.join("," ,weekArray));
        repeatDesc = ResourceUtils.getString(R.string.repeat_every_week_header_title) + TextUtils.join(ResourceUtils.getString(R.string.comma),weekTxtArray);
    }

    private void calculateRepeatYear() {
        // 秒 分钟 小时 日期 月 （星期 ，可以不写） 年

        repeatExpression = replaceCronExpression("0 0 0 * * ? *" ,3 , (yearDataSelectDayIndex+1) +"");
        // The second replacement works on the first result and fills the month field; day index 9
        // with month index 1 gives "0 0 0 10 2 ? *".
        repeatExpression = replaceCronExpression(repeatExpression , 4 , (yearDataSelectMonthIndex +1)+"");

        Timber.d("calculateRepeatYear repeatExpression %s" , repeatExpression);

        // Both indexes are used as list positions here, so they must stay within 0 to 11 and 0 to
        // 30 or get throws IndexOutOfBoundsException.
        repeatDesc = ResourceUtils.getString(R.string.repeat_every_year_header_title) +
                " " + yearMonthData.get(yearDataSelectMonthIndex) +  " " + yearDayData.get(yearDataSelectDayIndex);
    }

    private void calculateRepeatDay() {
        repeatExpression = "0 0 0 */1 * ? *";
        repeatDesc = ResourceUtils.getString(R.string.repeat_every_day_header_title);
    }

    /**
     * 清除所有选中标记
     * @param needModify
     */
    private void clearSelectFlag(List<ReminderItem> needModify){
        // A null list is ignored.
        if(needModify == null ) {
            return;
        }
        for (ReminderItem item : needModify) {
            item.setSelected(false);
        }
    }

    /**
     * 计算后， 生成 repeatExpression  ; repeatDesc
     */
    public void calculateRepeatExpression() {
        // Rows outside 0 to 4 match no case and keep the previous expression and description.
        switch (repeatViewSelectRow) {
            case 0:
                // never
                repeatExpression = "";
                repeatDesc = Constants.EMPTY_STRING ;
                break;
            case 1:
                calculateRepeatDay();
                break ;
            case 2:
                calculateRepeatWeek();
                break;
            case 3:
                calculateRepeatMonth();
                break;
            case 4:
                calculateRepeatYear();
                break;
        }
    }

    /**
     * Reverses converToIosSection and converToIosRow for rows 1 to 4: section 1 with row 0 to 3
     * gives 1 to 4.
     */
    private int converToRowFrom(int section , int row) {
        if(section == 0) {
            return 0;
        }
        return section + row ;
    }

    /**
     * 0 , 1 ,2 => 0 , 1 , 1
     *
     * @param row
     * @return
     */
    private int converToIosSection(int row) {
        // Rows 1 to 4 all map to section 1; only the never row is in section 0.
        if(row == 0) {
            return 0;
        }
        return 1 ;
    }

    /**
     * 0 ,1,2 => 0 ,0 ,1
     *
     * @param row
     * @return
     */
    private int converToIosRow(int row) {
        // Row 4 (yearly) gives 3, which with section 1 reads back as 4.
        if(row == 0) {
            return 0;
        }
        return row - 1 ;
    }

    /**
     *
     * 支持第几 位数动态修改
     *
     * @param template 0 0 0 * * ? *
     * @param postion 3，
     * @param replaceValue 0 , 1 , 2 , 3.....
     * @return
     */
    private String replaceCronExpression(String template , int postion , String replaceValue){
        // The template is split on single spaces, so postion must be below its 7 fields or
        // ArrayIndexOutOfBoundsException is thrown; chained calls work because each returns a
        // rejoined 7-field string.
        String [] array = template.split(" ");
        array[postion] = replaceValue ;
        return TextUtils.join(" " ,array);
    }

    // ==========================================
    private boolean enabled ;
    private boolean secondFlag ;
    private boolean thirdFlag ;

    public void setRepeatViewSelectRow(int repeatViewSelectRow) {
        this.repeatViewSelectRow = repeatViewSelectRow;
    }

    public int getRepeatViewSelectRow() {
        return repeatViewSelectRow;
    }

    public String getRepeatDesc() {
        return repeatDesc;
    }

    public void setRepeatDesc(String repeatDesc) {
        this.repeatDesc = repeatDesc;
    }

    public void setRepeatExpression(String repeatExpression) {
        this.repeatExpression = repeatExpression;
    }

    public String getRepeatExpression() {
        return repeatExpression;
    }

    /**
     * Returns the field itself, so the fragment's grid adapter changes selections on this very
     * list.
     */
    public List<ReminderItem> getWeekData() {
        return weekData;
    }

    public List<ReminderItem> getMonthDate() {
        return monthData;
    }

    public List<String> getYearDayData() {
        return yearDayData;
    }

    public List<String> getYearMonthData() {
        return yearMonthData;
    }

    public int getYearDataSelectDayIndex() {
        return yearDataSelectDayIndex;
    }

    public int getYearDataSelectMonthIndex() {
        return yearDataSelectMonthIndex;
    }

    public void setWeekData(List<ReminderItem> weekData) {
        this.weekData = weekData;
    }

    public void setMonthDate(List<ReminderItem> monthData) {
        this.monthData = monthData;
    }

    public void setYearDayData(List<String> yearDayData) {
        this.yearDayData = yearDayData;
    }

    public void setYearMonthData(List<String> yearMonthData) {
        this.yearMonthData = yearMonthData;
    }

    public void setYearDataSelectDayIndex(int yearDataSelectDayIndex) {
        this.yearDataSelectDayIndex = yearDataSelectDayIndex;
    }

    public void setYearDataSelectMonthIndex(int yearDataSelectMonthIndex) {
        this.yearDataSelectMonthIndex = yearDataSelectMonthIndex;
    }
}
