/*
 * Binds CarDetailsActivity's title, back, loading, failure, list and refresh-layout views from a
 * source, and reset clears those fields again.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnorio.common.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnorio.rentalcarstore.R;

public class CarDetailsActivity$$ViewInjector {
  /**
   * Every id is looked up with findRequiredView, so the source layout must contain all six, or
   * binding fails naming the field.
   */
  public static void inject(ButterKnife.Finder finder, final CarDetailsActivity target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llLoading = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    View view;
    // Besides storing the failure view, sets a click listener that calls target.onFailure, which
    // reloads the first page.
    view = finder.findRequiredView(source, R.id.ll_load_failure, "field 'llLoadFailure' and method 'onFailure'");
    target.llLoadFailure = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View clicked) {
          target.onFailure();
        }
      });
    target.rvCardetails = (RecyclerView) finder.findRequiredView(source, R.id.rv_cardetails, "field 'rvCardetails'");
    target.trlCardetails = (TwinklingRefreshLayout) finder.findRequiredView(source, R.id.trl_cardetails, "field 'trlCardetails'");
  }

  /**
   * Nulls all six bound fields so no view references remain after unbinding.
   */
  public static void reset(CarDetailsActivity target) {
    target.tvTitle = null;
    target.llBack = null;
    target.llLoading = null;
    target.llLoadFailure = null;
    target.rvCardetails = null;
    target.trlCardetails = null;
  }
}
