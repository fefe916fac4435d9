/*
 * Binds AllocationCarActivity's view fields to the views found in a given source and wires the
 * retry click; reset clears the same fields again.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnorio.rentalcarstore.R;

public class AllocationCarActivity$$ViewInjector {
  /**
   * Each lookup uses ButterKnife's findRequiredView, which fails with the quoted field description
   * when the id is absent, so the layout passed as source must contain every listed id.
   */
  public static void inject(ButterKnife.Finder finder, final AllocationCarActivity target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.tvAllocation = (TextView) finder.findRequiredView(source, R.id.tv_allocation, "field 'tvAllocation'");
    target.tvPrice = (TextView) finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvAllocationstate1 = (TextView) finder.findRequiredView(source, R.id.tv_allocationstate1, "field 'tvAllocationstate1'");
    target.tvAllocationstate2 = (TextView) finder.findRequiredView(source, R.id.tv_allocationstate2, "field 'tvAllocationstate2'");
    target.rlAllocation = (RelativeLayout) finder.findRequiredView(source, R.id.rl_allocation, "field 'rlAllocation'");
    target.llAllocation = (LinearLayout) finder.findRequiredView(source, R.id.ll_allocation, "field 'llAllocation'");
    View view;
    // The load-failure view is both stored and wired, so a tap on it calls target.onFailure, which
    // reloads the order details.
    view = finder.findRequiredView(source, R.id.ll_load_failure, "field 'llLoadFailure' and method 'onFailure'");
    target.llLoadFailure = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(View clicked) {
          target.onFailure();
        }
      });
  }

  /**
   * Nulls every bound field so the activity keeps no view references after unbinding; reading one
   * of them before inject runs again gives null.
   */
  public static void reset(AllocationCarActivity target) {
    target.tvTitle = null;
    target.llBack = null;
    target.tvAllocation = null;
    target.tvPrice = null;
    target.tvAllocationstate1 = null;
    target.tvAllocationstate2 = null;
    target.rlAllocation = null;
    target.llAllocation = null;
    target.llLoadFailure = null;
  }
}
