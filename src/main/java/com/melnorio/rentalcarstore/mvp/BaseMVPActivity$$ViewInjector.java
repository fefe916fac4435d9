package com.melnorio.rentalcarstore.mvp;

import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.melnorio.rentalcarstore.R;

/**
 * 视图注入
 */
public class BaseMVPActivity$$ViewInjector {
    /**
     * Assigns both loading views on the target, looked up by id from source. Either is null when the
     * layout lacks its id.
     */
    public static void inject(ButterKnife.Finder finder, final BaseMVPActivity target, Object source) {
        target.llLoadingLayout = (LinearLayout) finder.findOptionalView(source, R.id.ll_loading);
        target.llLoadFailureLayout = (LinearLayout) finder.findOptionalView(source, R.id.ll_load_failure);
    }

    /**
     * Clears both fields so the activity no longer holds the views.
     */
    public static void reset(BaseMVPActivity target) {
        target.llLoadingLayout = null;
        target.llLoadFailureLayout = null;
    }
}
