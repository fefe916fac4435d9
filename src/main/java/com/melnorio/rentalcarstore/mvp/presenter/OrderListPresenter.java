/*
 * Presenter that loads the order list for an OrderListView using a query map supplied by the
 * caller. setMap stores the map and immediately calls getData, which adds a sort key to that same
 * map, sends it to the order service on the io scheduler and delivers on the main thread.
 * isRefresh decides whether the loading layout is shown and hidden; errors and results reach the
 * view whatever the flag.
 */
package com.melnorio.rentalcarstore.mvp.presenter;

import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.OrderListVO;
import com.melnorio.rentalcarstore.mvp.IBasePresenter;
import com.melnorio.rentalcarstore.mvp.view.OrderListView;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 订单列表获取
 */

public class OrderListPresenter implements IBasePresenter {

    private OrderListView iView;
    private Map<String, Object> map;

    public OrderListPresenter(OrderListView iView) {
        this.iView = iView;
    }

    @Override
    public void getData(final boolean isRefresh) {
        // This writes into the caller's map, not a copy, so the sort entry stays there for later
        // calls; putting the key again only overwrites its empty value.
        map.put("sort_createDate_desc", "");
        HttpHelper.getInstance().getApiOrderService()
                .getOrderList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<OrderListVO>() {
                    @Override
                    public void onError(String msg) {
                        iView.showNetError(msg);
                    }

                    @Override
                    public void onFinish() {
                        // With isRefresh false neither showLoading nor hideLoading is called, so
                        // the loading layout is left as it was.
                        if (isRefresh) {
                            iView.hideLoading();
                        }
                    }

                    @Override
                    public void onNext(OrderListVO orderListVO) {
                        iView.loadData(orderListVO);
                    }

                    @Override
                    public void onStart() {
                        if (isRefresh) {
                            iView.showLoading();
                        }
                    }
                }));
    }

    @Override
    public void getMoreData() {

    }

    public void setMap(Map<String, Object> map, boolean isRefresh) {
        this.map = map;
        getData(isRefresh);
    }
}
