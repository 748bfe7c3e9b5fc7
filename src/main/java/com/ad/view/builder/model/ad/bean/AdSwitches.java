/*
 * Parses a comma-separated list of key:value pairs into six Switch fields. Keys are matched
 * case-insensitively against StorageKeys constants, and a value of 1 turns a switch on while any
 * other number turns it off. Switches whose keys are absent stay null, except fullscreenDown,
 * which defaults to off once any pair is read.
 */
package com.ad.view.builder.model.ad.bean;

import android.text.TextUtils;

import com.ad.view.builder.info.StorageKeys;
import com.google.gson.annotations.SerializedName;

public class AdSwitches {

    @SerializedName("clickDown")
    private Switch clickDown;

    @SerializedName("autoDown")
    private Switch autoDown;

    @SerializedName("showStallBar")
    private Switch showStallBar;

    @SerializedName("uninstallBar")
    private Switch uninstallBar;

    @SerializedName("autoOpen")
    private Switch autoOpen;

    @SerializedName("fullscreenDown")
    private Switch fullscreenDown;

    /**
     * An inner, non-static class, so each Switch is created through and tied to an AdSwitches
     * instance.
     */
    public class Switch {
        private boolean on;

        /**
         * Only 1 means on: Switch(1) is on, while 0, 2 or any other value is off.
         */
        public Switch(int on) {
            this.on = (on == 1);
        }

        public boolean isOn() {
            return on;
        }

        /**
         * Writes 1 for on and 2 for off, values the parser maps back to the same state.
         */
        @Override
        public String toString() {
            return on ? "1" : "2";
        }
    }

    /**
     * A null or empty string leaves every switch null, fullscreenDown included.
     */
    public AdSwitches(String switchStr) {
        if (!TextUtils.isEmpty(switchStr)) {
            String[] switchArray = switchStr.split(",");
            for (int i = 0; i < switchArray.length; i++) {
                // Lower-casing the whole pair means the key comparisons below always see one case.
                String str = switchArray[i].toLowerCase();
                String key = str.split(":")[0].toLowerCase();
                // Each pair needs a colon followed by an integer: a pair like a throws
                // ArrayIndexOutOfBoundsException and a:x throws NumberFormatException, aborting
                // the constructor. Spaces are not trimmed, so a pair with a leading space keeps it
                // in the key and matches nothing, and a value of " 1" fails to parse; text after a
                // second colon is ignored.
                int value = Integer.parseInt(str.split(":")[1]);
                // Inside the loop but only takes effect on the first pair, before its key is
                // checked, so an explicit fullscreenDown pair anywhere in the string still wins.
                if (getFullscreenDown() == null) {
                    // 全屏默认不下载应用软件
                    setFullscreenDown(new Switch(2));
                }
                // Unknown keys are ignored, and when a key repeats the last pair wins.
                if (key.equalsIgnoreCase(StorageKeys.clickDownKey)) {
                    setClickDown(new Switch(value));
                } else if (key.equalsIgnoreCase(StorageKeys.autoDownKey)) {
                    setAutoDown(new Switch(value));
                } else if (key.equalsIgnoreCase(StorageKeys.showStallBarKey)) {
                    setShowStallBar(new Switch(value));
                } else if (key.equalsIgnoreCase(StorageKeys.uninstallBarKey)) {
                    setUninstallBar(new Switch(value));
                } else if (key.equalsIgnoreCase(StorageKeys.autoOpenKey)) {
                    setAutoOpen(new Switch(value));
                } else if (key.equalsIgnoreCase(StorageKeys.fullscreenDownKey)) {
                    setFullscreenDown(new Switch(value));
                }
            }
        }
    }

    public Switch getClickDown() {
        return clickDown;
    }

    public void setClickDown(Switch clickDown) {
        this.clickDown = clickDown;
    }

    public Switch getAutoDown() {
        return autoDown;
    }

    public void setAutoDown(Switch autoDown) {
        this.autoDown = autoDown;
    }

    public Switch getShowStallBar() {
        return showStallBar;
    }

    public void setShowStallBar(Switch showStallBar) {
        this.showStallBar = showStallBar;
    }

    public Switch getUninstallBar() {
        return uninstallBar;
    }

    public void setUninstallBar(Switch uninstallBar) {
        this.uninstallBar = uninstallBar;
    }

    public Switch getAutoOpen() {
        return autoOpen;
    }

    public void setAutoOpen(Switch autoOpen) {
        this.autoOpen = autoOpen;
    }

    public Switch getFullscreenDown() {
        return fullscreenDown;
    }

    public void setFullscreenDown(Switch fullscreenDown) {
        this.fullscreenDown = fullscreenDown;
    }

}
