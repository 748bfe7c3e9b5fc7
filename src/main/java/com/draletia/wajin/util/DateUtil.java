package com.draletia.wajin.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
	/** 当天日期，如 2014-03-01。 */
	public static String getTodayDate() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
