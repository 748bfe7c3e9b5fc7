package com.draletia.wajin.activity.morefun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.draletia.wajin.R;
import com.draletia.wajin.TestLogin;
import com.draletia.wajin.activity.news.ShowNewsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import stub.AppServer;

@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {
    @Test
    public void newsListOpensANotice() throws Exception {
        TestLogin.login(0);
        XinWenActivity a = Robolectric.buildActivity(XinWenActivity.class).setup().get();
        TestLogin.await(() -> a.newsList.getAdapter() != null);
        View row = a.newsList.getAdapter().getView(0, null, a.newsList);
        assertEquals("挖金上线啦", ((TextView) row.findViewById(R.id.nr)).getText().toString());
        row.performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        ShowNewsActivity news = Robolectric.buildActivity(ShowNewsActivity.class, intent).setup().get();
        assertEquals("挖金上线啦", ((TextView) news.findViewById(R.id.news_title)).getText().toString());
    }

    @Test
    public void feedbackIsSentAndListed() throws Exception {
        AppServer.Account account = TestLogin.login(0);
        FankuiActivity a = Robolectric.buildActivity(FankuiActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.feedback_input)).setText("兑换什么时候到账？");
        a.findViewById(R.id.feedback_btn_send).performClick();
        ViewGroup list = (ViewGroup) a.findViewById(R.id.feedback_list_container);
        TestLogin.await(() -> list.getChildCount() == 1);
        assertEquals("兑换什么时候到账？", account.messages.get(0).getString("msginfo"));
        assertEquals("兑换什么时候到账？", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void helpRowsOpenAndPromotionShowsItsText() throws Exception {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        TestLogin.await(() -> help.listView.getAdapter() != null);
        ListView list = help.listView;
        View row = list.getAdapter().getView(7, null, list);
        row.performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_content).getVisibility());
        TuiGuangActivity promo = Robolectric.buildActivity(TuiGuangActivity.class).setup().get();
        assertTrue(((TextView) promo.findViewById(R.id.tv_jtxts)).getText().length() > 0);
    }

    @Test
    public void aboutChecksForANewerVersionAndDownloadsIt() throws Exception {
        TestLogin.login(0);
        AboutActivity a = Robolectric.buildActivity(AboutActivity.class).setup().get();
        a.findViewById(R.id.about_btn_check_update).performClick();
        TestLogin.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        AppServer.latestVersion = 2;
        try {
            a.findViewById(R.id.about_btn_check_update).performClick();
            TestLogin.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            assertEquals("发现新版本", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Intent[] install = new Intent[1];
            TestLogin.await(() -> (install[0] = shadowOf(a).getNextStartedActivity()) != null);
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertEquals(2, a.getPackageManager().getPackageArchiveInfo(install[0].getData().getPath(), 0).versionCode);
        } finally {
            AppServer.latestVersion = 1;
        }
    }
}
