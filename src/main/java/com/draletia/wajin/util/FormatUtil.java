/*
 * Formats counts, dates and elapsed time into short Chinese display strings. isRepeatedChar also
 * serves the IMEI check in DeviceInfoUtil.
 */
package com.draletia.wajin.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtil {
	public static String formatCount(long count) {
		// Only exact multiples of 1000 are shortened: 3000 gives 3千 and 20000 gives 2万, while
		// 15000 gives 1.5万 through float division. 1500 and every negative count come back as
		// plain digits.
		if (count >= 1000L && (count % 1000) == 0) {
			if (count >= 10000L) {
				if ((count % 10000) == 0) {
					return (count / 10000) + "万";
				} else {
					return (count / 10000.0F) + "万";
				}
			} else {
				return (count / 1000) + "千";
			}
		} else {
			return count + "";
		}
	}
	
	public static String formatDate(long date, String partten) {
		Date dt = new Date(date);
		return new SimpleDateFormat(partten).format(dt);
	}
	
	public static boolean isRepeatedChar(String s) {
		boolean flag = true;
		// Precondition: s must be non-empty, because charAt(0) throws on an empty string.
		char first = s.charAt(0);
		for (int i = 1; i < s.length(); i++) {
			if (s.charAt(i) != first) {
				flag = false;
				break;
			}
		}
		return flag;
	}
	
	public static String formatTimeAgo(long time) {
		long now = new Date().getTime();
		long minutes = ((now - time) / 60000L);
		// A gap under a minute counts as 1, so very recent times read 1分钟前. Further examples: 45
		// minutes gives 半小时前, 150 minutes gives 2个小时前, and 3000 minutes gives 2天前. A time in the
		// future gives a negative count, which passes the under-30 test.
		if (minutes == 0L) {
			minutes = 1;
		}
		
		if (minutes <  30L) {
			return minutes + "分钟前";
		} else if (minutes < 60L) {
			return "半小时前";
		} else {
			long hours = minutes / 60L;
			if (hours < 24L) {
				return hours + "个小时前";
			} else {
				long days = hours / 24L;
				return days + "天前";
			}
		}
	}
}
