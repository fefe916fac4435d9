/*
 * Drives the pull layout of the completed-orders screen against the test server. It checks that a
 * drag starts load-more only at the list's bottom and refresh only at its top, and that neither
 * starts while the other is running.
 */
package com.melnorio.common.tkrefreshlayout;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;
import com.melnorio.rentalcarstore.ui.activity.home.OrderStateListActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Driven through the layout of the orders of one state (11 completed orders: pages of 10 and 1). */
public class TwinklingRefreshLayoutTest extends ServerTestBase {

    private ViewGroup layout;

    /**
     * The second and third children, read by the assertions as refresh header then load-more
     * footer.
     */
    private String pulling() {
        return "" + layout.getChildAt(1).isShown() + layout.getChildAt(2).isShown();
    }

    @Test
    public void pullsOnlyAtTheEdgesAndOnceUntilFinished() throws Exception {
        login();
        OrderStateListActivity activity = open(OrderStateListActivity.class, new Intent().putExtra("state", "completed"));
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_list);
        layout = (ViewGroup) activity.findViewById(R.id.trl_refresh);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        // A 4 px drag is too short to start either.
        drag(layout, 100, 104);
        assertEquals("falsefalse", pulling());
        // up in the middle of the list: it scrolls
        drag(layout, 400, 100);
        assertEquals("falsefalse", pulling());
        assertTrue(list.canScrollVertically(-1));
        drag(layout, 100, 400);
        assertEquals("falsefalse", pulling());

        // Stops the fling left by the earlier drag before jumping to the end, so the list stays at
        // the bottom.
        list.stopScroll();
        list.scrollBy(0, 10000);
        drag(layout, 400, 100);
        assertEquals("falsetrue", pulling());
        // no refresh while loading more
        list.scrollBy(0, -10000);
        drag(layout, 100, 400);
        assertEquals("falsetrue", pulling());
        // The second page brings the eleventh order, and the footer hides again.
        waitFor(() -> list.getAdapter().getItemCount() == 11);
        assertEquals("falsefalse", pulling());

        drag(layout, 100, 400);
        assertEquals("truefalse", pulling());
        // A refresh reloads only the first page, so the count drops back to 10.
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("falsefalse", pulling());
    }
}
