/*
 * Shows the booked car model and price for one order, and marks whether a car of that model or of
 * another model is already allocated. Intent extras seed the state in onCreate, and initViews
 * draws it. Tapping either row opens CarDetailsActivity for a result. When that screen returns
 * RESULT_OK with data, getData reloads the order details and calls initViews again with the new
 * carModelId, carSn and allocationId. A tap on the failure view repeats the same reload.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.OrderDetailsVO;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.utils.ToastHelper;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AllocationCarActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.rl_allocation)
    RelativeLayout rlAllocation;
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailure;
    @InjectView(R.id.ll_allocation)
    LinearLayout llAllocation;
    @InjectView(R.id.tv_allocation)
    TextView tvAllocation;
    @InjectView(R.id.tv_price)
    TextView tvPrice;
    @InjectView(R.id.tv_allocationstate1)
    TextView tvAllocationstate1;
    @InjectView(R.id.tv_allocationstate2)
    TextView tvAllocationstate2;

    private String allocationId;
    private String carModelId;//车型id
    private String carName;
    private String price;
    private String carSn;
    private String id;//订单号
    /**
     * Both row taps share this request code, so onActivityResult refreshes after either selection
     * screen returns.
     */
    private int REQUEST_CODE = 200;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_allocation_car);
        androidBug54971Workaround(findViewById(android.R.id.content));
        ButterKnife.inject(this);
        // Extras must be read before initViews, because it formats tvAllocation and picks the
        // state labels from these fields.
        readIntentParams();
        initViews();

    }

    private void readIntentParams() {
        carName = getIntent().getStringExtra("carName");
        price = getIntent().getStringExtra("price");
        allocationId = getIntent().getStringExtra("allocatedCarModelId");
        carModelId = getIntent().getStringExtra("carModelId");
        carSn = getIntent().getStringExtra("carSn");
        id = getIntent().getStringExtra("id");
    }

    private void initViews() {
        setStatusBar();
        tvTitle.setText("分配车辆");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvAllocation.setText("分配预订车辆 " + carName);
        tvPrice.setText(price);
        // Picks which row shows "已分配". With no allocationId, tvAllocationstate1 shows it only if
        // carSn is set. Otherwise it goes to tvAllocationstate1 when allocationId equals
        // carModelId, and to tvAllocationstate2 when they differ. Example: allocationId "7" with
        // carModelId "9" marks the second row.
        if (TextUtils.isEmpty(allocationId)) {
            if (TextUtils.isEmpty(carSn)) {
                tvAllocationstate1.setText("");
                tvAllocationstate2.setText("");
            } else {
                tvAllocationstate1.setText("已分配");
                tvAllocationstate2.setText("");
            }
        } else {
            if (allocationId.equals(carModelId)) {
                tvAllocationstate1.setText("已分配");
                tvAllocationstate2.setText("");
            } else {
                tvAllocationstate1.setText("");
                tvAllocationstate2.setText("已分配");
            }
        }
        // Opens the car list for the booked model (isOther false) and passes carModelId along with
        // the order id and carSn.
        rlAllocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllocationCarActivity.this, CarDetailsActivity.class);
                intent.putExtra("isOther", false);
                intent.putExtra("carModelId", carModelId);
                intent.putExtra("id", id);
                intent.putExtra("carSn", carSn);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
        // Opens the car list with isOther true and no carModelId extra, so CarDetailsActivity
        // reads null for it.
        llAllocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AllocationCarActivity.this, CarDetailsActivity.class);
                intent.putExtra("isOther", true);
                intent.putExtra("id", id);
                intent.putExtra("carSn", carSn);
                startActivityForResult(intent,REQUEST_CODE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // CarDetailsActivity finishes with RESULT_OK and an empty Intent after a successful
        // allocation, so data is non-null and the order is reloaded. Leaving that screen with back
        // gives RESULT_CANCELED, which keeps the current display.
        if (requestCode==REQUEST_CODE&&resultCode==RESULT_OK&&data!=null){
            getData();
        }
    }

    @OnClick(R.id.ll_load_failure)
    public void onFailure() {
        getData();
    }

    /**
     * Fetches the order by id on the io scheduler and handles the callbacks on the main thread.
     * onStart hides the failure view and shows a progress dialog, onFinish dismisses the dialog,
     * and onError toasts the message and shows the failure view.
     */
    private void getData() {
        HttpHelper.getInstance().getApiOrderService().getOrderDetails(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber<OrderDetailsVO>(new CommonSubcriberCallBack<OrderDetailsVO>() {

                    @Override
                    public void onError(String message) {
                        ToastHelper.showToastShort(AllocationCarActivity.this,message);
                        llLoadFailure.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish() {
                        dissmissProgressDialog();
                    }

                    @Override
                    public void onNext(OrderDetailsVO orderDetailsVO) {
                        // Only a response with content updates state; a null body or null content
                        // leaves the fields and views untouched.
                        if (orderDetailsVO!=null&&orderDetailsVO.getContent()!=null){
                            // Concatenating with an empty string turns the model id into text, so
                            // the equals check in initViews can compare it with allocationId.
                            carModelId =orderDetailsVO.getContent().getCarModelId()+"";
                            carSn = orderDetailsVO.getContent().getCarSn();
                            allocationId =orderDetailsVO.getContent().getAllocatedCarModelId();
                            // Redraws the screen from the new fields; initViews also sets the row
                            // click listeners again, replacing the earlier ones.
                            initViews();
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
