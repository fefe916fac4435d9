package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Stand-in for the AutoLayout library's activity base (com.zhy:autolayout, not served here): the
 * support library's AppCompatActivity, without the screen-size scaling.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
