/*
 * Presenter that fetches one order's details by the id given at construction and passes the
 * outcome to an OrderDetailsView. The no-argument getData builds the request from HttpHelper's
 * order service, runs it on the io scheduler, delivers on the Android main thread, and wraps a
 * callback that maps start, result, error and finish onto showLoading, loadData, showNetError and
 * hideLoading.
 */
package com.melnorio.rentalcarstore.mvp.presenter;

import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.OrderDetailsVO;
import com.melnorio.rentalcarstore.mvp.IBasePresenter;
import com.melnorio.rentalcarstore.mvp.view.OrderDetailsView;

import rx.android.schedulers.AndroidSchedulers;
import rx.Subscription;
import rx.schedulers.Schedulers;

/**
 * 订单详情获取
 */

public class OrderDetailsPresenter implements IBasePresenter {

    private OrderDetailsView iView;
    private String id;

    public OrderDetailsPresenter(OrderDetailsView iView, String id) {
        this.iView = iView;
        this.id = id;
    }

    /**
     * Each call starts a new request; the returned Subscription lets the caller unsubscribe from
     * it.
     */
    public Subscription getData() {
        return HttpHelper.getInstance().getApiOrderService()
                .getOrderDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<OrderDetailsVO>() {
                    @Override
                    public void onError(String msg) {
                        iView.showNetError(msg);
                    }

                    @Override
                    public void onFinish() {
                        iView.hideLoading();
                    }

                    @Override
                    public void onNext(OrderDetailsVO orderDetailsVO) {
                        iView.loadData(orderDetailsVO);
                    }

                    @Override
                    public void onStart() {
                        iView.showLoading();
                    }
                }));
    }

    @Override
    public void getData(boolean isRefresh) {

    }

    @Override
    public void getMoreData() {

    }
}
