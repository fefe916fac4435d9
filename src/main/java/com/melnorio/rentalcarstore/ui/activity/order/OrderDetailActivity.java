/*
 * Shows one rental order and lets staff act on it from the same screen. readIntentParams must
 * store the order id before initView builds the presenter with it and starts the first fetch; a
 * swipe, a tap on the failure layout, any OrderStateEvent and a confirmed delivery all fetch
 * again. Each loadData starts the operation-log request, fills the text, cost list and optional
 * item, then hides the bottom buttons and shows the ones the status code calls for. Button taps
 * read the cached orderDetail to open other screens, while the remark, delivery, customer-info and
 * log requests go straight through HttpHelper with the intent id.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnorio.common.adapter.CommonAdapter;
import com.melnorio.common.adapter.CommonViewHolder;
import com.melnorio.common.rxbus.RxBus;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.event.OrderStateEvent;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.CommonVO;
import com.melnorio.rentalcarstore.http.vo.OperationLogVO;
import com.melnorio.rentalcarstore.http.vo.OrderDetailsVO;
import com.melnorio.rentalcarstore.http.vo.OrderUserInfoVO;
import com.melnorio.rentalcarstore.http.vo.ReturnedInfoVO;
import com.melnorio.rentalcarstore.mvp.BaseMVPActivity;
import com.melnorio.rentalcarstore.mvp.presenter.OrderDetailsPresenter;
import com.melnorio.rentalcarstore.mvp.view.OrderDetailsView;
import com.melnorio.rentalcarstore.ui.activity.common.ImgActivity;
import com.melnorio.rentalcarstore.utils.CommonDialog;
import com.melnorio.rentalcarstore.utils.NoSrollLLM;
import com.melnorio.rentalcarstore.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 订单详情
 * <p>
 * Screen for one rental order. The presenter fetches the order into loadData, which resets the
 * bottom buttons and then shows the sections that the status code and date fields call for. The
 * operation log is fetched separately after each order load.
 */
