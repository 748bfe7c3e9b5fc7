package com.zd.ys.currency;

import android.content.Context;
import android.content.SharedPreferences;

import com.zd.ys.EarnPointsListener;
import com.zd.ys.OfferWalls;

/**
 * The wall's points balance and currency name, kept in the app's preferences.
 */
public class CurrencyManager {
	private static CurrencyManager instance;
	private final SharedPreferences prefs;
	private PointsChangeListener listener;

	private CurrencyManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("esow_currency", Context.MODE_PRIVATE);
	}

	public static synchronized CurrencyManager getInstance(Context context) {
		if (instance == null) {
			instance = new CurrencyManager(context);
		}
		return instance;
	}

	public synchronized int getPoints() {
		return prefs.getInt("points", 0);
	}

	public synchronized boolean addPoints(int points) {
		if (points <= 0) {
			return false;
		}
		int balance = getPoints() + points;
		prefs.edit().putInt("points", balance).commit();
		EarnPointsListener earn = OfferWalls.getEarnPointsListener();
		if (earn != null) {
			earn.onEarnPoints(points);
		}
		changed(balance);
		return true;
	}

	/** Refuses (false) amounts of zero or less and more than the balance. */
	public synchronized boolean subPoints(int points) {
		int balance = getPoints();
		if (points <= 0 || points > balance) {
			return false;
		}
		prefs.edit().putInt("points", balance - points).commit();
		changed(balance - points);
		return true;
	}

	public String getCurrencyName() {
		return prefs.getString("name", "积分");
	}

	public void setCurrencyName(String name) {
		prefs.edit().putString("name", name).commit();
	}

	public void addListener(PointsChangeListener listener) {
		this.listener = listener;
	}

	public void removeListener() {
		listener = null;
	}

	private void changed(int balance) {
		if (listener != null) {
			listener.onPointsChanged(balance);
		}
	}
}
