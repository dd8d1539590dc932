/*
 * Bridges the refresh layout's load-more gesture to OrderCenterFragment.loadNextPage, which shifts
 * the query window one period further back and starts a new query round.
 */
package com.ixdevo.mach.android.openpos.order;

/**
 * 交易记录列表 => 上拉加载
 */
class OrderCenterRefreshListener implements com.scwang.smartrefresh.layout.listener.OnLoadmoreListener {
    final OrderCenterFragment orderCenterFragment;

    OrderCenterRefreshListener(OrderCenterFragment orderCenterFragment) {
        this.orderCenterFragment = orderCenterFragment;
    }

    //上拉加载 加载下一页数据
    @Override
    public void onLoadmore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        orderCenterFragment.loadNextPage();
    }
}
