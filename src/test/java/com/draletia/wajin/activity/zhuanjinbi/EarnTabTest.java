package com.draletia.wajin.activity.zhuanjinbi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.MainActivity;
import com.draletia.wajin.activity.MainActivityTest;
import com.draletia.wajin.activity.ad.DuomentAdActivity;
import com.draletia.wajin.activity.ad.YoumiAdActivityFu;
import com.draletia.wajin.activity.common.BaseData;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;
import stub.MainActions;

@RunWith(RobolectricTestRunner.class)
public class EarnTabTest {
    @After
    public void closeScreens() throws InterruptedException {
        MainActivityTest.closeAll();
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void earnTabOpensTheTappedVendorAndScrollsToTheLast() throws Exception {
        TestLogin.login(30);
        MainActivity m = MainActivityTest.open();
        m.findViewById(R.id.bottomTabFindFriend).performClick();
        TableLayout group = (TableLayout) m.findViewById(R.id.group);
        assertEquals(8, group.getChildCount()); // 24 vendors, three a row
        group.getChildAt(0).findViewById(1).performClick(); // 小米金矿 (vendor code 2)
        Intent vendor = shadowOf(m).getNextStartedActivity();
        // what the vendor activity does from here: VendorWallTest
        assertEquals(YoumiAdActivityFu.class.getName(), vendor.getComponent().getClassName());
        // on a small screen the last row is reached by scrolling
        ShadowLooper.idleMainLooper();
        View last = group.getChildAt(7).findViewById(23); // 小贝 (vendor code 25)
        ((ScrollView) group.getParent()).fullScroll(View.FOCUS_DOWN);
        ShadowLooper.idleMainLooper();
        Rect shown = new Rect();
        assertTrue(last.getGlobalVisibleRect(shown) && shown.height() == last.getHeight() && last.getHeight() > 0);
        last.performClick();
        assertEquals(DuomentAdActivity.class.getName(), shadowOf(m).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aRowKeepsItsButtonsWhenALaterSlotHasNoVendor() throws Exception {
        TestLogin.login(0);
        MainActivity m = MainActivityTest.open();
        BaseData.putParam("10", "1,6,2,3");
        TableLayout group = (TableLayout) new ZhuanqianXiaZaiContent(m).getView().findViewById(R.id.group);
        assertEquals(2, group.getChildCount());
        Button first = (Button) ((TableRow) group.getChildAt(0)).getChildAt(0);
        assertEquals("小乐金矿", first.getText().toString());
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.INVISIBLE, ((TableRow) group.getChildAt(0)).getChildAt(1).getVisibility());
    }

    @Test
    public void browsingAnAdPaysOncePerTwentyMinutes() throws Exception {
        long uid = TestLogin.login(0).uid;
        MainActivity m = MainActivityTest.open();
        ZhuanqianLiuLanContent browse = new ZhuanqianLiuLanContent(m);
        browse.container.performClick();
        TestLogin.await(() -> ShadowToast.showedToast("恭喜你，获得" + MainActions.SEE_REWARD + "金币!"));
        assertEquals(MainActions.SEE_REWARD, AppServer.ACCOUNTS.get(uid).balance);
        browse.container.performClick();
        TestLogin.await(() -> ShadowToast.showedToast("骚年，倒计时还未结束!"));
        assertEquals(MainActions.SEE_REWARD, AppServer.ACCOUNTS.get(uid).balance);
    }

    @Test
    public void theAdButtonComesBackWhenTheReportFailsOrNoAdIsPicked() throws Exception {
        TestLogin.login(0);
        ZhuanqianLiuLanContent browse = new ZhuanqianLiuLanContent(MainActivityTest.open());
        AppServer.Action see = AppServer.ACTIONS.remove("see!sd"); // the server answers 404
        try {
            browse.container.performClick();
            TestLogin.await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("服务器错误:404"));
        } finally {
            AppServer.ACTIONS.put("see!sd", see);
        }
        assertTrue(browse.container.isEnabled());
        assertEquals("展示广告", browse.adTextView.getText().toString());
        BaseData.putParam("11", "0"); // the platform list's entry that shows no ad
        browse.container.performClick();
        assertTrue(browse.container.isEnabled());
        assertEquals("展示广告", browse.adTextView.getText().toString());
    }
}
