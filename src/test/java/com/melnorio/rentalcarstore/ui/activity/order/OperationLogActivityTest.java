/*
 * Checks the operation log screen for an order: entries newest first under a header row, the
 * oldest entries reached by scrolling, and the retry panel after a refused load. The first test
 * adds 20 remarks to order 1 through the API before opening the screen, so they sit on top of the
 * order's own history.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.http.HttpHelper;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OperationLogActivityTest extends ServerTestBase {

    @Test
    public void showsTheWholeLogNewestFirst() throws Exception {
        login();
        for (int i = 1; i <= 20; i++) {
            HttpHelper.getInstance().getApiOrderService().getRemark("1", "备注" + i).toBlocking().first();
        }
        OperationLogActivity activity = open(OperationLogActivity.class, new Intent().putExtra("id", "1"));
        ListView log = (ListView) activity.findViewById(R.id.lv_details);
        waitFor(() -> log.getAdapter() != null);
        idle();
        assertEquals("操作日志", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText());
        // The 20 added remarks account for 20 of the 27 items the adapter counts.
        assertEquals(27, log.getAdapter().getCount());
        String shown = texts(log);
        // The newest remark, number 20, comes right after the header, followed by number 19.
        assertTrue(shown, shown.matches("(?s)时间\n操作人\n操作内容\n[-: 0-9]+\n门店管理员\n备注：备注20\n[-: 0-9]+\n门店管理员\n备注：备注19\n.*"));
        // the rows scrolled out are used again for the oldest entries
        log.setSelection(26);
        // setSelection(26) jumps to the last item, and idle lets the list lay it out before it is
        // read.
        idle();
        shown = texts(log);
        assertTrue(shown, shown.matches("(?s).*\n门店管理员\n订单完成\n.*\n门店管理员\n还车结算，实收 ¥764\n.*"
                + "\n门店管理员\n确认交车 沪A\\d+\n.*\n李娜\n会员支付订单 ¥764\n.*\n李娜\n会员下单\n"));
    }

    @Test
    public void aFailedLoadIsRetriedFromThePanel() throws Exception {
        // Opened without logging in, so the load is refused.
        OperationLogActivity activity = open(OperationLogActivity.class, new Intent().putExtra("id", "12"));
        waitForToast("登录已失效，请重新登录");
        View failure = activity.findViewById(R.id.ll_load_failure);
        assertEquals(View.VISIBLE, failure.getVisibility());
        login();
        failure.performClick();
        // The panel hides as soon as it is tapped, before the reload answers.
        assertEquals(View.GONE, failure.getVisibility());
        waitForText(activity.findViewById(R.id.lv_details), "会员取消订单");
    }
}
