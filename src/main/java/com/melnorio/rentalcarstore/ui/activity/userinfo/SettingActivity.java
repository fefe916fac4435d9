/*
 * Runs the settings screen, which shows the app version and cache size and offers rows to check
 * for updates, clear the cache and open the about page, plus a log-out button. onCreate sets the
 * layout, calls the inherited workaround on the content root, injects views and then runs
 * initViews, which reads the injected fields. As UpdateManager.IUpdate, it gets update results:
 * noUpdate shows a toast and updateError may end the process. The stored boolean "forcedUpdate",
 * which defaults to true when absent, controls both that exit and whether onResume opens
 * MainActivity.
 */
package com.melnorio.rentalcarstore.ui.activity.userinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.ui.activity.common.LoginActivity;
import com.melnorio.rentalcarstore.ui.activity.common.MainActivity;
import com.melnorio.rentalcarstore.utils.CommonDialog;
import com.melnorio.rentalcarstore.utils.DataCleanManager;
import com.melnorio.rentalcarstore.utils.SharedP;
import com.melnorio.rentalcarstore.utils.ToastHelper;
import com.melnorio.rentalcarstore.utils.VersionUtil;
import com.melnorio.rentalcarstore.utils.update.UpdateManager;

public class SettingActivity extends BaseActivity implements UpdateManager.IUpdate {

    @InjectView(R.id.tv_title)
    TextView tvTitle;
    @InjectView(R.id.ll_back)
    LinearLayout llBack;
    @InjectView(R.id.tv_version)
    TextView tvVersion;
    @InjectView(R.id.tv_cache)
    TextView tvCache;


    /**
     * Must run after ButterKnife.inject, since every field used here is null before it; if sizing
     * the cache throws, the exception is printed and the cache label keeps its layout text.
     */
    private void initViews() {
        setStatusBar();
        tvTitle.setText("设置");
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        tvVersion.setText("版本号" + VersionUtil.getVersionName(this));
        try {
            String totalCacheSize = DataCleanManager.getTotalCacheSize(getApplicationContext());
            if (!TextUtils.isEmpty(totalCacheSize)) {
                // getFormatSize ends small sizes in "Byte" or "KB", and both show as "0MB". For
                // example, 500 KB of cache displays "0MB" and 3.5 MB displays "3.50MB". "0MB" is
                // also the value the clear-cache row checks for.
                if (totalCacheSize.contains("Byte") || totalCacheSize.contains("KB")) {
                    tvCache.setText("0MB");
                } else {
                    tvCache.setText(totalCacheSize);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeDownload() {

    }

    @Override
    public void noUpdate() {
        ToastHelper.showToastShort(this, "已经是最新版本了");
    }

    /**
     * The dialog comes from the shared CommonDialog instance, and initDialog must run before the
     * setters because they look up buttons in the view it just inflated.
     */
    @OnClick(R.id.btn_exit)
    public void onClickExit() {
        final AlertDialog alertDialog = CommonDialog.getDialog().initDialog(this);
        CommonDialog.getDialog().setBtnClose(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        }).setBtnOK(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
                // Blanks the value stored under EXPIRES_IN_USER before leaving for the login
                // screen.
                SharedP.putString(SettingActivity.this, "EXPIRES_IN_USER", "");
                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                // CLEAR_TASK with NEW_TASK clears the current task, so LoginActivity becomes its
                // root and back cannot return to this screen.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }).setBtnNO(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        androidBug54971Workaround(findViewById(android.R.id.content));
        ButterKnife.inject(this);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The default is true, so MainActivity is started on every resume unless "forcedUpdate"
        // has been stored as false.
        if (SharedP.getBoolean(SettingActivity.this, "forcedUpdate",true)) {
            startActivity(new Intent(this, MainActivity.class));
        }
    }

    @OnClick({R.id.ll_currentversion, R.id.ll_clearcache, R.id.ll_aboutus})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_currentversion:
                new UpdateManager(this, this).checkUpdate();
                break;
            case R.id.ll_clearcache:
                // "0MB" is set by initViews for empty or sub-MB caches and again after clearing,
                // so later taps show a toast instead of deleting again.
                if (tvCache.getText().equals("0MB")) {
                    ToastHelper.showToastShort(this, "当前无缓存");
                } else {
                    DataCleanManager.clearAllCache(this);
                    ToastHelper.showToastShort(this, "清除完毕");
                    tvCache.setText("0MB");
                }
                break;
            case R.id.ll_aboutus:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void updateError(String message) {
        // The flag check and possible System.exit(0) run on the UI thread, and with the default
        // true an update error ends the whole process.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (SharedP.getBoolean(SettingActivity.this, "forcedUpdate", true)) {

                    System.exit(0);
                }
            }
        });
    }

    @Override
    public void updateCancel(boolean force) {

    }

    @Override
    public void updateFinish() {

    }
}
