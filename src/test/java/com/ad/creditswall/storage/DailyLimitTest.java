package com.ad.creditswall.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.ad.creditswall.view.CreditsWall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DailyLimitTest {

    @Test
    public void downloadsStopAtTheDailyCapAndStayStopped() {
        Context context = RuntimeEnvironment.getApplication();
        CreditsWall.getInstance().setListener(null);
        CreditsPrefs prefs = CreditsPrefs.getInstance(context);
        DailyLimitHelper.resetDailyIfNeeded(context);
        prefs.updateTodayInstall(true);
        prefs.setMostDownload(2);
        int before = prefs.getCredits();

        CreditRecords.grantReward(context, true, 5, 1, "a1", "App 1", "src");
        assertFalse(DailyLimitHelper.checkAndResetLimit(context));
        CreditRecords.grantReward(context, true, 5, 2, "a2", "App 2", "src");
        assertTrue(DailyLimitHelper.checkAndResetLimit(context));
        assertTrue("refused again after the first refusal", DailyLimitHelper.checkAndResetLimit(context));
        CreditRecords.grantReward(context, true, 5, 3, "a3", "App 3", "src");
        assertEquals(before + 10, prefs.getCredits());
    }
}
