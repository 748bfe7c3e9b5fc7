package com.draletia.wajin.activity.ad.chaping;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ViewFlipper;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.activity.job.JobActivity;
import com.draletia.wajin.activity.job.QiandaoJob;
import com.og.appmob.PrefetchThread;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AiMengAdFuTest {
    @Test
    public void initThenShowShowsTheStandInsAdsOverTheScreenInFront() throws Exception {
        TestLogin.login(0);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AiMengAdFu ad = AiMengAdFu.getInstance();
        ad.init(activity); // as MainActivity does
        ad.show();
        assertNull("nothing is ready yet", ShadowDialog.getLatestDialog());
        long end = System.currentTimeMillis() + 15000;
        while (PrefetchThread.readPrefetched(activity).getItems().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        // the sign-in screen, in front of the main screen, shows it on its own window
        BaseData.putParam("11", "2");
        JobActivity signIn = Robolectric.buildActivity(JobActivity.class, new Intent().putExtra("jobType", QiandaoJob.class)).setup().get();
        signIn.findViewById(R.id.btn_qiandao).performClick();
        TestLogin.await(() -> ShadowDialog.getLatestDialog() != null && ShadowToast.showedToast("签到成功！"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertSame(signIn, ((android.content.ContextWrapper) dialog.getContext()).getBaseContext());
        assertTrue(dialog.isShowing());
        assertEquals(4, ((ViewFlipper) dialog.findViewById(141972480)).getChildCount());
    }
}
