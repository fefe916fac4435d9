/*
 * A RecyclerView adapter for lists where every row uses the same layout, with subclasses filling
 * each row in convert. onCreateViewHolder inflates the layout and attaches click and long-click
 * handlers that pass the row's current adapter position to one shared OnItemClickListener.
 * onBindViewHolder hands each list item to convert. The list passed in is kept by reference, so
 * changes the caller makes show up after the matching notify call. addItem inserts into that same
 * list and notifies only the new row.
 */
package com.melnorio.common.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Description
 * RecyclerView通用适配器，数据为调用者自己的列表，改动后调用notifyDataSetChanged
 */

public abstract class CommonAdapter<T> extends RecyclerView.Adapter<CommonViewHolder> {

    protected Context context;
    /**
     * The caller's own list, not a copy; convert and the row count both read it directly.
     */
    protected List<T> datas;
    private int layoutId;
    private ItemClickHelper.OnItemClickListener onItemClickListener;

    public CommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false lets the row take layout params from the
        // RecyclerView, which attaches the row itself.
        final CommonViewHolder holder = new CommonViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
        // The listener is read at click time, so one set after the rows exist still gets the taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is NO_POSITION while a row is being removed or before a
                // pending change is laid out, so such taps are dropped.
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // With no listener this returns false, so the long press is not consumed;
                // otherwise the listener's return value decides.
                return onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                        && onItemClickListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonViewHolder holder, int position) {
        // The position comes from RecyclerView, so a subclass can use it to style rows by index.
        convert(holder, datas.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows instead of failing.
        return datas == null ? 0 : datas.size();
    }

    protected abstract void convert(CommonViewHolder holder, T item, int position);

    public void setOnItemClickListener(ItemClickHelper.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The position may be from 0 to size; rows after it shift down by one, and only the inserted
     * row is animated.
     */
    public void addItem(int position, T item) {
        datas.add(position, item);
        notifyItemInserted(position);
    }
}
