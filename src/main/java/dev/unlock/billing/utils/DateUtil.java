package dev.unlock.billing.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Date text in the device's time zone.
 */
public abstract class DateUtil {

    public static String getDateStr(String format, Date date) {
        return new SimpleDateFormat(format).format(date);
    }

    /** The time the text names; null when it does not match the format. */
    public static Date strToDateTime(String str, String format) {
        try {
            return new SimpleDateFormat(format).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }

    public static String tomorrowDateStr() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return getDateStr("yyyy-MM-dd", c.getTime());
    }
}
