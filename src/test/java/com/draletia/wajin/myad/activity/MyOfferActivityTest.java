package com.draletia.wajin.myad.activity;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Own offers: the offer server's address is hidden (blank) in OfferApi, so the list stays empty and no reward arrives. */
@RunWith(RobolectricTestRunner.class)
public class MyOfferActivityTest {
    @Test
    public void offerListLoadsAndStopsAtTheBlankAddress() throws Exception {
        TestLogin.login(300);
        MyOfferActivity a = Robolectric.buildActivity(MyOfferActivity.class).setup().get();
        TestLogin.await(() -> a.findViewById(R.id.progress_pb).getVisibility() == View.GONE);
        assertEquals(0, ((android.widget.ListView) a.findViewById(R.id.list_view)).getAdapter().getCount());
        assertEquals("300", ((android.widget.TextView) a.findViewById(R.id.score_tv2)).getText().toString());
    }
}
