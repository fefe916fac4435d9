/*
 * Runs the home screen: it shows order counts per state and a banner, and has a side drawer for
 * user actions. Each `onResume`, swipe-to-refresh and tap on the failure panel calls `getData`.
 * `getData` fetches home data on an IO thread and, on the main thread, toggles the loading and
 * failure panels and passes the content to `setData`. Callers set `isRefresh` before `getData`,
 * because `onStart` reads it to decide whether to hide the failure panel. Order rows open
 * OrderStateListActivity with a state extra. The back key closes an open drawer first, and
 * otherwise needs a second press within two seconds to finish.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.melnorio.common.loopbanner.IconHintView;
import com.melnorio.common.loopbanner.RollPagerView;
import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.http.HttpHelper;
import com.melnorio.rentalcarstore.http.action.CommonSubcriber;
import com.melnorio.rentalcarstore.http.callback.CommonSubcriberCallBack;
import com.melnorio.rentalcarstore.http.vo.HomeVO;
import com.melnorio.rentalcarstore.ui.activity.home.OrderStateListActivity;
import com.melnorio.rentalcarstore.ui.activity.order.OrderListActivity;
import com.melnorio.rentalcarstore.ui.activity.userinfo.SettingActivity;
import com.melnorio.rentalcarstore.ui.adapter.LoopBannerAdapter;
import com.melnorio.rentalcarstore.utils.PhoneCallUtil;
import com.melnorio.rentalcarstore.utils.SharedP;
import com.melnorio.rentalcarstore.utils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MainActivity extends BaseActivity {


    @InjectView(R.id.ll_status)
    LinearLayout llStatus;
    @InjectView(R.id.ll_loading)
    LinearLayout llLoading;
    @InjectView(R.id.ll_load_failure)
    LinearLayout llLoadFailure;
    @InjectView(R.id.iv_user)
    ImageView ivUser;
    @InjectView(R.id.loop_view_pager)
    RollPagerView loopViewPager;
    @InjectView(R.id.tv_unpaid)
    TextView tvUnpaid;
    @InjectView(R.id.rl_unpaid)
    RelativeLayout rlUnpaid;
    @InjectView(R.id.tv_reserved)
    TextView tvReserved;
    @InjectView(R.id.rl_reserved)
    RelativeLayout rlReserved;
    @InjectView(R.id.tv_renting)
    TextView tvRenting;
    @InjectView(R.id.rl_renting)
    RelativeLayout rlRenting;
    @InjectView(R.id.tv_returned)
    TextView tvReturned;
    @InjectView(R.id.rl_returned)
    RelativeLayout rlReturned;
    @InjectView(R.id.tv_completed)
    TextView tvCompleted;
    @InjectView(R.id.rl_completed)
    RelativeLayout rlCompleted;
    @InjectView(R.id.tv_canceled)
    TextView tvCanceled;
    @InjectView(R.id.rl_canceled)
    RelativeLayout rlCanceled;
    @InjectView(R.id.rl_phone)
    RelativeLayout rlPhone;
    @InjectView(R.id.sr)
    SwipeRefreshLayout sr;
    @InjectView(R.id.imageView)
    ImageView imageView;
    @InjectView(R.id.tv_username)
    TextView tvUsername;
    @InjectView(R.id.tv_orderlist)
    TextView tvOrderlist;
    @InjectView(R.id.tv_setting)
    TextView tvSetting;
    @InjectView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(R.id.iv_banner)
    ImageView ivBanner;

    /**
     * Looked up by the same id as `drawerLayout` and set only in `initViews`. `onKeyDown` checks
     * it for null, while `onBackPressed`, `onClickUser` use it directly.
     */
    private DrawerLayout drawer;

    /**
     * True only for loads started by the swipe gesture. It is reset to false before `onResume` and
     * retry loads.
     */
    private boolean isRefresh;

    /**
     * Recreated on every load that has two or more banner images.
     */
    private LoopBannerAdapter mLoopAdapter;

    /**
     * The banner's page listener, replaced on every load that shows the rolling pager.
     */
    private ViewPager.OnPageChangeListener mBannerListener;

    /**
     * Marks that back was pressed once; it is cleared 2000 ms later by a posted Runnable.
     */
    private boolean mIsExit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before injection, because injection searches the content view for
        // each id.
        setContentView(R.layout.activity_main);
        androidBug54971Workaround(findViewById(android.R.id.content));
        ButterKnife.inject(this);
        // Runs after injection, because it writes to `tvUsername`, which is null until `inject`
        // assigns it.
        initViews();
        sr.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Set before the request so `onStart` keeps the failure panel's current visibility
                // during a swipe refresh.
                isRefresh = true;
                getData();
            }
        });
        sr.setColorSchemeResources(R.color.colorMain);
    }

    private void getData() {
        // The request is subscribed on an IO thread, and results are observed on the main thread
        // so the callbacks below can touch views.
        HttpHelper.getInstance().getApiHomeService().getHomeData()
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new CommonSubcriber(new CommonSubcriberCallBack<HomeVO>() {
            @Override
            public void onStart() {
                llLoading.setVisibility(View.VISIBLE);
                // On a swipe refresh the failure panel is left as it was. Nothing in `onNext`
                // hides it either, so a panel shown by an earlier error stays visible after a
                // refresh succeeds.
                if (!isRefresh) {
                    llLoadFailure.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String msg) {
                ToastHelper.showToastShort(MainActivity.this, msg);
                // Showing the panel makes it the retry target: tapping it reaches `onClick`'s
                // `ll_load_failure` case.
                llLoadFailure.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNext(HomeVO homeVO) {
                // A null body updates nothing, and the counts and banner keep the previous load's
                // values.
                if (homeVO != null) {
                    setData(homeVO.getContent());
                }
            }

            @Override
            public void onFinish() {
                // Stops the swipe spinner as well as hiding the loading panel, so both kinds of
                // load end the same way.
                sr.setRefreshing(false);
                llLoading.setVisibility(View.GONE);
            }
        }));
    }

    private void initViews() {
        setNoTitleStatusBar();
        Log.i("AAAA", "initViews: "+SharedP.getString(this, "EXPIRES_IN_USER", ""));
        tvUsername.setText(SharedP.getString(this, "USER_NAME", ""));
        drawer = (DrawerLayout) this.findViewById(R.id.drawer_layout);
    }

    /**
     * `content`, its order and its slider list must all be non-null, because each is dereferenced
     * without a check. The counts are shown as a fixed label plus the number. For example,
     * `getCreated()` returning 3 gives the unpaid label followed by " 3".
     */
    private void setData(HomeVO.ContentBean content) {
        HomeVO.ContentBean.OrderBean order = content.getOrder();
        tvUnpaid.setText("待支付 " + order.getCreated());
        tvReserved.setText("预订成功 " + order.getReserved());
        tvRenting.setText("租赁中 " + order.getRenting());
        tvReturned.setText("已还车 " + order.getReturned());
        tvCompleted.setText("已完成 " + order.getCompleted());
        tvCanceled.setText("已取消 " + order.getCanceled());
        List<String> imgs = new ArrayList<>();
        List<HomeVO.ContentBean.SlidersBean> sliders = content.getSliders();
        // Three banner cases by slider count. With 0, the static image is shown and nothing is
        // loaded into it. With 1, Glide loads that image into it. With 2 or more, the rolling
        // pager is shown instead.
        if (sliders.size() <= 0){
            ivBanner.setVisibility(View.VISIBLE);
            loopViewPager.setVisibility(View.GONE);
        }else {
            for (int i = 0; i < sliders.size(); i++) {
                imgs.add(sliders.get(i).getImageUrl());
            }
            // `imgs` holds exactly one URL per slider and `sliders` is non-empty here, so this
            // branch means exactly one image and `imgs.get(0)` exists.
            if (imgs.size() <= 1){
                ivBanner.setVisibility(View.VISIBLE);
                loopViewPager.setVisibility(View.GONE);
                // Glide shows the placeholder while loading and the error image if the load fails.
                Glide.with(MainActivity.this).load(imgs.get(0)).placeholder(R.mipmap.img_place_holder).error(R.mipmap.img_error).into(ivBanner);
            }else{
                ivBanner.setVisibility(View.GONE);
                loopViewPager.setVisibility(View.VISIBLE);
                // A fresh adapter replaces the pager's previous one, and then receives the current
                // image list.
                mLoopAdapter = new LoopBannerAdapter(loopViewPager, MainActivity.this);
                loopViewPager.setAdapter(mLoopAdapter);
                mLoopAdapter.setImgs(imgs);
                loopViewPager.setHintView(new IconHintView(this, R.mipmap.index_banner_icon_pre, R.mipmap.index_banner_icon_nor));
                // Disable pull-to-refresh while the banner is being dragged. The previous load's
                // listener is removed first, so only one stays.
                loopViewPager.getmViewPager().removeOnPageChangeListener(mBannerListener);
                mBannerListener = new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                        // Settling changes nothing, so refresh stays disabled until the page
                        // comes to rest.
                        if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                            // A horizontal banner drag would otherwise also be read by the
                            // SwipeRefreshLayout around it as a refresh pull.
                            sr.setEnabled(false);
                        } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                            sr.setEnabled(true);
                        }
                    }
                };
                loopViewPager.getmViewPager().addOnPageChangeListener(mBannerListener);
            }
        }
    }

    @OnClick({R.id.rl_unpaid, R.id.rl_reserved, R.id.rl_renting, R.id.rl_returned, R.id.rl_completed, R.id.rl_canceled})
    public void clickOrder(View v) {
        Intent intent = new Intent(MainActivity.this,OrderStateListActivity.class);
        // The extra tells OrderStateListActivity which order state to list. The unpaid row sends
        // "created", matching the `getCreated()` count shown on it. Only these six ids are bound
        // to this method, so every tap sets one extra.
        switch (v.getId()) {
            case R.id.rl_unpaid:
                intent.putExtra("state","created");
                break;
            case R.id.rl_reserved:
                intent.putExtra("state","reserved");
                break;
            case R.id.rl_renting:
                intent.putExtra("state","renting");
                break;
            case R.id.rl_returned:
                intent.putExtra("state","returned");
                break;
            case R.id.rl_completed:
                intent.putExtra("state","completed");
                break;
            case R.id.rl_canceled:
                intent.putExtra("state","canceled");
                break;
        }
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag defaults to true, so a missing `forcedUpdate` entry also finishes the screen.
        // `finish()` does not end this method, so the reset and `getData` below still run.
        if (SharedP.getBoolean(MainActivity.this, "forcedUpdate",true)){
            finish();
        }
        // A resume is a full load, so `onStart` hides any failure panel left from before.
        isRefresh = false;
        getData();
    }

    @Override
    public void onBackPressed() {
        // With the drawer open, back only closes it and the activity stays.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @OnClick({R.id.tv_orderlist, R.id.tv_setting, R.id.rl_phone, R.id.ll_load_failure})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_orderlist:
                startActivity(new Intent(MainActivity.this,OrderListActivity.class));
                break;
            case R.id.tv_setting:
                startActivity(new Intent(MainActivity.this, SettingActivity.class));
                break;
            case R.id.rl_phone:
                // Opens the dialing prompt for the number stored in the `phone` string resource.
                PhoneCallUtil.doPhoneDialog(MainActivity.this, getResources().getString(R.string.phone));
                break;
            case R.id.ll_load_failure:
                // A retry counts as a full load, so the failure panel is hidden when it starts.
                isRefresh = false;
                getData();
                break;
        }
    }

    @OnClick(R.id.iv_user)
    public void onClickUser() {
        // Opens only if not already open, so repeated taps on the user icon do nothing more.
        if (!drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Stores the newest intent so later `getIntent()` calls return it instead of the one that
        // first started the activity.
        setIntent(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys reach the exit logic only when drawer is null or the START-edge check is false.
        // Otherwise they keep their default handling, so back reaches onBackPressed and closes the
        // drawer.
        if (drawer == null || !drawer.isDrawerOpen(GravityCompat.START)) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A second back press within 2000 ms finishes the activity. For example, presses
                // at 0 s and 1.5 s exit. Presses at 0 s and 2.5 s show the toast twice, because
                // the flag was already cleared at 2 s.
                if (mIsExit) {
                    this.finish();
                } else {
                    Toast.makeText(MainActivity.this, "再按一次将退出程序",
                            Toast.LENGTH_SHORT).show();
                    mIsExit = true;
                    // 利用handler延迟发送更改状态信息
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mIsExit = false;
                        }
                    }, 2000);
                }
            } else {
                return super.onKeyDown(keyCode, event);
            }
            // Consumes the back key, so `onBackPressed` is not reached from this path.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
