/*
 * A countdown that shows the remaining time as four single digits, minute tens and ones then
 * second tens and ones, one per TextView on every tick. When time is up it shows the optional
 * dialog; without one, as after the six-argument constructor, nothing happens and the views keep
 * the last tick's digits.
 */
package com.melnorio.rentalcarstore.utils;

import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

public class TimeCountDown extends CountDownTimer {
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    AlertDialog timeUpDialog;

    public TimeCountDown(long millisInFuture, long countDownInterval, TextView tv1, TextView tv2, TextView tv3, TextView tv4) {
        super(millisInFuture, countDownInterval);
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
    }

    public TimeCountDown(long millisInFuture, long countDownInterval, TextView tv1, TextView tv2, TextView tv3, TextView tv4, AlertDialog timeUpDialog) {
        super(millisInFuture, countDownInterval);
        this.tv1 = tv1;
        this.tv2 = tv2;
        this.tv3 = tv3;
        this.tv4 = tv4;
        this.timeUpDialog = timeUpDialog;
    }

    /**
     * Tens digit of whole minutes: 754000 ms is 12 minutes and gives "1"; a one-digit count such
     * as 5 gives "0".
     */
    private String getTV1Nmb(long millisUntilFinished) {
        String time = String.valueOf(millisUntilFinished / 1000 / 60);
        return time.length() == 1 ? "0" : time.substring(0, 1);
    }

    private String getTV2Nmb(long millisUntilFinished) {
        String time = String.valueOf(millisUntilFinished / 1000 / 60);
        // With three or more minute digits the ones view takes all but the first, so 123 minutes
        // shows "1" and "23".
        return time.length() == 1 ? time : time.substring(1);
    }

    private String getTV3Nmb(long millisUntilFinished) {
        // The modulo keeps seconds in 0 to 59, so each second view always gets exactly one digit;
        // 754 s gives 34, split into "3" and "4".
        String time = String.valueOf((millisUntilFinished / 1000) % 60);
        return time.length() == 1 ? "0" : time.substring(0, 1);
    }

    private String getTV4Nmb(long millisUntilFinished) {
        String time = String.valueOf((millisUntilFinished / 1000) % 60);
        return time.length() == 1 ? time : time.substring(1);
    }


    @Override
    public void onFinish() {
        //计时结束调用
        if (timeUpDialog != null) timeUpDialog.show();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        //计时中调用
        tv1.setText(getTV1Nmb(millisUntilFinished));
        tv2.setText(getTV2Nmb(millisUntilFinished));
        tv3.setText(getTV3Nmb(millisUntilFinished));
        tv4.setText(getTV4Nmb(millisUntilFinished));
    }

}
