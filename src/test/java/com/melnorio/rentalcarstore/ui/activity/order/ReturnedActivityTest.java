/*
 * Tests the return settlement screen, which each test reaches from the detail screen of order 19,
 * a renting order. The detail activity is kept so its text can be checked after the return screen
 * finishes. The @Before method logs in for every test, and results are read back from the server
 * with blocking API calls. The tests cover a successful settlement, checks on the paid amount, and
 * resending after an expired login from the failure panel.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.vo.OrderDetailsVO;
import com.melnorio.rentalcarstore.utils.SharedP;

import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReturnedActivityTest extends ServerTestBase {

    private OrderDetailActivity detail;

    @Before
    public void signIn() {
        login();
    }

    /**
     * Waits for the detail screen's button row to show the settle button, then opens
     * ReturnedActivity with the intent that the click started, so the screen gets the same extras
     * it gets in the app.
     */
    private ReturnedActivity fromDetail(int id) throws Exception {
        detail = open(OrderDetailActivity.class, new Intent().putExtra("id", "" + id));
        waitForText(detail.findViewById(R.id.ll_btn), "还车结算");
        detail.findViewById(R.id.btn_returned).performClick();
        return open(ReturnedActivity.class, nextStarted());
    }

    private static void submit(ReturnedActivity a, String paid, String remark) {
        ((EditText) a.findViewById(R.id.et_paid)).setText(paid);
        ((EditText) a.findViewById(R.id.et_remark)).setText(remark);
        a.findViewById(R.id.btn_submit).performClick();
    }

    private OrderDetailsVO.ContentBean order(String id) {
        return HttpHelper.getInstance().getApiOrderService().getOrderDetails(id).toBlocking().first().getContent();
    }

    @Test
    public void settlesThePaidAmountAndRemark() throws Exception {
        final ReturnedActivity a = fromDetail(19);
        assertEquals("764", texts(a.findViewById(R.id.tv_receivable)).trim());
        // The receivable is 764, so 800 passes the not-less-than check. The remark is stored
        // without its surrounding spaces.
        submit(a, "800", " 车辆完好 ");
        waitForToast("还车结算成功");
        waitFor(() -> a.isFinishing());
        OrderDetailsVO.ContentBean o = order("19");
        assertEquals("returned", o.getStatusCode());
        assertEquals(800, o.getActualPay());
        assertEquals("车辆完好", o.getSettleNote());
        waitForText(detail.findViewById(android.R.id.content), "结算备注：车辆完好");
    }

    @Test
    public void refusesAnEmptyOrTooSmallAmount() throws Exception {
        ReturnedActivity a = fromDetail(19);
        // A paid value of only a space is refused as empty, so the value is trimmed before the
        // check; 763 is one below the 764 receivable.
        submit(a, " ", "");
        waitForToast("实收金额不能为空");
        submit(a, "763", "");
        waitForToast("实收金额不能小于订单金额");
        assertFalse(a.isFinishing());
    }

    @Test
    public void aFailedSettlementCanBeSentAgainFromTheFailurePanel() throws Exception {
        final ReturnedActivity a = fromDetail(19);
        // Overwriting the stored token makes the submit fail its login check. The screen then
        // resets the value to "", which the default "x" tells apart from a missing key.
        SharedP.putString(app, "EXPIRES_IN_USER", "expired");
        submit(a, "764", "油量不足");
        waitForToast("登录已失效，请重新登录");
        View failure = a.findViewById(R.id.ll_load_failure);
        assertEquals(View.VISIBLE, failure.getVisibility());
        assertEquals("", SharedP.getString(app, "EXPIRES_IN_USER", "x"));
        // a refused submit in between leaves what the retry sends
        submit(a, "700", "改了");
        waitForToast("实收金额不能小于订单金额");
        // Retrying from the failure panel sends the first form (764 and its remark), not the 700
        // that was refused in between.
        login();
        failure.performClick();
        waitFor(() -> a.isFinishing());
        assertEquals(View.GONE, failure.getVisibility());
        assertEquals("油量不足", order("19").getSettleNote());
        assertEquals(764, order("19").getActualPay());
    }
}
