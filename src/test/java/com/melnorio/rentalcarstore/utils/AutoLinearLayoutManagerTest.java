/*
 * Checks that AutoLinearLayoutManager, with auto-measure turned off so its own measuring runs,
 * sizes a RecyclerView from its rows. Height along the orientation is summed from the rows, and
 * the size across it comes from the first row. measure lays out three rows and returns two sizes:
 * one under an exact height of 40 and one under AT_MOST 500 in both directions.
 */
package com.melnorio.rentalcarstore.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class AutoLinearLayoutManagerTest {

    /** Measures a list of rows 50 x 10, 60 x 20 and 70 x 30 with the manager measuring it itself. */
    private String measure(int orientation) {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        AutoLinearLayoutManager manager = new AutoLinearLayoutManager(list.getContext(), orientation, false);
        manager.setAutoMeasureEnabled(false);
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                // The view type equals the position, so rows 0, 1 and 2 are 50x10, 60x20 and
                // 70x30.
                row.setLayoutParams(new RecyclerView.LayoutParams(50 + 10 * viewType, 10 + 10 * viewType));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemViewType(int position) {
                return position;
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        // An EXACTLY height of 40 is kept in both orientations; the second measure lets the
        // manager choose the height, up to 500.
        int atMost = View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST);
        list.measure(atMost, View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        String sizes = list.getMeasuredWidth() + "x" + list.getMeasuredHeight();
        list.measure(atMost, atMost);
        return sizes + " " + list.getMeasuredWidth() + "x" + list.getMeasuredHeight();
    }

    @Test
    public void sumsTheRowsAlongItsOrientation() {
        // Vertical: 10 + 20 + 30 = 60 tall, and 50 wide from row 0 even though the other rows are
        // wider. Horizontal: 50 + 60 + 70 = 180 wide, and 10 tall from row 0.
        assertEquals("50x40 50x60", measure(LinearLayoutManager.VERTICAL));
        assertEquals("180x40 180x10", measure(LinearLayoutManager.HORIZONTAL));
    }
}
