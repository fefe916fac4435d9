/*
 * Lists a store's rental orders on two tabs, ongoing and history, each a RecyclerView inside a
 * TwinklingRefreshLayout. Each way of loading writes "ongoing" and/or "page" into one shared map
 * and asks OrderListPresenter for data, which comes back through loadData: tab click,
 * pull-to-refresh, load-more, the failure-panel retry and an OrderStateEvent on RxBus. loadData
 * picks the list by the ongoing field, then replaces it on page 1 or appends to it on later pages.
 * Ongoing rows carry buttons that open the allocation or return screens, or confirm handover
 * through a dialog that posts the submit request and then broadcasts OrderStateEvent.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnorio.common.adapter.CommonAdapter;
import com.melnorio.common.adapter.CommonViewHolder;
import com.melnorio.common.adapter.ItemClickHelper;
import com.melnorio.common.rxbus.RxBus;
import com.melnorio.common.tkrefreshlayout.Footer.NewLoadingView;
import com.melnorio.common.tkrefreshlayout.RefreshListener;
import com.melnorio.common.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnorio.common.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.event.OrderStateEvent;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.CommonVO;
import com.melnorio.rentalcarstore.http.vo.OrderListVO;
import com.melnorio.rentalcarstore.mvp.BaseMVPActivity;
import com.melnorio.rentalcarstore.mvp.presenter.OrderListPresenter;
import com.melnorio.rentalcarstore.mvp.view.OrderListView;
import com.melnorio.rentalcarstore.utils.CommonDialog;
import com.melnorio.rentalcarstore.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * @description 订单列表
 */
