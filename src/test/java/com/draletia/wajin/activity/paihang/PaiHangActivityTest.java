package com.draletia.wajin.activity.paihang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.news.ShowNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PaiHangActivityTest {
    private static PaiHangActivity open(PaiHangTable table, String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaiHangActivity.class)
                .putExtra("paihangtype", table).putExtra("paihangType", type);
        return Robolectric.buildActivity(PaiHangActivity.class, intent).setup().get();
    }

    @Test
    public void weeklyTaskRankingShowsMyRankAndTabsSwitch() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        account.award((1L << 40) + System.nanoTime(), "01");
        PaiHangActivity a = open(new ZhouRenWuPaiHang(), "0");
        TestLogin.await(() -> ((TextView) a.findViewById(R.id.my_rank_text)).getText().toString().equals("我的排名:Top.1"));
        a.findViewById(R.id.totalrank_btn).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("paihangType"));
        assertTrue(a.isFinishing());
        a.findViewById(R.id.paihang_rules_btn).performClick();
        assertEquals(ShowNewsActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void inviteRankingTabSwitchesAndIncomeRankingCountsThisMonth() throws Exception {
        // an earlier month's income, however high, is not this month's
        AppServer.createAccount("x", 0).taskLog.add(new org.json.JSONObject().put("rwlx", "01").put("rwsr", 1L << 50)
                .put("rwtime", java.time.LocalDate.now().withDayOfMonth(1).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() - 1));
        AppServer.Account account = TestLogin.login(0);
        account.award((1L << 40) + System.nanoTime(), "01");
        PaiHangActivity invite = open(new ZhouTuiGuangPaiHang(), "0");
        invite.findViewById(R.id.paihangfragment_tabheader_week).performClick();
        assertEquals("1", shadowOf(invite).getNextStartedActivity().getStringExtra("paihangType"));
        PaiHangActivity income = open(new YueZongShouRuPaiHang(), "1");
        TestLogin.await(() -> income.rankingLayout.getChildCount() > 1);
        assertEquals("" + account.uid, ((TextView) income.rankingLayout.getChildAt(1).findViewById(R.id.nc)).getText().toString());
    }

    @Test
    public void badRankingEntryKeepsTheRowsBeforeIt() throws Exception {
        TestLogin.login(0);
        for (PaiHangTable table : new PaiHangTable[] {new YueZongShouRuPaiHang(), new ZhouTuiGuangPaiHang()}) {
            String action = table.getUrl().replace(".action", "");
            AppServer.Action served = AppServer.ACTIONS.put(action, (acc, p) -> "{\"st\":1,\"list\":[{\"uid\":1,\"nc\":\"a\"},0]}");
            try {
                ShadowToast.reset();
                PaiHangActivity a = open(table, "1");
                TestLogin.await(() -> ShadowToast.showedToast("服务器数据格式错误"));
                assertEquals(3, a.rankingLayout.getChildCount()); // header, entry 0, header of entry 1
            } finally {
                AppServer.ACTIONS.put(action, served);
            }
        }
    }
}
