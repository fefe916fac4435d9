/*
 * View contract for order details: the loading states plus a callback for the fetched details.
 */
package com.melnorio.rentalcarstore.mvp.view;

import com.melnorio.rentalcarstore.http.vo.OrderDetailsVO;
import com.melnorio.rentalcarstore.mvp.IBaseView;

/**
 * 订单详情获取
 */

public interface OrderDetailsView extends IBaseView {

    void loadData(OrderDetailsVO orderDetailsVO);
}