public class OrderListActivity extends BaseMVPActivity<OrderListPresenter> implements
        OrderListView {

    /**
     * The fields below are bound from activity_order_list by OrderListActivity$$ViewInjector, so
     * each id must exist in that layout.
     */
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.iv_remark)
    ImageView ivRemark;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.tv_now)
    TextView tvNow;
    @InjectView(R.id.line_left)
    View lineLeft;
    @InjectView(R.id.ll_left)
    LinearLayout llLeft;
    @InjectView(R.id.tv_history)
    TextView tvHistory;
    @InjectView(R.id.line_right)
    View lineRight;
    @InjectView(R.id.ll_right)
    LinearLayout llRight;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailure;
    @InjectView(R.id.rv_now)
    RecyclerView rvNow;
    @InjectView(R.id.trl_now)
    TwinklingRefreshLayout trlNow;
    @InjectView(R.id.rv_history)
    RecyclerView rvHistory;
    @InjectView(R.id.trl_history)
    TwinklingRefreshLayout trlHistory;
    @InjectView(R.id.iv_noorder_now)
    ImageView ivNoorderNow;
    @InjectView(R.id.iv_noorder_history)
    ImageView ivNoorderHistory;
    @InjectView(R.id.activity_order_list)
    LinearLayout activityOrderList;

    /**
     * Query parameters shared by both tabs, under the keys "ongoing" and "page". The same instance
     * is handed to the presenter on every request, so each caller rewrites both keys before
     * sending.
     */
    private Map<String, Object> map = new HashMap<>();

    /**
     * Created in initView before the first click() call, because click() sends the map through it.
     */
    private OrderListPresenter presenter;
    /**
     * The OrderStateEvent subscription, cancelled in onDestroy.
     */
    private Subscription busSubscription;

    /**
     * Backing lists handed to the adapters. They are changed in place, and each change is followed
     * by notifyDataSetChanged on the matching adapter.
     */
    private List<OrderListVO.ContentBean> nowList = new ArrayList<>();
    private List<OrderListVO.ContentBean> historyList = new ArrayList<>();
    private CommonAdapter<OrderListVO.ContentBean> nowAdapter;
    private CommonAdapter<OrderListVO.ContentBean> historyAdapter;
    /**
     * Page counters that start at 1, kept separately per tab. When loadData sees page 1, it clears
     * the tab's list instead of appending.
     */
    private int pageNow = 1;
    private int pageHistory = 1;
    /**
     * Decides which tab loadData fills, and only click() sets it. The refresh listeners only write
     * the map key, which still matches because only the selected tab's refresh layout is visible.
     */
    private boolean ongoing;
    /**
     * Picks the tab shown first.
     */
    private boolean isNow = true;

    /**
     * Intent extra key. When the extra is absent, readIntentParams falls back to true and the
     * ongoing-orders tab opens.
     */
    public static final String IS_NOW = "isNow";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The ids in this layout back the injected fields above.
     */
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_list;
    }

    /**
     * 获取从上衣页面带过来的标志
     */
    @Override
    protected void readIntentParams() {
        isNow = getIntent().getBooleanExtra(IS_NOW, true);
    }

    @Override
    protected void initView() {
        setStatusBar();
        tvTitle.setText("订单列表");
        // This replaces the back listener set during injection; both finish the activity.
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        presenter = new OrderListPresenter(this);

        //根据上一页带来的标志，展示当前的页面
        if (isNow) {
            // Selecting a tab here also clears its list, resets its page to 1 and sends the first
            // request for it.
            click(findViewById(R.id.ll_left));
        } else {
            click(findViewById(R.id.ll_right));
        }

        setNowOrder();
        setHistoryOrder();

        // Any OrderStateEvent, including the one submitCar posts, resets both counters and the
        // map's page to 1 and reloads. The map's "ongoing" key keeps its last value, so the
        // selected tab is reloaded, and loadData then replaces its list.
        busSubscription = RxBus.getDefault().toObservable(OrderStateEvent.class)
                .subscribe(new Action1<OrderStateEvent>() {
                    @Override
                    public void call(OrderStateEvent orderStateEvent) {
                        pageHistory = 1;
                        pageNow = 1;
                        map.put("page", 1);
                        presenter.getData(true);
                    }
                });
    }

    @OnClick({R.id.ll_left, R.id.ll_right, R.id.ll_back})
    public void click(View view) {
        // Each tab branch highlights its header, shows its own underline, refresh layout and list,
        // and hides the other tab's views and no-order image. It then restarts at page 1 and
        // requests data. Only pull-to-refresh passes true to setMap; tab switches and load-more
        // pass false.
        if (view.getId() == R.id.ll_left) {
            tvNow.setTextColor(getResources().getColor(R.color.colorMain));
            tvHistory.setTextColor(getResources().getColor(R.color.c3));
            lineLeft.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.GONE);
            trlNow.setVisibility(View.VISIBLE);
            trlHistory.setVisibility(View.GONE);
            rvNow.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.GONE);
            ivNoorderHistory.setVisibility(View.GONE);
            nowList.clear();
            pageNow = 1;
            ongoing = true;
            map.put("ongoing", ongoing);
            map.put("page", pageNow);
            presenter.setMap(map, false);

        } else if (view.getId() == R.id.ll_right) {
            tvNow.setTextColor(getResources().getColor(R.color.c3));
            tvHistory.setTextColor(getResources().getColor(R.color.colorMain));
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.VISIBLE);
            trlNow.setVisibility(View.GONE);
            trlHistory.setVisibility(View.VISIBLE);
            rvNow.setVisibility(View.GONE);
            rvHistory.setVisibility(View.VISIBLE);
            ivNoorderNow.setVisibility(View.GONE);
            historyList.clear();
            pageHistory = 1;
            ongoing = false;
            map.put("ongoing", ongoing);
            map.put("page", pageHistory);
            presenter.setMap(map, false);
        } else if (view.getId() == R.id.ll_back) {
            finish();
        }
    }

    @OnClick({R.id.ll_load_failure})
    public void onFailure() {
        pageNow = 1;
        pageHistory = 1;
        map.put("page", 1);
        presenter.getData(true);
    }

    @Override
    public void loadData(OrderListVO orderListVO) {
        // Both layouts are stopped because this method does not know which one started the load.
        trlNow.finishLoading();
        trlHistory.finishLoading();

        // content.size() is read below, so the response is expected to carry a non-null content
        // list.
        List<OrderListVO.ContentBean> content = orderListVO.getContent();
        if (ongoing) {
            // The first page replaces the list. The no-order image shows only while it is empty.
            if (pageNow == 1) {
                nowList.clear();
                ivNoorderNow.setVisibility(content.size() == 0 ? View.VISIBLE : View.GONE);
            }
            // A later page that comes back empty only shows a toast and leaves the list as it is.
            // Example: pageNow is 3 and 0 items arrive, so the toast shows and pageNow stays 3;
            // the next load-more asks for page 4.
            if (pageNow != 1 && content.size() == 0) {
                ToastHelper.showToastLong(OrderListActivity.this, "没有更多数据了");
                return;
            }
            nowList.addAll(content);
            nowAdapter.notifyDataSetChanged();
        } else {
            // The history branch mirrors the ongoing one, using pageHistory, historyList and
            // ivNoorderHistory.
            if (pageHistory == 1) {
                historyList.clear();
                ivNoorderHistory.setVisibility(content.size() == 0 ? View.VISIBLE : View.GONE);
            }
            if (pageHistory != 1 && content.size() == 0) {
                ToastHelper.showToastLong(OrderListActivity.this, "没有更多数据了");
                return;
            }
            historyList.addAll(content);
            historyAdapter.notifyDataSetChanged();
        }
    }

    private void setNowOrder() {
        rvNow.setLayoutManager(new LinearLayoutManager(this));
        nowAdapter = new CommonAdapter<OrderListVO.ContentBean>(this, nowList, R.layout.item_order_list) {
            @Override
            protected void convert(CommonViewHolder holder, final OrderListVO.ContentBean bean, final int position) {
                Glide.with(OrderListActivity.this).load(bean.getCarModelImage()).centerCrop().placeholder(R.mipmap.img_place_holder).error(R.mipmap.img_error).into((ImageView) holder.getView(R.id.iv));
                holder.setText(R.id.tv_carname, bean.getBrandModel());
                holder.setText(R.id.tv_box_name, bean.getCarConfig());
                holder.setText(R.id.tv_order_sn, "订  单  号：" + bean.getSn());
                holder.setText(R.id.tv_time, "取车时间：" + bean.getStartDate());
                holder.setText(R.id.tv_username, "客户姓名：" + bean.getMemberName());
                holder.setText(R.id.tv_price, "总计：¥" + bean.getAmount());
                holder.setText(R.id.tv_order_status, bean.getStatusText());
                // Rows are recycled, so all three buttons and the info text are hidden first and
                // then only the ones this status needs are shown again. Otherwise a button from an
                // earlier binding would stay visible.
                holder.setVisible(R.id.btn_allotcar, false);
                holder.setVisible(R.id.btn_submitcar, false);
                holder.setVisible(R.id.btn_returned, false);
                holder.setVisible(R.id.tv_order_info, false);
                // Expects a non-null status code. "created" shows only the info text, and any
                // status other than "created" or "reserved" shows the return button.
                if (bean.getStatusCode().equals("created")) {
                    holder.setVisible(R.id.tv_order_info, true);
                } else if (bean.getStatusCode().equals("reserved")) {
                    // A reserved order always shows the allot button. The handover button appears
                    // only once a car number is set, for example when getCarSn() returns a
                    // non-empty value.
                    if (TextUtils.isEmpty(bean.getCarSn())) {
                        holder.setVisible(R.id.btn_allotcar, true);
                    } else {
                        holder.setVisible(R.id.btn_allotcar, true);
                        holder.setVisible(R.id.btn_submitcar, true);
                    }
                } else {
                    holder.setVisible(R.id.btn_returned, true);
                }
                holder.setOnClickListener(R.id.btn_allotcar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // id, dailyRent and carModelId are sent as strings through "" +
                        // concatenation. carSn and allocatedCarModelId are passed as returned.
                        Intent intent = new Intent(OrderListActivity.this, AllocationCarActivity.class);
                        intent.putExtra("carName", bean.getBrandModel());
                        intent.putExtra("id", "" + bean.getId());
                        intent.putExtra("price", "" + bean.getDailyRent());
                        intent.putExtra("carSn", bean.getCarSn());
                        intent.putExtra("allocatedCarModelId", bean.getAllocatedCarModelId());
                        intent.putExtra("carModelId", "" + bean.getCarModelId());
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.btn_submitcar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showDialog("" + bean.getId());
                    }
                });
                holder.setOnClickListener(R.id.btn_returned, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The return screen receives the order id as a string and the amount from
                        // getNeedPay as "rentFee".
                        Intent intent = new Intent(OrderListActivity.this, ReturnedActivity.class);
                        intent.putExtra("id", "" + bean.getId());
                        Log.i("AAAAA", "onClick: " + bean.getNeedPay());
                        Log.i("AAAAA", "onClick: " + bean.getId());
                        intent.putExtra("rentFee", bean.getNeedPay());
                        startActivity(intent);
                    }
                });
            }
        };
        rvNow.setAdapter(nowAdapter);
        nowAdapter.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                // The row position indexes nowList, the same list the adapter displays.
                intent.putExtra("id", "" + nowList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View parent, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        trlNow.setHeaderView(header);
        NewLoadingView bottomView = new NewLoadingView(this);
        // The footer is 150 pixels tall and full width, and centers the inflated layout_footer.
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        bottomView.setGravity(Gravity.CENTER);
        bottomView.addView(getLayoutInflater().inflate(R.layout.layout_footer, null));
        trlNow.setBottomView(bottomView);
        trlNow.setMaxHeadHeight(140);
        trlNow.setFloatRefresh(true);
        trlNow.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Load-more moves to the next page. Example: after page 1 has loaded, pageNow
                // becomes 2 and the map's page is 2. "ongoing" is rewritten because the map is
                // shared with the history tab.
                pageNow++;
                map.put("ongoing", true);
                map.put("page", pageNow);
                presenter.setMap(map, false);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Pull-to-refresh restarts at page 1, so loadData replaces the ongoing list.
                pageNow = 1;
                map.put("ongoing", true);
                map.put("page", pageNow);
                presenter.setMap(map, true);
            }
        });
    }

    private void setHistoryOrder() {
        rvHistory.setLayoutManager(new LinearLayoutManager(this));
        historyAdapter = new CommonAdapter<OrderListVO.ContentBean>(this, historyList, R.layout.item_order_list) {
            @Override
            protected void convert(CommonViewHolder holder, final OrderListVO.ContentBean bean, int position) {
                Glide.with(OrderListActivity.this).load(bean.getCarModelImage()).centerCrop().placeholder(R.mipmap.img_place_holder).error(R.mipmap.img_error).into((ImageView) holder.getView(R.id.iv));
                holder.setText(R.id.tv_carname, bean.getBrandModel());
                holder.setText(R.id.tv_box_name, bean.getCarConfig());
                holder.setText(R.id.tv_order_sn, "订  单  号：" + bean.getSn());
                holder.setText(R.id.tv_time, "取车时间：" + bean.getStartDate());
                holder.setText(R.id.tv_username, "客户姓名：" + bean.getMemberName());
                holder.setText(R.id.tv_price, "总计：¥" + bean.getAmount());
                holder.setText(R.id.tv_order_status, bean.getStatusText());
                // The status colour is set on every bind because rows are recycled: "canceled"
                // gets c6 and every other status gets red.
                if (bean.getStatusCode().equals("canceled")) {
                    holder.setTextColorRes(R.id.tv_order_status, R.color.c6);
                } else {
                    ((TextView) holder.getView(R.id.tv_order_status)).setTextColor(getResources().getColor(R.color.red));
                }
            }
        };
        rvHistory.setAdapter(historyAdapter);
        historyAdapter.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View parent, RecyclerView.ViewHolder holder, int position) {
                Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
                // The row position indexes historyList, matching the history adapter.
                intent.putExtra("id", "" + historyList.get(position).getId());
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View parent, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        ProgressLayout header = new ProgressLayout(this);
        header.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        trlHistory.setHeaderView(header);
        NewLoadingView bottomView = new NewLoadingView(this);
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 150));
        bottomView.setGravity(Gravity.CENTER);
        bottomView.addView(getLayoutInflater().inflate(R.layout.layout_footer, null));
        trlHistory.setBottomView(bottomView);
        trlHistory.setMaxHeadHeight(140);
        trlHistory.setFloatRefresh(true);
        trlHistory.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // Same paging as the ongoing tab, but with pageHistory and "ongoing" set to false.
                pageHistory++;
                map.put("ongoing", false);
                map.put("page", pageHistory);
                presenter.setMap(map, false);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                pageHistory = 1;
                map.put("ongoing", false);
                map.put("page", pageHistory);
                presenter.setMap(map, true);
            }
        });
    }

    private void showDialog(final String id) {
        final CommonDialog commonDialog = CommonDialog.getDialog();
        final AlertDialog dialog = commonDialog.initDialog(this);
        // setBtnOK is called twice, first for the button text and then for its listener.
        // Confirming submits the handover and closes the dialog; the cancel and close buttons only
        // close it.
        commonDialog
                .setTitle("确认交车", null, -1)
                .setContent("确认已经将车交给客户了吗？", null, -1)
                .setBtnOK("确认交车", null, -1)
                .setBtnOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitCar(id);
                        dialog.dismiss();
                    }
                })
                .setBtnNO(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .setBtnClose(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });


    }

    /**
     * Sends the handover request on the io scheduler and handles the result on the main thread.
     * onStart hides the failure panel and shows the progress dialog, and onFinish hides the
     * progress dialog.
     */
    private void submitCar(String id) {
        HttpHelper.getInstance()
                .getApiOrderService()
                .getCarSubmit(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubcriber<>(new CommonSubcriberCallBack<CommonVO>() {


                    @Override
                    public void onError(String errString) {
                        ToastHelper.showToastShort(OrderListActivity.this, errString);
                        // Showing the failure panel lets the user retry through onFailure, which
                        // reloads the selected tab.
                        llLoadFailure.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onNext(CommonVO commonVO) {
                        if (commonVO != null) {
                            // This screen's own OrderStateEvent subscription also receives this
                            // post and reloads from page 1, and getData(true) below requests data
                            // again as well.
                            RxBus.getDefault().post(new OrderStateEvent());
                            ToastHelper.showToastShort(OrderListActivity.this, commonVO.getMsg());
                            presenter.getData(true);
                        }
                    }

                    @Override
                    public void onStart() {
                        llLoadFailure.setVisibility(View.GONE);
                        showProgressDialog();
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // busSubscription is assigned in initView, so the unsubscribe below expects initView to
        // have run.
        super.onDestroy();
        // A closed screen no longer reloads on OrderStateEvent.
        busSubscription.unsubscribe();
    }
}
