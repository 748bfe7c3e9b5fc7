package com.og.appmob;

/** GifDecoder reports each decoded frame (frameNum counts from 1) and the end (-1) through this. */
public interface AdCallback {
	void onResult(boolean result, int frameNum);
}
