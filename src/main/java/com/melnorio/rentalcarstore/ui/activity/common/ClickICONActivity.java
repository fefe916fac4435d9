/*
 * Opens StartActivity and finishes at once, so this activity only forwards and does not stay in
 * the back stack.
 */
package com.melnorio.rentalcarstore.ui.activity.common;

import android.content.Intent;
import android.os.Bundle;

/**
 * 点击ICON跳转的界面
 */

public class ClickICONActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, StartActivity.class));
        finish();
    }
}
