/*
 * Lists unrented, online cars page by page for a given car model id and lets the user allocate one
 * of them to an order. readIntentParams sets the mode, model, order id and current carSn.
 * initViews builds the adapter and pull-to-refresh, and getData loads a page into carList through
 * updateData. Tapping an unchecked row sends the allocation for that car; on success the screen
 * posts OrderStateEvent, returns RESULT_OK and closes. Refresh, load-more and retry each reset or
 * advance the shared page before calling getData.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melnorio.common.adapter.CommonAdapter;
import com.melnorio.common.adapter.CommonViewHolder;
import com.melnorio.common.adapter.ItemClickHelper;
import com.melnorio.common.rxbus.RxBus;
import com.melnorio.common.tkrefreshlayout.Footer.NewLoadingView;
import com.melnorio.common.tkrefreshlayout.TwinklingRefreshLayout;
import com.melnorio.common.tkrefreshlayout.RefreshListener;
import com.melnorio.common.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.event.OrderStateEvent;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.CarListVO;
import com.melnorio.rentalcarstore.http.vo.CommonVO;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarDetailsActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.rv_cardetails)
    RecyclerView rvCardetails;
    @InjectView(R.id.trl_cardetails)
    TwinklingRefreshLayout trlCardetails;
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailure;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;

    /**
     * In this class the flag only chooses the title; the cars requested depend on carModelId.
     */
    private boolean isOther;//是否分配其他车辆
    /**
     * One-based page number sent with every list request. Page 1 replaces the list, and higher
     * pages append to it.
     */
    private int page = 1;//页数
    private String carModelId;//车型id
    private String id;//订单号
    private String carSn;
    /**
     * Backing list held by commonAdapter; updateData clears it or appends to it and then notifies
     * the adapter.
     */
    private List<CarListVO.ContentBean> carList = new ArrayList<>();
    private CommonAdapter<CarListVO.ContentBean> commonAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_details);
        androidBug54971Workaround(findViewById(android.R.id.content));
        ButterKnife.inject(this);
        readIntentParams();
        initViews();
        // initViews must run before getData, since the response handlers notify commonAdapter and
        // finish loading on trlCardetails.
        getData();
    }

    private void readIntentParams() {
        isOther = getIntent().getBooleanExtra("isOther", false);
        carModelId = getIntent().getStringExtra("carModelId");
        id = getIntent().getStringExtra("id");
        carSn = getIntent().getStringExtra("carSn");
    }

    private void initViews() {
        setStatusBar();
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (isOther) {
            tvTitle.setText("分配其他车辆");
        } else {
            tvTitle.setText("分配预订车辆");
        }
        rvCardetails.setLayoutManager(new LinearLayoutManager(CarDetailsActivity.this));
        commonAdapter = new CommonAdapter<CarListVO.ContentBean>(CarDetailsActivity.this, carList, R.layout.item_cardetails) {
            @Override
            protected void convert(CommonViewHolder holder, CarListVO.ContentBean contentBean, int position) {
                // Pads the one-based row number to three digits only below 100: position 0 gives
                // "001", position 9 gives "010", and position 99 gives "0100".
                holder.setText(R.id.tv_number, position + 1 < 10 ? "00" + (position + 1) : "0" + (position + 1));
                holder.setText(R.id.tv_carname, contentBean.getBrandModel());
                holder.setText(R.id.tv_carsn, contentBean.getLicensePlate());
                holder.setText(R.id.tv_price, contentBean.getNormalPrice() + "");
                // The check icon follows the isCheck flag, which is set from carSn on load and
                // moved on tap.
                if (contentBean.isCheck()) {
                    holder.setImageResource(R.id.iv_carstate, R.mipmap.icon_fpcl_tick_pre);
                } else {
                    holder.setImageResource(R.id.iv_carstate, R.mipmap.icon_fpcl_tick_nor);
                }
            }
        };
        rvCardetails.setAdapter(commonAdapter);
        ProgressLayout headerView = new ProgressLayout(this);
        headerView.setColorSchemeColors(getResources().getColor(R.color.colorMain));
        trlCardetails.setHeaderView(headerView);
        //set BottomView
        NewLoadingView bottomView = new NewLoadingView(this);
        bottomView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 150));
        bottomView.setGravity(Gravity.CENTER);
        bottomView.addView(getLayoutInflater().inflate(R.layout.layout_footer, null));
        trlCardetails.setBottomView(bottomView);
        trlCardetails.setMaxHeadHeight(140.0F);
        trlCardetails.setFloatRefresh(true);
        // Pull-up advances the page and pull-down resets it to 1. Both reuse getData, and
        // updateData uses page to choose between appending and replacing.
        trlCardetails.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                page++;
                getData();
            }

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                page = 1;
                getData();
            }
        });
    }

    /**
     * Retry after a failure always reloads from the first page.
     */
    @OnClick(R.id.ll_load_failure)
    public void onFailure() {
        page = 1;
        getData();
    }

    /**
     * 获取车辆列表数据
     */
    private void getData() {
        // Requests one page of cars with the "unrented" and "online" filters, the carModelId and
        // the current page. It subscribes on io and delivers results on the main thread.
        HttpHelper.getInstance().getApiOrderService().getCarList("unrented", "online", carModelId, page)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber<CarListVO>(new CommonSubcriberCallBack<CarListVO>() {

                    @Override
                    public void onError(String message) {
                        ToastHelper.showToastShort(CarDetailsActivity.this, message);
                        llLoadFailure.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        // Ends the refresh layout's loading state and hides the loading view.
                        trlCardetails.finishLoading();
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onNext(CarListVO carListVO) {
                        if (carListVO != null) {
                            updateData(carListVO);
                        }
                    }

                    @Override
                    public void onStart() {
                        llLoading.setVisibility(View.VISIBLE);
                        llLoadFailure.setVisibility(View.GONE);
                    }
                }));
    }

    /**
     * Merges one page of results into carList, marks the car matching carSn as checked, and
     * installs the row click handler.
     */
    private void updateData(CarListVO carListVO) {
        List<CarListVO.ContentBean> list = carListVO.getContent();
        // Page 1 replaces the list even when it comes back empty. A later page that is empty shows
        // a toast and leaves carList unchanged.
        if (page == 1) {
            carList.clear();
        } else {
            if (list.size() == 0) {
                ToastHelper.showToastShort(this, "没有更多数据");
                return;
            }
        }
        // Rows whose getStoreCarSn equals the order's carSn are flagged, so the currently
        // allocated car shows the selected icon; a null carSn flags none.
        if (carSn != null) {
            for (int i = 0; i < list.size(); i++) {
                if (carSn.equals(list.get(i).getStoreCarSn())) {
                    list.get(i).setCheck(true);
                }
            }
        }
        carList.addAll(list);
        commonAdapter.notifyDataSetChanged();
        // The listener is set again after every page; it reads carList by position, so it also
        // covers appended rows.
        commonAdapter.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder viewHolder, final int position) {
                // A tap on the car that is already checked sends no request. Any other car is
                // allocated to the order, with its id passed as text.
                if (!carList.get(position).isCheck()) {
                    putCarAllocation(carList.get(position).getId()+"");
                }

                // Moves the check mark to the tapped row at once, before the allocation response
                // arrives, and clears every other row.
                for (int i = 0; i < carList.size(); i++) {
                    carList.get(i).setCheck(false);
                    if (i==position){
                        carList.get(i).setCheck(true);
                    }
                }
                commonAdapter.notifyDataSetChanged();

            }

            @Override
            public boolean onItemLongClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    /**
     * 分配车辆
     *
     * @param carId 车辆id
     */
    private void putCarAllocation(String carId) {
        // Sends the allocation for order id and carId. On success it posts OrderStateEvent on
        // RxBus, toasts the server message, returns RESULT_OK with an empty Intent so
        // AllocationCarActivity reloads, and finishes.
        HttpHelper.getInstance().getApiOrderService().getCarAllocation(id, carId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber<CommonVO>(new CommonSubcriberCallBack<CommonVO>() {
                    @Override
                    public void onError(String message) {
                        ToastHelper.showToastShort(CarDetailsActivity.this, message);
                        llLoadFailure.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onNext(CommonVO commonVO) {
                        // A null response leaves the screen open, with the check mark already
                        // moved.
                        if (commonVO != null) {
                            RxBus.getDefault().post(new OrderStateEvent());//订单状态更新刷新
                            ToastHelper.showToastShort(CarDetailsActivity.this, commonVO.getMsg());
                            setResult(RESULT_OK,new Intent());
                            finish();
                        }
                    }

                    @Override
                    public void onStart() {
                        llLoadFailure.setVisibility(View.GONE);
                        showProgressDialog();
                    }
                }));
    }
}
