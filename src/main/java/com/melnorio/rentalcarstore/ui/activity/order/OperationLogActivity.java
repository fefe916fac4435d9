/*
 * Shows the operation log of one order. The order id comes from the launching intent, the log is
 * requested over HTTP on an io thread, and the list is filled with the date, operator and content
 * of each entry. A loading panel shows while the request runs. On error a toast appears along with
 * a failure panel, and clicking that panel repeats the request. Each request's subscription is
 * added to the base activity's request manager under CANCEL_REQUEST.
 */
package com.melnorio.rentalcarstore.ui.activity.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melnorio.common.listviewadapter.CommonAdapter;
import com.melnorio.common.listviewadapter.ViewHolder;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.OperationLogVO;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.utils.ToastHelper;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OperationLogActivity extends BaseActivity {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailure;
    @InjectView(R.id.lv_details)
    ListView lvDetails;
    /**
     * Holds the "id" intent extra. It is null when the extra is absent and is passed unchanged to
     * the log request.
     */
    private String id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operation_log);
        androidBug54971Workaround(findViewById(android.R.id.content));
        // Injection has to follow setContentView, because the lookups search the inflated layout.
        // It has to precede initViews and getData, which use the bound fields.
        ButterKnife.inject(this);
        // Must run before getData, which sends id in the request.
        readIntentParams();
        initViews();
        getData();
    }

    private void readIntentParams() {
        id = getIntent().getStringExtra("id");
    }

    private void initViews() {
        setStatusBar();
        tvTitle.setText("操作日志");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getData() {
        // The request runs on an io thread, and the callbacks are delivered on the main thread so
        // they can change view visibility and set the adapter.
        Subscription subscription = HttpHelper.getInstance().getApiOrderService().getOperationLog(id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new CommonSubcriber<OperationLogVO>(new CommonSubcriberCallBack<OperationLogVO>() {
                    @Override
                    public void onStart() {
                        llLoading.setVisibility(View.VISIBLE);
                        // Hides a failure panel left from an earlier attempt, so a retry shows
                        // only the loading state.
                        llLoadFailure.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFinish() {
                        llLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastHelper.showToastShort(OperationLogActivity.this, errorMsg);
                        llLoadFailure.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onNext(final OperationLogVO operationLogVO) {
                        // A null result leaves the list as it was and shows no failure panel.
                        if(null !=operationLogVO ){
                            updateViews(operationLogVO);
                        }
                    }
                }));
        // Registers the subscription with the base activity's request manager under the
        // CANCEL_REQUEST key.
        getRxApiManager().add(CANCEL_REQUEST, subscription);
    }

    @OnClick(R.id.ll_load_failure)
    public void onFailure() {
        // Sends the same request again with the stored id, which restarts the loading state
        // through onStart.
        getData();
    }
    private void updateViews(OperationLogVO operationLogVO){
        // With an empty content list, neither the header nor the adapter is added, so the list
        // stays blank.
        if(operationLogVO.getContent().size() != 0){
            // Adds a header row inflated without a parent. It is added before setAdapter and sits
            // above the entries.
            lvDetails.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_log_item, null));
            lvDetails.setAdapter(new CommonAdapter<OperationLogVO.ContentBean>(this, operationLogVO.getContent(), R.layout.item_operationlog_item) {
                @Override
                public void convert(ViewHolder holder, OperationLogVO.ContentBean item) {
                    TextView tvDate = holder.getView(R.id.tv_date);
                    tvDate.setText(item.getOperateDate());
                    TextView tvName = holder.getView(R.id.tv_name);
                    tvName.setText(item.getOperatorName());
                    TextView tvContent = holder.getView(R.id.tv_content);
                    tvContent.setText(item.getContent());
                }
            });
        }
    }
}
