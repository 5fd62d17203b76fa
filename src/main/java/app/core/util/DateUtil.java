/*
 * Static date helpers that format epoch milliseconds with a new SimpleDateFormat per call, so no
 * formatter is shared between threads. All of them use the default time zone, and most fix
 * Locale.CHINA. getSeasonCode returns 2 or 1 by comparing now with two fixed dates of the current
 * year. formatDuration spells a count of seconds with Chinese hour, minute and second units.
 */
package app.core.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String formatShortDateTime(long timeMillis) {
        return new SimpleDateFormat("MM/dd/HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }


    public static String formatDate(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(timeMillis));
    }

    public static int getCurrentYear(){
        // Formats the current time as a four-digit year and parses it back to an int.
        return Integer.parseInt(new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date()));
    }

    public static String formatDateTimeSlash(long timeMillis) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }

    public static String formatMonthDayTime(long timeMillis) {
        return new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }

    public static String formatDateTimeDot(long timeMillis) {
        return new SimpleDateFormat("yyyy.MM.dd HH:mm", Locale.CHINA).format(new Date(timeMillis));
    }

    public static String formatChineseNow() {
        return (new SimpleDateFormat("yyyy年MM月dd日HH时mm分ss秒", Locale.CHINA).format(new Date(System.currentTimeMillis())));
    }

    public static int getSeasonCode(){
        //当前时间
        Date currentDate = new Date();
        long currentTime = currentDate.getTime();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);

        Calendar springCalendar = Calendar.getInstance();
        // Calendar months are 0-based, so 1 means February. set keeps the current time of day.
        springCalendar.set(year, 1, 18);
        Date springTermStart = springCalendar.getTime();
        long springTermStartTime = springTermStart.getTime();
        Calendar autumnCalendar = Calendar.getInstance();
        // Month 8 is September, again at the current time of day.
        autumnCalendar.set(year, 8, 1);
        Date autumnTermStart = autumnCalendar.getTime();
        long autumnTermStartTime = autumnTermStart.getTime();

        // Both ends share today's time of day, so the difference divides into whole days apart
        // from clock shifts. On 17 February it is -1 and returns 1; on 18 February it is 0 and
        // returns 2.
        int daysSinceSpringTerm = (int) ((currentTime - springTermStartTime) / 86400000);
        int daysSinceAutumnTerm = (int) ((currentTime - autumnTermStartTime) / 86400000);

        //当年2月18日起至9月1日前返回2, 其余返回1
        if (daysSinceSpringTerm >= 0 && daysSinceAutumnTerm < 0) {
            return 2;
        }
        return 1;
    }

    public static String formatDateTimeMinute(long time) {
        String dateTimeMinute = "";
        try {
            // This formatter has no explicit locale. On any exception the result stays the empty
            // string.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            dateTimeMinute = sdf.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return dateTimeMinute;
    }

    public static String formatDuration(int time){
        int hour = 0, minute = 0, second = 0;
        // The remainder after whole hours is used only when time is at least 3600.
        int m = time % 3600;
        // Exactly 3600 gives 1时.
        if (time >= 3600){
            hour = time / 3600;
            if (m == 0) {
                minute = 0;
                second = 0;
            } else if (m >= 60) {
                minute = m / 60;
                int s = m % 60;
                second = s == 0 ? 0 : s;
            } else {
                minute = 0;
                second = m;
            }
        }else {
            // Under an hour: 125 gives minute 2 and second 5, so "2分5秒".
            minute = time / 60;
            int s = time % 60;
            second = s == 0 ? 0 : s;
        }
        // Zero parts are left out: 3605 gives "1时5秒", and 0 gives an empty string.
        StringBuilder sb = new StringBuilder();
        if (hour != 0){
            sb.append(hour+"时");
        }
        if (minute != 0){
            sb.append(minute+"分");
        }
        if (second != 0){
            sb.append(second+"秒");
        }
        return sb.toString();
    }
}
