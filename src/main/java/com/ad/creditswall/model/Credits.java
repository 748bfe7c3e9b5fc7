package com.ad.creditswall.model;

/**
 * The user's credits as CreditsWall.getCredits reports them: the balance and the wall's unit name.
 */
public class Credits {
	private int num = 0;
	private String unit = "";

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
