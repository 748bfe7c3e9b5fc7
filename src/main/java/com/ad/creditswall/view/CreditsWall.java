/*
 * Singleton entry point of the credits wall. Balance and unit reads and writes go to CreditsPrefs
 * for the given context, while init, readiness and opening the wall go to the
 * CreditsWallBusinssDirector singleton. Visibility, the debug flag and the callback listener are
 * static, so every caller shares them. spendCredits links the two sides: when a deduction fails
 * and the director is enabled, it shows the confirm CreditsDialog with DialogActions as its
 * listener.
 */
package com.ad.creditswall.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ad.creditswall.model.Credits;
import com.ad.creditswall.storage.CreditsPrefs;
import com.ad.view.builder.info.StorageKeys;
import com.ad.view.builder.text.StringConstants;

public class CreditsWall {
	private static CreditsWall creditsVallView = null;
	/**
	 * Only stored and returned here; nothing in this class applies it to a view.
	 */
	private static int visibility = View.VISIBLE;
	private static boolean debug = false;
    private static CreditsCallBackListener listener = null;

	private CreditsWall() {
	}

	public static synchronized CreditsWall getInstance() {
		if (creditsVallView == null) {
			creditsVallView = new CreditsWall();
		}
		return creditsVallView;
	}

	public static boolean isDebug() {
		return debug;
	}

	/**
	 * Returns false only for a null context. Otherwise the count is added and true is returned
	 * whatever the count's value, with MANUAL_ADD_TAG passed as all three tag arguments.
	 */
	public boolean addCredits(Context context, int count) {
		boolean success = false;
		if (context == null) {
			return success;
		}
        CreditsPrefs.getInstance(context).addCreditsAndNotify(StorageKeys.MANUAL_ADD_TAG, StorageKeys.MANUAL_ADD_TAG, StorageKeys.MANUAL_ADD_TAG, count);
		success = true;
		return success;
	}

	/**
	 * A null context yields a Credits with its default number and unit instead of null.
	 */
	public Credits getCredits(Context context) {
		Credits cws = null;
		if (context == null) {
			return new Credits();
		} else {
			cws = new Credits();
			cws.setNum(CreditsPrefs.getInstance(context).getCredits());
			cws.setUnit(CreditsPrefs.getInstance(context).getPointsName());
		}
		return cws;
	}

	public int getCreditsVisibility() {
		return visibility;
	}

	/**
	 * Unlike the other getters, this passes context to CreditsPrefs without a null check.
	 */
	public double getExchangeRate(Context context) {
		double rate = CreditsPrefs.getInstance(context).getExchangeRate();
		return rate;
	}
	
	public CreditsCallBackListener getListener() {
		return listener;
	}

	public String getWallUnit(Context context) {
		String unit = StringConstants.DEFAULT_WALL_UNIT;
		if (context == null) {
			return unit;
		} else {
			unit = CreditsPrefs.getInstance(context).getPointsName();
		}
		return unit;
	}

	public int init(Context context, String adId) {
		return CreditsWallBusinssDirector.getInstance().init(context,adId);
	}

	/**
	 * True only after the director's init ran with a non-null context.
	 */
	public boolean isReady() {
		return CreditsWallBusinssDirector.getInstance().isBusinessEnabled();
	}

	public void openCreditsWall() {
		CreditsWallBusinssDirector.getInstance().launchWall();
	}

	public void setCreditsVisibility(int visibility) {
		CreditsWall.visibility = visibility;
	}

	public void setExchangeRate(Context context, double rate) {
		CreditsPrefs.getInstance(context).setExchangeRate(rate);
	}

	public void setListener(CreditsCallBackListener listener) {
		CreditsWall.listener = listener;
	}

	/**
	 * A null context, or a null or empty unit, leaves the stored name unchanged. For example,
	 * "Coins" is stored as "Coi", while "Pt" is stored as is.
	 */
	public void setWallUnit(Context context, String unit) {
		if (context == null) {
			return;
		}
		if (TextUtils.isEmpty(unit)) {
			return;
		}
		// The unit name is cut to at most three characters.
		if (unit.length() > 3) {
			unit = unit.substring(0, 3);
			CreditsPrefs.getInstance(context).setPointsName(unit);
		} else {
			CreditsPrefs.getInstance(context).setPointsName(unit);
		}
	}

	/**
	 * The return value is true only when deductCredits reports enough credits. On a shortfall it
	 * stays false, and the confirm dialog (code 10011, with 0 as its unused count) appears only if
	 * the director is ready.
	 */
	public boolean spendCredits(Context context, int count) {
		boolean success = false;
		if (context == null) {
			return success;
		}

		boolean pointsEnough = CreditsPrefs.getInstance(context)
				.deductCredits(count);
		if (pointsEnough) {
			success = true;
		} else {
			if (isReady()) {
				CreditsDialog builder = new CreditsDialog(context);
				DialogActions actions = new DialogActions(this, context, builder);
				// show call back dialog.
				builder.show(10011, 0, actions);
			}
		}
		return success;
	}
}
