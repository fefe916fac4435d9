package com.melnorio.rentalcarstore.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastHelper {
    /**
     * One shared Toast: a new message replaces the text of the one on screen instead of stacking
     * another.
     */
    private static Toast mToast;

    private static long oneTime = 0;
    private static long twoTime = 0;
    private static String oldMsg;

    /**
     * The same text is shown again only when twoTime - oneTime exceeds the toast's duration in ms
     * (2000 short, 3500 long); oneTime moves forward on every call, whether or not anything was
     * shown.
     */
    private static void setToastContent(Context context, String msg, int time){
        if (mToast == null) {
            mToast = Toast.makeText(context, msg, time);
            oneTime = System.currentTimeMillis();
            oldMsg = msg;
            mToast.setText(msg);
            mToast.show();
        } else {
            twoTime = System.currentTimeMillis();
            // msg must not be null once a toast exists.
            if (msg.equals(oldMsg)) {
                if (twoTime - oneTime > (time == Toast.LENGTH_LONG ? 3500 : 2000)) {
                    mToast.show();
                }
            } else {
                oldMsg = msg;
                mToast.setText(msg);
                mToast.show();
            }
            oneTime = twoTime;
        }
    }

    /**
     * 消息提醒短  消息提醒短重复频率最高
     * @param msg 内容
     */
    public static void showToastShort(Context context, String msg) {
        // The application context keeps the static Toast from holding on to an activity.
        setToastContent(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    /**
     * 消息提醒长  消息提醒长重复频率最高
     * @param msg 内容
     */
    public static void showToastLong(Context context, String msg) {
        setToastContent(context.getApplicationContext(), msg, Toast.LENGTH_LONG);
    }

}
