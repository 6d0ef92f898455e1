package com.calvevia.baselib.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    public static final DateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public final static DateFormat dateTimeCnFormat = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.getDefault());
    public static final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public final static DateFormat dateCnFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());
    public static final DateFormat timeFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
    public static final DateFormat monthDayDotFormat = new SimpleDateFormat("MM.dd", Locale.getDefault());
    public static final DateFormat monthDaySlashFormat = new SimpleDateFormat("MM/dd", Locale.getDefault());
    public static final DateFormat monthDayCnFormat = new SimpleDateFormat("MM月dd日", Locale.getDefault());
    public final static DateFormat monthDayTimeFormat = new SimpleDateFormat("MM.dd HH:mm", Locale.getDefault());
    public final static DateFormat yearMonthDayDotFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    public final static DateFormat hourMinuteFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public final static DateFormat hourMinuteDotFormat = new SimpleDateFormat("HH.mm", Locale.getDefault());

    private static final String[] chineseZodiacNames = {
            "猴",
            "鸡",
            "狗",
            "猪",
            "鼠",
            "牛",
            "虎",
            "兔",
            "龙",
            "蛇",
            "马",
            "羊"
    };

    private static final String[] zodiacNames = {"aquarius", "pisces", "aries", "taurus", "gemini", "cancer", "leo", "virgo", "libra", "scorpio", "sagittarius", "capricorn"};

    private static final int[] zodiacStartDays = {20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22};



    public static String formatTime(long timeMs, DateFormat format) {
        return format.format(toDate(timeMs));
    }

    public static long toMillis(Date time) {
        return time.getTime();
    }


    public static Date toDate(long timeMs) {
        return new Date(timeMs);
    }

    public static String formatNow(DateFormat format) {
        return formatTime(System.currentTimeMillis(), format);
    }

    public static Date now() {
        return new Date();
    }

    public static Date addOffset(Date time, long duration, int millis) {
        return toDate(toMillis(time) + multiplyMillis(duration, millis));
    }


    public static int getDayOfWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayOfWeekMillis(long date) {
        return getDayOfWeek(toDate(date));
    }

    private static long multiplyMillis(long target, int multiplier) {
        return target * multiplier;
    }

    public static int getWeekdayIndex(){
        int dayOfWeek = getDayOfWeekMillis(System.currentTimeMillis());
        if(dayOfWeek == 1){
            return 7;
        }
        return dayOfWeek - 1;
    }

    public static String getTodayKey(){
        Date date = TimeOffset.getOffsetDate();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(date);
    }

    public static int getMaxDayOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    public static int getCurrentHour(){
       long timestamp = System.currentTimeMillis();
       String currentHourString = new SimpleDateFormat("HH").format(new Date(timestamp));
       int currentHour = Integer.parseInt(currentHourString);
       return currentHour;

    }
}
