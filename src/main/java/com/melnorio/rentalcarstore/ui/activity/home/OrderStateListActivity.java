/*
 * Shows a paged list of orders filtered by the status passed in the Intent, with pull-to-refresh,
 * load-more and actions on each row. readIntentParams reads state, and initView sets the title
 * from it. initView also builds the query map from filter_eq_status and page, hands the map to
 * OrderListPresenter and wires the list, and the presenter reports results through loadData.
 * Refresh, load-more, the retry panel and OrderStateEvent each change the page field and the map's
 * page entry together before asking the presenter. The row buttons open the allocation or return
 * screens, or confirm handing over the car through submitCar.
 */
package com.melnorio.rentalcarstore.ui.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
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
import com.melnorio.rentalcarstore.ui.activity.order.AllocationCarActivity;
import com.melnorio.rentalcarstore.ui.activity.order.OrderDetailActivity;
import com.melnorio.rentalcarstore.ui.activity.order.ReturnedActivity;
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

public class OrderStateListActivity extends BaseMVPActivity<OrderListPresenter> implements OrderListView {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailure;
    @InjectView(R.id.rv_list)
    RecyclerView rvList;
    @InjectView(R.id.iv_noorder)
    ImageView ivNoorder;
    @InjectView(R.id.trl_refresh)
    TwinklingRefreshLayout trlRefresh;
    /**
     * The order status from the "state" extra, used both for the title and as the filter value.
     */
    private String state;
    /**
     * The page currently requested, counted from 1; loadData compares it with 1 to choose between
     * replacing and appending.
     */
    private int page = 1;
    /**
     * The query sent through the presenter: filter_eq_status stays fixed and only page is
     * rewritten.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Backs the adapter, and loadData clears or extends this same instance.
     */
    private List<OrderListVO.ContentBean> list = new ArrayList<>();
    private CommonAdapter<OrderListVO.ContentBean> adapter;
    private OrderListPresenter presenter;
    /**
     * The OrderStateEvent subscription, cancelled in onDestroy.
     */
    private Subscription busSubscription;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_created;
    }

    @Override
    protected void readIntentParams() {
        state = getIntent().getStringExtra("state");
    }

    @Override
    protected void initView() {
        setStatusBar();
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A switch on a String throws NullPointerException when state is null, so the Intent must
        // carry "state". A value outside the six cases leaves the title as the layout set it.
        switch (state) {
            case "created":
                tvTitle.setText("待付款");
                break;
            case "reserved":
                tvTitle.setText("预订成功");
                break;
            case "renting":
                tvTitle.setText("租赁中");
                break;
            case "returned":
                tvTitle.setText("已还车");
                break;
            case "completed":
                tvTitle.setText("已完成");
                break;
            case "canceled":
                tvTitle.setText("已取消");
                break;
        }
        presenter = new OrderListPresenter(this);
        map.put("filter_eq_status", state);
        map.put("page", page);
        presenter.setMap(map, false);
        setOrder();

        // Every OrderStateEvent reloads from page 1, including the one this screen posts itself in
        // submitCar.
        busSubscription = RxBus.getDefault().toObservable(OrderStateEvent.class).subscribe(new Action1<OrderStateEvent>() {
            @Override
            public void call(OrderStateEvent orderStateEvent) {
                page = 1;
                map.put("page", page);
                presenter.getData(true);
            }
        });
    }


    private void setOrder() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        // convert runs for each visible row and reads item fields directly, so getStatusCode()
        // must not be null.
        adapter = new CommonAdapter<OrderListVO.ContentBean>(this, list, R.layout.item_order_list) {
            @Override
            protected void convert(CommonViewHolder holder, final OrderListVO.ContentBean item, int position) {
                Glide.with(OrderStateListActivity.this).load(item.getCarModelImage()).centerCrop().placeholder(R.mipmap.img_place_holder).error(R.mipmap.img_error).into((ImageView) holder.getView(R.id.iv));
                holder.setText(R.id.tv_carname, item.getBrandModel());
                holder.setText(R.id.tv_box_name, item.getCarConfig());
                holder.setText(R.id.tv_order_sn, "订  单  号：" + item.getSn());
                holder.setText(R.id.tv_time, "取车时间：" + item.getStartDate());
                holder.setText(R.id.tv_username, "客户姓名：" + item.getMemberName());
                holder.setText(R.id.tv_price, "总计：¥" + item.getAmount());
                if (item.getStatusCode().equals("canceled")) {
                    holder.setTextColorRes(R.id.tv_order_status, R.color.c6);
                }
                holder.setText(R.id.tv_order_status, item.getStatusText());
                // Only the actions that fit the order's status are shown
                holder.setVisible(R.id.btn_allotcar, false);
                holder.setVisible(R.id.btn_submitcar, false);
                holder.setVisible(R.id.btn_returned, false);
                holder.setVisible(R.id.tv_order_info, false);
                // A reserved order with an empty carSn shows only the allocate button. With a
                // carSn set, for example "A1", it also shows the hand-over button. Renting orders
                // show only the return button, and all other statuses show the info text.
                if (item.getStatusCode().equals("reserved")) {
                    if (TextUtils.isEmpty(item.getCarSn())) {
                        holder.setVisible(R.id.btn_allotcar, true);
                    } else {
                        holder.setVisible(R.id.btn_allotcar, true);
                        holder.setVisible(R.id.btn_submitcar, true);
                    }

                } else if (item.getStatusCode().equals("renting")) {
                    holder.setVisible(R.id.btn_returned, true);
                } else {
                    holder.setVisible(R.id.tv_order_info, true);
                }
                holder.setOnClickListener(R.id.btn_allotcar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Numeric ids and the daily rent are turned into strings with + "" before
                        // being put in the Intent.
                        Intent intent = new Intent(OrderStateListActivity.this, AllocationCarActivity.class);
                        intent.putExtra("carName", item.getBrandModel());
                        intent.putExtra("id", item.getId() + "");
                        intent.putExtra("price", item.getDailyRent() + "");
                        intent.putExtra("carSn", item.getCarSn());
                        intent.putExtra("allocatedCarModelId", item.getAllocatedCarModelId());
                        intent.putExtra("carModelId", item.getCarModelId() + "");
                        startActivity(intent);
                    }
                });
                holder.setOnClickListener(R.id.btn_submitcar, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Handing over the car goes through a confirmation dialog first, not
                        // straight to submitCar.
                        showDialog(item.getId() + "");
                    }
                });
                holder.setOnClickListener(R.id.btn_returned, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(OrderStateListActivity.this, ReturnedActivity.class);
                        intent.putExtra("id", item.getId() + "");
                        intent.putExtra("rentFee", item.getNeedPay());
                        startActivity(intent);
                    }
                });
            }
        };
        rvList.setAdapter(adapter);
        // position indexes the list the adapter shows, so a tap opens that order's details by its
        // id.
        adapter.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                Intent intent = new Intent(OrderStateListActivity.this, OrderDetailActivity.class);
                intent.putExtra("id", list.get(position).getId() + "");
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View v, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        trlRefresh.setHeaderView(headerView);
        NewLoadingView bottomView = new NewLoadingView(this);
        // The footer spans the width at a fixed height of 150.
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
        bottomView.setGravity(Gravity.CENTER);
        // The footer layout is inflated without a parent and added to the bottom view.
        bottomView.addView(getLayoutInflater().inflate(R.layout.layout_footer, null));
        trlRefresh.setBottomView(bottomView);
        trlRefresh.setMaxHeadHeight(140.0F);
        trlRefresh.setFloatRefresh(true);
        trlRefresh.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout trl) {
                // Load-more moves to the next page, for example from 2 to 3. loadData then appends
                // the results, or shows a toast if the page comes back empty.
                page++;
                map.put("page", page);
                presenter.setMap(map, false);
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Refresh goes back to page 1, so loadData replaces the list instead of appending
                // to it.
                page = 1;
                map.put("page", page);
                presenter.setMap(map, true);
            }
        });
    }

    /**
     * Builds a confirm dialog whose OK button hands over the order with this id. The cancel and
     * close buttons only dismiss it.
     */
    private void showDialog(final String id) {
        final CommonDialog commonDialog = CommonDialog.getDialog();
        final AlertDialog dialog = commonDialog.initDialog(this);
        // setBtnOK is called twice: once to set the button text and once to attach the listener.
        commonDialog.setTitle("确认交车", null, -1)
                .setContent("确认已经将车交给客户了吗？", null, -1)
                .setBtnOK("确认交车", null, -1)
                .setBtnOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The request is started before the dialog is dismissed. Its progress and
                        // results are shown by submitCar's callbacks.
                        submitCar(id);
                        dialog.dismiss();
                    }
                }).setBtnNO(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }).setBtnClose(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void submitCar(final String id) {
        // The request runs on the io scheduler, and the callbacks, which touch views, are
        // delivered on the main thread.
        HttpHelper.getInstance().getApiOrderService().getCarSubmit(id).
                subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<CommonVO>() {
                    @Override
                    public void onStart() {
                        // A new attempt hides any earlier failure panel and shows the progress
                        // dialog, which onFinish hides again.
                        llLoadFailure.setVisibility(View.GONE);
                        showProgressDialog();
                    }

                    @Override
                    public void onError(String message) {
                        ToastHelper.showToastShort(OrderStateListActivity.this, message);
                        // On error the failure panel appears, and tapping it reloads page 1
                        // through onFailure.
                        llLoadFailure.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(CommonVO commonVO) {
                        if (commonVO != null) {
                            // The posted event also reaches this screen's own subscription.
                            // Together with the getData(true) call below, the list is asked to
                            // reload twice.
                            RxBus.getDefault().post(new OrderStateEvent());
                            ToastHelper.showToastShort(OrderStateListActivity.this, commonVO.getMsg());
                            presenter.getData(true);
                        }
                    }

                    @Override
                    public void onFinish() {
                        dissmissProgressDialog();
                    }
                }));
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields and the failure-panel click through the injector class above.
        ButterKnife.inject(this);
    }


    @Override
    public void loadData(OrderListVO orderListVO) {
        trlRefresh.finishLoading();
        List<OrderListVO.ContentBean> content = orderListVO.getContent();
        if (page == 1) {
            list.clear();
            // content must not be null, because size() is called on it. The no-order image shows
            // only while the first page is empty, and an empty first page stops here.
            ivNoorder.setVisibility(content.size() == 0 ? View.VISIBLE : View.GONE);
            if (content.size() == 0) {
                adapter.notifyDataSetChanged();
                return;
            }
        }
        // An empty later page leaves the list unchanged and only shows a toast.
        if (page != 1 && content.size() == 0) {
            ToastHelper.showToastLong(this, "没有更多数据了");
        } else {
            list.addAll(content);
            adapter.notifyDataSetChanged();
        }

    }
    @OnClick(R.id.ll_load_failure)
    public void onFailure() {
        page = 1;
        map.put("page", page);
        presenter.getData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A closed screen no longer reloads on OrderStateEvent.
        busSubscription.unsubscribe();
    }
}
