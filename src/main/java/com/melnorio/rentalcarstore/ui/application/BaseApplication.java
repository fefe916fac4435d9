/*
 * Installs MultiDex in attachBaseContext, which runs before onCreate, and then gives the
 * HttpHelper singleton this application as its context in onCreate.
 */
package com.melnorio.rentalcarstore.ui.application;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.melnorio.rentalcarstore.http.HttpHelper;

public class BaseApplication extends Application {


    private void initHttp() {
        HttpHelper.getInstance().init(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initHttp();
    }
}
