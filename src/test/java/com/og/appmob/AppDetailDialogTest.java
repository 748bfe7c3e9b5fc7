package com.og.appmob;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.AppmobServer;

@RunWith(RobolectricTestRunner.class)
public class AppDetailDialogTest {
    private Activity activity;

    @Before
    public void setUp() {
        Waits.clearState();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceInfo.collect(activity);
    }

    @Test
    public void recommendedListPagesAndAnAppsDetailDownloadsIt() {
        AppDetailDialog dialog = new AppDetailDialog(activity);
        dialog.setActivity(activity);
        dialog.init();
        Waits.until("first page", () -> dialog.appItems.size() == AppmobServer.PAGE_SIZE);
        dialog.retryButton.performClick();
        Waits.until("second page", () -> dialog.appItems.size() == AppmobServer.AD_COUNT);
        dialog.retryButton.performClick();
        Waits.until("end of list", () -> dialog.listView.getFooterViewsCount() == 0);

        dialog.listView.performItemClick(dialog.listView.getChildAt(0), 0, 0);
        assertTrue(dialog.popupWindow.isShowing());
        assertEquals("App 1", dialog.nameText.getText().toString());
        dialog.expandRow.performClick();
        assertEquals("收起", dialog.expandText.getText().toString());
        dialog.installButton.performClick();
        Waits.report("/is/click.jsp ps=am1&");
        Waits.report("/app/down.jsp ps=am1&s=3&");
    }

    @Test
    public void appDetailDialog2ShowsTheAppDownloadsItAndListsMore() throws Exception {
        AppDetailDialog2 dialog = new AppDetailDialog2(activity);
        dialog.setActivity(activity);
        dialog.setAppInfo(new AdInfo(AppmobServer.ad(3)));
        dialog.showDetail(1);
        assertEquals("App 3", ((TextView) dialog.findViewById(305419907)).getText().toString());
        dialog.findViewById(305419909).performClick();
        assertEquals("收起", dialog.moreLabel.getText().toString());

        dialog.findViewById(305419888).performClick();
        Waits.report("/is/click.jsp ps=am3&");
        Waits.report("/app/down.jsp ps=am3&s=1&");

        dialog.findViewById(305419912).performClick();
        Waits.until("first page", () -> dialog.items.size() == AppmobServer.PAGE_SIZE);
        dialog.installButton.performClick();
        Waits.until("second page", () -> dialog.items.size() == AppmobServer.AD_COUNT);
        dialog.popupView.findViewById(573855360).performClick();
        assertFalse(dialog.popupWindow.isShowing());
    }

    @Test
    public void moreAppsOpenedAgainCanLoadEveryPageAgain() throws Exception {
        AppDetailDialog2 dialog = new AppDetailDialog2(activity);
        dialog.setActivity(activity);
        dialog.setAppInfo(new AdInfo(AppmobServer.ad(3)));
        dialog.showDetail(1);
        dialog.findViewById(305419912).performClick();
        Waits.until("first page", () -> dialog.items.size() == AppmobServer.PAGE_SIZE);
        dialog.installButton.performClick();
        Waits.until("every page", () -> dialog.items.size() == AppmobServer.AD_COUNT);
        dialog.popupView.findViewById(573855360).performClick();

        dialog.findViewById(305419912).performClick();
        Waits.until("first page again", () -> dialog.items.size() == AppmobServer.PAGE_SIZE);
        assertEquals(1, dialog.listView.getFooterViewsCount());
    }
}
