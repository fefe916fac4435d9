/*
 * Binds MainActivity's view fields to the views with the matching ids found in `source`, and
 * attaches click listeners that forward to the activity's handlers. `inject` must run after the
 * layout is set, since each lookup searches the already-inflated hierarchy. `reset` undoes the
 * field half of that work. Several views share one handler (`onClick` or `clickOrder`), which
 * tells them apart by view id, so the id passed in each lookup here must match the cases in those
 * handlers.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.view.View;

import butterknife.ButterKnife;

import com.melnorio.rentalcarstore.R;

public class MainActivity$$ViewInjector {
  /**
   * `target` is final because every anonymous listener below captures it and calls back into the
   * same activity instance. `findRequiredView` fails with an error naming the field or method in
   * its description string when the id is absent, so a layout missing any of these ids stops
   * injection at that lookup.
   */
  public static void inject(ButterKnife.Finder finder, final MainActivity target, Object source) {
    // The cast assumes the layout declares this id as a LinearLayout; a different widget type
    // there throws ClassCastException during injection.
    target.llStatus = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_status, "field 'llStatus'");
    target.llLoading = (android.widget.LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    // Holds the looked-up view for the entries that need both a field assignment and a click
    // listener, so it is reused instead of looking the view up twice.
    View view;
    view = finder.findRequiredView(source, R.id.ll_load_failure, "field 'llLoadFailure' and method 'onClick'");
    target.llLoadFailure = (android.widget.LinearLayout) view;
    // Taps on the load-failure panel reach `onClick`, whose `ll_load_failure` case reloads the
    // home data.
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // The user icon's handler takes no view argument, so this listener drops `v`.
    view = finder.findRequiredView(source, R.id.iv_user, "field 'ivUser' and method 'onClickUser'");
    target.ivUser = (android.widget.ImageView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClickUser();
        }
      });
    target.loopViewPager = (com.melnorio.common.loopbanner.RollPagerView) finder.findRequiredView(source, R.id.loop_view_pager, "field 'loopViewPager'");
    target.tvUnpaid = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_unpaid, "field 'tvUnpaid'");
    // All six order-state rows from here to `rl_canceled` call `clickOrder` with the tapped view,
    // and `clickOrder` picks the state extra from `v.getId()`.
    view = finder.findRequiredView(source, R.id.rl_unpaid, "field 'rlUnpaid' and method 'clickOrder'");
    target.rlUnpaid = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickOrder(v);
        }
      });
    target.tvReserved = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_reserved, "field 'tvReserved'");
    view = finder.findRequiredView(source, R.id.rl_reserved, "field 'rlReserved' and method 'clickOrder'");
    target.rlReserved = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickOrder(v);
        }
      });
    target.tvRenting = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_renting, "field 'tvRenting'");
    view = finder.findRequiredView(source, R.id.rl_renting, "field 'rlRenting' and method 'clickOrder'");
    target.rlRenting = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickOrder(v);
        }
      });
    target.tvReturned = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_returned, "field 'tvReturned'");
    view = finder.findRequiredView(source, R.id.rl_returned, "field 'rlReturned' and method 'clickOrder'");
    target.rlReturned = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickOrder(v);
        }
      });
    target.tvCompleted = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_completed, "field 'tvCompleted'");
    view = finder.findRequiredView(source, R.id.rl_completed, "field 'rlCompleted' and method 'clickOrder'");
    target.rlCompleted = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickOrder(v);
        }
      });
    target.tvCanceled = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_canceled, "field 'tvCanceled'");
    view = finder.findRequiredView(source, R.id.rl_canceled, "field 'rlCanceled' and method 'clickOrder'");
    target.rlCanceled = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.clickOrder(v);
        }
      });
    // The phone row, order-list text and settings text share `onClick` with the load-failure
    // panel, and each is separated by its id case.
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = (android.widget.RelativeLayout) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // `sr` is the pull-to-refresh container whose listener and colours MainActivity sets after
    // injection.
    target.sr = (android.support.v4.widget.SwipeRefreshLayout) finder.findRequiredView(source, R.id.sr, "field 'sr'");
    target.imageView = (android.widget.ImageView) finder.findRequiredView(source, R.id.imageView, "field 'imageView'");
    target.tvUsername = (android.widget.TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
    view = finder.findRequiredView(source, R.id.tv_orderlist, "field 'tvOrderlist' and method 'onClick'");
    target.tvOrderlist = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting' and method 'onClick'");
    target.tvSetting = (android.widget.TextView) view;
    view.setOnClickListener(
      new android.view.View.OnClickListener() {
        @Override
        public void onClick(
          android.view.View v
        ) {
          target.onClick(v);
        }
      });
    // MainActivity also looks up `drawer_layout` itself in `initViews` and keeps it in `drawer`,
    // so both fields end up pointing at the same view.
    target.drawerLayout = (android.support.v4.widget.DrawerLayout) finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
    target.ivBanner = (android.widget.ImageView) finder.findRequiredView(source, R.id.iv_banner, "field 'ivBanner'");
  }

  /**
   * Clears each of the 25 fields that `inject` assigns. It leaves the click listeners on the views
   * as they are.
   */
  public static void reset(MainActivity target) {
    target.llStatus = null;
    target.llLoading = null;
    target.llLoadFailure = null;
    target.ivUser = null;
    target.loopViewPager = null;
    target.tvUnpaid = null;
    target.rlUnpaid = null;
    target.tvReserved = null;
    target.rlReserved = null;
    target.tvRenting = null;
    target.rlRenting = null;
    target.tvReturned = null;
    target.rlReturned = null;
    target.tvCompleted = null;
    target.rlCompleted = null;
    target.tvCanceled = null;
    target.rlCanceled = null;
    target.rlPhone = null;
    target.sr = null;
    target.imageView = null;
    target.tvUsername = null;
    target.tvOrderlist = null;
    target.tvSetting = null;
    target.drawerLayout = null;
    target.ivBanner = null;
  }
}