public class OrderDetailActivity extends BaseMVPActivity<OrderDetailsPresenter> implements OrderDetailsView {
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.iv_remark)
    ImageView ivRemark;
    @InjectView(R.id.rl_title)
    RelativeLayout rlTitle;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailure;
    @InjectView(R.id.iv_carimg)
    ImageView ivCarimg;
    @InjectView(R.id.tv_carname)
    TextView tvCarname;
    @InjectView(R.id.tv_config)
    TextView tvConfig;
    @InjectView(R.id.tv_licenseplate)
    TextView tvLicenseplate;
    @InjectView(R.id.rl_product_info)
    RelativeLayout rlProductInfo;
    @InjectView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @InjectView(R.id.ll_order_info)

    LinearLayout llOrderInfo;
    @InjectView(R.id.tv_order_sn)
    TextView tvOrderSn;
    @InjectView(R.id.tv_order_price)
    TextView tvOrderPrice;
    @InjectView(R.id.tv_fetch_date)
    TextView tvFetchDate;
    @InjectView(R.id.tv_tuor_date)
    TextView tvTuorDate;
    @InjectView(R.id.tv_days)
    TextView tvDays;
    @InjectView(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.tv_userinfo)
    Button tvUserinfo;
    @InjectView(R.id.tv_user_phone)
    TextView tvUserPhone;
    @InjectView(R.id.tv_actual_jiaoche)
    TextView tvActualJiaoche;
    @InjectView(R.id.tv_actual_return)
    TextView tvActualReturn;
    @InjectView(R.id.rv_expense)
    RecyclerView rvExpense;
    @InjectView(R.id.tv_carreserve_totalfee)
    TextView tvCarreserveTotalfee;
    @InjectView(R.id.ll_refund)
    LinearLayout llRefund;
    @InjectView(R.id.tv_deposit)
    TextView tvDeposit;
    @InjectView(R.id.tv_submitdate)
    TextView tvSubmitdate;
    @InjectView(R.id.ll_submitdate)
    LinearLayout llSubmitdate;
    @InjectView(R.id.tv_returnfee)
    TextView tvReturnfee;
    @InjectView(R.id.ll_returnfee)
    LinearLayout llReturnfee;
    @InjectView(R.id.tv_returndate)
    TextView tvReturndate;
    @InjectView(R.id.ll_returndate)
    LinearLayout llReturndate;
    @InjectView(R.id.tv_depositremark)
    TextView tvDepositremark;
    @InjectView(R.id.ll_deposit)
    LinearLayout llDeposit;
    @InjectView(R.id.ll_violation)
    LinearLayout llViolation;
    @InjectView(R.id.tv_violationfee)
    TextView tvViolationfee;
    @InjectView(R.id.tv_viol_submitdate)
    TextView tvViolSubmitdate;
    @InjectView(R.id.ll_viol_submitdate)
    LinearLayout llViolSubmitdate;
    @InjectView(R.id.tv_viol_returnfee)
    TextView tvViolReturnfee;
    @InjectView(R.id.ll_viol_returnfee)
    LinearLayout llViolReturnfee;
    @InjectView(R.id.textView2)
    TextView textView2;
    @InjectView(R.id.tv_viol_returndate)
    TextView tvViolReturndate;
    @InjectView(R.id.ll_viol_returndate)
    LinearLayout llViolReturndate;
    @InjectView(R.id.tv_violationremark)
    TextView tvViolationremark;
    @InjectView(R.id.ll_violationinfo)
    LinearLayout llViolationinfo;
    @InjectView(R.id.btn_allotcar)
    Button btnAllotcar;
    @InjectView(R.id.btn_submitcar)
    Button btnSubmitcar;
    @InjectView(R.id.btn_returned)
    Button btnReturned;
    @InjectView(R.id.btn_violation)
    Button btnViolation;
    @InjectView(R.id.ll_btn)
    LinearLayout llBtn;
    @InjectView(R.id.tv_operationlog)
    TextView tvOperationlog;
    @InjectView(R.id.line)
    View line;
    @InjectView(R.id.rv_log_details)
    RecyclerView rvLogDetails;
    @InjectView(R.id.tv_logs)
    TextView tvLogs;
    @InjectView(R.id.srl_refresh)
    SwipeRefreshLayout srlRefresh;
    @InjectView(R.id.scroll)
    ScrollView scroll;
    @InjectView(R.id.tv_depositreduct)
    TextView tvDepositreduct;
    @InjectView(R.id.ll_optional)
    LinearLayout llOptional;
    @InjectView(R.id.tv_optional_pricecontent)
    TextView tvOptionalPricecontent;
    @InjectView(R.id.tv_optional_price)
    TextView tvOptionalPrice;
    @InjectView(R.id.ll_optional_content)
    LinearLayout llOptionalContent;


    @InjectView(R.id.tv_sendCarAddr)
    TextView tvSendCarAddr;//上门送车
    @InjectView(R.id.tv_takeCarAddr)
    TextView tvTakeCarAddr;

    /**
     * Order id from the intent's "id" extra. The presenter, the remark, delivery, customer-info
     * and log requests and the full-log screen use this value; the screens opened from the bottom
     * buttons get orderDetail's id instead.
     */
    private String id;
    /**
     * Created once in initView and reused for every reload.
     */
    private OrderDetailsPresenter presenter;
    /**
     * Holds only the most recent order request; each reload overwrites it, so earlier requests can
     * no longer be reached through this field.
     */
    private Subscription subscription;
    /**
     * Latest log request; getLogData overwrites it on each order load and after a remark is saved.
     */
    private Subscription logSubscription;
    /**
     * The OrderStateEvent subscription, cancelled in onDestroy.
     */
    private Subscription busSubscription;


    /**
     * Null until the first loadData, and replaced on each one. The bottom-button handlers read it,
     * and this code makes those buttons visible only from loadData.
     */
    private OrderDetailsVO.ContentBean orderDetail;

    /**
     * Backing list of the log adapter; updateViews clears and refills this same list before
     * setting a new adapter on it.
     */
    private List<OperationLogVO.ContentBean> content = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void readIntentParams() {
        // getStringExtra gives null when the extra is absent, and that null then reaches the
        // presenter and every request that uses id.
        id = getIntent().getStringExtra("id");
    }

    @Override
    protected void initView() {
        setStatusBar();
        tvTitle.setText("订单详情");
        // 返回
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The remark icon is shown before any order data has arrived, so a remark can be added
        // even while the order is still loading.
        ivRemark.setVisibility(View.VISIBLE);
        // Needs id already set by readIntentParams, since the presenter is built with it only
        // once.
        presenter = new OrderDetailsPresenter(this, id);
        // First fetch; the result is delivered to loadData.
        subscription = presenter.getData();

        // Reloads whenever any OrderStateEvent is posted, including the one submitCar posts after
        // confirming delivery, until onDestroy cancels it.
        busSubscription = RxBus.getDefault().toObservable(OrderStateEvent.class).subscribe(new Action1<OrderStateEvent>() {
            @Override
            public void call(OrderStateEvent orderStateEvent) {
                subscription = presenter.getData();
            }
        });
        srlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the order; loadData stops the spinner when the response arrives.
                subscription = presenter.getData();
            }
        });
        srlRefresh.setColorSchemeResources(R.color.colorMain);
    }

    /**
     * Runs for each order response. The bottom buttons are hidden before the status checks, so a
     * reload after a status change does not keep the buttons of the old status.
     */
    @Override
    public void loadData(final OrderDetailsVO bean) {
        // Stops the pull-to-refresh spinner whatever started the load.
        srlRefresh.setRefreshing(false);
        // The log is requested before the order fields are bound because it only needs the intent
        // id; its onFinish scrolls the page back to the top once the log request ends.
        getLogData();
        // Replaced on every load, so the button handlers read the latest response.
        orderDetail = bean.getContent();
        tvCarname.setText(orderDetail.getBrandModel());// 车辆名
        tvConfig.setText(orderDetail.getCarConfig());// 车辆配置
        tvOrderStatus.setText(orderDetail.getStatusText());// 订单状态
        // An empty plate number leaves the view with whatever text it already had.
        if (!TextUtils.isEmpty(orderDetail.getLicensePlate())) {
            tvLicenseplate.setText("车牌号 " + orderDetail.getLicensePlate());// 车牌号
        }
        tvOrderSn.setText("订  单  号：" + orderDetail.getSn());// 订单号
        tvOrderPrice.setText("订单金额：¥" + orderDetail.getNeedPay());// 订单价格
        tvFetchDate.setText("取车时间：" + orderDetail.getStartDate());// 取车时间
        tvTuorDate.setText("还车时间：" + orderDetail.getEndDate());// 还车时间
        tvDays.setText("共" + orderDetail.getRentDays() + "天");// 车辆日数
        // Each address row is shown only when its address is non-empty.
        if (!TextUtils.isEmpty(orderDetail.getSendCarAddr()))  {
            tvSendCarAddr.setVisibility(View.VISIBLE);
            tvSendCarAddr.setText("上门送车地址：" + orderDetail.getSendCarAddr());//上门送车地址
        }
        if (!TextUtils.isEmpty(orderDetail.getTakeCarAddr())) {
            tvTakeCarAddr.setVisibility(View.VISIBLE);
            tvTakeCarAddr.setText("上门取车地址：" + orderDetail.getTakeCarAddr());//上门取车地址
        }
        tvSubmitOrder.setText("下单时间：" + orderDetail.getCreateDate());// 下单时间
        tvUsername.setText("客户姓名：" + orderDetail.getUsername());// 会员名字
        tvUserPhone.setText("联系电话：" + orderDetail.getMobile());// 会员电话
        // The delivery and return times are hidden when empty and shown with their text otherwise,
        // so each load sets these rows either way.
        if (TextUtils.isEmpty(orderDetail.getCarDeliverDate()))
            tvActualJiaoche.setVisibility(View.GONE);
        else {
            tvActualJiaoche.setVisibility(View.VISIBLE);
            tvActualJiaoche.setText(
                    "实际交车时间：" +
                            orderDetail.getCarDeliverDate());// 实际交车时间
        }
        if (TextUtils.isEmpty(orderDetail.getRealEndDate()))
            tvActualReturn.setVisibility(View.GONE);
        else {
            tvActualReturn.setVisibility(View.VISIBLE);
            tvActualReturn.setText("实际还车时间：" + orderDetail.getRealEndDate());// 实际还车时间
        }


        // Glide is given the application context, so the request follows the application's
        // lifecycle rather than this activity's; the placeholder shows while loading and the error
        // image if loading fails.
        Glide.with(getApplicationContext())
                .load(orderDetail.getCarModelImage())
                .placeholder(R.mipmap.img_place_holder)
                .error(R.mipmap.img_error)
                .into(ivCarimg);
        // 费用详细
        rvExpense.setLayoutManager(new NoSrollLLM(this));
        // A new adapter over the order's cost list is set on every load.
        rvExpense.setAdapter(new CommonAdapter<ReturnedInfoVO>(this, orderDetail.getCosts(), R.layout.item_order_costs) {
            @Override
            protected void convert(CommonViewHolder holder, ReturnedInfoVO item, int position) {
                // An item whose amount is zero still gets a row, but its name, content and price
                // views are hidden.
                if(item.getAmount()!=0){
                    ((TextView) holder.getView(R.id.tv_carreserve_name)).setText(item.getName());
                    // For the item whose name equals the basic-insurance label, the price line
                    // shows the daily amount times the days: an amount of 300 over 3 rent days
                    // gives "¥ 100x3天".
                    if(item.getName().equals("车辆基本保险")){
                        ((TextView) holder.getView(R.id.tv_price_content))
                                .setText("¥ " + item.getAmount() / orderDetail.getRentDays() + "x" + orderDetail.getRentDays() + "天");
                    }
                    ((TextView) holder.getView(R.id.tv_carreserve_content)).setText("¥ " + item.getAmount());
                }else {
                    holder.getView(R.id.tv_carreserve_name).setVisibility(View.GONE);
                    holder.getView(R.id.tv_carreserve_content).setVisibility(View.GONE);
                    holder.getView(R.id.tv_price_content).setVisibility(View.GONE);
                }
            }
        });
        // Sums every cost amount; zero items add nothing, so costs of 300, 0 and 50 give "¥ 350".
        int totalfee = 0;
        for (int i = 0; i < orderDetail.getCosts().size(); i++) {
            totalfee = totalfee + orderDetail.getCosts().get(i).getAmount();
        }
        tvCarreserveTotalfee.setText("¥ " + totalfee);


        // Only the first option is shown, and totalfee is reused to hold its amount: 90 over 3
        // rent days gives "¥30x3天" in the content line and "90", with no currency sign, in the
        // price line.
        if (orderDetail.getOptions().size() > 0) {
            llOptional.setVisibility(View.VISIBLE);
            llOptionalContent.setVisibility(View.VISIBLE);
            totalfee = orderDetail.getOptions().get(0).getAmount();
            tvOptionalPricecontent.setText("¥" + totalfee / orderDetail.getRentDays() + "x" +
                    orderDetail.getRentDays() + "天");
            tvOptionalPrice.setText(totalfee + "");
        }

        // Hiding the container and all four buttons first means each status branch below only has
        // to show what it needs.
        llBtn.setVisibility(View.GONE); // 底部布局
        btnViolation.setVisibility(View.GONE);
        btnAllotcar.setVisibility(View.GONE);
        btnReturned.setVisibility(View.GONE);
        btnSubmitcar.setVisibility(View.GONE);

        // 刷新状态
        // 下单
        if (orderDetail.getStatusCode().equals("created")) {
            updateCreatedViews(orderDetail);
        }
        // 已预订
        if (orderDetail.getStatusCode().equals("reserved")) {
            llBtn.setVisibility(View.VISIBLE); // 底部布局
            // A reserved order always offers car allocation; confirming delivery is added only
            // once the order has a car number.
            if (TextUtils.isEmpty(orderDetail.getCarSn())) {
                btnAllotcar.setVisibility(View.VISIBLE);
            } else {
                btnAllotcar.setVisibility(View.VISIBLE);
                btnSubmitcar.setVisibility(View.VISIBLE);
            }
            updateReservedViews(orderDetail);
        }
        // 还车
        if (orderDetail.getStatusCode().equals("renting")) {
            llBtn.setVisibility(View.VISIBLE); // 底部布局
            btnReturned.setVisibility(View.VISIBLE);
            updateRentingViews(orderDetail);
        }
        // 取消订单
        if (orderDetail.getStatusCode().equals("canceled")) {
            // Canceled orders only change the status text colour and show no buttons.
            tvOrderStatus.setTextColor(getResources().getColor(R.color.c6));//颜色
            updateCanceledViews(orderDetail);
        }
        // 已还车
        if (orderDetail.getStatusCode().equals("returned")) {
            llBtn.setVisibility(View.VISIBLE); // 底部布局
            btnViolation.setVisibility(View.VISIBLE);
            updateReturnedViews(orderDetail);
        }
        //完成订单
        if (orderDetail.getStatusCode().equals("completed")) {
            updateCompletedViews(orderDetail);
        }
    }

    /**
     * Called with each log response. An empty log hides the section header and its divider;
     * otherwise at most three entries go into content, so a log of five entries shows the first
     * three and reveals tvLogs, which opens the full log.
     */
    private void updateViews(OperationLogVO bean) {
        if (bean.getContent().size() == 0) {
            line.setVisibility(View.GONE);
            tvOperationlog.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
            tvOperationlog.setVisibility(View.VISIBLE);
            // Clearing first keeps the list from growing across reloads.
            content.clear();
            // 只限显示三条数据
            if (bean.getContent().size() > 3) {
                content.addAll(bean.getContent().subList(0, 3));
                tvLogs.setVisibility(View.VISIBLE);
            } else {
                content.addAll(bean.getContent());
            }
            // A new layout manager and adapter are set each time the log arrives.
            rvLogDetails.setLayoutManager(new NoSrollLLM(this));
            rvLogDetails.setAdapter(new CommonAdapter<OperationLogVO.ContentBean>(OrderDetailActivity.this, content, R.layout.item_operationlog_item) {
                @Override
                protected void convert(CommonViewHolder holder, OperationLogVO.ContentBean item, int position) {


                    ((TextView) holder.getView(R.id.tv_date)).setText(item.getOperateDate());
                    ((TextView) holder.getView(R.id.tv_name)).setText(item.getOperatorName());
                    ((TextView) holder.getView(R.id.tv_content)).setText(item.getContent());
                }
            });
        }
    }

    /**
     * The created, reserved, renting and canceled helpers only fill the deposit section;
     * setDeposit itself checks the status and the dates.
     */
    private void updateCreatedViews(OrderDetailsVO.ContentBean bean) {
        setDeposit(bean);
    }

    private void updateReservedViews(OrderDetailsVO.ContentBean bean) {
        setDeposit(bean);
    }

    private void updateRentingViews(OrderDetailsVO.ContentBean bean) {
        setDeposit(bean);
    }

    private void updateCanceledViews(OrderDetailsVO.ContentBean bean) {
        setDeposit(bean);
    }

    /**
     * Returned orders also show the violation section.
     */
    private void updateReturnedViews(OrderDetailsVO.ContentBean bean) {
        setDeposit(bean);
        setViolationInfo(bean);
    }

    /**
     * Completed orders offer the violation button only when a violation record exists, and always
     * fill both the deposit and the violation sections.
     */
    private void updateCompletedViews(OrderDetailsVO.ContentBean bean) {
        if(bean.getCarPeccancy()!=null){
            llBtn.setVisibility(View.VISIBLE); // 底部布局
            btnViolation.setVisibility(View.VISIBLE);
        }
        setDeposit(bean);
        setViolationInfo(bean);
    }

    // 设置车辆押金
    private void setDeposit(OrderDetailsVO.ContentBean bean) {

        // Only created orders show the deposit amount without a payment date; for any other status
        // the deposit rows appear once getPrepaidDate is non-empty.
        if (bean.getStatusCode().equals("created")) {
            llRefund.setVisibility(View.VISIBLE);
            llDeposit.setVisibility(View.VISIBLE);
            tvDeposit.setText("¥ " + bean.getCarDeposit());
        }
         // The reduction note appears only for a positive amount: 500 gives "（已减免500元）".
         if(bean.getDepositReduct()>0){
             tvDepositreduct.setText("（已减免"+bean.getDepositReduct()+"元）");
         }
        if (!TextUtils.isEmpty(bean.getPrepaidDate())) {
            llRefund.setVisibility(View.VISIBLE);
            llDeposit.setVisibility(View.VISIBLE);
            tvDeposit.setText("¥ " + bean.getCarDeposit());
            llSubmitdate.setVisibility(View.VISIBLE);
            tvSubmitdate.setText(bean.getPrepaidDate());
        }
        // Both refund rows, the amount and the date, depend on the thaw date alone.
        if (!TextUtils.isEmpty(bean.getThawDate())) {
            llReturnfee.setVisibility(View.VISIBLE);
            tvReturnfee.setText("¥ " + bean.getThawedAmount());
        }
        if (!TextUtils.isEmpty(bean.getThawDate())) {
            llReturndate.setVisibility(View.VISIBLE);
            tvReturndate.setText(bean.getThawDate());
        }
        // The settlement note row is shown only for a non-empty note.
        if (!TextUtils.isEmpty(bean.getSettleNote())) {
            tvDepositremark.setVisibility(View.VISIBLE);
            tvDepositremark.setText("结算备注：" + bean.getSettleNote());
        }
    }

    // 设置车辆违章信息
    private void setViolationInfo(OrderDetailsVO.ContentBean bean) {

        // Mirrors the deposit section: the pay date shows the fee and submit-date rows, and the
        // thaw date shows both refund rows.
        if (!TextUtils.isEmpty(bean.getPeccancyPayDate())) {
            llViolation.setVisibility(View.VISIBLE);
            llViolationinfo.setVisibility(View.VISIBLE);
            tvViolationfee.setText("¥ " + bean.getPeccancyDeposit());
        }
        if (!TextUtils.isEmpty(bean.getPeccancyPayDate())) {
            llViolSubmitdate.setVisibility(View.VISIBLE);
            tvViolSubmitdate.setText(bean.getPeccancyPayDate());
        }
        if (!TextUtils.isEmpty(bean.getPeccancyThawDate())) {
            llViolReturnfee.setVisibility(View.VISIBLE);
            tvViolReturnfee.setText("¥ " + bean.getPeccancyThawed());
        }
        if (!TextUtils.isEmpty(bean.getPeccancyThawDate())) {
            llViolReturndate.setVisibility(View.VISIBLE);
            tvViolReturndate.setText(bean.getPeccancyThawDate());
        }
        // The description is read only when a violation record exists and its description is
        // non-empty.
        if (bean.getCarPeccancy()!=null&&!TextUtils.isEmpty(bean.getCarPeccancy().getDescription())) {
            tvViolationremark.setVisibility(View.VISIBLE);
            tvViolationremark.setText("违章描述：" + bean.getCarPeccancy().getDescription());
        }
    }

    /**
     * Handles the four bottom buttons. Each branch reads orderDetail, so it relies on a finished
     * loadData.
     */
    @OnClick({R.id.btn_allotcar, // 分配车辆
            R.id.btn_submitcar, // 确认交车
            R.id.btn_returned, // 还车结算
            R.id.btn_violation}) // 违章
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
            // 分配车辆
            case R.id.btn_allotcar:
                intent = new Intent(this, AllocationCarActivity.class);
                intent.putExtra("carName", orderDetail.getBrandModel());
                // Numeric values are turned into strings with + "" so the receiving screens read
                // string extras; carSn and allocatedCarModelId go in with whatever types their
                // getters return.
                intent.putExtra("id", orderDetail.getId() + "");
                intent.putExtra("price", orderDetail.getDailyRent() + "");
                intent.putExtra("carSn", orderDetail.getCarSn());
                intent.putExtra("allocatedCarModelId", orderDetail.getAllocatedCarModelId());
                intent.putExtra("carModelId", orderDetail.getCarModelId() + "");
                startActivity(intent);

                break;
            // 确认交车
            case R.id.btn_submitcar:
                // Delivery is confirmed through a dialog first; submitCar runs only from its OK
                // button.
                showDialog();
                break;
            // 还车结算
            case R.id.btn_returned:
                intent = new Intent(this, ReturnedActivity.class);
                intent.putExtra("id", orderDetail.getId() + "");
                // rentFee carries getNeedPay, the same amount shown as the order total above.
                intent.putExtra("rentFee", orderDetail.getNeedPay());
                startActivity(intent);
                break;
            // 违章
            case R.id.btn_violation:
                intent = new Intent(this, ViolationActivity.class);
                // The key isReturned carries the whole status code string, which is returned or
                // completed whenever this button is visible.
                intent.putExtra("isReturned", orderDetail.getStatusCode());
                intent.putExtra("id", orderDetail.getId() + "");
                startActivity(intent);
                break;
        }
    }

    // 查看更多日志记录
    @OnClick(R.id.tv_logs)
    public void onClickMore() {
        // Opens the full log for the intent id, the same id the three-entry preview was loaded
        // with.
        Intent intent = new Intent(this, OperationLogActivity.class);
        intent.putExtra("id", id);
        startActivity(intent);
    }

    // 添加备注
    @OnClick(R.id.iv_remark)
    public void onClickRemark() {
        showRemarkDialog();
    }

    // 加载失败后重新获取订单详情
    @OnClick(R.id.ll_load_failure)
    public void onFailure() {
        // A retry overwrites subscription with the new request.
        subscription = presenter.getData();
    }

    // 备注
    private void showRemarkDialog() {
        // Built fresh on each tap, so earlier input is not kept between openings.
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_remark, null);
        dialog.setView(view);
        dialog.show();
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击关闭
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击取消
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//提交
                // The input is trimmed, so whitespace-only text counts as empty: the field is
                // cleared, a toast is shown and the dialog stays open.
                String content = ((EditText) view.findViewById(R.id.et_content)).getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastHelper.showToastShort(OrderDetailActivity.this, "输入内容不能为空！");
                    ((EditText) view.findViewById(R.id.et_content)).setText("");
                } else {
                    // The dialog closes right after the request starts, before the server answers;
                    // errors come back as a toast.
                    putRemark(content);
                    dialog.dismiss();
                }
            }
        });
    }

    // 点击确认交车按钮
    private void showDialog() {
        // The OK listener runs submitCar and closes the dialog; the cancel and close listeners
        // only dismiss it.
        CommonDialog commonDialog = CommonDialog.getDialog();
        final AlertDialog dialog = commonDialog.initDialog(this);
        commonDialog
                .setTitle("确认交车", null, -1)
                .setContent("确认已经将车交给客户了吗？", null, -1)
                .setBtnOK("确认交车", null, -1)
                .setBtnOK(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        submitCar();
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

    // 点击查看客户信息
    @OnClick(R.id.tv_userinfo)
    public void onClickUserInfo() {
        getUserInfo();
    }

    //确认交车
    private void submitCar() {
        // Sends the delivery confirmation for the intent id. The progress dialog opens in onStart
        // and closes in onFinish, and a non-null response posts OrderStateEvent, shows the
        // server's message and reloads the order.
        HttpHelper.getInstance().getApiOrderService().
                getCarSubmit(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<CommonVO>() {
                    @Override
                    public void onError(String error) {
                        ToastHelper.showToastShort(OrderDetailActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onNext(CommonVO bean) {
                        // A null body is ignored: no event, no message and no reload.
                        if (bean != null) {
                            RxBus.getDefault().post(new OrderStateEvent());
                            ToastHelper.showToastShort(OrderDetailActivity.this, bean.getMsg());
                            subscription = presenter.getData();
                        }
                    }

                    @Override
                    public void onStart() {
                        showProgressDialog();
                    }
                }));
    }

    //确认备注
    private void putRemark(String remark) {
        // A successful remark reloads only the operation log, not the order.
        HttpHelper.getInstance().getApiOrderService().getRemark(id, remark)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<CommonVO>() {
                    @Override
                    public void onError(String error) {
                        ToastHelper.showToastShort(OrderDetailActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        llLoading.setVisibility(View.GONE);
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onNext(CommonVO bean) {
                        if (bean != null) {
                            ToastHelper.showToastShort(OrderDetailActivity.this, bean.getMsg());
                            getLogData();
                        }
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                }));
    }

    //获取客户信息
    private void getUserInfo() {
        // Fetches the customer details for the intent id; a non-null response opens the dialog,
        // which itself does nothing for null content.
        HttpHelper.getInstance().getApiOrderService().getUserInfo(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<OrderUserInfoVO>() {
                    @Override
                    public void onError(String error) {
                        ToastHelper.showToastShort(OrderDetailActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        llLoading.setVisibility(View.GONE);
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onNext(OrderUserInfoVO bean) {
                        if (bean != null) {
                            showUserInfoDialog(bean.getContent());
                        }
                    }

                    @Override
                    public void onStart() {
                        showLoading();
                    }
                }));
    }

    //获取操作日志
    private void getLogData() {
        // Stored in logSubscription so onDestroy can cancel it; onFinish scrolls the page back to
        // the top each time this request ends.
        logSubscription = HttpHelper.getInstance().getApiOrderService().getOperationLog(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber(new CommonSubcriberCallBack<OperationLogVO>() {
                    @Override
                    public void onError(String error) {
                        ToastHelper.showToastShort(OrderDetailActivity.this, error);
                    }

                    @Override
                    public void onFinish() {
                        scroll.smoothScrollTo(0, 0);
                    }

                    @Override
                    public void onNext(OperationLogVO bean) {
                        if (bean != null) {
                            updateViews(bean);
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                }));


    }

    //客户信息
    private void showUserInfoDialog(final OrderUserInfoVO.ContentBean bean) {
        // Null content opens nothing. The ID and licence images are loaded and made tappable only
        // when their URLs are non-empty, and a tap opens ImgActivity with that URL.
        if (bean != null) {
            final AlertDialog dialog = new AlertDialog.Builder(this).create();
            final View view = LayoutInflater.from(this).inflate(R.layout.popup_userinfo, null);
            dialog.setView(view);
            if (!TextUtils.isEmpty(bean.getFaceCardImg())) {
                final View viewById = view.findViewById(R.id.iv_cardID);
                Glide.with(OrderDetailActivity.this)
                        .load(bean.getFaceCardImg())
                        .placeholder(R.mipmap.img_place_holder)
                        .error(R.mipmap.img_error).into((ImageView) viewById);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//跳转身份证
                        Intent intent = new Intent(OrderDetailActivity.this, ImgActivity.class);
                        intent.putExtra("imgURL", bean.getFaceCardImg());
                        startActivity(intent);
                    }
                });
            }
            if (!TextUtils.isEmpty(bean.getLicenceImg())) {
                final View viewById = view.findViewById(R.id.iv_drive);
                Glide.with(OrderDetailActivity.this)
                        .load(bean.getLicenceImg())
                        .placeholder(R.mipmap.img_place_holder)
                        .error(R.mipmap.img_error).into((ImageView) viewById);
                viewById.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {//跳转驾驶证
                        Intent intent = new Intent(OrderDetailActivity.this, ImgActivity.class);
                        intent.putExtra("imgURL", bean.getLicenceImg());
                        startActivity(intent);
                    }
                });
            }
            if (!TextUtils.isEmpty(bean.getName())) {
                ((TextView) view.findViewById(R.id.tv_username)).setText("客  户  姓  名  ：" + bean.getName());//姓名
            }
            // The number is masked by keeping only the part from index 14 on after the asterisk
            // run, so an 18-character number shows its last 4 characters.
            if (!TextUtils.isEmpty(bean.getCardNo())) {
                ((TextView) view.findViewById(R.id.tv_cardID)).setText("身 份 证 号 码：**************" + bean.getCardNo().substring(14, bean.getCardNo().length()));//身份证
            }
            // Unlike the other text rows, an empty licence number hides its row.
            if (!TextUtils.isEmpty(bean.getLicenceNo())) {
                ((TextView) view.findViewById(R.id.tv_driveID)).setText("驾 驶 证 编 号：**************" + bean.getLicenceNo().substring(14, bean.getLicenceNo().length()));//驾驶证编号
            } else {
                view.findViewById(R.id.tv_driveID).setVisibility(View.GONE);//驾驶证编号
            }
            // The bank card row is always hidden.
            view.findViewById(R.id.tv_bankID).setVisibility(View.GONE);//银行卡信息
            if (!TextUtils.isEmpty(bean.getMobile())) {
                ((TextView) view.findViewById(R.id.tv_phone)).setText("联  系  电  话  ：" + bean.getMobile());//联系电话
            }

            if (!TextUtils.isEmpty(bean.getRegisterDate())) {
                ((TextView) view.findViewById(R.id.tv_registerdate)).setText("用户注册时间：" + bean.getRegisterDate());//注册时间
            }
            // The dialog is shown before the close listeners are attached; they are set on the
            // same inflated view, so they still take effect.
            dialog.show();
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击关闭
                    dialog.dismiss();
                }
            });
            view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//点击取消
                    dialog.dismiss();
                }
            });
        }


    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and fills every @InjectView field, wiring the @OnClick
        // handlers through the class's view injector.
        ButterKnife.inject(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the event subscription, and the latest order request and the latest log request
        // if they are still running.
        busSubscription.unsubscribe();
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        if (logSubscription != null && !logSubscription.isUnsubscribed()) {
            logSubscription.unsubscribe();
        }
    }
}
