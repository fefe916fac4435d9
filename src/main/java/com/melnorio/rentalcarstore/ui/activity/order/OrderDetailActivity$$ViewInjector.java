/*
 * Binds the views of OrderDetailActivity's layout to its fields and hooks click listeners that
 * forward to its handler methods, then clears those fields again. inject first lets the base
 * activity's injector bind its own views, then looks up each id with findRequiredView, casts the
 * result to the field's declared type and stores it on the target. reset mirrors this: it resets
 * the base fields first and then nulls every field inject assigned. All lookups are required, so
 * inject needs a source whose layout holds every id listed here.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.mvp.BaseMVPActivity$$ViewInjector;

/**
 * Holds no state of its own; both methods are static and act only on the target passed in.
 */
public class OrderDetailActivity$$ViewInjector {
    /**
     * The target is final because the anonymous click listeners below capture it. Each listener
     * calls the target's method at click time, so every wired view keeps a reference to the
     * activity through its listener.
     */
    public static void inject(ButterKnife.Finder finder, final OrderDetailActivity target, Object source) {
        // The base bindings run first, so the lookups below happen after BaseMVPActivity's
        // injector has done its work; reset keeps the same order.
        BaseMVPActivity$$ViewInjector.inject(finder, target, source);

        // findRequiredView raises an IllegalStateException when the id is not found in source, and
        // the third argument names the field (and the method, where there is one) in that error.
        // The cast then throws a ClassCastException if the layout declares a different view type
        // for the id.
        target.tvTitle = (TextView) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
        target.llBack = (LinearLayout) finder.findRequiredView(source, R.id.ll_back, "field 'llBack'");
        // One local View is reused for every id that also gets a listener, because the untyped
        // view is needed both for the typed field and for setOnClickListener.
        View view;
         view= finder.findRequiredView(source, R.id.iv_remark, "field 'ivRemark' and method 'onClickRemark'");
        target.ivRemark = (ImageView) view;
        // The listener ignores the clicked view and calls onClickRemark, which opens the remark
        // dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClickRemark();
            }
        });
        target.rlTitle = (RelativeLayout) finder.findRequiredView(source, R.id.rl_title, "field 'rlTitle'");
        // llLoading is hidden again by the onFinish callbacks of the remark and customer-info
        // requests.
        target.llLoading = (LinearLayout) finder.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
        // Tapping the failure layout calls onFailure, which asks the presenter for the order
        // again.
        view= finder.findRequiredView(source, R.id.ll_load_failure, "field 'llLoadFailure' and method 'onFailure'");
        target.llLoadFailure = (LinearLayout) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onFailure();
            }
        });
        // Only bound here; loadData fills it with Glide from the order's car model image.
        target.ivCarimg = (ImageView) finder.findRequiredView(source, R.id.iv_carimg, "field 'ivCarimg'");
        target.tvCarname = (TextView) finder.findRequiredView(source, R.id.tv_carname, "field 'tvCarname'");
        target.tvConfig = (TextView) finder.findRequiredView(source, R.id.tv_config, "field 'tvConfig'");
        target.tvLicenseplate = (TextView) finder.findRequiredView(source, R.id.tv_licenseplate, "field 'tvLicenseplate'");
        target.rlProductInfo = (RelativeLayout) finder.findRequiredView(source, R.id.rl_product_info, "field 'rlProductInfo'");
        target.tvOrderStatus = (TextView) finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'");
        target.llOrderInfo = (LinearLayout) finder.findRequiredView(source, R.id.ll_order_info, "field 'llOrderInfo'");
        target.tvOrderSn = (TextView) finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
        target.tvOrderPrice = (TextView) finder.findRequiredView(source, R.id.tv_order_price, "field 'tvOrderPrice'");
        target.tvFetchDate = (TextView) finder.findRequiredView(source, R.id.tv_fetch_date, "field 'tvFetchDate'");
        target.tvTuorDate = (TextView) finder.findRequiredView(source, R.id.tv_tuor_date, "field 'tvTuorDate'");
        target.tvDays = (TextView) finder.findRequiredView(source, R.id.tv_days, "field 'tvDays'");
        target.tvSubmitOrder = (TextView) finder.findRequiredView(source, R.id.tv_submit_order, "field 'tvSubmitOrder'");
        target.tvUsername = (TextView) finder.findRequiredView(source, R.id.tv_username, "field 'tvUsername'");
        // The view with id tv_userinfo is cast to Button below, so the layout must declare a
        // Button or one of its subclasses there. Its listener calls onClickUserInfo, which
        // requests the customer details.
        view= finder.findRequiredView(source, R.id.tv_userinfo, "field 'tvUserinfo' and method 'onClickUserInfo'");
        target.tvUserinfo = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClickUserInfo();
            }
        });
        target.tvUserPhone = (TextView) finder.findRequiredView(source, R.id.tv_user_phone, "field 'tvUserPhone'");
        target.tvActualJiaoche = (TextView) finder.findRequiredView(source, R.id.tv_actual_jiaoche, "field 'tvActualJiaoche'");
        target.tvActualReturn = (TextView) finder.findRequiredView(source, R.id.tv_actual_return, "field 'tvActualReturn'");
        // The RecyclerViews are only bound here; loadData and updateViews give them their layout
        // managers and adapters on each load.
        target.rvExpense = (RecyclerView) finder.findRequiredView(source, R.id.rv_expense, "field 'rvExpense'");
        target.tvCarreserveTotalfee = (TextView) finder.findRequiredView(source, R.id.tv_carreserve_totalfee, "field 'tvCarreserveTotalfee'");
        // The refund, deposit, submit-date, return-fee and return-date groups start with the
        // layout's visibility; setDeposit shows them depending on the order's status and date
        // fields.
        target.llRefund = (LinearLayout) finder.findRequiredView(source, R.id.ll_refund, "field 'llRefund'");
        target.tvDeposit = (TextView) finder.findRequiredView(source, R.id.tv_deposit, "field 'tvDeposit'");
        target.tvSubmitdate = (TextView) finder.findRequiredView(source, R.id.tv_submitdate, "field 'tvSubmitdate'");
        target.llSubmitdate = (LinearLayout) finder.findRequiredView(source, R.id.ll_submitdate, "field 'llSubmitdate'");
        target.tvReturnfee = (TextView) finder.findRequiredView(source, R.id.tv_returnfee, "field 'tvReturnfee'");
        target.llReturnfee = (LinearLayout) finder.findRequiredView(source, R.id.ll_returnfee, "field 'llReturnfee'");
        target.tvReturndate = (TextView) finder.findRequiredView(source, R.id.tv_returndate, "field 'tvReturndate'");
        target.llReturndate = (LinearLayout) finder.findRequiredView(source, R.id.ll_returndate, "field 'llReturndate'");
        target.tvDepositremark = (TextView) finder.findRequiredView(source, R.id.tv_depositremark, "field 'tvDepositremark'");
        target.llDeposit = (LinearLayout) finder.findRequiredView(source, R.id.ll_deposit, "field 'llDeposit'");
        // The violation groups below are shown by setViolationInfo, which runs only for returned
        // and completed orders.
        target.llViolation = (LinearLayout) finder.findRequiredView(source, R.id.ll_violation, "field 'llViolation'");
        target.tvViolationfee = (TextView) finder.findRequiredView(source, R.id.tv_violationfee, "field 'tvViolationfee'");
        target.tvViolSubmitdate = (TextView) finder.findRequiredView(source, R.id.tv_viol_submitdate, "field 'tvViolSubmitdate'");
        target.llViolSubmitdate = (LinearLayout) finder.findRequiredView(source, R.id.ll_viol_submitdate, "field 'llViolSubmitdate'");
        target.tvViolReturnfee = (TextView) finder.findRequiredView(source, R.id.tv_viol_returnfee, "field 'tvViolReturnfee'");
        target.llViolReturnfee = (LinearLayout) finder.findRequiredView(source, R.id.ll_viol_returnfee, "field 'llViolReturnfee'");
        target.textView2 = (TextView) finder.findRequiredView(source, R.id.textView2, "field 'textView2'");
        target.tvViolReturndate = (TextView) finder.findRequiredView(source, R.id.tv_viol_returndate, "field 'tvViolReturndate'");
        target.llViolReturndate = (LinearLayout) finder.findRequiredView(source, R.id.ll_viol_returndate, "field 'llViolReturndate'");
        target.tvViolationremark = (TextView) finder.findRequiredView(source, R.id.tv_violationremark, "field 'tvViolationremark'");
        target.llViolationinfo = (LinearLayout) finder.findRequiredView(source, R.id.ll_violationinfo, "field 'llViolationinfo'");
        // The four bottom buttons share one handler; each listener passes the clicked view through
        // so that onClick can switch on its id.
        view= finder.findRequiredView(source, R.id.btn_allotcar, "field 'btnAllotcar' and method 'onClick'");
        target.btnAllotcar = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view= finder.findRequiredView(source, R.id.btn_submitcar, "field 'btnSubmitcar' and method 'onClick'");
        target.btnSubmitcar = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view= finder.findRequiredView(source, R.id.btn_returned, "field 'btnReturned' and method 'onClick'");
        target.btnReturned = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        view= finder.findRequiredView(source, R.id.btn_violation, "field 'btnViolation' and method 'onClick'");
        target.btnViolation = (Button) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClick(v);
            }
        });
        // llBtn wraps the four buttons; loadData hides it on every load and shows it again for the
        // reserved and renting statuses, and for returned and completed orders when the violation
        // button is shown.
        target.llBtn = (LinearLayout) finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
        target.tvOperationlog = (TextView) finder.findRequiredView(source, R.id.tv_operationlog, "field 'tvOperationlog'");
        // line is stored without a cast, since its field is declared as a plain View.
        target.line = finder.findRequiredView(source, R.id.line, "field 'line'");
        target.rvLogDetails = (RecyclerView) finder.findRequiredView(source, R.id.rv_log_details, "field 'rvLogDetails'");
        // Tapping tvLogs calls onClickMore, which opens the full operation log for the intent's
        // order id.
        view= finder.findRequiredView(source, R.id.tv_logs, "field 'tvLogs' and method 'onClickMore'");
        target.tvLogs = (TextView) view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                target.onClickMore();
            }
        });
        // srlRefresh and scroll get no listeners here; initView sets the refresh listener, and the
        // log request scrolls the page back to the top when it finishes.
        target.srlRefresh = (SwipeRefreshLayout) finder.findRequiredView(source, R.id.srl_refresh, "field 'srlRefresh'");
        target.scroll = (ScrollView) finder.findRequiredView(source, R.id.scroll, "field 'scroll'");
        target.tvDepositreduct = (TextView) finder.findRequiredView(source, R.id.tv_depositreduct, "field 'tvDepositreduct'");
        // The optional-item section is shown only when the order has at least one option.
        target.llOptional = (LinearLayout) finder.findRequiredView(source, R.id.ll_optional, "field 'llOptional'");
        target.tvOptionalPricecontent = (TextView) finder.findRequiredView(source, R.id.tv_optional_pricecontent, "field 'tvOptionalPricecontent'");
        target.tvOptionalPrice = (TextView) finder.findRequiredView(source, R.id.tv_optional_price, "field 'tvOptionalPrice'");
        target.llOptionalContent = (LinearLayout) finder.findRequiredView(source, R.id.ll_optional_content, "field 'llOptionalContent'");
        // The two address views are shown by loadData only when the matching address is non-empty.
        target.tvSendCarAddr = (TextView) finder.findRequiredView(source, R.id.tv_sendCarAddr, "field 'tvSendCarAddr'");
        target.tvTakeCarAddr = (TextView) finder.findRequiredView(source, R.id.tv_takeCarAddr, "field 'tvTakeCarAddr'");
    }

    /**
     * Nulls every field inject assigned, so the activity stops holding these view references. The
     * listeners set in inject stay attached to the views; this method does not remove them.
     */
    public static void reset(OrderDetailActivity target) {
        // Base fields are reset first, matching the order used in inject.
        BaseMVPActivity$$ViewInjector.reset(target);
        target.tvTitle = null;
        target.llBack = null;
        target.ivRemark = null;
        target.rlTitle = null;
        target.llLoading = null;
        target.llLoadFailure = null;
        target.ivCarimg = null;
        target.tvCarname = null;
        target.tvConfig = null;
        target.tvLicenseplate = null;
        target.rlProductInfo = null;
        target.tvOrderStatus = null;
        target.llOrderInfo = null;
        target.tvOrderSn = null;
        target.tvOrderPrice = null;
        target.tvFetchDate = null;
        target.tvTuorDate = null;
        target.tvDays = null;
        target.tvSubmitOrder = null;
        target.tvUsername = null;
        target.tvUserinfo = null;
        target.tvUserPhone = null;
        target.tvActualJiaoche = null;
        target.tvActualReturn = null;
        target.rvExpense = null;
        target.tvCarreserveTotalfee = null;
        target.llRefund = null;
        target.tvDeposit = null;
        target.tvSubmitdate = null;
        target.llSubmitdate = null;
        target.tvReturnfee = null;
        target.llReturnfee = null;
        target.tvReturndate = null;
        target.llReturndate = null;
        target.tvDepositremark = null;
        target.llDeposit = null;
        target.llViolation = null;
        target.tvViolationfee = null;
        target.tvViolSubmitdate = null;
        target.llViolSubmitdate = null;
        target.tvViolReturnfee = null;
        target.llViolReturnfee = null;
        target.textView2 = null;
        target.tvViolReturndate = null;
        target.llViolReturndate = null;
        target.tvViolationremark = null;
        target.llViolationinfo = null;
        target.btnAllotcar = null;
        target.btnSubmitcar = null;
        target.btnReturned = null;
        target.btnViolation = null;
        target.llBtn = null;
        target.tvOperationlog = null;
        target.line = null;
        target.rvLogDetails = null;
        target.tvLogs = null;
        target.srlRefresh = null;
        target.scroll = null;
        target.tvDepositreduct = null;
        target.llOptional = null;
        target.tvOptionalPricecontent = null;
        target.tvOptionalPrice = null;
        target.llOptionalContent = null;
        target.tvSendCarAddr = null;
        target.tvTakeCarAddr = null;
    }
}
