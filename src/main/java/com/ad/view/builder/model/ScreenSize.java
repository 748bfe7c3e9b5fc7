/*
 * Gson-mapped screen width and height; both start at 0, so a value read before its setter runs is
 * 0.
 */
package com.ad.view.builder.model;

import com.google.gson.annotations.SerializedName;

public class ScreenSize {
    @SerializedName("screenWidth")
    int screenWidth = 0;

    @SerializedName("screenHeight")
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
