/*
 * Base activity: onCreate hides the title bar, makes the status bar translucent from KitKat on,
 * and stores the application context in a static field. Helpers size or offset a status-bar
 * placeholder by the status bar height, show one reusable progress dialog, and resize the content
 * view to the visible window height as the soft keyboard changes it. onDestroy cancels requests
 * through RxApiManager under the CANCEL_REQUEST key.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.http.action.RxApiManager;
import com.melnorio.rentalcarstore.utils.DeviceUtils;
import com.zhy.autolayout.AutoLayoutActivity;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.lang.reflect.Field;

/**
 * activity基础类
 */
public class BaseActivity extends AutoLayoutActivity {

    public static final String CANCEL_REQUEST = "CANCEL_REQUEST";

    /**
     * Created lazily and reused by both show methods, so repeated calls restyle and reshow one
     * dialog instead of creating another.
     */
    private ProgressDialog progressDialog;
    public static Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is added, so it comes before
        // anything else in onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // The translucent status flag exists only from API 19, so older devices keep the normal
        // bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        // This static field takes the application context, so it keeps no activity after it is
        // destroyed.
        context = getApplicationContext();
    }

    /**
     * 设置顶部状态栏着色
     */
    public void setMainStatusBar() {
        final ViewGroup linear_bar = (ViewGroup) findViewById(R.id.ll_status);
        // post defers the change until the view's layout params can be read and replaced.
        linear_bar.post(new Runnable() {
            @Override
            public void run() {
                int statusHeight = getStatusBarHeight();
                // This cast needs ll_status to be a direct child of an AppBarLayout.
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) linear_bar.getLayoutParams();
                layoutParams.height = statusHeight;
                linear_bar.setLayoutParams(layoutParams);
            }
        });
    }

    public void setNoTitleStatusBar() {
        final ViewGroup linear_bar = (ViewGroup) findViewById(R.id.ll_status);
        linear_bar.post(new Runnable() {
            @Override
            public void run() {
                int statusHeight = getStatusBarHeight();
                // Only auto-layout relative and linear parents are handled; for any other parent
                // the height is left unchanged.
                if (linear_bar.getLayoutParams() instanceof AutoRelativeLayout.LayoutParams) {
                    AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) linear_bar.getLayoutParams();
                    layoutParams.height = statusHeight;
                    linear_bar.setLayoutParams(layoutParams);
                } else if (linear_bar.getLayoutParams() instanceof AutoLinearLayout.LayoutParams) {
                    AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) linear_bar.getLayoutParams();
                    layoutParams.height = statusHeight;
                    linear_bar.setLayoutParams(layoutParams);
                }
            }
        });
    }

    /**
     * Pushes rl_title down by a top margin equal to the status bar height so it is not drawn under
     * the translucent bar; below KitKat the bar is not translucent, so nothing is done.
     */
    protected void setStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            final ViewGroup linear_bar = (ViewGroup) findViewById(R.id.rl_title);
            final int statusHeight = getStatusBarHeight();
            linear_bar.post(new Runnable() {
                @Override
                public void run() {

                    if (linear_bar.getLayoutParams() instanceof AutoRelativeLayout.LayoutParams) {
                        AutoRelativeLayout.LayoutParams layoutParams = (AutoRelativeLayout.LayoutParams) linear_bar.getLayoutParams();
                        layoutParams.setMargins(0, statusHeight, 0, 0);
                        linear_bar.setLayoutParams(layoutParams);
                    } else {
                        AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) linear_bar.getLayoutParams();
                        layoutParams.setMargins(0, statusHeight, 0, 0);
                        linear_bar.setLayoutParams(layoutParams);
                    }
                }
            });
        }
    }

    /**
     * 获取状态栏高度
     */
    public int getStatusBarHeight() {
        // Stays 0 if the reflective lookup throws, so callers then apply a zero height or margin.
        int result = 0;
        try {
            // Reads the platform's internal status_bar_height dimen id by reflection, turns it to
            // text and back to an int, then resolves it to pixels through this activity's
            // resources.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object o = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(o).toString());
            result = getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // The back key can dismiss this variant.
        progressDialog.setCancelable(true);

        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    public void showProgressDialogNoCancel() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        // With setCancelable(false) the back key cannot close it, so it stays up until
        // dissmissProgressDialog is called.
        progressDialog.setCancelable(false);

        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.show();
    }

    public void dissmissProgressDialog() {
        // Does nothing when no dialog was ever created.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each destroyed activity of this type cancels through RxApiManager by the same
        // CANCEL_REQUEST key.
        getRxApiManager().cancel(CANCEL_REQUEST);
    }

    public static Context getContext() {
        return context;
    }

    public RxApiManager getRxApiManager() {
        return RxApiManager.get();
    }


    /**
     * 软键盘顶起输入框布局异常处理
     */
    private View mChildOfContent;
    /**
     * Starts at 0, so the first layout pass resizes unless the usable height is also 0.
     */
    private int usableHeightPrevious;
    private ViewGroup.LayoutParams frameLayoutParams;

    /*监听父视图布局变化*/
    public void androidBug54971Workaround(View contentView) {
        // The handler is set up only when the DeviceUtils check is false; otherwise these fields
        // stay null and no listener is added.
        if (!DeviceUtils.isSamsung()) {
            mChildOfContent = contentView;

            mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    possiblyResizeChildOfContent();
                }
            });

            // The same LayoutParams object is kept and changed later, so a new height takes effect
            // on requestLayout.
            frameLayoutParams = mChildOfContent.getLayoutParams();
        }
    }

    /*改变布局*/
    private void possiblyResizeChildOfContent() {
        // Example: a visible frame from 60 to 1920 with a 60 px bar gives 1920; when the keyboard
        // raises the bottom to 1100 it gives 1100, and the content is shrunk to that.
        int usableHeightNow = computeUsableHeight();
        // Comparing with the last value skips redundant requestLayout calls, each of which would
        // start another layout pass and call this listener again.
        if (usableHeightNow != usableHeightPrevious) {
            frameLayoutParams.height = usableHeightNow;
            mChildOfContent.requestLayout();

            usableHeightPrevious = usableHeightNow;
        }
    }

    /*获得一个usableHeight,测量影响键盘的可使用高度*/
    private int computeUsableHeight() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // The bar height is added back because the visible frame's top sits below the status bar,
        // while this window draws under the translucent bar.
        return (r.bottom - r.top) + getStatusBarHeight();
    }

}
