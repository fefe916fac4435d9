/*
 * Settles the return of a rental car: it shows the receivable rent fee passed in the intent,
 * checks the amount typed as paid, and sends that amount with a remark to the order service.
 * onCreate must inject the views, then read the intent extras, then set up the views. A valid
 * submit stores paid and remark in fields, so a tap on the failure layout can resend them. On
 * success it posts an OrderStateEvent on the bus, shows the server message and closes the screen.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melnorio.common.rxbus.RxBus;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.event.OrderStateEvent;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.CommonVO;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.utils.ToastHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 还车结算
 */

public class ReturnedActivity extends BaseActivity {
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailure;
    @InjectView(R.id.tv_receivable)
    TextView tvReceivable;
    @InjectView(R.id.et_paid)
    EditText etPaid;
    @InjectView(R.id.et_remark)
    EditText etRemark;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    /**
     * The order id and rentFee come from the intent; rentFee is 0 when the extra is absent, and
     * then any paid amount of 0 or more passes validation.
     */
    private String id;
    private int rentFee;
    /**
     * These hold the last validated inputs and are written only by onSubmit; before the first
     * valid submit they hold 0 and null.
     */
    private int paid;
    private String remark;

    private void readIntentParams() {
        id = getIntent().getStringExtra("id");
        rentFee = getIntent().getIntExtra("rentFee", 0);
    }

    private void initViews() {
        setStatusBar();
        tvTitle.setText("还车结算");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvReceivable.setText(String.valueOf(rentFee));
    }

    /**
     * The request runs on the io scheduler and its callbacks are delivered on the main thread,
     * since they touch views and show toasts and dialogs.
     */
    private void putReturned(int paid, String remark) {
        HttpHelper.getInstance().getApiOrderService()
                .getCarReturned(
                        id,
                        paid,
                        remark
                )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CommonSubcriber<CommonVO>(new CommonSubcriberCallBack<CommonVO>() {
                    @Override
                    public void onError(String message) {
                        ToastHelper.showToastShort(ReturnedActivity.this, message);
                        // Showing the failure layout offers a retry through onFailure.
                        llLoadFailure.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onNext(CommonVO commonVO) {
                        // A null body is ignored, which leaves the screen open with no toast.
                        if (commonVO != null) {
                            RxBus.getDefault().post(new OrderStateEvent());//刷新数据
                            ToastHelper.showToastShort(ReturnedActivity.this, commonVO.getMsg());
                            finish();
                        }
                    }

                    // Hides any earlier failure layout and shows the progress dialog before the
                    // request; onFinish dismisses the dialog.
                    @Override
                    public void onStart() {
                        llLoadFailure.setVisibility(View.GONE);
                        showProgressDialog();
                    }
                }));

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_returned);
        androidBug54971Workaround(findViewById(android.R.id.content));
        // Views must be injected before initViews writes to tvTitle and tvReceivable.
        // readIntentParams runs first so that the receivable text shows rentFee.
        ButterKnife.inject(this);
        readIntentParams();
        initViews();
    }

    @OnClick(R.id.ll_load_failure)
    public void onFailure() {
        putReturned(paid, remark);
    }

    @OnClick(R.id.btn_submit)
    public void onSubmit() {
        // Checked in locals; the fields take them only when the submit is valid.
        String remark = etRemark.getText().toString().trim();
        if (TextUtils.isEmpty(etPaid.getText().toString().trim())) {
            ToastHelper.showToastShort(this, "实收金额不能为空");
        } else {
            int paid = Integer.parseInt(etPaid.getText().toString().trim());
            // Paid must cover the fee: with rentFee 300, entering 250 shows a toast and sends
            // nothing, while 300 or 320 is stored and submitted.
            if (paid < rentFee) {
                ToastHelper.showToastShort(this, "实收金额不能小于订单金额");
            } else {
                if (TextUtils.isEmpty(remark))
                    etRemark.setText("");
                this.paid = paid;
                this.remark = remark;
                putReturned(paid, remark);
            }
        }
    }
}
