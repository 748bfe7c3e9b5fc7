package standin;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the absent ad vendors' point accounts (not their code): each vendor's points for
 * this user, kept in memory.
 */
public final class Points {
	private static final Map<String, Integer> points = new HashMap<String, Integer>();

	private Points() {}

	public static synchronized int get(String vendor) {
		Integer p = points.get(vendor);
		return p == null ? 0 : p;
	}

	/** Adds n (n may be negative) and returns the new total. */
	public static synchronized int add(String vendor, int n) {
		int p = get(vendor) + n;
		points.put(vendor, p);
		return p;
	}

	/** Takes n off when that many are there; false leaves the points as they were. */
	public static synchronized boolean spend(String vendor, int n) {
		if (n < 0 || n > get(vendor)) return false;
		add(vendor, -n);
		return true;
	}
}
