package cn.dm.android.model;

/**
 * A failed request: the error code ("" when there is none) and its message.
 */
public class ErrorInfo {
	public String code;
	public String message;

	public ErrorInfo(String code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return code + ":" + message;
	}
}
