/*
 * Presenter contract: one load call with a refresh flag, one load-more call.
 */
package com.melnorio.rentalcarstore.mvp;

/**
 * 抽象表现层
 */

public interface IBasePresenter {
    void getData(boolean isRefresh);
    void getMoreData();
}
