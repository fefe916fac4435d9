/*
 * Drives the order list screen against the test server, checking that the ongoing and history tabs
 * load ten rows per page. It also checks that row buttons and row taps start the return and detail
 * screens with the order id. A failed load can be retried from the failure panel, and an
 * OrderStateEvent reloads the list only while the screen is alive. The helpers share the activity
 * and the two lists set by openList, so openList must run before waitRows, row or loadMore are
 * given now or history. closeOngoingOrders changes the server's data directly through reflection.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.melnorio.common.rxbus.RxBus;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.event.OrderStateEvent;
import com.melnorio.rentalcarstore.http.HttpHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderListActivityTest extends ServerTestBase {

    private OrderListActivity activity;
    private RecyclerView now;
    private RecyclerView history;

    private void openList() {
        activity = open(OrderListActivity.class);
        now = (RecyclerView) activity.findViewById(R.id.rv_now);
        history = (RecyclerView) activity.findViewById(R.id.rv_history);
    }

    /**
     * Waits for an exact count, so a list that grows past rows does not satisfy the wait.
     */
    private void waitRows(RecyclerView list, int rows) throws Exception {
        waitFor(() -> list.getAdapter().getItemCount() == rows);
    }

    /**
     * Scrolls and calls idle before the lookup, because findViewByPosition only finds rows that
     * are laid out; without the scroll a row far down the list would come back null.
     */
    private View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** Scrolls to the end of the list and pulls up. */
    private void loadMore(RecyclerView list) {
        // Binding the last row and then scrolling by a large amount puts the list at its end
        // before the drag, which goes to the list's parent rather than the list.
        row(list, list.getAdapter().getItemCount() - 1);
        list.scrollBy(0, 10000);
        drag((View) list.getParent(), 400, 100);
    }

    @Test
    public void tabsArePagedAndOpenTheOrder() throws Exception {
        login();
        openList();
        // The ongoing tab holds 4 created + 12 reserved + 5 renting = 21 orders, so the first page
        // is ten. Rows 0-3 are created orders and row 4 (order 35) is the first reserved one,
        // hence the different button text at rows 0, 4 and 5.
        waitRows(now, 10);
        // ongoing, newest first: created 39-36, reserved 35-24, renting 23-19
        assertTrue(texts(row(now, 0)).contains("039\n"));
        assertTrue(texts(row(now, 0)).endsWith("点击查看订单详情\n"));
        assertTrue(texts(row(now, 4)).contains("035\n"));
        assertTrue(texts(row(now, 4)).endsWith("总计：¥1692\n分配车辆\n"));
        assertTrue(texts(row(now, 5)).endsWith("分配车辆\n确认交车\n"));
        // Two pulls load 10 more and then the last 1, for 21 rows; row 20 is order 19, the oldest
        // renting order, whose button opens the return screen.
        loadMore(now);
        waitRows(now, 20);
        loadMore(now);
        waitRows(now, 21);
        assertTrue(texts(row(now, 20)).contains("019\n"));
        assertTrue(texts(row(now, 20)).endsWith("还车结算\n"));
        row(now, 20).findViewById(R.id.btn_returned).performClick();
        Intent started = nextStarted();
        assertEquals(ReturnedActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("19", started.getStringExtra("id"));
        // A pull past the end only shows the no-more-data toast and leaves the count at 21.
        loadMore(now);
        waitForToast("没有更多数据了");
        assertEquals(21, now.getAdapter().getItemCount());

        // history, newest first: returned 18-15, canceled 14-12, completed 11-1
        activity.findViewById(R.id.ll_right).performClick();
        // History holds 4 returned + 3 canceled + 11 completed = 18 orders: ten on the first page,
        // so row 4 is order 14, the first canceled one, and one pull brings the count to 18.
        waitRows(history, 10);
        assertEquals(View.GONE, activity.findViewById(R.id.trl_now).getVisibility());
        assertTrue(texts(row(history, 0)).startsWith("大众 朗逸\n1.6L 自动 三厢 5座\n已还车\n订  单  号：R"));
        assertTrue(texts(row(history, 0)).contains("018\n"));
        assertTrue(texts(row(history, 0)).endsWith("总计：¥496\n点击查看订单详情\n"));
        assertTrue(texts(row(history, 4)).contains("已取消\n订  单  号：R"));
        loadMore(history);
        waitRows(history, 18);
        assertTrue(texts(row(history, 17)).contains("001\n"));
        // Returning to the top and dragging history's container the opposite way to loadMore
        // resets the list to its first page of ten; row 1 is then order 17.
        row(history, 0);
        drag(activity.findViewById(R.id.trl_history), 100, 400);
        waitRows(history, 10);
        row(history, 1).performClick();
        started = nextStarted();
        assertEquals(OrderDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("17", started.getStringExtra("id"));
    }

    @Test
    public void retryHandOverAndOrderEventsReloadTheList() throws Exception {
        // There is no login yet, so the first load fails with the expired-login toast and shows
        // the failure panel; tapping the panel after logging in loads again.
        openList();
        waitForToast("登录已失效，请重新登录");
        View failure = activity.findViewById(R.id.ll_load_failure);
        assertEquals(View.VISIBLE, failure.getVisibility());
        login();
        failure.performClick();
        waitRows(now, 10);
        assertEquals(View.GONE, failure.getVisibility());
        // Row 5 is order 34, a reserved order that offers hand-over. Confirming the dialog hands
        // it over, and the reloaded row shows it renting with the settle button.
        row(now, 5).findViewById(R.id.btn_submitcar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitForToast("交车成功");
        waitFor(() -> texts(row(now, 5)).endsWith("还车结算\n"));
        assertTrue(texts(row(now, 5)).contains("租赁中\n订  单  号：R"));
        assertTrue(texts(row(now, 5)).contains("034\n"));
        // Assigning a car to order 35 through the API changes only the server; the row shows both
        // buttons only after the event is posted and the list reloads.
        HttpHelper.getInstance().getApiOrderService().getCarAllocation("35", "4").toBlocking().first();
        RxBus.getDefault().post(new OrderStateEvent());
        waitFor(() -> texts(row(now, 4)).endsWith("分配车辆\n确认交车\n"));
        // every ongoing order is gone: the reload shows no rows, only the tab's own no-order image
        closeOngoingOrders();
        // getChildCount of 0 checks that no row views are attached, not only that the adapter is
        // empty.
        RxBus.getDefault().post(new OrderStateEvent());
        View noOrderNow = activity.findViewById(R.id.iv_noorder_now);
        waitFor(() -> noOrderNow.getVisibility() == View.VISIBLE);
        assertEquals(0, now.getChildCount());
        // Switching to history hides the ongoing tab's empty image.
        activity.findViewById(R.id.ll_right).performClick();
        waitRows(history, 10);
        assertEquals(View.GONE, noOrderNow.getVisibility());
        // a closed screen no longer reloads
        View loading = activity.findViewById(R.id.ll_loading);
        // The loading panel is read right after the post, with no wait, once the screen is
        // destroyed.
        destroy(activity);
        RxBus.getDefault().post(new OrderStateEvent());
        assertEquals(View.GONE, loading.getVisibility());
    }

    /** Takes the created, reserved and renting orders off the stand-in server. */
    private void closeOngoingOrders() throws Exception {
        // Reaches server.data.orders through reflection. Removing through the values iterator
        // deletes the whole map entry and avoids a ConcurrentModificationException from changing
        // the map while looping over it.
        Map<?, ?> orders = (Map<?, ?>) field(field(server, "data"), "orders");
        for (Iterator<?> it = orders.values().iterator(); it.hasNext(); ) {
            if ("created reserved renting".contains((String) field(it.next(), "statusCode"))) {
                it.remove();
            }
        }
    }

    /**
     * getDeclaredField searches only the owner's own class, so a field declared in a superclass
     * throws NoSuchFieldException; setAccessible lets private fields be read.
     */
    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }
}
