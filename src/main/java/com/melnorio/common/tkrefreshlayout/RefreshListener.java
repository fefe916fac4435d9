/*
 * The refresh layout calls these with itself once a pull is released.
 */
package com.melnorio.common.tkrefreshlayout;

/**
 * Description
 * 下拉刷新、上拉加载的回调
 */

public interface RefreshListener {
    void onRefresh(TwinklingRefreshLayout refreshLayout);

    void onLoadMore(TwinklingRefreshLayout refreshLayout);
}
