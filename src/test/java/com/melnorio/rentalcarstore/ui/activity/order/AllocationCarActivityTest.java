/*
 * Follows allocating a car to order 34 from the allocation screen into the car picker and back.
 * The allocation screen reads the name, price, serial and both model ids from its intent; because
 * the car the order holds belongs to another model, it marks the second option as allocated.
 * Picking a car of the booked model finishes the picker with RESULT_OK. Handing that result back
 * makes the allocation screen mark the first option as allocated and pass the new serial on its
 * next pick.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ServerTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class AllocationCarActivityTest extends ServerTestBase {

    private String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void allocatesACarOfTheBookedModelAndReloads() throws Exception {
        login();
        // order 34 booked model 2 (丰田 卡罗拉) but has a car of model 3
        Intent intent = new Intent().putExtra("carName", "丰田 卡罗拉").putExtra("id", "34").putExtra("price", "198")
                .putExtra("carSn", "SC0019").putExtra("allocatedCarModelId", "3").putExtra("carModelId", "2");
        AllocationCarActivity activity = open(AllocationCarActivity.class, intent);
        assertEquals("分配预订车辆 丰田 卡罗拉", shown(activity, R.id.tv_allocation));
        assertEquals("198", shown(activity, R.id.tv_price));
        assertEquals("", shown(activity, R.id.tv_allocationstate1));
        assertEquals("已分配", shown(activity, R.id.tv_allocationstate2));

        activity.findViewById(R.id.rl_allocation).performClick();
        // The screen opens the picker for a result, so the request is read from the for-result
        // record; isOther false means cars of the booked model.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertFalse(request.intent.getBooleanExtra("isOther", true));
        // The picker is opened directly with the recorded intent, because the test host does not
        // start it.
        CarDetailsActivity cars = open(CarDetailsActivity.class, request.intent);
        assertEquals("分配预订车辆", shown(cars, R.id.tv_title));
        RecyclerView list = (RecyclerView) cars.findViewById(R.id.rv_cardetails);
        // the free online cars of model 2
        waitFor(() -> list.getAdapter().getItemCount() == 4);
        // Idle lets the RecyclerView lay out its rows so that getChildAt returns them.
        idle();
        assertEquals("001\n丰田 卡罗拉\n沪A37903\n198\n004\n丰田 卡罗拉\n沪A38422\n198\n",
                texts(list.getChildAt(0)) + texts(list.getChildAt(3)));
        // Picks the fourth listed car, the one numbered 004.
        list.getChildAt(3).performClick();
        waitForToast("分配车辆成功");
        waitFor(cars::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cars).getResultCode());

        // Delivers the picker's result to the allocation screen by hand, using the request intent
        // so that the result matches that request.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cars).getResultIntent());
        waitFor(() -> shown(activity, R.id.tv_allocationstate1).equals("已分配"));
        assertEquals("", shown(activity, R.id.tv_allocationstate2));
        activity.findViewById(R.id.rl_allocation).performClick();
        // The reload after the result picks up the newly allocated serial, which the next pick
        // request carries.
        assertEquals("SC0014", shadowOf(activity).getNextStartedActivityForResult().intent.getStringExtra("carSn"));
    }
}
