package cn.immob.sdk;

/** Stand-in for the absent Limei (immob) ad SDK: the ad kinds its views show. */
public enum AdType {
	WALL
}
