/*
 * Binds the views of OrderStateListActivity's layout to its fields, and clears those fields again.
 * inject first runs the parent injector for inherited fields, then looks up each id in source with
 * findRequiredView, whose text names the field it fills. reset runs the parent's reset and then
 * sets the same seven fields to null.
 */
package com.melnorio.rentalcarstore.ui.activity.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnorio.common.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.mvp.BaseMVPActivity$$ViewInjector;

public class OrderStateListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderStateListActivity target, Object source) {
    // The parent's fields are bound before this class's fields.
    BaseMVPActivity$$ViewInjector.inject(finder, target, source);

    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llLoading = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    View view;
    // One lookup fills the field and also attaches the click handler, so its text names both.
    view = finder.findRequiredView(source, R.id.ll_load_failure, "field 'llLoadFailure' and method 'onFailure'");
    target.llLoadFailure = (LinearLayout) view;
    // A click on the failure panel calls target.onFailure(), which reloads page 1.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onFailure();
        }
      });
    target.rvList = (RecyclerView) finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.ivNoorder = (ImageView) finder.findRequiredView(source, R.id.iv_noorder, "field 'ivNoorder'");
    target.trlRefresh = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.trl_refresh, "field 'trlRefresh'");
  }

  public static void reset(OrderStateListActivity target) {
    BaseMVPActivity$$ViewInjector.reset(target);

    target.tvTitle = null;
    target.llBack = null;
    target.llLoading = null;
    target.llLoadFailure = null;
    target.rvList = null;
    target.ivNoorder = null;
    target.trlRefresh = null;
  }
}
