/*
 * Binds the five views of the operation log screen to the fields of an OperationLogActivity and
 * makes a click on the load-failure panel call its onFailure retry method. The reset method sets
 * those same five fields back to null so the activity no longer holds the views.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnorio.rentalcarstore.R;

public class OperationLogActivity$$ViewInjector {
  /**
   * Each view is looked up by id in source through finder. findRequiredView fails with the quoted
   * description when an id is absent, so the layout must contain all five ids.
   */
  public static void inject(ButterKnife.Finder finder, final com.melnorio.rentalcarstore.ui.activity.order.OperationLogActivity target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llLoading = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    View view;
    // One lookup serves both the field and the click listener, which is why the view is kept in a
    // local.
    view = finder.findRequiredView(source, R.id.ll_load_failure, "field 'llLoadFailure' and method 'onFailure'");
    target.llLoadFailure = (LinearLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override public void onClick(
          android.view.View p0
        ) {
          target.onFailure();
        }
      });
    target.lvDetails = (ListView) finder.findRequiredView(source, R.id.lv_details, "field 'lvDetails'");
  }

  public static void reset(com.melnorio.rentalcarstore.ui.activity.order.OperationLogActivity target) {
    target.tvTitle = null;
    target.llBack = null;
    target.llLoading = null;
    target.llLoadFailure = null;
    target.lvDetails = null;
  }
}
