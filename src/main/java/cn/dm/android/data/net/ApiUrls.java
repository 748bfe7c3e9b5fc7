/*
 * Gathers endpoint addresses as private constants built on one shared base. The report address is
 * built apart from that base.
 */
package cn.dm.android.data.net;

public final class ApiUrls {
	private static final String BASE_URL = "http://api.offerwall.example/a";
	private static String CONFIG_URL = BASE_URL + "/aow/config";
	private static String LIST_URL = BASE_URL + "/aow/list";
	private static String REOPEN_URL = BASE_URL + "/aow/reopen";
	private static String VIEW_URL = BASE_URL + "/aow/view";
	private static String FINISHED_URL = BASE_URL + "/aow/finished";
	private static String POINTS_URL = BASE_URL + "/aow/points";
	private static String CONSUME_URL = BASE_URL + "/aow/consume";
	private static String REPORT_URL ="http://api.offerwall.example/rp";
	
}
