/*
 * Declares an open/close pair and the preference key names that storage code shares.
 */
package cn.dm.android.data.db;

public interface LocalStore {
	public void open();
	public void close();

	public String TEMPLATE_VERSION_KEY = "template_vn";
	public static final String PPID_KEY = "ppid";
	public static final String USER_ID_KEY = "userid";
}
