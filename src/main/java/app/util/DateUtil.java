/*
 * Static helpers that turn epoch times (mostly milliseconds, some seconds) into display strings in
 * the device's default time zone and locale. They also build fixed label lists for hour,
 * quarter-hour and round pickers, and compute a few instants such as an upcoming slot or the end
 * of today. Each method makes its own SimpleDateFormat or Calendar per call, so nothing is shared
 * between calls and no call order is needed. The relative formatters read the clock at call time,
 * so the same input gives different text as time passes. formatTimeAgoMillis and
 * formatTimeAgoSeconds both fall back to formatMonthDay for older times.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtil {

    public static final long SECONDS_PER_MINUTE = 60;
    public static final long SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
    public static final long SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;
    /**
     * A month here is fixed at 31 days, 2,678,400 seconds, and 372 days is twelve such months.
     */
    public static final long SECONDS_PER_MONTH = 31 * SECONDS_PER_DAY;
    public static final long SECONDS_PER_372_DAYS = 372 * SECONDS_PER_DAY;

    /**
     * Millisecond counterparts of the second-based constants above; MILLIS_PER_DAY equals
     * SECONDS_PER_DAY times 1000.
     */
    public static final long MILLIS_PER_DAY = 86400000L;
    public static final long MILLIS_PER_HOUR = 3600000L;
    public static final long MILLIS_PER_MINUTE = 60000L;
    public static final long MILLIS_PER_SECOND = 1000L;


    /**
     * 智能时间格式。往年为“yyyy-MM-dd HH:mm”；10分钟内为“刚刚”；1小时以内为“X分钟前”；今天内为“今天 HH:mm”；昨天为“昨天 HH:mm”，否则是返回时间“MM-dd HH:mm”
     */
    public static String formatSmartTime(long time) {
        // Formatting to minutes and parsing back truncates the input to the whole minute, so the
        // seconds and milliseconds of time play no part in the comparisons below.
        String inputText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
        // 要输出的 String 类型的时间
        String output = "";
        if (inputText != null) {
            try {
                Date inputDate = new SimpleDateFormat("yyyy-MM-dd HH:mm")
                        .parse(inputText);
                Date currentTime = new Date();
                SimpleDateFormat dateFormatYear = new SimpleDateFormat("yyyy");
                String date = dateFormatYear.format(currentTime);
                // Formatting now as yyyy and parsing it back gives midnight of 1 January of the
                // current year in the default time zone.
                Date date2 = dateFormatYear.parse(date);
                // 今年的开始时间，即某年1月1日
                Date start_year = new Date(date2.getTime());

                SimpleDateFormat dateFormatDay = new SimpleDateFormat("yyyy-MM-dd");
                String formatForDateNow = dateFormatDay.format(currentTime);

                // 今天的开始时间，即某年某月某日 00:00:00
                Date todayMidnight = dateFormatDay.parse(formatForDateNow);
                Date start_today = new Date(todayMidnight.getTime());
                // 昨天的开始时间，即某年某月某日 00:00:00
                Date start_yesterday = new Date(start_today.getTime() - MILLIS_PER_DAY);

                if (inputDate != null) {
                    // “月-日 时:分”格式
                    SimpleDateFormat dateFormatOUT = new SimpleDateFormat(
                            "MM-dd HH:mm");
                    // 消息时间与现在时间的差值，单位为毫秒
                    long diffTime = currentTime.getTime() - inputDate.getTime();
                    // Branches are tried in order, so a time from an earlier year wins before any
                    // age test. A future time this year gives a negative diffTime and lands in 刚刚.
                    // A time 25 minutes ago gives 1,500,000 ms, which divided by 60,000 yields
                    // 25分钟前.
                    if (inputDate.before(start_year)) {
                        // 早于今年的开始时间，即为往年
                        output = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(inputDate);
                    } else if (diffTime < 1000 * 60 * 10) {
                        // 10分钟内（10*60*1000）
                        output = "刚刚";
                    } else if (diffTime < MILLIS_PER_HOUR) {
                        // 1小时内
                        output = (int) Math.ceil(diffTime / MILLIS_PER_MINUTE) + "分钟前";
                    } else if (diffTime < MILLIS_PER_DAY
                            && inputDate.after(start_today)) {
                        // 今天内
                        SimpleDateFormat dateFormatToday = new SimpleDateFormat(
                                "HH:mm");
                        // Reached only after at least an hour has passed and when the time is
                        // after today's midnight.
                        output = "今天 " + dateFormatToday.format(inputDate);
                    } else if (inputDate.after(start_yesterday)
                            && inputDate.before(start_today)) {
                        // 昨天内
                        SimpleDateFormat dateFormatYesterday = new SimpleDateFormat(
                                "HH:mm");
                        // Yesterday means strictly after yesterday's midnight and strictly before
                        // today's; a time exactly on either midnight matches neither day branch
                        // and falls through to the month-day form.
                        output = "昨天 " + dateFormatYesterday.format(inputDate);
                    } else {
                        // An earlier day of this year, more than a day back, shows month, day and
                        // time without the year.
                        output = dateFormatOUT.format(inputDate);
                    }
                }
            } catch (Exception e) {
                // A parse failure is only printed, and output then stays the empty string.
                e.printStackTrace();
            }
        }

        return output;
    }

    /**
     * 相对当天的时间格式。当年为“今天 HH:mm”，往年时间格式不做处理。
     */
    public static String formatRelativeDayTime(long time) {
        // 输入的时间
        String inputText = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));

        if (inputText != null) {
            try {
                Date inputDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(inputText);
                Date currentTime = new Date();
                SimpleDateFormat dateFormatYear = new SimpleDateFormat("yyyy");
                String date = dateFormatYear.format(currentTime);
                Date date2 = dateFormatYear.parse(date);
                // 今年的开始时间，即某年1月1日
                Date start_year = new Date(date2.getTime());
                // Times before this year's 1 January get the full yyyy-MM-dd HH:mm text,
                // minute-truncated as in formatSmartTime.
                if (inputDate.before(start_year)) {
                    return inputText;
                }

            } catch (Exception e) {
                // On an exception the method does not return here but goes on to the relative-day
                // labels below.
                e.printStackTrace();
            }
        }

        // 按“今天”、“明天”、“后天”、“昨天”、“前天”显示
        String hhMM = new SimpleDateFormat("HH:mm").format(new Date(time));
        // The Calendar is used only to obtain the default time zone.
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        // Each instant's own offset, daylight saving included, is added before dividing, which
        // counts local calendar days. At UTC+8 (28,800,000 ms), local 23:30 and 00:10 the next day
        // are 40 minutes apart but give quotients that differ by 1.
        long now = System.currentTimeMillis();
        int deltaDays = (int) ((timeZone.getOffset(time) + time) / MILLIS_PER_DAY - (now + timeZone.getOffset(now)) / MILLIS_PER_DAY);
        if (deltaDays == -1) {
            return "昨天 " + hhMM; // 按当前时区在各时刻的偏移计算天数差
        } else if (deltaDays == 0) {
            return "今天 " + hhMM;
        } else if (deltaDays == 1) {
            return "明天 " + hhMM;
        } else if (deltaDays == 2) {
            return "后天 " + hhMM;
        } else {
            if (deltaDays == -1) {
                return "昨天 " + hhMM;
            } else if (deltaDays == -2) {
                return "前天 " + hhMM;
            } else {
                // More than two days away in either direction, within this year, gives month, day
                // and time.
                return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
            }
        }
    }


    // format Millis to dateTime
    public static String formatDateTime(long milliseconds) {
        // HH is the 24-hour clock, so an afternoon time prints as 15:04 rather than 03:04.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(new Date(milliseconds));
    }

    // format Millis to "10:51:30"
    public static String formatTimeWithSeconds(long milliseconds) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        return dateFormat.format(new Date(milliseconds));
    }

    public static String formatHourMinute(long milliseconds) {
        SimpleDateFormat ft = new SimpleDateFormat("HH:mm");
        return ft.format(new Date(milliseconds));
    }

    public static String formatMonthDayTime(long milliseconds) {
        SimpleDateFormat ft = new SimpleDateFormat("MM/dd HH:mm");
        return ft.format(new Date(milliseconds));
    }


    // 构建从1到24时的list
    public static ArrayList<String> buildHourListOneToTwentyFour() {
        ArrayList<String> hourList = new ArrayList<>();
        // Runs 1 through 24 inclusive and zero-pads below 10, giving 24 entries from 01时 to 24时.
        for (int i = 1; i <= 24; ++i) {
            String hour;
            if (i < 10) {
                hour = "0" + i + "时";
            } else {
                hour = i + "时";
            }
            hourList.add(hour);
        }
        return hourList;
    }


    // 构建从1到23小时的list
    public static ArrayList<String> buildHourListOneToTwentyThree() {
        ArrayList<String> hourList = new ArrayList<>();
        // 23 entries from 1小时 to 23小时, with no zero padding.
        for (int i = 1; i < 24; ++i) {
            hourList.add(i + "小时");
        }
        return hourList;
    }


    // 构建从1到5局的list
    public static ArrayList<String> buildRoundList() {
        ArrayList<String> gameList = new ArrayList<>();
        // Five entries, 1局 through 5局.
        for (int i = 1; i < 6; ++i) {
            gameList.add(i + "局");
        }
        return gameList;
    }

    // 构建当前小时内剩余的刻钟list
    public static ArrayList<String> buildQuarterRemainingList() {
        ArrayList<String> quarter = new ArrayList<String>();
        int nowMinute = Calendar.getInstance().get(Calendar.MINUTE);

        // Only the quarters still ahead in the current hour are listed, so at 10:20 the list is
        // 30分 and 45分. From minute 45 on none remain, and the next hour's full set starting at 00分
        // is returned instead.
        if (nowMinute < 15) {
            quarter.add("15分");
            quarter.add("30分");
            quarter.add("45分");
        } else if (nowMinute < 30) {
            quarter.add("30分");
            quarter.add("45分");
        } else if (nowMinute < 45) {
            quarter.add("45分");
        } else {
            quarter.add("00分");
            quarter.add("15分");
            quarter.add("30分");
            quarter.add("45分");
        }
        return quarter;
    }


    // 构建从1时到当前时的hour list
    public static ArrayList<String> buildHoursUntilNow() {
        ArrayList<String> hourList = new ArrayList<>();

        Calendar mCalendar = Calendar.getInstance();
        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY); //获取现在时刻的时

        // At hour 0 the loop does not run and the list is empty; at 15:xx it holds 01时 to 15时.
        for (int i = 1; i <= mHour; ++i) {
            String hour;
            if (i < 10) {
                hour = "0" + i + "时";
            } else {
                hour = i + "时";
            }
            hourList.add(hour);
        }

        return hourList;
    }


    // 构建从0到23时的list
    public static ArrayList<String> buildHourListZeroBased() {
        ArrayList<String> hourList = new ArrayList<>();
        // 24 entries from 00时 to 23时, zero-padded below 10.
        for (int i = 0; i < 24; ++i) {
            String hour;
            if (i < 10) {
                hour = "0" + i + "时";
            } else {
                hour = i + "时";
            }
            hourList.add(hour);
        }
        return hourList;
    }


    // 构建刻钟分钟选项
    public static ArrayList<String> buildQuarterMinuteOptions() {

        // The same four quarters every time, independent of the clock.
        ArrayList<String> quarter = new ArrayList<>();
        quarter.add("00分");
        quarter.add("15分");
        quarter.add("30分");
        quarter.add("45分");
        return quarter;
    }


    // 构建从现在开始的hours list，用于从现在开始yy小时
    public static ArrayList<String> buildHourListFromNow() {
        ArrayList<String> hourList = new ArrayList<>();

        Calendar mCalendar = Calendar.getInstance();
        int mHour = mCalendar.get(Calendar.HOUR_OF_DAY); //获取现在时刻的时
        int mMinute = mCalendar.get(Calendar.MINUTE); //获取现在时刻的分
        int minuteFlag = 45;

        // From minute 45 on, the current hour counts as over, so at 13:50 the list starts at 14时.
        // The bound is 24 inclusive, so at 23:50 the start becomes 24 and the list holds only 24时.
        if (mMinute >= minuteFlag) {
            mHour++;
        }

        for (int i = mHour; i <= 24; ++i) {
            String hour;
            if (i < 10) {
                hour = "0" + i + "时";
            } else {
                hour = i + "时";
            }
            hourList.add(hour);
        }

        return hourList;
    }

    // 构建 [今天、明天、后天]list
    public static ArrayList<String> buildDateLabelsThreeDays() {
        ArrayList<String> threeDateList = new ArrayList<>();
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd");
        // The first entry is today's MM-dd, followed by two entries each a further day later,
        // giving three labels.
        threeDateList.add(sdf.format(new Date(date)));

        for (int i = 0; i < 2; ++i) {
            // Adding a fixed 24 hours matches the next local date only on days that are 24 hours
            // long.
            date += MILLIS_PER_DAY; // 加一天
            threeDateList.add(sdf.format(new Date(date)));
        }
        return threeDateList;
    }

    // format date to yyyy-MM-dd
    public static String formatDate(Date date) {
        // Date only, with no time part, in the default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return dateFormat.format(date);
    }

    public static String formatDateMinute(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return dateFormat.format(date);
    }


    // 构建今天"HH:mm"起
    public static long getSlotTimeMillis(int hour, String min) {

        long now = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        int nowMinute = calendar.get(Calendar.MINUTE);

        // Subtracting the elapsed minutes moves now back to the top of the current hour while
        // keeping its seconds and milliseconds.
        long startMillisMin = now - nowMinute * MILLIS_PER_MINUTE;

        int minuteMillis = 0;
        // min is matched by substring, so 15分 gives 15 minutes, and any text containing none of
        // 15, 30 or 45, such as 00分, gives 0.
        if (min.contains("15")) {
            minuteMillis = 15 * 60 * 1000;
        } else if (min.contains("30")) {
            minuteMillis = 30 * 60 * 1000;
        } else if (min.contains("45")) {
            minuteMillis = 45 * 60 * 1000;
        } else {
            minuteMillis = 0;
        }

        // At 10:20:33 with hour 2 and "30分": minute 20 is under 45, so hoursToAdd is 1, giving 10:00:33
        // + 30 min + 1 h = 11:30:33. At 10:50 the full 2 hours are added.
        int hoursToAdd = (nowMinute < 45) ? hour - 1 : hour;
        int hourMillis = hoursToAdd * 60 * 60 * 1000;

        return startMillisMin + minuteMillis + hourMillis;
    }


    /**
     * 获得今天的结束时间
     */
    public static long getEndOfDayMillis() {
        // Keeps today's date in the default time zone and sets its last millisecond, 23:59:59.999.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime().getTime();
    }

    /**
     * 时长格式化为“ HH:mm:ss ”，超出一天的部分舍去
     */
    public static String formatDurationClock(long timeInMilli) {
        // The remainder drops whole days. For example, 90,061,000 ms (1 day, 1 h, 1 min, 1 s)
        // leaves 3,661,000, which gives ' 01:01:01 ' with a leading and a trailing space.
        long dayRemainder = timeInMilli % MILLIS_PER_DAY;
        long hour = dayRemainder / MILLIS_PER_HOUR;
        long minute = (dayRemainder - hour * MILLIS_PER_HOUR) / MILLIS_PER_MINUTE;
        long second = (dayRemainder - hour * MILLIS_PER_HOUR - minute * 60
                * 1000) / 1000;
        StringBuffer result = new StringBuffer();
        if (hour >= 10) {
            result.append(" " + hour + ":");
        } else if ((hour >= 0) && hour < 10) {
            result.append(" 0" + hour + ":");
        }

        if (minute >= 10) {
            result.append(minute + ":");
        } else if ((minute >= 0) && minute < 10) {
            result.append("0" + minute + ":");
        }

        if (second >= 10) {
            result.append(second + " ");
        } else if ((second >= 0) && second < 10) {
            result.append("0" + second + " ");
        }

        return result.toString();
    }

    /**
     * 时长格式化为“ mm:ss:百分之一秒 ”，超出一小时的部分舍去
     */
    public static String formatStopwatch(long timeInMilli) {
        // For example, 3,725,430 ms leaves 125,430 after whole hours, giving 2 minutes, 5 seconds
        // and 43 hundredths, shown as ' 02:05:43 '.
        long hourRemainder = timeInMilli % MILLIS_PER_HOUR;
        long minute = hourRemainder / MILLIS_PER_MINUTE;
        long minuteRemainder = hourRemainder % MILLIS_PER_MINUTE;
        long second = minuteRemainder / 1000;
        long centisecond = minuteRemainder % 1000 / 10;
        StringBuffer result = new StringBuffer();
        if (minute >= 10) {
            result.append(" " + String.valueOf(minute) + ":");
        } else {
            result.append(" 0" + String.valueOf(minute) + ":");
        }

        if (second >= 10) {
            result.append(String.valueOf(second) + ":");
        } else {
            result.append("0" + String.valueOf(second) + ":");
        }

        if (centisecond >= 10) {
            result.append(String.valueOf(centisecond) + " ");
        } else {
            result.append("0" + String.valueOf(centisecond) + " ");
        }

        return result.toString();
    }


    /**
     * 相对当天的时间格式，按“今天”、“明天”、“后天”、“昨天”、“前天”显示，其余为“MM-dd HH:mm”。
     */
    public static String formatRelativeDayShort(long time) {
        String hhMM = new SimpleDateFormat("HH:mm").format(new Date(time));
        Calendar cal = Calendar.getInstance();
        TimeZone timeZone = cal.getTimeZone();
        long now = System.currentTimeMillis();
        // The same local-day difference as formatRelativeDayTime, but with no year cutoff.
        // Differences from −2 to 2 get labels, and anything else gets month, day and time without
        // the year.
        int deltaDays = (int) ((timeZone.getOffset(time) + time) / MILLIS_PER_DAY - (now + timeZone.getOffset(now)) / MILLIS_PER_DAY);
        if (deltaDays == 0) {
            return "今天 " + hhMM;
        } else if (deltaDays == 1) {
            return "明天 " + hhMM;
        } else if (deltaDays == 2) {
            return "后天 " + hhMM;
        } else {
            if (deltaDays == -1) {
                return "昨天 " + hhMM;
            } else if (deltaDays == -2) {
                return "前天 " + hhMM;
            } else {
                return new SimpleDateFormat("MM-dd HH:mm").format(new Date(time));
            }
        }
    }


    /**
     * 构建为"10分11秒"的时间
     */
    public static String formatMinutesSeconds(long time) {
        String seconds = "";
        // time is taken as seconds, so 611 gives 10分11秒 and 600 gives 10分0秒. Seconds are not
        // zero-padded.
        if (time % 60 > 0) {
            seconds = "" + time % 60;
            return (int) (time / 60) + "分" + seconds + "秒";
        } else {
            return (int) (time / 60) + "分" + "0秒";
        }

    }


    /**
     * 构建为"xx天前"的时间格式
     *
     * @param time timeMillis
     */
    public static String formatTimeAgoMillis(long time) {

        // Whole seconds elapsed from time, given in milliseconds, to now.
        long seconds = ((new Date().getTime() - time) / 1000);

        // Thresholds are strict, so exactly 86,400 s ago still shows 24小时前, and 10 minutes or less
        // shows 刚刚. From 30 whole days on, the month-day form is used.
        if (seconds > SECONDS_PER_DAY) {
            long days = seconds / SECONDS_PER_DAY;
            if (days < 30) {
                return days + "天前";
            } else {
                return formatMonthDay(time);
            }
        } else if (seconds > SECONDS_PER_HOUR) {
            long hours = seconds / SECONDS_PER_HOUR;
            return hours + "小时前";
        } else if (seconds > 10 * SECONDS_PER_MINUTE) {
            long minutes = seconds / SECONDS_PER_MINUTE;
            return minutes + "分钟前";
        } else {
            return "刚刚";
        }
    }


    /**
     * 构建为"xx小时前"的时间格式，超过一天为"6月10日"
     *
     * @param time 秒
     */
    public static String formatTimeAgoSeconds(long time) {

        // Here time is in seconds, so now is reduced to seconds before subtracting, and time is
        // multiplied back by 1000 for formatMonthDay.
        long seconds = (new Date().getTime() / 1000 - time);

        // Anything over a day goes straight to the month-day form, and the 刚刚 window is one
        // minute.
        if (seconds > SECONDS_PER_DAY) {
            return formatMonthDay(time * 1000);
        } else if (seconds > SECONDS_PER_HOUR) {
            long hours = seconds / SECONDS_PER_HOUR;
            return hours + "小时前";
        } else if (seconds > SECONDS_PER_MINUTE) {
            long minutes = seconds / SECONDS_PER_MINUTE;
            return minutes + "分钟前";
        } else {
            return "刚刚";
        }
    }


    /**
     * 格式化为“mm:ss”，超出一小时的部分舍去
     */
    public static String formatMinuteSecond(Long milliseconds) {
        // Null input returns null rather than text.
        if (milliseconds == null) return null;
        // Dividing down to whole hours and multiplying back gives the milliseconds in full hours,
        // which are then removed. For example, 3,725,000 ms has 3,600,000 in full hours, leaving 2
        // min 5 s, shown as 02:05.
        long hour = milliseconds / 1000 / 60 / 60 * 60 * 60 * 1000;
        long minute = (milliseconds - hour) / 60 / 1000;
        long second = (milliseconds - hour - minute * 60 * 1000) / 1000;
        return (minute == 0 ? "00" : (minute >= 10 ? minute : ("0" + minute))) + ":" + (second == 0 ? "00" : (second >= 10 ? second : ("0" + second)));
    }

    /**
     * 提取指定两个时间戳的日期是否相同
     */
    public static boolean isSameDayOfTimestamps(String oldTimestamp, String newTimestamp) {
        try {
            Calendar cal1 = Calendar.getInstance();
            Calendar cal2 = Calendar.getInstance();
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");
            SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd  HH:mm:ss");

            // Both strings must be decimal millisecond counts; a NumberFormatException is caught
            // below and gives false.
            Long timestamp1 = new Long(oldTimestamp);
            Long timestamp2 = new Long(newTimestamp);
            // The format-and-parse round trip drops milliseconds only, so the calendar day seen by
            // isSameDay stays the same.
            String d1 = format1.format(timestamp1);
            String d2 = format2.format(timestamp2);
            Date date01 = format1.parse(d1);
            Date date02 = format2.parse(d2);
            cal1.setTime(date01);
            cal2.setTime(date02);
            return isSameDay(cal1, cal2);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 判断两个日历，在日期上是否在同一天
     */
    public static boolean isSameDay(Calendar cal1, Calendar cal2) {
        if (cal1 != null && cal2 != null) {
            // Era, year and day of year together fix one calendar day in each Calendar's own time
            // zone; a null argument on either side gives false.
            return cal1.get(Calendar.ERA) == cal2.get(Calendar.ERA) && cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) && cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR);
        } else {
            return false;
        }
    }


    /**
     * 构建为"6月10日"的时间格式
     */
    public static String formatMonthDay(long time) {
        Date date = new Date(time);
        String nYRdate = new SimpleDateFormat("yyyy-MM-dd").format(date);

        String[] strings = nYRdate.split("-");
        String month = "";
        String day = "";
        if (strings != null && nYRdate.length() > 0) {
            // Parsing the month as an integer drops its leading zero, while the day keeps it, so
            // the fifth of June gives 6月05日.
            month = String.valueOf(Integer.parseInt(strings[1]));
            day = strings[2];
        }

        return month + "月" + day + "日";
    }

    // 使用给定的日期格式将时间戳字符串格式化为日期字符串
    // @param timestamp 传入的时间戳是秒
    public static String formatTimestamp(String timestamp, String format) {
        // The literal text null is treated as missing too, and gives the empty string.
        if (timestamp == null || timestamp.isEmpty() || timestamp.equals("null")) {
            return "";
        }
        if (format == null || format.isEmpty()) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        // Appending three zeros multiplies the seconds by 1000 as text; a non-numeric string makes
        // Long.valueOf throw NumberFormatException.
        String dateString = formatter.format(new Date(Long.valueOf(timestamp + "000")));
        return dateString;
    }

    /**
     * 获取指定日期是星期几
     */
    public static String getWeekdayName(Date date) {
        String[] mStringsWeek = {"星期日", "星期一", "星期二", "星期三",
                "星期四", "星期五", "星期六"};
        String week;
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(date);
        //获取指定日期转换成星期几(星期一、星期二等)
        int i = mCalendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (i < 0)  i = 0;
        week = mStringsWeek[i];

        return week;
    }


    /**
     * 距离xx天
     *
     * @param past 秒
     */
    public static String formatDaysRemaining(long past) {
        // past is in seconds. The day count is truncated toward zero, so 36 hours ahead gives 1,
        // and a time already passed gives 0.
        int days = (int) ((past * 1000 - System.currentTimeMillis()) / MILLIS_PER_DAY);
        if (days < 0) {
            return "0";
        } else {
            return days + "";
        }

    }

    /**
     * Ignores its argument and returns the empty string.
     */
    public static String formatBlank(long time) {
        return "";
    }


}
