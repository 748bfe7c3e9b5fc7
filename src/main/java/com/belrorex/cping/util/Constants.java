package com.belrorex.cping.util;

public final class Constants {
	private Constants() {
	}

	/** The server did not resume the download from the bytes already written. */
	public static final String RESUME_REJECTED = "resume rejected";
	/** The resumed answer starts elsewhere than the end of the written file. */
	public static final String OFFSET_MISMATCH = "offset mismatch";
	public static final String PREFS = "yc_cp";
	public static final String BASE_URL = "http://api.yc-cp.example/";
}
