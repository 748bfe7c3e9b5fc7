package cn.dm.android.tools;

public enum NetworkType {
	NETWORN_NONE, NETWORN_WIFI, TWO_G, THREE_G, AVAILABLE
}
