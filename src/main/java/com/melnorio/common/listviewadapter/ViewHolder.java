/*
 * Ties a child-view cache to one ListView row. get inflates a new row when there is no view to
 * recycle. Otherwise it recovers the holder stored in the recycled view's tag, and getView caches
 * lookups by id.
 */
package com.melnorio.common.listviewadapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Description
 * ListView通用ViewHolder，随convertView复用
 */

public class ViewHolder {

    private SparseArray<View> views = new SparseArray<>();
    private View convertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is what get reads back later, so the row and its cached views travel together
        // when ListView recycles it.
        convertView.setTag(this);
    }

    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        // Assumes every convertView offered was made by this class; any other tag gives a
        // ClassCastException or null.
        return (ViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
