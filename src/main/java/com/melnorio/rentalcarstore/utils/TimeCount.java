/*
 * A countdown for a verification-code button: each tick disables the TextView and shows the whole
 * seconds left, and at the end the view is enabled again with the get-code text.
 */
package com.melnorio.rentalcarstore.utils;

import android.os.CountDownTimer;
import android.support.annotation.DrawableRes;
import android.widget.TextView;

/**
 * 倒计时
 */
public class TimeCount extends CountDownTimer {
    TextView tv;
    int img;

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
    }

    public TimeCount(long millisInFuture, long countDownInterval, TextView tv, @DrawableRes int img) {
        super(millisInFuture, countDownInterval);
        this.tv = tv;
        this.img = img;
    }

    @Override
    public void onFinish() {
        //计时结束调用
        tv.setEnabled(true);
        tv.setText("获取验证码");
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //计时中调用
        tv.setEnabled(false);
        // img stays 0 after the three-argument constructor, so the background is then left
        // unchanged.
        if(img!=0){
            tv.setBackgroundResource(img);
        }
        // Integer division drops the remainder, so 59800 ms shows 59.
        tv.setText(millisUntilFinished / 1000 + " 秒后重发");
    }

}
