/*
 * Base activity for view/presenter screens. onCreate sets the subclass layout, attaches
 * BaseActivity's content-resize handler, binds views with ButterKnife, then calls readIntentParams
 * and initView in that order. The loading callbacks switch between a loading layout and a
 * load-failure layout, and each switch is skipped unless both layouts were found.
 */
package com.melnorio.rentalcarstore.mvp;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.utils.ToastHelper;

/**
 * MVP Activity 基类
 */
public abstract class BaseMVPActivity<T extends IBasePresenter> extends BaseActivity implements IBaseView {

    /**
     * Nullable because the injector looks both ids up as optional, so a layout without them leaves
     * these fields null.
     */
    @Nullable
    @InjectView(R.id.ll_loading)
    LinearLayout llLoadingLayout; // 加载框

    @Nullable
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailureLayout;  // 加载失败

    @LayoutRes
    protected abstract int attachLayoutRes();

    protected abstract void initView();

    protected abstract void readIntentParams();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(attachLayoutRes());
        /*
         * 软键盘顶起输入框布局异常处理，在setContentView(id)之后设置
         */
        androidBug54971Workaround(findViewById(android.R.id.content));
        // Binding must follow setContentView so the ids exist, and precede initView so subclasses
        // can use the bound views.
        ButterKnife.inject(this); //ButterKnife
        readIntentParams();
        initView();
    }

    @Override
    public void showLoading() {
        if (llLoadingLayout != null && llLoadFailureLayout != null) {
            llLoadingLayout.setVisibility(View.VISIBLE);
            llLoadFailureLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError(String msg) {
        // The toast is shown even when the layouts are absent, so screens without them still show
        // the message.
        ToastHelper.showToastShort(this, msg);
        if (llLoadingLayout != null && llLoadFailureLayout != null) {
            llLoadingLayout.setVisibility(View.GONE);
            llLoadFailureLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {
        if (llLoadingLayout != null && llLoadFailureLayout != null) {
            llLoadingLayout.setVisibility(View.GONE);
        }
    }
}
