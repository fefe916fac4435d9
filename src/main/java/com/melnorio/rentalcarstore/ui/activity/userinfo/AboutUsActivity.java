/*
 * Shows the about screen: sets the shared title bar's heading, closes the screen when the back
 * area is tapped, and prints a fixed label followed by the app's version name.
 */
package com.melnorio.rentalcarstore.ui.activity.userinfo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.melnorio.rentalcarstore.R;
import com.melnorio.rentalcarstore.ui.activity.common.BaseActivity;
import com.melnorio.rentalcarstore.utils.VersionUtil;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        setStatusBar();
        ((TextView) findViewById(R.id.tv_title)).setText("关于我们");
        // Back only finishes this activity and sets no result for the caller.
        findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_version)).setText("版本号" + VersionUtil.getVersionName(this));
    }
}
