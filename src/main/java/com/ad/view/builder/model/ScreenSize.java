package com.ad.view.builder.model;

import com.c.a.a.b;

/**
 * Width and height stay 0 until set; no unit or range is checked here.
 */
public class ScreenSize {
    @b(a = "screenWidth")
    int screenWidth = 0;

    @b(a = "screenHeight")
    int screenHeight = 0;

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }
}
