/*
 * Checks that NoSrollLLM keeps a RecyclerView from scrolling vertically. Twenty rows of 50 px in a
 * 200 px list would leave room to scroll, yet after scrollBy(0, 300) the list reports it cannot
 * scroll down and rows 0 to 3 are still the visible ones.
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
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class NoSrollLLMTest {

    @Test
    public void theListDoesNotScroll() {
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        LinearLayoutManager manager = new NoSrollLLM(list.getContext());
        list.setLayoutManager(manager);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 50));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 20;
            }
        });
        int exactly = View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY);
        list.measure(exactly, exactly);
        // 200 / 50 = 4 rows fit, which are positions 0 to 3.
        list.layout(0, 0, 200, 200);
        // A manager that allowed scrolling would move by 300 px, six rows, here.
        list.scrollBy(0, 300);
        assertFalse(list.canScrollVertically(1));
        assertEquals(0, manager.findFirstVisibleItemPosition());
        assertEquals(3, manager.findLastVisibleItemPosition());
    }
}
