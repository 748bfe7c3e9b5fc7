/*
 * Small helpers to read the current time in milliseconds, format and parse times with a pattern,
 * check the time of day against ranges of seconds and read the day of the month. All of them use
 * the default time zone.
 */
package com.ad.view.builder.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
	private static final String tag = TimeUtils.class.getSimpleName();

	public static long now() {
		return System.currentTimeMillis();
	}

	public static long elapsedSince(long startTime) {
		long now = now();
		return now - startTime;
	}

	public static String formatTime(String template, long time) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(template);
		String formatedTime = simpleDateFormat.format(new Date(time));
		return formatedTime;
	}

	/**
	 * 将一个字符串转换为日期格式对象
	 * 
	 * @param template
	 *            日期字符串的模板
	 * @param dateString
	 *            日期字符串
	 */
	public static Date parseDate(String template, String dateString) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(template);
		Date date = null;
		try {
			// Returns null when the string does not match the template; a null template or string
			// throws instead.
			date = simpleDateFormat.parse(dateString);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	/**
	 * 判断当前时间是否在给定的时间段内，格式为[起始秒数-结束秒数]，秒数从当天零点起算<br>
	 * 字符串为空时视为在时间段内
	 * 
	 * @param ranges
	 *            字符串，多组时间段之间用“,”分隔
	 */
	public static boolean isNowInRanges(String ranges) {
		if (TextUtils.isEmpty(ranges)) {
			return true;
		}
		String[] rangeArray = ranges.split(",");
		// Formatting and then parsing again keeps only the time of day, so the getters read the
		// local clock. For example, 01:02:03 gives 3600 + 120 + 3 = 3723 seconds.
		Date now = parseDate("HH:mm:ss", formatTime("HH:mm:ss", now()));

		int time = (now.getHours() * 60 * 60) + (now.getMinutes() * 60) + now.getSeconds();

		for (int i = 0; i < rangeArray.length; i++) {
			// Each range is "start-end" in seconds since midnight, with both ends inclusive; for
			// example, "3600-7200" covers 01:00:00 to 02:00:00. A range without "-" or with text
			// that is not a number throws.
			String[] timeRanges = rangeArray[i].split("-");
			int start = Integer.parseInt(timeRanges[0]);
			int end = Integer.parseInt(timeRanges[1]);
			if (time >= start && time <= end) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 获取当前月份中的第几天
	 */
	public static int currentDayOfMonth(){
		return dayOfMonth(now());
	}
	
	/**
	 * 获取给定时间对应的是月份中的第几天
	 */
	public static int dayOfMonth(long time){
		// Reads the day of the month in the default time zone and locale calendar.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(new Date(time));
		return calendar.get(Calendar.DAY_OF_MONTH);
	}
}
