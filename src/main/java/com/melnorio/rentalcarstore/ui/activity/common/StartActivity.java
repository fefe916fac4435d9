/*
 * Shows the splash screen, runs the update check, and then routes to the next screen. `initViews`
 * records the start time and, unless this is a repeat launcher start inside an existing task,
 * hands `iUpdate` to UpdateManager. Each `iUpdate` callback either finishes the app or calls
 * `redirect`. `redirect` waits out the rest of a two-second minimum. It then opens MainActivity
 * when a non-empty `EXPIRES_IN_USER` value is stored and LoginActivity otherwise, and finishes
 * itself. Back presses are swallowed throughout.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.utils.SharedP;
import com.melnorio.rentalcarstore.utils.ToastHelper;
import com.melnorio.rentalcarstore.utils.update.UpdateManager;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

public class StartActivity extends BaseActivity {

    /**
     * Millisecond timestamp set at the start of `initViews`. If it is still 0 when `redirect`
     * runs, the full two-second wait is used.
     */
    private long start;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            // Only API 19 and above get the translucent navigation bar flag.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        initViews();
    }

    private void initViews() {
        start = System.currentTimeMillis();
        // A launcher MAIN start into a task whose root is another activity is finished here, without
        // the update check, so nothing opens on top of the running task. Other starts go on to
        // the check and redirect.
        if (!isTaskRoot()) {
            Intent mainIntent = getIntent();
            String action = mainIntent.getAction();
            if (mainIntent.hasCategory(Intent.CATEGORY_LAUNCHER) && action.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        new UpdateManager(this, iUpdate).checkUpdate();//检测更新
    }

    private UpdateManager.IUpdate iUpdate = new UpdateManager.IUpdate() {
        @Override
        public void updateFinish() {
            redirect();
        }

        // A cancelled forced update ends the splash without moving on. A cancelled optional update
        // continues as if none were offered.
        @Override
        public void updateCancel(boolean isForced) {
            if (isForced){
                finish();
            }else{
                redirect();
            }
        }

        @Override
        public void updateError(final String message) {
            // Runs on the UI thread because it shows a toast and may finish or start activities.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastHelper.showToastShort(StartActivity.this, message);
                    // A missing `forcedUpdate` entry counts as forced, so the splash closes rather
                    // than redirecting.
                    if (SharedP.getBoolean(StartActivity.this,"forcedUpdate",true)){
                        finish();
                    }else {
                        redirect();
                    }
                }
            });
        }

        @Override
        public void noUpdate() {
            redirect();
        }

        @Override
        public void beforeDownload() {

        }
    };

    private void redirect() {
        long end = System.currentTimeMillis();
        int time = 2;
        // Keep the splash screen visible for at least two seconds in total
        if (start != 0L) {
            if (end - start > time * 1000) {
                time = 0;
            } else {
                time = (int) (time - (end - start) / 1000);
            }
        }
        // The timer fires on the main thread, so the `map` function can start activities directly.
        // The bare `subscribe()` is what starts the timer.
        Observable.timer(time, TimeUnit.SECONDS, AndroidSchedulers.mainThread()).map(new Func1<Long, Object>() {
            @Override
            public Object call(Long aLong) {
                // Any stored non-empty value sends the user to MainActivity, and an empty or
                // missing one sends them to login.
                if (!TextUtils.isEmpty(SharedP.getString(StartActivity.this, "EXPIRES_IN_USER", ""))) {
                    startActivity(new Intent(StartActivity.this, MainActivity.class));
                }else {
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                }
                finish();
                return null;
            }
        }).subscribe();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true blocks back, so the splash cannot be left while the update check or
        // redirect is pending.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
