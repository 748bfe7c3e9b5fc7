package com.draletia.wajin.activity.jilu;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class JiluActivityTest {
    private static JiluActivity open(IJiluTable table) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JiluActivity.class).putExtra("jilutype", table);
        return Robolectric.buildActivity(JiluActivity.class, intent).setup().get();
    }

    @Test
    public void taskRecordsComeInPagesOfTen() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        for (int i = 0; i < 12; i++) account.award(100 + i, "01");
        JiluActivity a = open(new JobJiluTable());
        ViewGroup container = a.container;
        TestLogin.await(() -> container.getChildCount() == 1 + 10);
        assertEquals(View.VISIBLE, a.refreshButton.getVisibility());
        a.refreshButton.performClick();
        TestLogin.await(() -> container.getChildCount() == 1 + 12);
        assertEquals(View.INVISIBLE, a.refreshButton.getVisibility());
        assertEquals("111", ((TextView) ((ViewGroup) container.getChildAt(1)).getChildAt(2)).getText().toString());
    }

    @Test
    public void eachTableShowsItsRowsOrTheEmptyView() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        account.conversions.add(new JSONObject().put("dhlx", "01").put("dhacc", "12345").put("dhtime", 0L).put("dhje", 10000).put("dhzt", "1"));
        JiluActivity a = open(new DuihuanJiluTable());
        TestLogin.await(() -> a.container.getChildCount() == 2);
        account.award((1L << 40) + System.nanoTime(), "01");
        JiluActivity ranking = open(new ShouruOrderJiluTable());
        TestLogin.await(() -> ((TextView) ranking.findViewById(R.id.draletia_job_jilu_pos)).getText().toString().equals("我的排名：1"));
        JiluActivity invites = open(new YaoqingJiluTable(2));
        TestLogin.await(() -> invites.findViewById(R.id.draletia_jilu_empty).getVisibility() == View.VISIBLE);
        assertEquals("邀请记录-2级", ((TextView) invites.findViewById(R.id.draletia_system_header_title)).getText().toString());
    }
}
