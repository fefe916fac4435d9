/*
 * Binds ReturnedActivity's view fields from a layout source, wires two click handlers, and later
 * clears those fields. inject must run after the activity's layout is set, because every lookup is
 * required and the finder reports the quoted description when an id is missing. reset nulls each
 * field that inject assigned, so the activity no longer holds those views.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.view.View;

import butterknife.ButterKnife;

import com.melnorio.rentalcarstore.R;

public class ReturnedActivity$$ViewInjector {
  /**
   * One local view is reused for the two views that need both a field and a click listener, so
   * each of them is looked up only once.
   */
  public static void inject(ButterKnife.Finder finder, final com.melnorio.rentalcarstore.ui.activity.order.ReturnedActivity target, Object source) {
    target.llLoading = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    View view;
    view = finder.findRequiredView(source, R.id.ll_load_failure, "field 'llLoadFailure' and method 'onFailure'");
    target.llLoadFailure = (android.widget.LinearLayout) view;
    // Clicking the failure layout calls onFailure, which resends the last submitted values.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onFailure();
        }
      });
    target.tvReceivable = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_receivable, "field 'tvReceivable'");
    target.etPaid = (android.widget.EditText) finder.findRequiredView(source, R.id.et_paid, "field 'etPaid'");
    target.etRemark = (android.widget.EditText) finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = (android.widget.Button) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View p0
        ) {
          target.onSubmit();
        }
      });
    target.tvTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.llBack = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
  }

  /**
   * Only the fields are cleared; the click listeners stay set on the views.
   */
  public static void reset(com.melnorio.rentalcarstore.ui.activity.order.ReturnedActivity target) {
    target.llLoading = null;
    target.llLoadFailure = null;
    target.tvReceivable = null;
    target.etPaid = null;
    target.etRemark = null;
    target.btnSubmit = null;
    target.tvTitle = null;
    target.llBack = null;
  }
}
