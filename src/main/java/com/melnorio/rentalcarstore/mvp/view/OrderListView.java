/*
 * View contract for the order list: loading states plus one callback for the list.
 */
package com.melnorio.rentalcarstore.mvp.view;

import com.melnorio.rentalcarstore.http.vo.OrderListVO;
import com.melnorio.rentalcarstore.mvp.IBaseView;

/**
 * 订单列表获取
 */

public interface OrderListView extends IBaseView {

    void loadData(OrderListVO orderListVO);
}
