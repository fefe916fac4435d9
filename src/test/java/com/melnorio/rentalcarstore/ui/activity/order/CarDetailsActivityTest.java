/*
 * Tests the car picker in its other-car mode: it pages the free cars ten at a time, ticks the car
 * the order already holds, and allocates when a row is tapped. openCars logs in, opens the picker
 * for an order and a serial, and waits for the first ten rows; row, ticked and pull then work on
 * the list and refresh layout it stored. ticked compares the resource the row's drawable was
 * created from with the ticked icon.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CarDetailsActivityTest extends ServerTestBase {

    private CarDetailsActivity activity;
    private RecyclerView list;

    private void openCars(String order, String carSn) throws Exception {
        login();
        Intent intent = new Intent().putExtra("isOther", true).putExtra("id", order).putExtra("carSn", carSn);
        activity = open(CarDetailsActivity.class, intent);
        list = (RecyclerView) activity.findViewById(R.id.rv_cardetails);
        // The first page holds ten cars.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
    }

    private View row(int position) {
        list.scrollToPosition(position);
        idle();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private boolean ticked(int position) {
        ImageView tick = (ImageView) row(position).findViewById(R.id.iv_carstate);
        return shadowOf(tick.getDrawable()).getCreatedFromResId() == R.mipmap.icon_fpcl_tick_pre;
    }

    private void pull(float fromY, float toY) {
        drag(activity.findViewById(R.id.trl_cardetails), fromY, toY);
    }

    @Test
    public void pagesTheFreeCarsWithTheCurrentOneTicked() throws Exception {
        // 13 free online cars of every model; order 34 has SC0019, the 12th
        openCars("34", "SC0019");
        assertEquals("分配其他车辆", ((android.widget.TextView) activity.findViewById(R.id.tv_title)).getText());
        row(9);
        // A large scroll reaches the bottom, so the pull that follows counts as load-more.
        list.scrollBy(0, 10000);
        // Dragging up from y 400 to y 100 loads the next page.
        pull(400, 100);
        // Thirteen cars in all: the second page adds three.
        waitFor(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("012\n别克 GL8\n沪A39287\n368\n", texts(row(11)));
        assertTrue(ticked(11));
        // Only the row of the order's current car is ticked.
        assertFalse(ticked(10) || ticked(12) || ticked(0));
        list.scrollBy(0, 10000);
        pull(400, 100);
        waitForToast("没有更多数据");
        assertEquals(13, list.getAdapter().getItemCount());

        // Tapping the car the order already holds does not finish the screen; after the pull-down
        // reload the screen is still open.
        row(11).performClick();
        row(0);
        pull(100, 400);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertFalse(activity.isFinishing());
        // Tapping a different car ticks it straight away, and the screen finishes with RESULT_OK
        // once the allocation answers.
        row(0).performClick();
        assertTrue(ticked(0));
        waitFor(activity::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void refusedAllocationShowsTheRetryPanel() throws Exception {
        // Order 19 is renting, so the server refuses any allocation and the message names the
        // current state.
        openCars("19", null);
        row(0).performClick();
        waitForToast("只有预订成功的订单可以分配车辆（当前：租赁中）");
        View failure = activity.findViewById(R.id.ll_load_failure);
        assertEquals(View.VISIBLE, failure.getVisibility());
        assertFalse(activity.isFinishing());
        // Retry hides the panel and reloads, and the tapped row is not left ticked.
        failure.performClick();
        assertEquals(View.GONE, failure.getVisibility());
        waitFor(() -> activity.findViewById(R.id.ll_loading).getVisibility() == View.GONE);
        assertFalse(ticked(0));
    }
}
