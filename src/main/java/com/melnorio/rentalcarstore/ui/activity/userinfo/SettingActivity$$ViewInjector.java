/*
 * Binds a SettingActivity's views to its fields and wires its click handlers, and reset undoes the
 * field bindings. inject looks up each id through the ButterKnife Finder, and the string passed
 * with each lookup names the field or method that needs that view. It then casts each view to its
 * field's type. Three rows share one handler that receives the clicked view, while the exit
 * button's handler takes no argument.
 */
package com.melnorio.rentalcarstore.ui.activity.userinfo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnorio.rentalcarstore.R;

public class SettingActivity$$ViewInjector{
    public static void inject(ButterKnife.Finder finder, final SettingActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.tvTitle = (TextView) view;
        view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        target.llBack = (LinearLayout) view;
        view = finder.findRequiredView(source, R.id.tv_version, "field 'tvVersion'");
        target.tvVersion = (TextView) view;
        view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
        target.tvCache = (TextView) view;
        // The same onViewClicked target serves three ids, and the clicked view is passed through
        // so the activity can switch on its id.
        view = finder.findRequiredView(source, R.id.ll_currentversion, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v) {

                        target.onViewClicked(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_clearcache, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v) {

                        target.onViewClicked(v);
                    }
                });
        view = finder.findRequiredView(source, R.id.ll_aboutus, "method 'onViewClicked'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v) {

                        target.onViewClicked(v);
                    }
                });
        // onClickExit takes no view, so the anonymous listener drops v.
        view = finder.findRequiredView(source, R.id.btn_exit, "method 'onClickExit'");
        view.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(
                            View v) {

                        target.onClickExit();
                    }
                });
    }

    /**
     * Only the four view fields are nulled, so the click listeners set in inject stay attached to
     * their views.
     */
    public static void reset(SettingActivity target) {
        target.tvTitle = null;
        target.llBack = null;
        target.tvVersion = null;
        target.tvCache = null;
    }
}
