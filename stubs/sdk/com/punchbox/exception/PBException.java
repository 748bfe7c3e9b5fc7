package com.punchbox.exception;

/** Stand-in for the absent Chukong (punchbox) ad SDK: its error. */
public class PBException extends Exception {
	private final int errorCode;

	public PBException(int errorCode, String msg) {
		super(msg);
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return getMessage();
	}
}
