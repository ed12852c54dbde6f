package converters;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Converts the dataHora columns, which hold text, to and from Date. The text sorts in time order
 * ("2024-05-01 13:45:10.250"), so ORDER BY dataHora orders rows by date. null stays null both
 * ways.
 */
public final class DateConverter {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss.SSS";

    // Text that is not in PATTERN gives null rather than an exception.
    public static Date toDate(String value) {
        return value == null ? null : new SimpleDateFormat(PATTERN, Locale.US).parse(value, new ParsePosition(0));
    }

    public static String fromDate(Date date) {
        return date == null ? null : new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }
}
