package com.draletia.wajin.activity.job;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.DatingMainContent;
import com.draletia.wajin.activity.MainActivityTest;
import com.draletia.wajin.activity.ad.YoumiAdActivityFu;
import com.draletia.wajin.activity.common.BaseData;
import com.draletia.wajin.activity.common.UserState;
import com.draletia.wajin.activity.huodong.ZhuanPanActivity;
import com.draletia.wajin.activity.share.ErWerMaActivity;
import com.draletia.wajin.myad.activity.MyOfferActivity;
import com.draletia.wajin.util.MyApp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;
import stub.MainActions;

@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @After
    public void closeScreens() throws InterruptedException {
        MainActivityTest.closeAll();
    }

    private static JobActivity open(Class<?> job) throws Exception {
        AppServer.BASE_PARAMS.forEach(BaseData::putParam);
        return MainActivityTest.started(Robolectric.buildActivity(JobActivity.class, new Intent().putExtra("jobType", job)).setup()).get();
    }

    private static String nextStarted(JobActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void eachJobOfTheHomeTabOpensInTheJobScreen() throws Exception {
        TestLogin.login(0);
        for (Class<?> job : DatingMainContent.jobClasses) {
            JobActivity a = open(job);
            assertTrue(job.getSimpleName(), ((TextView) a.findViewById(R.id.tv_title)).getText().length() > 0);
            assertEquals(1, ((ViewGroup) a.findViewById(R.id.vg_content)).getChildCount());
            if (job == BestJob.class) {
                assertEquals(MyOfferActivity.class.getName(), nextStarted(a));
                assertTrue(a.isFinishing());
            } else if (job == ShareJob.class) {
                a.findViewById(R.id.btn_weima).performClick();
                Intent qr = shadowOf(a).getNextStartedActivity();
                assertEquals(ErWerMaActivity.class.getName(), qr.getComponent().getClassName());
                assertEquals("http://www.share-site.example/t/" + ((MyApp) a.getApplication()).getCurrentUser().getUserId(), qr.getStringExtra("downapk"));
            } else if (job == HuoDongJob.class) {
                a.findViewById(R.id.btn_zhuanpan).performClick();
                assertEquals(ZhuanPanActivity.class.getName(), nextStarted(a));
            }
        }
    }

    @Test
    public void signInPaysOnceADay() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        JobActivity a = open(QiandaoJob.class);
        a.findViewById(R.id.btn_qiandao).performClick();
        TestLogin.await(() -> ShadowToast.showedToast("签到成功！"));
        assertEquals(MainActions.SIGN_REWARD, ((MyApp) a.getApplication()).getCurrentUser().getBalance());
        assertEquals(UserState.STATE_DONE, UserState.signInState);
        a.findViewById(R.id.btn_qiandao).performClick();
        TestLogin.await(() -> ShadowToast.showedToast("今天已经签到过了。"));
        assertEquals(MainActions.SIGN_REWARD, account.balance);
    }

    @Test
    public void newcomerTasksOpenTheWallOfParam4AndKeepExchangeForTenThousandCoins() throws Exception {
        TestLogin.login(0);
        JobActivity a = open(XinShouJob.class);
        ListView list = (ListView) a.findViewById(R.id.listview_data_list);
        assertEquals(6, list.getAdapter().getCount());
        list.getAdapter().getView(4, null, list).performClick();
        assertEquals(YoumiAdActivityFu.class.getName(), nextStarted(a));
        list.getAdapter().getView(5, null, list).performClick();
        assertEquals("金币不够一万，还需要继续做任务哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newcomerTaskOpensTheDefaultWallForAParam4WithNoCase() throws Exception {
        TestLogin.login(0);
        JobActivity a = open(XinShouJob.class);
        BaseData.putParam("4", "7");
        try {
            ListView list = (ListView) a.findViewById(R.id.listview_data_list);
            list.getAdapter().getView(4, null, list).performClick();
            assertEquals(MyOfferActivity.class.getName(), nextStarted(a));
        } finally {
            BaseData.putParam("4", AppServer.BASE_PARAMS.get("4"));
        }
    }

    @Test
    public void newcomerRowsShowAndDoTheJobOfTheirPositionAfterScrolling() throws Exception {
        TestLogin.login(0);
        JobActivity a = open(XinShouJob.class);
        ListView list = (ListView) a.findViewById(R.id.listview_data_list);
        for (int to : new int[] {5, 2}) {
            list.setSelection(to);
            ShadowLooper.idleMainLooper();
            for (int i = 0; i < list.getChildCount(); i++) {
                int position = list.getFirstVisiblePosition() + i;
                String title = ((TextView) list.getChildAt(i).findViewById(R.id.xinshou_item_title)).getText().toString();
                assertTrue(title, title.startsWith(a.getString(XinShouJob.titleResIds[position]))); // and 已完成 if done
            }
        }
        list.getChildAt(2 - list.getFirstVisiblePosition()).performClick();
        TestLogin.await(() -> ShadowToast.showedToast(a.getString(R.string.qiandao_okMsg)));
    }
}
