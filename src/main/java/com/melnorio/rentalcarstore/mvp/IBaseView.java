package com.melnorio.rentalcarstore.mvp;

/**
 * 抽象视图层
 */

public interface IBaseView {

    /**
     * 获取数据显示 mLoadingLayout
     */
    void showLoading();

    /**
     * 加载成功
     */
    void hideLoading();
    /**
     * 加载失败显示 mLoadFailureLayout
     */
    void showNetError(String msg);
}
