package cn.dm.android.model;

/**
 * A raw answer of the offer wall server: the response body as it came.
 */
public class AowModel {
	public String body;

	public AowModel(String body) {
		this.body = body;
	}
}
