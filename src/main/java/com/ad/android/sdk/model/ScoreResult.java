package com.ad.android.sdk.model;

/**
 * The score server's answer to a points query.
 */
public class ScoreResult {
	private int score;
	private String msg;

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
