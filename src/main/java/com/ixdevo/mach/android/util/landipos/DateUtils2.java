package com.ixdevo.mach.android.util.landipos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as the app shows and sends them: "yyyy-MM-dd" for days, "yyyy-MM-dd HH:mm:ss" for times,
 * and "yyMMdd" / "HHmmss" for the card reader's transaction date and time.
 */
public class DateUtils2 {
	private static final String DAY = "yyyy-MM-dd";
	private static final String DAY_TIME = "yyyy-MM-dd HH:mm:ss";

	private static String now(String pattern) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
	}

	/**
	 * Today for the card reader, as "yyMMdd".
	 */
	public static String getDate() {
		return now("yyMMdd");
	}

	/**
	 * The time of day for the card reader, as "HHmmss".
	 */
	public static String getTime() {
		return now("HHmmss");
	}

	public static String getCurrentDate() {
		return now(DAY);
	}

	public static String getCurrentDateTime() {
		return now(DAY_TIME);
	}

	public static String formatDate(Date date) {
		return new SimpleDateFormat(DAY, Locale.CHINA).format(date);
	}

	/**
	 * The day offset days from today, e.g. "-7" for a week ago, as "yyyy-MM-dd".
	 */
	public static String getDateByDayOffset(String offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(offset.trim()));
		return formatDate(c.getTime());
	}

	/**
	 * Negative, zero or positive as time1 is before, equal to or after time2. Each may be a day or
	 * a day and time; a text that is neither is compared as text.
	 */
	public static int compareDates(String time1, String time2) {
		Date d1 = parse(time1);
		Date d2 = parse(time2);
		if (d1 != null && d2 != null) {
			return d1.compareTo(d2);
		}
		return String.valueOf(time1).compareTo(String.valueOf(time2));
	}

	/**
	 * Whether now lies within begin and end, both included.
	 */
	public static boolean isBetween(String begin, String now, String end) {
		return compareDates(begin, now) <= 0 && compareDates(now, end) <= 0;
	}

	private static Date parse(String time) {
		if (time == null) {
			return null;
		}
		String pattern = time.trim().length() > DAY.length() ? DAY_TIME : DAY;
		try {
			return new SimpleDateFormat(pattern, Locale.CHINA).parse(time.trim());
		} catch (ParseException e) {
			return null;
		}
	}
}
