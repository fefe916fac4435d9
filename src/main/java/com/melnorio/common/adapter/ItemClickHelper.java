/*
 * Holds the callback that CommonAdapter calls on taps; onItemLongClick returns whether the press
 * was consumed.
 */
package com.melnorio.common.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Description
 * RecyclerView条目点击回调
 */

public class ItemClickHelper {

    public interface OnItemClickListener {
        void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position);

        boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position);
    }
}
