/*
 * Feeds image pages to a looping banner: getRealCount reports how many image URLs are held, and
 * getView builds a full-size ImageView for a position and loads that URL with Glide, showing a
 * placeholder while it loads. The list starts empty and is replaced only through setImgs.
 */
package com.melnorio.rentalcarstore.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.melnorio.common.loopbanner.LoopPagerAdapter;
import com.melnorio.common.loopbanner.RollPagerView;
import com.melnorio.rentalcarstore.R;

import java.util.ArrayList;
import java.util.List;

public class LoopBannerAdapter extends LoopPagerAdapter {

    private List<String> imgs = new ArrayList<>();
    private Context context;

    public LoopBannerAdapter(RollPagerView viewPager, Context context) {
        super(viewPager);
        this.context = context;
    }

    @Override
    public int getRealCount() {
        return imgs.size();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        ImageView view = new ImageView(context);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // With no URLs the placeholder is shown; otherwise position indexes imgs directly, so it
        // must lie in 0..size-1.
        if (imgs.size() > 0) {
            Glide.with(context).load(imgs.get(position)).placeholder(R.mipmap.img_place_holder).into(view);
        } else {
            view.setImageResource(R.mipmap.img_place_holder);
        }

        return view;
    }

    /**
     * An empty list is ignored, which keeps the previous images, but notifyDataSetChanged runs
     * either way.
     */
    public void setImgs(List<String> imgs) {
        if (imgs.size() > 0) {
            this.imgs = imgs;
        }
        notifyDataSetChanged();
    }
}
