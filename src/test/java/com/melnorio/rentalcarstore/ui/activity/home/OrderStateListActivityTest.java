/*
 * Tests the per-state order list opened with a state extra: its title, row contents and buttons
 * for each state, loading more pages by pulling up and reloading by pulling down, the hand-over
 * confirm dialog, the retry panel, and reloads when an OrderStateEvent is posted to RxBus.
 * openState sets activity and list, which the other helpers read, so it must run first in every
 * test. row scrolls a position into view and idles before reading it, because the layout manager
 * only holds views for rows that are laid out.
 */
package com.melnorio.rentalcarstore.ui.activity.home;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melnorio.common.rxbus.RxBus;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.event.OrderStateEvent;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.ui.activity.order.AllocationCarActivity;
import com.melnorio.rentalcarstore.ui.activity.order.OrderDetailActivity;
import com.melnorio.rentalcarstore.ui.activity.order.ReturnedActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class OrderStateListActivityTest extends ServerTestBase {

    private OrderStateListActivity activity;
    private RecyclerView list;

    private void openState(String state, int rows) throws Exception {
        activity = open(OrderStateListActivity.class, new Intent().putExtra("state", state));
        list = (RecyclerView) activity.findViewById(R.id.rv_list);
        // Waits until the first page gives exactly the expected number of rows.
        waitRows(rows);
    }

    private void waitRows(int rows) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    private View row(int position) {
        // findViewByPosition returns only views that are laid out, so the scroll and the idle must
        // come first.
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private String shown(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void reservedOrdersArePagedAndOfferTheirButtons() throws Exception {
        login();
        openState("reserved", 10);
        assertEquals("预订成功", shown(R.id.tv_title));
        // newest first: order 35 has no car yet, order 34 has one
        assertTrue(texts(row(0)).contains("035\n"));
        // An order with no car yet offers only the allocate button, while the second row, which
        // has a car, also offers hand-over.
        assertTrue(texts(row(0)).endsWith("总计：¥1692\n分配车辆\n"));
        String second = texts(row(1));
        assertTrue(second, second.startsWith("丰田 卡罗拉\n1.2T 自动 三厢 5座\n预订成功\n订  单  号：R"));
        assertTrue(second, second.contains("034\n取车时间：20"));
        assertTrue(second, second.endsWith("\n客户姓名：王芳\n总计：¥854\n分配车辆\n确认交车\n"));
        row(1).findViewById(R.id.btn_allotcar).performClick();
        Intent started = nextStarted();
        assertEquals(AllocationCarActivity.class.getName(), started.getComponent().getClassName());
        // The allocate button passes the order id, the booked model id, the model of the car the
        // order already holds, and that car's serial, all as strings.
        assertEquals("34", started.getStringExtra("id"));
        assertEquals("2", started.getStringExtra("carModelId"));
        assertEquals("3", started.getStringExtra("allocatedCarModelId"));
        assertEquals("SC0019", started.getStringExtra("carSn"));
        row(1).performClick();
        started = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("34", started.getStringExtra("id"));

        View refresh = activity.findViewById(R.id.trl_refresh);
        // Scrolls to the last row of the first page, so the pull up that follows loads more
        // instead of doing nothing.
        row(9);
        // Dragging up from y 400 to y 100 loads the next page, and the footer text shows while it
        // loads.
        drag(refresh, 400, 100);
        assertTrue(texts(refresh).contains("正在加载更多…"));
        // The second page adds two rows, taking the list from 10 to 12, with the oldest order,
        // 024, last.
        waitRows(12);
        assertFalse(texts(refresh).contains("正在加载更多…"));
        assertTrue(texts(row(11)).contains("024\n"));
        // Another pull up finds no more data: a toast, and the count stays at 12.
        drag(refresh, 400, 100);
        waitForToast("没有更多数据了");
        assertEquals(12, list.getAdapter().getItemCount());

        row(0);
        // Pulling down from the top reloads from the first page; child 1 of the refresh layout is
        // visible during the reload and hidden afterwards, and the list drops back to 10 rows.
        drag(refresh, 100, 400);
        assertEquals(View.VISIBLE, ((android.view.ViewGroup) refresh).getChildAt(1).getVisibility());
        waitRows(10);
        assertEquals(View.GONE, ((android.view.ViewGroup) refresh).getChildAt(1).getVisibility());
    }

    @Test
    public void handOverAfterConfirmReloadsTheList() throws Exception {
        login();
        openState("reserved", 10);
        // Row 1 is order 034, which has a car and so has a hand-over button.
        row(1).findViewById(R.id.btn_submitcar).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).startsWith("确认交车\n确认已经将车交给客户了吗？\n取消\n确认交车"));
        // Cancelling only closes the dialog; the same button is tapped again to confirm.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        row(1).findViewById(R.id.btn_submitcar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitForToast("交车成功");
        // After a successful hand-over the list reloads: order 034 leaves the reserved list, 033
        // moves up to row 1, and the page stays at 10.
        waitFor(() -> texts(row(1)).contains("033\n"));
        assertEquals(10, list.getAdapter().getItemCount());
    }

    @Test
    public void eachStateOffersItsOwnButtons() throws Exception {
        login();
        openState("renting", 5);
        assertEquals("租赁中", shown(R.id.tv_title));
        assertTrue(texts(row(0)).endsWith("总计：¥1692\n还车结算\n"));
        row(0).findViewById(R.id.btn_returned).performClick();
        Intent started = nextStarted();
        assertEquals(ReturnedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("23", started.getStringExtra("id"));
        // The return-settle button passes the total as an int extra, for example 1692 for order
        // 23.
        assertEquals(1692, started.getIntExtra("rentFee", 0));
        openState("completed", 10);
        assertEquals("已完成", shown(R.id.tv_title));
        // Completed orders show a hint to open the details instead of buttons.
        assertTrue(texts(row(0)).endsWith("\n点击查看订单详情\n"));
    }

    @Test
    public void failedAndEmptyLoads() throws Exception {
        // No login first, so the load is refused, the list stays empty and the retry panel shows.
        openState("renting", 0);
        waitForToast("登录已失效，请重新登录");
        View failure = activity.findViewById(R.id.ll_load_failure);
        assertEquals(View.VISIBLE, failure.getVisibility());
        login();
        failure.performClick();
        waitRows(5);
        assertEquals(View.GONE, failure.getVisibility());
        // Settles all five renting orders, ids 19 to 23, directly through the API with a fee of
        // 9999, so the next reload finds none.
        for (int id = 19; id <= 23; id++) {
            HttpHelper.getInstance().getApiOrderService().getCarReturned("" + id, 9999, "").toBlocking().first();
        }
        // The event alone triggers the reload; with zero rows the empty image shows.
        RxBus.getDefault().post(new OrderStateEvent());
        waitRows(0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_noorder).getVisibility());
        // Handing over order 34 moves it into renting, giving one row.
        HttpHelper.getInstance().getApiOrderService().getCarSubmit("34").toBlocking().first();
        RxBus.getDefault().post(new OrderStateEvent());
        waitRows(1);
        assertEquals(View.GONE, activity.findViewById(R.id.iv_noorder).getVisibility());
        // a closed screen no longer reloads
        View loading = activity.findViewById(R.id.ll_loading);
        destroy(activity);
        RxBus.getDefault().post(new OrderStateEvent());
        assertEquals(View.GONE, loading.getVisibility());
    }
}
