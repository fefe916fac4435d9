/*
 * Binds OrderListActivity's layout views to its fields, wires its click handlers, and later undoes
 * the binding. inject first runs the BaseMVPActivity binding. It then looks up each view by id in
 * source, casts it to the field's type and stores it on the target. The back button and both tab
 * headers forward clicks to target.click with the clicked view, and the load-failure panel
 * forwards to target.onFailure. reset clears the base bindings, then sets every field assigned in
 * inject back to null.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnorio.common.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.mvp.BaseMVPActivity$$ViewInjector;

public class OrderListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final OrderListActivity target, Object source) {
    // Base-class views are bound before this class's own, so fields declared in BaseMVPActivity
    // are already set when the lines below run.
    BaseMVPActivity$$ViewInjector.inject(finder, target, source);

    View view;
    // findRequiredView fails when the id is not present under source. The quoted text names the
    // field, and any handler, for that failure message.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = (TextView) view;
    view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'click'");
    target.llBack = (LinearLayout) view;
    // ll_back, ll_left and ll_right all share the single target.click(View) handler, which tells
    // them apart by view id. initView later sets another listener on ll_back, which replaces this
    // one; both end in finish().
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.iv_remark, "field 'ivRemark'");
    target.ivRemark = (ImageView) view;
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
    target.rlTitle = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.tv_now, "field 'tvNow'");
    target.tvNow = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
    // lineLeft and lineRight are kept as plain View with no cast, matching their declared field
    // type.
    target.lineLeft = view;
    view = finder.findRequiredView(source, R.id.ll_left, "field 'llLeft' and method 'click'");
    target.llLeft = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_history, "field 'tvHistory'");
    target.tvHistory = (TextView) view;
    view = finder.findRequiredView(source, R.id.line_right, "field 'lineRight'");
    target.lineRight = view;
    view = finder.findRequiredView(source, R.id.ll_right, "field 'llRight' and method 'click'");
    target.llRight = (LinearLayout) view;
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.click(v);
        }
      });
    view = finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ll_load_failure, "field 'llLoadFailure' and method 'onFailure'");
    target.llLoadFailure = (LinearLayout) view;
    // The failure panel calls onFailure() with no argument, unlike the tab headers, which pass the
    // clicked view.
    view.setOnClickListener(
      new View.OnClickListener() {
        @Override public void onClick(
          View v
        ) {
          target.onFailure();
        }
      });
    view = finder.findRequiredView(source, R.id.rv_now, "field 'rvNow'");
    target.rvNow = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.trl_now, "field 'trlNow'");
    target.trlNow = (TwinklingRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.rv_history, "field 'rvHistory'");
    target.rvHistory = (RecyclerView) view;
    view = finder.findRequiredView(source, R.id.trl_history, "field 'trlHistory'");
    target.trlHistory = (TwinklingRefreshLayout) view;
    view = finder.findRequiredView(source, R.id.iv_noorder_now, "field 'ivNoorderNow'");
    target.ivNoorderNow = (ImageView) view;
    view = finder.findRequiredView(source, R.id.iv_noorder_history, "field 'ivNoorderHistory'");
    target.ivNoorderHistory = (ImageView) view;
    view = finder.findRequiredView(source, R.id.activity_order_list, "field 'activityOrderList'");
    target.activityOrderList = (LinearLayout) view;
  }

  public static void reset(OrderListActivity target) {
    // The base reset runs first. Then each view reference assigned in inject is dropped, so the
    // activity keeps no pointer into the old view tree.
    BaseMVPActivity$$ViewInjector.reset(target);
    target.tvTitle = null;
    target.llBack = null;
    target.ivRemark = null;
    target.rlTitle = null;
    target.tvNow = null;
    target.lineLeft = null;
    target.llLeft = null;
    target.tvHistory = null;
    target.lineRight = null;
    target.llRight = null;
    target.llLoading = null;
    target.llLoadFailure = null;
    target.rvNow = null;
    target.trlNow = null;
    target.rvHistory = null;
    target.trlHistory = null;
    target.ivNoorderNow = null;
    target.ivNoorderHistory = null;
    target.activityOrderList = null;
  }
}
