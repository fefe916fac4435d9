/*
 * Binds the views of a ViolationActivity to its fields and connects three click handlers, then
 * clears those fields again on request. inject looks up each view by id in source through the
 * ButterKnife Finder, casts it to the field's type and stores it on the target. The submit button,
 * the user-dispose button and the add-image layout also get a listener that calls a method on the
 * target. reset nulls every bound field, so it belongs after inject, once the views are no longer
 * used.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnorio.rentalcarstore.R;

public class ViolationActivity$$ViewInjector {
  /**
   * findRequiredView throws when an id is not found in source, and the description string names
   * the field, and where present the handler method, in that error. target is final so the
   * anonymous listeners can call back into it.
   */
  public static void inject(ButterKnife.Finder finder, final com.melnorio.rentalcarstore.ui.activity.order.ViolationActivity target, Object source) {
    target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
    target.llLoading = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoadFailure = (LinearLayout) finder.findRequiredView(source, R.id.ll_load_failure, "field 'llLoadFailure'");
    target.rvImg = (RecyclerView) finder.findRequiredView(source, R.id.rv_img, "field 'rvImg'");
    target.etViolationcontent = (EditText) finder.findRequiredView(source, R.id.et_violationcontent, "field 'etViolationcontent'");
    target.etViolationfee = (EditText) finder.findRequiredView(source, R.id.et_violationfee, "field 'etViolationfee'");
    target.etServerfee = (EditText) finder.findRequiredView(source, R.id.et_serverfee, "field 'etServerfee'");
    target.tvTotalfee = (TextView) finder.findRequiredView(source, R.id.tv_totalfee, "field 'tvTotalfee'");
    // One local is reused for the three clickable views, because each needs both the field
    // assignment and a listener on the same view.
    View view;
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmit'");
    target.btnSubmit = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          // The listener holds the injected activity, so a click calls its onSubmit directly.
          target.onSubmit();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_userdispose, "field 'btnUserdispose' and method 'onUserDispose'");
    target.btnUserdispose = (Button) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onUserDispose();
        }
      });
    target.tvUserdispose = (TextView) finder.findRequiredView(source, R.id.tv_userdispose, "field 'tvUserdispose'");
    view = finder.findRequiredView(source, R.id.ll_subimg, "field 'llSubimg' and method 'onSubImg'");
    target.llSubimg = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override
        public void onClick(
          View v
        ) {
          target.onSubImg();
        }
      });
    target.tvSubmit = (TextView) finder.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit'");
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to their views.
   */
  public static void reset(com.melnorio.rentalcarstore.ui.activity.order.ViolationActivity target) {
    target.tvTitle = null;
    target.llBack = null;
    target.llLoading = null;
    target.llLoadFailure = null;
    target.rvImg = null;
    target.etViolationcontent = null;
    target.etViolationfee = null;
    target.etServerfee = null;
    target.tvTotalfee = null;
    target.btnSubmit = null;
    target.btnUserdispose = null;
    target.tvUserdispose = null;
    target.llSubimg = null;
    target.tvSubmit = null;
  }
}
